/*
 * Calls a service on an Aliyun PanelDevice and retries on failure, initializing the device first
 * whenever it is not yet initialized. invokeService passes its own lambda to realGetProperties; on
 * failure that lambda either gives up or calls invokeService again, so each retry is a fresh
 * init-and-invoke. The caller's IPanelCallback is called exactly once per invokeService chain,
 * with the final result. One counter field holds the retry count and is reset to 0 whenever a
 * chain ends.
 */
package com.bravavio.ac18pro.module.playback.fragment.card;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;

/**
 * 超时重试机制
 */
public class TimeOutReTryUtil {
    public static final String TAG = "TimeOutReTryUtil";
    /**
     * Retries of the current invokeService call; the count is reset when the call completes.
     */
    private int mPanelDevInitCount = 0;
    /**
     * The check uses >, so a chain makes the first attempt plus 6 retries, 7 calls in all, before
     * giving up.
     */
    private int INIT_COUNT_MAX = 5;
    private final String iotId;
    private final PanelDevice panelDevice;
    private final Context context;

    public TimeOutReTryUtil(Context context, String iotId, PanelDevice panelDevice) {
        this.iotId = iotId;
        this.panelDevice = panelDevice;
        // Only the application context is kept, so this helper does not hold on to the caller's
        // own context.
        this.context = context.getApplicationContext();
    }

    public String getIotId() {
        return iotId;
    }

    /**
     * 调用服务，失败时自动重试
     *
     * @param identifier
     * @param iPanelCallback
     */
    public void invokeService(final String identifier, final IPanelCallback iPanelCallback) {
        realGetProperties(identifier, (isSuccess, value) -> {
            if (!isSuccess) {
                LogUtils.dTag(TAG, "getProps(), fail try again,mPanelDevInitCount=" + (mPanelDevInitCount + 1));
                // Only an AError value can stop the retries early; any other failure value goes on
                // to the count check.
                if (value instanceof AError) {
                    AError error = (AError) value;
                    LogUtils.iTag(TAG, "callService(), request complete," + isSuccess + " resp:" + value
                            + ",deviceName:" + ","
                            + "error:" + error.getMsg() + "," + error.getCode() + "," + error.getOriginResponseObject());
                    //这些错误码直接结束重试
                    if (error.getCode() == 20056 ) {
                        mPanelDevInitCount = 0;
                        iPanelCallback.onComplete(false, value);
                        return;
                    }
                    if (error.getCode() == 6205) {
                        mPanelDevInitCount = 0;
                        iPanelCallback.onComplete(false, value);
                        return;
                    }
                    if (error.getCode() == 429) {
                        mPanelDevInitCount = 0;
                        iPanelCallback.onComplete(false, value);
                        return;
                    }
                }
                // Trace: the count is 0 on the first failure, so it becomes 1 and the call
                // repeats; after the seventh failure it is already 6, 6 > 5, and the failure is
                // passed on.
                if (mPanelDevInitCount > INIT_COUNT_MAX) {
                    mPanelDevInitCount = 0;
                    iPanelCallback.onComplete(false, value);
                    return;
                }
                // The count is one field, so overlapping invokeService calls on the same instance
                // add to and reset the same number.
                mPanelDevInitCount++;
                LogUtils.dTag(TAG, "重试次数增加" + mPanelDevInitCount);
                // The retry is sent at once with no delay between attempts.
                invokeService(identifier, iPanelCallback);
            } else {
                mPanelDevInitCount = 0;
                iPanelCallback.onComplete(true, value);
            }

        });
    }

    /**
     * If the device is not initialized, init runs first; an init failure is reported as a failed
     * call, so invokeService's retry attempts init again.
     */
    private void realGetProperties(final String identifier, final IPanelCallback iPanelCallback) {
        if (panelDevice.isInit()) {
            panelDevice.invokeService(identifier, iPanelCallback);
            return;
        }

        panelDevice.init(context, (isSuccess, value) -> {
            if (isSuccess) {
                panelDevice.invokeService(identifier, iPanelCallback);
            } else {
                iPanelCallback.onComplete(false, value);
            }
        });
    }
}
