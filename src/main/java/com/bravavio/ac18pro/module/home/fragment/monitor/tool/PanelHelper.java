/*
 * Reads a panel device's properties or status, first initializing the PanelDevice if it is not yet
 * initialized, and retries failed reads. Each public method wraps its private real* read and
 * retries by calling itself, with its own counter, so the caller's callback runs once with the
 * final outcome.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.tool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.framework.common_lib.util.LogUtils;

/**
 * Describe: 设备面板
 */
public class PanelHelper {
    public static final String TAG = PanelHelper.class.getSimpleName();
    private final String iotId;
    private final PanelDevice panelDevice;
    private final Context context;
    /**
     * Retries are counted per helper instance, and are reset when a request succeeds or runs out
     * of retries.
     */
    private int mGetProReTryCount = 0, mGetStatusReTryCount = 0;
    /**
     * A failed read is repeated while its counter is at most 2, so a device that always fails is
     * tried four times (counter 0, 1, 2, 3) before the caller gets false with a null result.
     */
    private int INIT_COUNT_MAX = 2;

    public PanelHelper(Context context, String iotId, PanelDevice panelDevice) {
        this.iotId = iotId;
        this.panelDevice = panelDevice;
        // The application context is kept rather than the caller's, since init uses it later,
        // possibly after the caller is gone.
        this.context = context.getApplicationContext();
    }

    public String getIotId() {
        return iotId;
    }

    public void getProperties(@NonNull IPanelCallback callback) {
        realGetProperties((isSuccess, result) -> {
            if (!isSuccess) {
                LogUtils.dTag(TAG, "getProps(), fail try again,mPanelDevInitCount=" + (mGetProReTryCount + 1));
                // Because the check is greater-than, this branch is reached only on the fourth
                // consecutive failure; resetting to zero lets a later call start a fresh set of
                // retries.
                if (mGetProReTryCount > INIT_COUNT_MAX) {
                    mGetProReTryCount = 0;
                    callback.onComplete(false, null);
                } else {
                    mGetProReTryCount++;
                    getProperties(callback);
                }
                return;
            }
            //成功
            mGetProReTryCount = 0;
            callback.onComplete(true, result);
        });
    }

    private void realGetProperties(@NonNull IPanelCallback callback) {
        if (panelDevice.isInit()) {
            panelDevice.getProperties(callback);
        } else {
            // An init failure is reported like a read failure, so getProperties retries it too,
            // calling init again on the next attempt.
            panelDevice.init(context, (ok, result) -> {
                if (ok)
                    panelDevice.getProperties(callback);
                else
                    callback.onComplete(false, result);
            });
        }
    }

    public void getStatus(@NonNull IPanelCallback callback) {
        realGetStatus((ok, result) -> {
            if (!ok) {
                LogUtils.dTag(TAG, "getStatus(), fail try again,mPanelDevInitCount=" + (mGetStatusReTryCount + 1));
                if (mGetStatusReTryCount > INIT_COUNT_MAX) {
                    mGetStatusReTryCount = 0;
                    callback.onComplete(false, null);
                } else {
                    mGetStatusReTryCount++;
                    getStatus(callback);
                }
                return;
            }
            //成功
            mGetStatusReTryCount = 0;
            callback.onComplete(true, result);
        });
    }

    /**
     * Status reads follow the same init-then-read path with a separate counter, so property
     * retries do not use up status retries.
     */
    private void realGetStatus(@NonNull IPanelCallback callback) {
        if (panelDevice.isInit()) {
            panelDevice.getStatus(callback);
            return;
        }

        panelDevice.init(context, (ok, result) -> {
            if (ok)
                panelDevice.getStatus(callback);
            else
                callback.onComplete(false, result);
        });
    }

}
