package com.bravavio.ac18pro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliActivity;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The live view jobs of LiveLtAliActivity, opened as the home device list opens it. */
public class LiveViewJobsTest extends LiveTestBase {

    static LiveLtAliActivity open(int index, CommonDevice... devices) {
        LiveLtAliActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(Arrays.asList(devices)), index);
        LiveLtAliActivity live = follow(LiveLtAliActivity.class);
        waitFor("the player to play", () -> player(live.getWindow().getDecorView()) != null
                && player(live.getWindow().getDecorView()).isReady());
        return live;
    }

    @Test
    public void aliLiveSnapshotAndRecording() {
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"));
        IPlayerView p = player(live.getWindow().getDecorView());
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) == pics + 1);
        int videos = count(DCIM_Util.getVideoPathDir());
        tap(live.findViewById(R.id.imgBtnRecord));
        tap(live.findViewById(R.id.imgBtnRecord));
        waitFor("a recording file", () -> count(DCIM_Util.getVideoPathDir()) == videos + 1);
        assertTrue(p.isReady());
    }
}
