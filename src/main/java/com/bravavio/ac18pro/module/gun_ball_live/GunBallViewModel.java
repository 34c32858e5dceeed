/*
 * Sends tracking settings for one camera device by building a property-set request, tagging it
 * with the device id and handing its JSON to the panel device with the caller's callback. Both
 * setters follow the same steps and differ only in the property key they write: one for gun-ball
 * tracking mode, one for human tracking. The int values are passed through unchanged.
 */
package com.bravavio.ac18pro.module.gun_ball_live;

import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

public class GunBallViewModel extends BaseViewModel {
    public static final String TAG = GunBallViewModel.class.getSimpleName();

    public void setGunBallTrackMode(String iotId, PanelDevice panelDevice, int trackGunBall, IPanelCallback callback) {
        LogUtils.dTag(TAG, "枪球跟踪开关:trackGunBall=" + trackGunBall);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("gunball_track_mode", trackGunBall);
        setPropertyParams.setIotId(iotId);
        // The request goes out only once the panel device reports it is initialised. Otherwise
        // nothing is sent, and this code never invokes the callback, so callers must not rely on a
        // reply.
        if (panelDevice.isInit()) {
            panelDevice.setProperties(setPropertyParams.toJsonString(), callback);
        }
    }

    public void setHumanTrack(String iotId, PanelDevice panelDevice, int trackHuman, IPanelCallback callback) {
        LogUtils.dTag(TAG, "枪球跟踪开关:trackHuman=" + trackHuman);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("TrackHumanSwitch", trackHuman);
        setPropertyParams.setIotId(iotId);
        if (panelDevice.isInit()) {
            panelDevice.setProperties(setPropertyParams.toJsonString(), callback);
        }
    }
}
