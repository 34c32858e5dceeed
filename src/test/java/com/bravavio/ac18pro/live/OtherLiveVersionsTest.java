package com.bravavio.ac18pro.live;

import android.app.Activity;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.live.LiveActivity;
import com.bravavio.ac18pro.module.live_player.LivePlayerActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The older Aliyun live screens still play and take snapshots. */
public class OtherLiveVersionsTest extends LiveTestBase {

    @Test
    public void liveActivityPlaysAndSnaps() {
        LiveActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LiveActivity live = follow(LiveActivity.class);
        int pics = count(DCIM_Util.getPicPathDir());
        waitFor("a snapshot file", () -> {
            tap(live.findViewById(R.id.imgBtnScreenshot));
            return count(DCIM_Util.getPicPathDir()) > pics;
        });
    }

    @Test
    public void livePlayerActivityPlaysAndSnaps() {
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        int pics = count(DCIM_Util.getPicPathDir());
        waitFor("a snapshot file", () -> {
            tap(live.findViewById(R.id.llScreenShot));
            return count(DCIM_Util.getPicPathDir()) > pics;
        });
    }
}
