/*
 * Robolectric tests that drive the home screen and the push service against Cameras and
 * CloudState, then check the effects on a camera or in app state. Most tests own a device for USER
 * through MonitorJobsTest, open home and use waitFor until the device list arrives before acting.
 * freshCameras clears cameras and panel devices before each test, and closeCallWindow removes a
 * leftover call window after it, so no state carries over. Tests that expect the call window first
 * register the alarm resource with ShadowMediaPlayer.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravavio.ac18pro.api.NetAPI;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.util.getui.GtPushIntentService;
import com.bravavio.ac18pro.util.getui.bean.LTPushData;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.view.WindowManager.FloatWindowManager;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.cloud.CloudState;

/** Start, home and push jobs that reach the cameras: cloud-shop follow-up, device events and calls, P2P start, push registration. */
@Config(application = App.class)
@SuppressWarnings("unchecked")
public class AccountDeviceJobsTest extends AccountTestBase {
    /**
     * The camera id used by homeWithCamera and the call tests.
     */
    private static final String IPC = "IOT_IPC_0001";

    @Before
    public void freshCameras() {
        Cameras.reset();
        GlobalVariable.sPanelDeviceMap.clear();
    }

    @After
    public void closeCallWindow() {
        if (FloatWindowManager.isWindowShowing()) FloatWindowManager.removeWindow(RuntimeEnvironment.getApplication());
    }

    private static void allowAlarmSound() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Registers media info for the alarm raw resource, 3000 ms long, with the player shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The camera calls the app (its call button); true once the call window shows. */
    private static boolean callFromTheCamera() {
        // Sends an AlarmEvent with AlarmType 61001 and Data call for IPC on the camera's events
        // channel. Returning the window state lets waitFor fire it again until the page has
        // subscribed.
        JSONObject value = new JSONObject();
        value.put("AlarmType", 61001);
        value.put("Data", "call");
        JSONObject call = new JSONObject();
        call.put("iotId", IPC);
        call.put("identifier", "AlarmEvent");
        call.put("value", value);
        Cameras.find(IPC).fire("events", call);
        return FloatWindowManager.isWindowShowing();
    }

    private static HomeActivity homeWithCamera() {
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device list", () -> MonitorJobsTest.device(IPC) != null);
        return home;
    }

    /** A camera without cloud storage: its cloud icon opens the shop (one "?" in the address); closing it tells the camera. */
    @Test
    public void closingTheCloudShopTellsTheDevice() {
        String g4 = "IOT_4G_0001";
        MonitorJobsTest.own(g4, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && MonitorJobsTest.rowOf(home, g4) != null);
        // Drains the started-activity queue so the next activity followed is the one the cloud
        // click opens.
        while (nextStarted() != null) { }
        MonitorJobsTest.rowOf(home, g4).findViewById(R.id.tvMonitorDeviceCloud).performClick();
        WebPlayerActivity web = follow(WebPlayerActivity.class);
        String url = shadowOf(AccountPagesTest.findWebView(web.getWindow().getDecorView())).getLastLoadedUrl();
        // Exactly one '?' is checked by its first and last positions being equal.
        assertTrue(url, url.startsWith(NetAPI.CLOUD_BUY + "?") && url.indexOf('?') == url.lastIndexOf('?'));
        // Closing the shop means pausing, stopping and destroying the web page. The first debug
        // command the camera then gets must mention cloudstorageupdate.
        lastStarted.pause().stop().destroy();
        Camera cam = Cameras.find(g4);
        waitFor("debugcmd", () -> !cam.debugCmds.isEmpty());
        assertTrue(cam.debugCmds.get(0).contains("cloudstorageupdate"));
    }

