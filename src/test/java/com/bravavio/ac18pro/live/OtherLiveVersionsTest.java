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

    /** An owned camera without cloud storage offers it; the tap opens the cloud shop with the session and device. */
    @Test
    public void livePlayerCloudOfferOpensTheShop() {
        standin.cloud.CloudState cloud = standin.cloud.CloudState.get();
        standin.cloud.CloudState.Account me = cloud.account(USER);
        String token = cloud.signIn(me)[0];
        com.framework.common_lib.util.CacheUtils.cache("sp_key_loginData", new com.google.gson.Gson().fromJson("{\"data\":{\"accessToken\":\""
                + token + "\",\"openId\":\"" + me.openId + "\"}}", com.bravavio.ac18pro.module.login.bean.RespLoginData.class));
        com.bravavio.ac18pro.bean.device.CommonDevice d = device("IOT_IPC_0001");
        d.setSupportCloud(true);
        d.setDeviceId("IPC0001");
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(Arrays.asList(d)), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        android.widget.TextView offer = live.findViewById(R.id.tvCloudCharge);
        waitFor("the cloud offer", offer::hasOnClickListeners);
        offer.performClick();
        com.bravavio.ac18pro.module.web_player.WebPlayerActivity web = follow(com.bravavio.ac18pro.module.web_player.WebPlayerActivity.class);
        String url = org.robolectric.Shadows.shadowOf(com.bravavio.ac18pro.NetSettingJobsTest.findWeb(web.getWindow().getDecorView())).getLastLoadedUrl();
        org.junit.Assert.assertTrue(url, url.startsWith(com.bravavio.ac18pro.api.NetAPI.CLOUD_BUY) && url.contains("AnjToken=" + token)
                && url.contains("openId=" + me.openId) && url.contains("iotId=IOT_IPC_0001"));
    }
}
