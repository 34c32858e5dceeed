/*
 * Calls a service on a PanelDevice, initialising the device first when needed and retrying failed
 * calls. invokeService sends the command through realGetProperties, and on failure it calls itself
 * again until the counter passes INIT_COUNT_MAX, then reports the failure. An AError whose code is
 * outside a fixed set ends the call at once. The counter is an instance field, so overlapping
 * calls on one instance share it.
 */
package com.bravavio.ac18pro.module.playback.tool;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;

public class TimeOutReTryUtil {
    public final static String TAG = TimeOutReTryUtil.class.getSimpleName();
    //超时重试次数
    private int mPanelDevInitCount = 0;
    //最大重试次数
    private int INIT_COUNT_MAX = 5;
    private final String iotId;
    private final PanelDevice panelDevice;
    private final Context context;

    public TimeOutReTryUtil(Context context, String iotId, PanelDevice panelDevice){
        this.iotId = iotId;
        this.panelDevice = panelDevice;
        // Stores the application context rather than the caller's; this is the context that init
        // receives.
        this.context = context.getApplicationContext();
    }

    public String getIotId() {
        return iotId;
    }

    /**
     * The retry count is reset when a call completes, so each call can make up to 7 attempts
     * (counts 0 to 5 each retry).
     */
    public void invokeService(String cmd, IPanelCallback iPanelCallback){
        realGetProperties(cmd, (success, resp) -> {
            if (!success) {
                LogUtils.dTag(TAG, "getProps(), fail try again,mPanelDevInitCount=" + (mPanelDevInitCount + 1));
                // A failure whose resp is not an AError skips the code check and goes straight to
                // the retry path.
                if (resp instanceof AError) {
                    AError aError = (AError) resp;
                    LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:" + resp + ",deviceName:" + ",error:" +
                            aError.getMsg()+","+ aError.getCode() +","+aError.getOriginResponseObject());
                    // only these error codes are retried
                    if(aError.getCode() != 20056 && aError.getCode() != 6205 && aError.getCode() != 429 ){
                        // Resets the counter before reporting, so the next call starts from zero.
                        mPanelDevInitCount = 0;
                        iPanelCallback.onComplete(false, resp);
                        return;
                    }
                }

                if (mPanelDevInitCount > INIT_COUNT_MAX) {
                    mPanelDevInitCount = 0;
                    iPanelCallback.onComplete(false, resp);
                } else {
                    mPanelDevInitCount++;
                    LogUtils.dTag(TAG, "重试次数增加"+mPanelDevInitCount);
                    // Each retry re-enters invokeService, so every attempt goes through
                    // realGetProperties again and checks init again.
                    invokeService(cmd,iPanelCallback);
                }

            } else {
                mPanelDevInitCount = 0;
                iPanelCallback.onComplete(true, resp);
            }

        });
    }

    private void realGetProperties(String cmd, IPanelCallback iPanelCallback) {
        // Initialises on demand. A failed init is reported as a failed call carrying init's result
        // object, which invokeService may then retry.
        if (panelDevice.isInit()){
            panelDevice.invokeService(cmd,iPanelCallback);
        }else {
            panelDevice.init(context, (state, o) -> {
                if (state){
                    panelDevice.invokeService(cmd,iPanelCallback);
                }else {
                    iPanelCallback.onComplete(false,o);
                }
            });
        }

    }
}
