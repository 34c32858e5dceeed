/*
 * Writes gun-ball and human tracking properties to a camera device through its panel device. Each
 * setter builds a property-set payload, attaches the device id and sends its JSON with the
 * caller's callback. One setter bundles both properties into a single request, so both values
 * arrive in one call. The int arguments are written as given, and the property keys match those
 * used by the other gun-ball view model.
 */
package com.bravavio.ac18pro.module.gun_ball_live_lt;

import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

public class GunBallLtViewModel extends BaseViewModel {
    public static final String TAG = GunBallLtViewModel.class.getSimpleName();

    public void setGunBallTrack(String iotId, PanelDevice panelDevice, int trackGunBall, IPanelCallback callback) {
        LogUtils.dTag(TAG, "枪球跟踪开关:trackGunBall=" + trackGunBall);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("gunball_track_mode", trackGunBall);
        setPropertyParams.setIotId(iotId);
        // This guard is shared by every setter here: an uninitialised panel device means no
        // request is sent and the callback is left uncalled.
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

    /**
     * Puts both keys into one payload. For example, trackHuman=1 and trackGunBall=0 send
     * TrackHumanSwitch=1 and gunball_track_mode=0 in a single setProperties call, with one
     * callback, instead of two separate requests.
     */
    public void setHumanGunBallTrack(String iotId, PanelDevice panelDevice, int trackHuman, int trackGunBall, IPanelCallback callback) {
        LogUtils.dTag(TAG, "枪球跟踪开关:trackGunBall=" + trackGunBall);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("TrackHumanSwitch", trackHuman);
        setPropertyParams.addItem("gunball_track_mode", trackGunBall);
        setPropertyParams.setIotId(iotId);
        if (panelDevice.isInit()) {
            panelDevice.setProperties(setPropertyParams.toJsonString(), callback);
        }
    }

    /**
     * Has the same body as setGunBallTrack, writing only gunball_track_mode, so either name
     * produces the same request.
     */
    public void setGunBallTrackMode(String iotId, PanelDevice panelDevice, int trackGunBall, IPanelCallback callback) {
        LogUtils.dTag(TAG, "枪球跟踪开关:trackGunBall=" + trackGunBall);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("gunball_track_mode", trackGunBall);
        setPropertyParams.setIotId(iotId);
        if (panelDevice.isInit()) {
            panelDevice.setProperties(setPropertyParams.toJsonString(), callback);
        }
    }
}
