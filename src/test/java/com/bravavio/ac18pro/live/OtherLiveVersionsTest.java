/*
 * Tests LiveActivity and LivePlayerActivity under Robolectric. Each test starts one of these
 * screens from a bare host Activity with a list of CommonDevice entries and an index, then takes
 * the created screen with follow. A test taps controls and then polls with waitFor until a side
 * effect appears: a new file in the DCIM picture directory, a property or reply on the camera that
 * Cameras.find returns, a toast, a loaded URL or a started activity. Setup helpers such as device,
 * count, tap, follow, waitFor and lastToast come from LiveTestBase; assertStarted and findWeb are
 * borrowed from other test classes.
 */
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
        // The host Activity is built and set up only to give startActivity a context. The list
        // holds one device, and index 0 selects it.
        LiveActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LiveActivity live = follow(LiveActivity.class);
        // The count is taken before any tap, so the check compares against files already present.
        // For example, with 3 pictures before, the condition holds only once there are 4 or more.
        int pics = count(DCIM_Util.getPicPathDir());
        // The tap is inside the polled condition, so it is repeated on every poll until a new file
        // appears rather than made once.
        waitFor("a snapshot file", () -> {
            tap(live.findViewById(R.id.imgBtnScreenshot));
            return count(DCIM_Util.getPicPathDir()) > pics;
        });
    }

    /** Emptying the pages' device list tells the pager, one device a page or four, so its next layout does not throw. */
    @Test
    public void liveActivityPagesEmptiedStillLayOut() {
        // The same device is added five times, giving the adapters five entries to page through.
        com.bravavio.ac18pro.bean.device.CommonDevice d = device("IOT_IPC_0001");
        LiveActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(Arrays.asList(d, d, d, d, d)), 0);
        LiveActivity live = follow(LiveActivity.class);
        androidx.viewpager.widget.ViewPager pager = live.findViewById(R.id.vpPlayerList);
        // An 800-pixel EXACTLY spec is used for both width and height, so measure runs a full
        // layout pass over the pager.
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY);
        ((com.bravavio.ac18pro.module.live.adapter.VpPlayer1Adapter) pager.getAdapter()).setData(null);
        // Measuring right after setData(null) is the whole check for the one-per-page adapter: the
        // test passes if this call does not throw.
        pager.measure(spec, spec);
        // The split button is polled until it is enabled. performClick on a disabled view does
        // nothing, so the adapter would not change and the VpPlayer4Adapter cast below would
        // throw.
        waitFor("split enabled", () -> live.findViewById(R.id.ivDivideScreen).isEnabled());
        // Splitting replaces the pager's adapter with a VpPlayer4Adapter, and the following cast
        // depends on that.
        tap(live.findViewById(R.id.ivDivideScreen));
        ((com.bravavio.ac18pro.module.live.adapter.VpPlayer4Adapter) pager.getAdapter()).setData(null);
        // This repeats the no-throw layout check, now for the four-per-page adapter with its data
        // emptied.
        pager.measure(spec, spec);
    }

    @Test
    public void livePlayerActivityPlaysAndSnaps() {
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        int pics = count(DCIM_Util.getPicPathDir());
        waitFor("a snapshot file", () -> {
            // In LivePlayerActivity the snapshot control is the llScreenShot layout, not an image
            // button.
            tap(live.findViewById(R.id.llScreenShot));
            return count(DCIM_Util.getPicPathDir()) > pics;
        });
    }

    /** An owned camera without cloud storage offers it; the tap opens the cloud shop with the session and device. */
    @Test
    public void livePlayerCloudOfferOpensTheShop() {
        standin.cloud.CloudState cloud = standin.cloud.CloudState.get();
        standin.cloud.CloudState.Account me = cloud.account(USER);
        // signIn returns an array, and its first element is used as the access token, both in the
        // cache and in the expected URL.
        String token = cloud.signIn(me)[0];
        // The login data is cached under sp_key_loginData as a RespLoginData parsed from JSON. The
        // screen therefore carries the same token and openId that the URL assertion looks for.
        com.framework.common_lib.util.CacheUtils.cache("sp_key_loginData", new com.google.gson.Gson().fromJson("{\"data\":{\"accessToken\":\""
                + token + "\",\"openId\":\"" + me.openId + "\"}}", com.bravavio.ac18pro.module.login.bean.RespLoginData.class));
        com.bravavio.ac18pro.bean.device.CommonDevice d = device("IOT_IPC_0001");
        d.setSupportCloud(true);
        d.setDeviceId("IPC0001");
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(Arrays.asList(d)), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        android.widget.TextView offer = live.findViewById(R.id.tvCloudCharge);
        // The test waits until the offer view has a click listener, because a click before that
        // would start nothing.
        waitFor("the cloud offer", offer::hasOnClickListeners);
        offer.performClick();
        com.bravavio.ac18pro.module.web_player.WebPlayerActivity web = follow(com.bravavio.ac18pro.module.web_player.WebPlayerActivity.class);
        // findWeb locates the WebView in the web screen's decor view, and its shadow reports the
        // last URL loaded.
        String url = org.robolectric.Shadows.shadowOf(com.bravavio.ac18pro.NetSettingJobsTest.findWeb(web.getWindow().getDecorView())).getLastLoadedUrl();
        // The URL must start with CLOUD_BUY and carry the token as AnjToken, plus the openId and
        // the iotId. The URL is passed as the message so that a failure prints it.
        org.junit.Assert.assertTrue(url, url.startsWith(com.bravavio.ac18pro.api.NetAPI.CLOUD_BUY) && url.contains("AnjToken=" + token)
                && url.contains("openId=" + me.openId) && url.contains("iotId=IOT_IPC_0001"));
    }

    @Test
    public void livePlayerActivityArmsMirrorsAndOpensSettings() {
        com.bravavio.ac18pro.bean.device.CommonDevice d = device("IOT_IPC_0001");
        // disarmed, as the device's properties leave it
        d.setMonitoringMode(1);
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(Arrays.asList(d)), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        // Cameras.find returns the camera object for this iotId; the test reads its properties and
        // replies to confirm what the screen sent.
        standin.camera.Camera cam = standin.camera.Cameras.find("IOT_IPC_0001");
        tap(live.findViewById(R.id.tvDefence));
        // Arming is checked on both sides: the camera's MonitoringMode becomes 0 (the test started
        // it at 1), and the latest toast is the arming success text.
        waitFor("the camera armed", () -> Integer.valueOf(0).equals(cam.prop("MonitoringMode")) && "布防成功！".equals(lastToast()));
        // lightConfigResponse is read by reflection, so the mirror tap waits until the screen has
        // loaded the picture settings.
        waitFor("the picture settings", () -> org.robolectric.util.ReflectionHelpers.getField(live, "lightConfigResponse") != null);
        tap(live.findViewById(R.id.tvHDirection));
        // request(504, null) returns the camera's reply as text, and the test polls it until it
        // reports HFlip="1".
        waitFor("the picture mirrored", () -> cam.request(504, null).contains("HFlip=\"1\""));
        tap(live.findViewById(R.id.tvTitleSet));
        LivePtzJobsTest.assertStarted(com.bravavio.ac18pro.module.osd_set.OSDSettingsActivity.class);
        tap(live.findViewById(R.id.tvLightSet));
        LivePtzJobsTest.assertStarted(com.bravavio.ac18pro.module.light_set.LightSetActivity.class);
    }

    /** Mirroring one way keeps the other: a vertical flip after a horizontal one leaves both on. */
    @Test
    public void livePlayerVerticalMirrorKeepsTheHorizontalOne() {
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        standin.camera.Camera cam = standin.camera.Cameras.find("IOT_IPC_0001");
        waitFor("the picture settings", () -> org.robolectric.util.ReflectionHelpers.getField(live, "lightConfigResponse") != null);
        tap(live.findViewById(R.id.tvHDirection));
        waitFor("the picture mirrored", () -> cam.request(504, null).contains("HFlip=\"1\""));
        tap(live.findViewById(R.id.tvVDirection));
        waitFor("the picture flipped", () -> cam.request(504, null).contains("VFlip=\"1\""));
        // HFlip is checked again after VFlip turns on. A vertical flip that had reset the
        // horizontal one would fail here.
        org.junit.Assert.assertTrue(cam.request(504, null).contains("HFlip=\"1\""));
    }

    /** Talk asks for the microphone; once the user grants it, the talk channel opens. */
    @Test
    public void livePlayerTalkOpensOnceTheMicrophoneIsGranted() {
        // The microphone permission is denied at the start, so tapping talk has to go through the
        // runtime permission request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        LivePlayerActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LivePlayerActivity live = follow(LivePlayerActivity.class);
        live.findViewById(R.id.llMic).performClick();
        // Idling the main looper runs the posted work from the click, so the permission request
        // activity has started before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the user allows it in Android's own dialog
        android.content.Intent ask = org.robolectric.Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        // The permission is granted before the result is delivered, so a permission check made
        // while the screen handles the result sees it as granted.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The extras use the platform's permission-request names. The result value 0 is
        // PackageManager.PERMISSION_GRANTED.
        org.robolectric.Shadows.shadowOf(live).receiveResult(ask, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{android.Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        standin.camera.Camera cam = standin.camera.Cameras.find("IOT_IPC_0001");
        waitFor("the talk channel", () -> cam.talking);
    }

    @Test
    public void liveActivityScaresOffAndOpensPlayback() {
        // The scare-off ability is cached for this iotId before launch, so the screen offers the
        // scare-off control.
        com.bravavio.ac18pro.cache.AbilityCache.saveAbility("IOT_IPC_0001", com.bravavio.ac18pro.global_data.AbilityConfig.FUNCTION_SCARE_OFF);
        LiveActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        LiveActivity live = follow(LiveActivity.class);
        standin.camera.Camera cam = standin.camera.Cameras.find("IOT_IPC_0001");
        // The count is kept so that exactly one more scare-off is expected; for example, 2 before
        // means the wait ends at 3.
        int before = cam.scareOffs;
        // The scare-off button opens a layout, a tap on that layout raises a confirm dialog, and
        // the dialog's positive button sends the command.
        tap(live.findViewById(R.id.imgBtnScareOff));
        tap(live.findViewById(R.id.imgScareOffLayout));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the camera to sound", () -> cam.scareOffs == before + 1);
        tap(live.findViewById(R.id.imgBtnPlayBack));
        LivePtzJobsTest.assertStarted(com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2.class);
    }
}
