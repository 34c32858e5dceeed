/*
 * Calls a service on a PanelDevice, initialising the device first when needed, and retries failed
 * calls. invokeService passes each attempt through realGetProperties, which invokes the service
 * directly or runs init and then invokes it. An init failure reaches the retry logic the same way
 * a call failure does. The retry counter is a field, so overlapping calls on one instance share
 * it.
 */
package com.bravavio.ac18pro.module.live;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;

public class LivePanelUtil {

    public static final String TAG = LivePanelUtil.class.getSimpleName();
    private final Context context;
    private final String iotId;
    private final PanelDevice panelDevice;
    //重试次数
    private int mPanelDevInitCount = 0;
    private int INIT_COUNT_MAX = 5;

    public LivePanelUtil(Context context, String iotId, PanelDevice panelDevice) {
        this.iotId = iotId;
        this.panelDevice = panelDevice;
        // Keeps only the application context, so this helper does not hold an Activity alive
        // through the device init.
        this.context = context.getApplicationContext();
    }

    //获取iotid
    public String getIotId() {
        return iotId;
    }

    //执行控制
    public void invokeService(String arg, IPanelCallback callBack) {
        realGetProperties(arg, (code, result) -> {

            // A false code comes from either a failed init or a failed service call; both take the
            // same retry path.
            if (!code) {
                LogUtils.dTag(TAG, "getProps(), fail try again," + "mPanelDevInitCount=" + (mPanelDevInitCount + 1));
                if (result instanceof AError) {
                    AError error = (AError) result;
                    LogUtils.iTag(TAG, "callService(), request complete," + (code)
                            + " resp:" + result
                            + ",deviceName:"
                            + ",error:" + error.getMsg() + "," + error.getCode() + "," + error.getOriginResponseObject());
                    // Only error code 429 is retried; any other AError code ends the call at once.
                    // A failure result that is not an AError skips this check and is retried.
                    if (error.getCode() != 429) {
                        mPanelDevInitCount = 0;
                        callBack.onComplete(false, result);
                        return;
                    }
                }
                // The counter is reset whenever a call ends, so it caps the retries of one call.
                // From zero that allows 6 retries, 7 attempts in all.
                if (mPanelDevInitCount > INIT_COUNT_MAX) {
                    mPanelDevInitCount = 0;
                    callBack.onComplete(false, result);
                } else {
                    mPanelDevInitCount = mPanelDevInitCount + 1;
                    LogUtils.dTag(TAG, "重试次数增加" + mPanelDevInitCount);
                    // Each retry runs straight away with no delay and goes through
                    // realGetProperties again, so an uninitialised device also retries its init.
                    invokeService(arg, callBack);
                }
            } else {
                mPanelDevInitCount = 0;
                callBack.onComplete(true, result);
            }

        });
    }

    /**
     * Invokes the service right away when the device reports isInit(); otherwise it inits first. A
     * failed init is passed to callBack as false with the init result, and the service is not
     * invoked.
     */
    private void realGetProperties(String arg, IPanelCallback callBack) {
        if (panelDevice.isInit()) {
            panelDevice.invokeService(arg, callBack);
        } else {
            panelDevice.init(context, (code, result) -> {
                if (code) {
                    panelDevice.invokeService(arg, callBack);
                } else {
                    callBack.onComplete(false, result);
                }
            });
        }
    }
}
