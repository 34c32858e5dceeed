/*
 * Wraps one PanelDevice so that a service call first makes sure the device is initialised, then
 * retries a failed call by calling itself again from its own result callback. invokeService passes
 * the arguments to realGetProperties, which initialises the device when needed. Its callback
 * either hands the result to the caller or re-enters invokeService. The retry counter is an
 * instance field shared by every call made on the same object. It is reset to zero whenever a call
 * finally reports back to the caller.
 */
package com.bravavio.ac18pro.util.protocol;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;

/**
 * 调用设备服务，失败时按次数重试.
 */
public class PanelUtil {
    public static final String TAG = PanelUtil.class.getSimpleName();
    private final PanelDevice panelDevice;
    private final Context context;
    private final String iotId;
    /**
     * Number of retries made so far for the current call. It is read and written only inside the
     * result callback.
     */
    private int mPanelDevInitCount = 0;
    private int INIT_COUNT_MAX = 5;//重试次数

    public PanelUtil(Context context, String iotId,PanelDevice panelDevice) {
        this.iotId = iotId;
        this.panelDevice = panelDevice;
        this.context = context.getApplicationContext();
    }

    public String getIotId() {
        return iotId;
    }

    public void invokeService(String args, IPanelCallback callback) {
        realGetProperties(args,  (success, resp) -> {
            //查询失败重试
            if (!success) {
                LogUtils.dTag(TAG,"getProps(), fail try again,mPanelDevInitCount="+(mPanelDevInitCount+1));
                if(resp instanceof AError){
                    AError error=(AError)resp;
                    LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:" + resp + ",deviceName:" + "" +
                            ",error:" + error.getMsg() + "," +  error.getCode() + "," +error.getOriginResponseObject());
                    // An AError with any code other than 6205 ends the call at once. A failure
                    // whose payload is not an AError is always retried.
                    if(error.getCode()!=6205){
                        mPanelDevInitCount = 0;
                        callback.onComplete(false,resp);
                        return;
                    }
                }
                // The counter is tested before it is incremented. Counts 0 through 5 each trigger
                // another call and raise the count to 6. The next failure then gives up, for 7
                // attempts in total.
                if(mPanelDevInitCount>INIT_COUNT_MAX){
                    mPanelDevInitCount = 0;
                    callback.onComplete(false,resp);
                    return;
                }else {
                    mPanelDevInitCount++;
                    LogUtils.dTag(TAG, "\u91cd\u8bd5\u6b21\u6570\u589e\u52a0"+mPanelDevInitCount);
                    invokeService(args,callback);
                }

            }else {
                mPanelDevInitCount = 0;
                callback.onComplete(true,resp);
            }
        });
    }



    private void realGetProperties(String args, IPanelCallback callBack) {
        // An init failure goes to the same callback as a failed service call, so it also passes
        // through the retry logic in invokeService.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(args, callBack);
        } else {
            panelDevice.init(context, (success, res) -> {
                if (success) {
                    panelDevice.invokeService(args, callBack);
                }else {
                    callBack.onComplete(false, res);
                }
            });
        }
    }
}
