/*
 * Sends a named service call to the panel device and retries failed calls a limited number of
 * times. Each attempt goes through realGetProperties, which initializes the device first if
 * needed. The lambda in invokeService then decides whether to call invokeService again or report a
 * final result. All calls on one instance share a single retry counter, which is reset whenever a
 * final result is delivered.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.card;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;

/**
 * 包装服务调用，遇到特定错误码时自动重试。
 */
public class TimeOutReTryUtil {
    public static final String TAG = "TimeOutReTryUtil";
    private final PanelDevice panelDevice;
    private final Context context;
    private final String iotId;

    public TimeOutReTryUtil(Context context,String iotId,PanelDevice panelDevice) {
        this.iotId=iotId;
        this.panelDevice=panelDevice;
        // Only the application context is kept, so this object holds no reference to a
        // shorter-lived caller context.
        this.context=context.getApplicationContext();
    }

    private int mPanelDevInitCount=0;
    /**
     * The check is <= and the counter is incremented before each retry, so the counter goes 0→6
     * over six retries. That gives seven attempts in all; after the seventh failure the count is
     * 6, and the failure is reported.
     */
    private int INIT_COUNT_MAX=5;

    public String getIotId() {
        return iotId;
    }

    /**
     * 调用服务
     * @param serviceName
     * @param panelCallback
     */
    public void invokeService(String serviceName, final IPanelCallback panelCallback) {
        realGetProperties(serviceName, (success, response) -> {
            if (!success) {
                LogUtils.dTag(TAG, "getProps(), fail try again,mPanelDevInitCount="+(mPanelDevInitCount+1));
                // A failure whose response is not an AError skips the error-code filter and is
                // always retried.
                if (response instanceof AError) {
                    AError aError = (AError) response;
                    LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:"
                            + response + ",deviceName:" + getIotId() + ",error:"
                            + aError.getMsg() + "," + aError.getCode() + "," + aError.getOriginResponseObject()
                    );
                    int errorCode=aError.getCode();
                    // 只有这几种错误码才重试
                    if (errorCode != 20056 && errorCode != 6205 && errorCode != 429 ) {
                        mPanelDevInitCount=0;
                        panelCallback.onComplete(false, response);
                        return;
                    }
                }
                //重试一定次数
                if (mPanelDevInitCount<=INIT_COUNT_MAX){
                    mPanelDevInitCount++;
                    LogUtils.dTag(TAG,"重试次数增加"+mPanelDevInitCount);
                    invokeService(serviceName,panelCallback);
                }else {
                    mPanelDevInitCount=0;
                    panelCallback.onComplete(false, response);
                }
            } else {
                mPanelDevInitCount=0;
                panelCallback.onComplete(true, response);
            }
        });
    }

    private void realGetProperties(String serviceName, IPanelCallback panelCallback) {
        if (panelDevice.isInit()) {
            panelDevice.invokeService(serviceName, panelCallback);
        } else {
            // An init failure is passed up as a failed call. invokeService then retries it under
            // the same rules, and the next attempt tries to init again.
            panelDevice.init(context, (s, o) -> {
                if (s) {
                    panelDevice.invokeService(serviceName, panelCallback);
                } else {
                    panelCallback.onComplete(false, o);
                }
            });
        }
    }


}
