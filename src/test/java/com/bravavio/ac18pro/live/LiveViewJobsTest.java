/*
 * Exercises LiveLtAliActivity's live-view jobs by opening it the way the home device list does:
 * through its static startActivity with a device list and a start index, then building the
 * requested activity and waiting until its player is ready. Results are read from the Camera
 * objects (talk and listen flags, PTZ values, scare-off count), from file counts in the DCIM
 * folders, from toasts, dialogs and the next started intent. open, playing and playerOf are shared
 * with LivePtzJobsTest. signIn, g4Banner and thirdPartyCard cache login data from CloudState and
 * seed the 4G card data the banner shows.
 */
package com.bravavio.ac18pro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.MonitorJobsTest;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliActivity;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.view.WindowManager.FloatWindowManager;
import com.framework.common_lib.util.CacheUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.cloud.CloudState;

/** The live view jobs of LiveLtAliActivity, opened as the home device list opens it. */
public class LiveViewJobsTest extends LiveTestBase {

    /**
     * A throwaway Activity acts as the launcher. The index picks which of the devices the pager
     * shows first, and follow fails the test if any other activity starts.
     */
    static LiveLtAliActivity open(int index, CommonDevice... devices) {
        LiveLtAliActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(devices)), index);
        return playing(follow(LiveLtAliActivity.class));
    }

    static LiveLtAliActivity playing(LiveLtAliActivity live) {
        // The decor view is searched twice. The null check on the first result guards the isReady
        // call on the second.
        waitFor("the player to play", () -> player(live.getWindow().getDecorView()) != null
                && player(live.getWindow().getDecorView()).isReady());
        return live;
    }

    static IPlayerView playerOf(Activity a) {
        return player(a.getWindow().getDecorView());
    }

    @Test
    public void aliLiveSnapshotAndRecording() {
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"));
        // Files are counted before and after, so pictures left by earlier tests don't matter.
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) == pics + 1);
        int videos = count(DCIM_Util.getVideoPathDir());
        tap(live.findViewById(R.id.imgBtnRecord));
        // The first tap starts recording and the second stops it, which should leave exactly one
        // new video file.
        tap(live.findViewById(R.id.imgBtnRecord));
        waitFor("a recording file", () -> count(DCIM_Util.getVideoPathDir()) == videos + 1);
    }

    @Test
    public void langtaoLiveSnapshotAndRecording() {
        // The same snapshot and recording checks, run against the LT_GID_0001 camera.
        LiveLtAliActivity live = open(0, device("LT_GID_0001"));
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) == pics + 1);
        int videos = count(DCIM_Util.getVideoPathDir());
        tap(live.findViewById(R.id.imgBtnRecord));
        tap(live.findViewById(R.id.imgBtnRecord));
        waitFor("a recording file", () -> count(DCIM_Util.getVideoPathDir()) == videos + 1);
    }

    @Test
    public void muteAndHdSwitch() {
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"));
        IPlayerView p = playerOf(live);
        boolean muted = p.isMute();
        tap(live.findViewById(R.id.imgBtnMute));
        // Mute flips at once, so the check needs no wait.
        assertEquals(!muted, p.isMute());
        String label = String.valueOf(((android.widget.TextView) live.findViewById(R.id.imgBtnHd)
                .findViewById(R.id.imgButtonText)).getText());
        // The HD button's label is expected to change when the stream switches, and for this
        // camera it changes at once.
        tap(live.findViewById(R.id.imgBtnHd));
        assertNotEquals(label, String.valueOf(((android.widget.TextView) live.findViewById(R.id.imgBtnHd)
                .findViewById(R.id.imgButtonText)).getText()));
    }

    @Test
    public void langtaoMuteAndHdSwitch() {
        LiveLtAliActivity live = open(0, device("LT_GID_0001"));
        IPlayerView p = playerOf(live);
        boolean muted = p.isMute();
        tap(live.findViewById(R.id.imgBtnMute));
        assertEquals(!muted, p.isMute());
        String label = String.valueOf(((android.widget.TextView) live.findViewById(R.id.imgBtnHd)
                .findViewById(R.id.imgButtonText)).getText());
        tap(live.findViewById(R.id.imgBtnHd));
        // For this camera the label change comes later, so it is polled rather than asserted
        // directly.
        waitFor("the other stream", () -> !label.equals(String.valueOf(((android.widget.TextView) live.findViewById(R.id.imgBtnHd)
                .findViewById(R.id.imgButtonText)).getText())));
    }

    @Test
    public void swipeToTheNextDevice() {
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"), device("LT_GID_0001"));
        ViewPager2 pager = live.findViewById(R.id.vpPlayerList);
        // ViewPager2 needs a size before a fake drag can move it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 800, 450);
        pager.beginFakeDrag();
        // Ten drags of -60 move 600 px to the left, which is more than half of the 800 px width.
        for (int i = 0; i < 10; i++) pager.fakeDragBy(-60);
        pager.endFakeDrag();
        String name = Cameras.find("LT_GID_0001").nickName;
        waitFor("the next device", () -> pager.getCurrentItem() == 1
                && name.contentEquals(((android.widget.TextView) live.findViewById(R.id.toolbar_title)).getText()));
        // A ViewPager2's first child is its inner RecyclerView, which holds the page views.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        waitFor("its player to play", () -> player(pages.findViewHolderForAdapterPosition(1).itemView).isReady());
    }

    @Test
    public void splitIntoFourAndSwipe() {
        // Starts on the middle of three devices, so the pager holds one page per device.
        LiveLtAliActivity live = open(1, device("IOT_IPC_0001"), device("IOT_4G_0001"), device("LT_GID_0001"));
        ViewPager2 pager = live.findViewById(R.id.vpPlayerList);
        assertEquals(3, pager.getAdapter().getItemCount());
        tap(live.findViewById(R.id.ivDivideScreen));
        // Split view fits all three devices on a single page of four slots. A second tap goes back
        // to one page per device.
        waitFor("one page of four", () -> pager.getAdapter().getItemCount() == 1);
        tap(live.findViewById(R.id.ivDivideScreen));
        waitFor("a page a device", () -> pager.getAdapter().getItemCount() == 3);
    }

    @Test
    public void holdToTalk() {
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"));
        Camera cam = Cameras.find("IOT_IPC_0001");
        tap(live.findViewById(R.id.imgBtnMic));
        // The mic tap alone opens the talk channel. Only holding the talk button makes the camera
        // listen.
        waitFor("the talk channel", () -> cam.talking);
        View talk = live.findViewById(R.id.btnLiveTalk);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the camera to listen", () -> cam.listening);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the camera to stop listening", () -> !cam.listening);
    }

    @Test
    public void fullScreenTalk() {
        LiveLtAliActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(device("IOT_IPC_0001"))), 0);
        // The controller is kept, and not just its activity, so that configurationChange can be
        // sent after the rotation.
        org.robolectric.android.controller.ActivityController<LiveLtAliActivity> c = Robolectric.buildActivity(
                LiveLtAliActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LiveLtAliActivity live = playing(c.get());
        Camera cam = Cameras.find("IOT_IPC_0001");
        live.findViewById(R.id.ivToFullScreenPortrait).performClick();
        // the screen turns as the app asked
        RuntimeEnvironment.setQualifiers("+land");
        // A copy of the configuration as it stands after the new qualifiers, delivered as a change
        // to the running activity.
        c.configurationChange(new android.content.res.Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        tap(live.findViewById(R.id.imgBtnMic));
        // In landscape the talk controls move to the full-screen layout, which has its own hold
        // button.
        assertEquals(View.VISIBLE, live.findViewById(R.id.llLayoutFullTalk).getVisibility());
        waitFor("the talk channel", () -> cam.talking);
        View talk = live.findViewById(R.id.ivFullTalkStart);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the camera to listen", () -> cam.listening);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the camera to stop listening", () -> !cam.listening);
    }

    @Test
    public void langtaoHoldToTalk() {
        LiveLtAliActivity live = open(0, device("LT_GID_0001"));
        Camera cam = Cameras.find("LT_GID_0001");
        tap(live.findViewById(R.id.imgBtnMic));
        View talk = live.findViewById(R.id.btnLiveTalk);
        // For this camera the talk button is waited on until enabled, and cam.talking follows the
        // press itself rather than the mic tap.
        waitFor("the talk button", talk::isEnabled);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the camera to take the talk", () -> cam.talking);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the talk to end", () -> !cam.talking);
    }

    @Test
    public void ptzPadMovesTheCamera() {
        padMoves("IOT_IPC_0001");
    }

    @Test
    public void langtaoPtzPadMovesTheCamera() {
        padMoves("LT_GID_0001");
    }

    static void padMoves(String id) {
        LiveLtAliActivity live = open(0, device(id));
        Camera cam = Cameras.find(id);
        tap(live.findViewById(R.id.imgBtnPtz));
        View pad = live.findViewById(R.id.directionView);
        // The pad is laid out at 400 by 400, so its centre is at (200, 200).
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        // (70, 200) lies 130 px left of the centre on the horizontal mid line. The camera should
        // therefore move only left: ptzX below 0 and ptzY exactly 0.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70, 200, 0));
        waitFor("the camera to turn left", () -> cam.ptzX < 0);
        assertEquals(0, cam.ptzY);
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 70, 200, 0));
        // Lifting the finger should leave 100 as the last PTZ action.
        waitFor("the camera to stop", () -> cam.lastPtzAction == 100);
    }

    @Test
    public void scareOffAfterConfirming() {
        // the capabilities the home list caches for the device
        AbilityCache.saveAbility("IOT_IPC_0001", AbilityConfig.FUNCTION_SCARE_OFF);
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"));
        Camera cam = Cameras.find("IOT_IPC_0001");
        // The count is compared with its value before, so only this confirmation is measured.
        int before = cam.scareOffs;
        tap(live.findViewById(R.id.imgBtnScareOff));
        // The first tap opens the scare-off controls and the second asks for the confirmation
        // dialog.
        tap(live.findViewById(R.id.imgScareOffLayout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the camera to sound", () -> cam.scareOffs == before + 1);
    }

    /** A recorder channel from the home list: the scare-off of its 1020 abilities reaches the camera. */
    @Test
    public void recorderChannelScareOff() {
        MonitorJobsTest.openRecorderChannel("IOT_NVR_0001");
        LiveLtAliActivity live = playing(follow(LiveLtAliActivity.class));
        Camera cam = Cameras.find("IOT_NVR_0001");
        int before = cam.scareOffs;
        tap(live.findViewById(R.id.imgBtnScareOff));
        tap(live.findViewById(R.id.imgScareOffLayout));
        // Checked before confirming: the channel must not get the no-ability toast that a plain
        // recorder device gets in scareOffNeedsTheAbility.
        assertNotEquals("该设备暂无驱赶功能！", lastToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the camera to sound", () -> cam.scareOffs == before + 1);
    }

    @Test
    public void watchFromIncomingCallWindow() {
        CommonDevice d = device("IOT_IPC_0001");
        // The window finds the device through the global IPC list and map, both set here by hand.
        GlobalVariable.sIpcList.clear();
        GlobalVariable.sIpcList.add(d);
        GlobalVariable.sDeviceIotIdMap.put(d.getIotId(), d);
        Application app = RuntimeEnvironment.getApplication();
        // Registers the raw alarm sound with ShadowMediaPlayer, with a 3000 ms duration and no
        // prepare delay, so the window's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        FloatWindowManager.createWindow(RuntimeEnvironment.getApplication(), "{\"iotId\":\"IOT_IPC_0001\"}", FloatWindowManager.ON_LINE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatWindowManager.isWindowShowing());
        // The first view the window manager holds is taken to be the call window.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE))).getViews().get(0);
        window.findViewById(R.id.iv_phone_on).performClick();
        playing(follow(LiveLtAliActivity.class));
        // Answering opens the live view and closes the window.
        assertFalse(FloatWindowManager.isWindowShowing());
    }

    @Test
    public void offlineDeviceRefusesSnapshotAndMute() {
        CommonDevice d = device("IOT_IPC_0001");
        // Status 3 is set after device returns. open is not used because that waits for a playing
        // player.
        d.setStatus(3);
        LiveLtAliActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(d)), 0);
        LiveLtAliActivity live = follow(LiveLtAliActivity.class);
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        assertEquals("设备离线！", lastToast());
        tap(live.findViewById(R.id.imgBtnMute));
        assertEquals("设备离线！", lastToast());
        // The refused snapshot must also leave the picture folder unchanged.
        assertEquals(pics, count(DCIM_Util.getPicPathDir()));
    }

    @Test
    public void muteRefusedWhileTalking() {
        LiveLtAliActivity live = open(0, device("IOT_IPC_0001"));
        Camera cam = Cameras.find("IOT_IPC_0001");
        tap(live.findViewById(R.id.imgBtnMic));
        waitFor("the talk channel", () -> cam.talking);
        boolean muted = playerOf(live).isMute();
        tap(live.findViewById(R.id.imgBtnMute));
        assertEquals("对讲中，无法关闭", lastToast());
        // The refusal toast is checked, and the mute state must stay exactly as it was.
        assertEquals(muted, playerOf(live).isMute());
    }

    @Test
    public void scareOffNeedsTheAbility() {
        // No scare-off ability is cached for this device, so the refusal comes as soon as the
        // controls are opened.
        LiveLtAliActivity live = open(0, device("IOT_NVR_0001"));
        tap(live.findViewById(R.id.imgBtnScareOff));
        tap(live.findViewById(R.id.imgScareOffLayout));
        assertEquals("该设备暂无驱赶功能！", lastToast());
    }

    @Test
    public void homePointIsSetOnAPreset() {
        // a camera that keeps its presets itself
        AbilityCache.saveAbility("IOT_IPC_0001", "af_protocol_5");
        LiveLtAliActivity live = LivePtzJobsTest.openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        live.findViewById(R.id.tvAddPrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LivePtzJobsTest.answer("Gate");
        androidx.recyclerview.widget.RecyclerView list = live.findViewById(R.id.gridViewPrePoint);
        // Waits for the list to report at least one item.
        waitFor("the preset in the list", () -> list.getAdapter().getItemCount() >= 1);
        tap(live.findViewById(R.id.tvPointConfig));
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 400);
        // The list is laid out so that a view holder exists for position 0, which is then selected
        // in config mode.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(live.findViewById(R.id.tvSetHomeIcon));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Set-home shows a list dialog, and its first entry is chosen.
        menu.getListView().performItemClick(menu.getListView(), 0, 0);
        waitFor("the home point on the camera", () -> cam.lastPtzAction == 0x85);
        // Each poll lays the list out again, so a rebound row shows whether the home mark is
        // visible.
        waitFor("the home mark", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 400);
            return list.getChildAt(0).findViewById(R.id.tvHomeIcon).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void firmwarePromptLeadsToDeviceInfo() {
        // signed in with an upgrade range for the model, as the login reply leaves it
        CacheUtils.cacheObject("sp_key_loginData_obj", new Gson().fromJson(
                "{\"data\":{\"deviceUpgrades\":[{\"model\":\"IPC\",\"minVersion\":\"V1.0.0\"}]}}", RespLoginData.class));
        Camera cam = Cameras.find("IOT_IPC_0001");
        CommonDevice d = device("IOT_IPC_0001");
        d.setDeviceModel(cam.kind);
        d.setIpcVersion(cam.firmware);
        // the first visit starts the camera's own check; on the next one it offers the new firmware
        LiveLtAliActivity first = open(0, d);
        // The first visit's answer is read from the log under the tag "fireware".
        waitFor("the check to answer", () -> ShadowLog.getLogsForTag("fireware").stream()
                .anyMatch(l -> l.msg.startsWith("isDeviceNewFirmware:false")));
        // The first activity is finished before the second visit starts.
        first.finish();
        LiveLtAliActivity live = open(0, d);
        waitFor("the firmware prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && live.getString(R.string.fireware_update).contentEquals(
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceInfoSetActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void g4BannerShowsThePackageAndRecharges() {
        // the card's package ends in ten days
        CloudState.get().device("IOT_4G_0001").g4.put("expiryDate", java.time.LocalDate.now().plusDays(10).toString());
        View banner = g4Banner("8704MB");
        banner.findViewById(R.id.flNewG4ChargeLayout).performClick();
        android.content.Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
        // The recharge page's intent must carry this card's ICCID somewhere in its URI.
        assertTrue(web.toUri(0).contains(Cameras.find("IOT_4G_0001").iccid));
    }

    @Test
    public void g4CardOfAThirdPartyRechargesInItsShop() {
        thirdPartyCard("h5mall").findViewById(R.id.flNewG4ChargeLayout).performClick();
        android.content.Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
        // For a shop of type h5mall, the page opened is exactly the shop's path.
        assertEquals("https://shop.example/topup", web.getStringExtra("url"));
    }

    @Test
    public void g4CardOfAMiniProgramNeedsWeChat() {
        thirdPartyCard("wxMiniApp").findViewById(R.id.flNewG4ChargeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a mini-program card the app shows this toast when it doesn't find WeChat installed.
        assertEquals("未安装微信", lastToast());
    }

    /** The 4G banner of a card topped up in a third party's shop of the given type. */
    static View thirdPartyCard(String type) {
        // Seeds the third-party shop data on the cloud's 4G record before the banner loads.
        // g4Banner is then given "---" as the flow text to wait for.
        com.alibaba.fastjson.JSONObject shop = new com.alibaba.fastjson.JSONObject();
        shop.put("type", type);
        shop.put("id", "wx-shop");
        shop.put("userName", "gh_shop");
        shop.put("path", "https://shop.example/topup");
        CloudState.get().device("IOT_4G_0001").g4.put("thirdData", shop);
        return g4Banner("---");
    }

    @Test
    public void cloudAdOpensTheCloudShop() {
        signIn();
        CommonDevice d = device("IOT_IPC_0001");
        d.setSupportCloud(true);
        d.setDeviceId(Cameras.find("IOT_IPC_0001").deviceName);
        LiveLtAliActivity live = open(0, d);
        // The ad pager's first child is its inner RecyclerView, which is laid out before its first
        // page's first view is clicked.
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) live.findViewById(R.id.viewPager2)).getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 800, 200);
        ((android.view.ViewGroup) pages.getChildAt(0)).getChildAt(0).performClick();
        android.content.Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
        // The cloud shop URL is expected to name this device's iotId.
        assertTrue(web.getStringExtra("url").contains("iotId=IOT_IPC_0001"));
    }

    /** Signed in, as the login reply leaves it. */
    static void signIn() {
        CloudState cloud = CloudState.get();
        CloudState.Account me = cloud.account(USER);
        // The first value signIn returns is cached as the access token, together with the
        // account's openId.
        CacheUtils.cache("sp_key_loginData", new Gson().fromJson("{\"data\":{\"accessToken\":\"" + cloud.signIn(me)[0]
                + "\",\"openId\":\"" + me.openId + "\"}}", RespLoginData.class));
    }

    /** Signed in, opens the 4G camera and waits for its banner to show the flow left. */
    static View g4Banner(String flowLeft) {
        signIn();
        Camera cam = Cameras.find("IOT_4G_0001");
        CommonDevice d = device("IOT_4G_0001");
        // The device is marked as 4G and given the camera's ICCID and device name, as the banner's
        // data is looked up through them.
        d.setIs4GDevice(true);
        d.setIccId(cam.iccid);
        d.setDeviceId(cam.deviceName);
        LiveLtAliActivity live = open(0, d);
        View banner = live.findViewById(R.id.viewPager2);
        View[] flow = new View[1];
        // The banner is measured and laid out on every poll, so views that arrive later get
        // created. The flow view is kept in flow[0] between calls.
        waitFor("the 4G banner", () -> {
            banner.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 800, 200);
            return (flow[0] = banner.findViewById(R.id.tvFlowRemaining)) != null
                    && flowLeft.contentEquals(((android.widget.TextView) flow[0]).getText());
        });
        // Besides the flow text, the tips layout must be visible once the banner has loaded.
        assertEquals(View.VISIBLE, live.findViewById(R.id.llSomeTips).getVisibility());
        return banner;
    }
}