    @Test
    public void deviceCallOpensTheCallWindow() {
        homeWithCamera();
        allowAlarmSound();
        // the page subscribes a few seconds after the list arrives
        waitFor("call window", AccountDeviceJobsTest::callFromTheCamera);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        TextView name = null;
        // Searches every view the window manager shadow holds for the call window's device-name
        // field; the last match wins.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.tv_call_dev_name) != null) name = v.findViewById(R.id.tv_call_dev_name);
        }
        assertEquals("Front door", name.getText().toString());
        // and the extra capabilities come over the private protocol (cmd 1020)
        waitFor("capabilities", () -> !android.text.TextUtils.isEmpty(MonitorJobsTest.device(IPC).getExtraCapabilities()));
    }

    @Test
    public void homeStartsP2pServiceThatReportsLtCameras() {
        MonitorJobsTest.own("LT_GID_0001", USER);
        // Cleared so that only a status written during this test can pass the wait. The device's
        // own status must then read 1 as well.
        LtGlobalData.ltDeviceOnlineStatusHashMap.clear();
        MonitorJobsTest.home();
        waitFor("LT camera online", () -> Integer.valueOf(1).equals(LtGlobalData.ltDeviceOnlineStatusHashMap.get("LT_GID_0001")));
        assertEquals(1, GlobalVariable.getDeviceByIotId("LT_GID_0001").getStatus());
    }

    @Test
    public void pushClientIdRegistersTheLtCamerasForPush() {
        MonitorJobsTest.own("LT_GID_0001", USER);
        MonitorJobsTest.home();
        waitFor("device list", () -> MonitorJobsTest.device("LT_GID_0001") != null);
        // With isUploadPushCi false, the new client id cid_0002 must lead to a pushRegistration
        // entry on the account that lists the LT camera.
        LTPushData.isUploadPushCi = false;
        GtPushIntentService service = Robolectric.buildService(GtPushIntentService.class).create().get();
        service.onReceiveClientId(service, "cid_0002");
        waitFor("push registration", () -> String.valueOf(CloudState.get().account(USER).appData.get("pushRegistration")).contains("LT_GID_0001"));
    }

    @Test
    public void callNotificationGoesThroughSignInToTheCallWindow() {
        homeWithCamera();
        // The first home is destroyed, so the notification path has to build a new one through
        // splash and login.
        lastStarted.pause().stop().destroy();
        allowAlarmSound();
        CacheUtils.cache("is_first_launch", false);
        // The push body travels as JSON text. ext holds the camera id and alarmType 61001, the
        // same code that callFromTheCamera sends.
        Intent click = new Intent().putExtra("body", "{\"ext\":{\"iotId\":\"" + IPC + "\",\"alarmType\":61001}}");
        start(SplashActivity.class, click);
        follow(LoginActivity.class);
        follow(HomeActivity.class);
        waitFor("call window", FloatWindowManager::isWindowShowing);
    }

    @Test
    public void loggingOutEndsTheDeviceEvents() {
        HomeActivity home = homeWithCamera();
        allowAlarmSound();
        waitFor("call window", AccountDeviceJobsTest::callFromTheCamera);
        // Lets a second of main-looper time pass so work queued by the call window runs before the
        // window is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FloatWindowManager.removeWindow(home);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.mine);
        waitFor("mine page", () -> home.findViewById(R.id.btnLogout) != null);
        home.findViewById(R.id.btnLogout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
        // After logout the camera calls again. A further idle second gives any subscription still
        // alive the chance to open the window, which must not happen.
        callFromTheCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(FloatWindowManager.isWindowShowing());
    }

    @Test
    public void homeShowsTheDevicePageAndRefreshesWhenAskedTo() {
        MonitorJobsTest.own("IOT_NVR_0001", USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("first list", () -> MonitorJobsTest.device("IOT_NVR_0001") != null);
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.mine);
        waitFor("mine page", () -> home.findViewById(R.id.btnLogout) != null);
        // a device bound meanwhile; the binding screen sends home this refresh request
        MonitorJobsTest.own(IPC, USER);
        ((ActivityController<HomeActivity>) lastStarted).newIntent(new Intent().putExtra("data_refresh_intent_type_key", 61));
        waitFor("device page", () -> nav.getSelectedItemId() == R.id.monitor);
        waitFor("new device listed", () -> MonitorJobsTest.device(IPC) != null);
    }
}
