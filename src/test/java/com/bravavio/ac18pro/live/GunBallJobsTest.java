package com.bravavio.ac18pro.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.gun_ball_live.GunBallActivity;
import com.bravavio.ac18pro.module.gun_ball_live_lt.GunBallLtActivity;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Gun and ball lenses side by side, Aliyun and Langtao. */
public class GunBallJobsTest extends LiveTestBase {

    /** A two-lens device as the home list holds it: one channel a lens. */
    static CommonDevice gunBall(String id) {
        CommonDevice d = device(id);
        ArrayList<CommonDevice> lenses = new ArrayList<>();
        for (int ch = 1; ch <= 2; ch++) {
            CommonDevice lens = device(id);
            lens.setChannelNumber(ch);
            lens.setGunBallSubDevice(true);
            lenses.add(lens);
        }
        d.setChannelList(lenses);
        GlobalVariable.sDeviceIotIdMap.put(id, d);
        return d;
    }

    @Test
    public void aliDualLiveAndSnapshot() {
        GunBallActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), gunBall("IOT_GUN_0001"));
        GunBallActivity live = follow(GunBallActivity.class);
        GunBallPlayerView ball = live.findViewById(R.id.gunBallPlayerView1);
        GunBallPlayerView gun = live.findViewById(R.id.gunBallPlayerView2);
        waitFor("both lenses to play", () -> ball.getPlayer() != null && gun.getPlayer() != null
                && ball.getPlayer().getPlayerState() == LVPlayerState.STATE_READY
                && gun.getPlayer().getPlayerState() == LVPlayerState.STATE_READY);
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) > pics);
    }

    @Test
    public void langtaoDualLiveAndSnapshot() {
        GunBallLtActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), gunBall("LT_GID_0002"));
        GunBallLtActivity live = follow(GunBallLtActivity.class);
        IPlayerView ball = (IPlayerView) live.findViewById(R.id.gunBallPlayerView1);
        IPlayerView gun = (IPlayerView) live.findViewById(R.id.gunBallPlayerView2);
        waitFor("both lenses to play", () -> ball.isReady() && gun.isReady());
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) > pics);
        assertTrue(gun.isReady());
    }
}
