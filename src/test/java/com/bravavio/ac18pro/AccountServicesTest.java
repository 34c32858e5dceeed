/*
 * Robolectric tests that sign in through LoginActivity with AccountJobsTest.signIn and then drive
 * the push service, the splash screen, the home permission dialogs, the user center, a camera's
 * info screen and the logcat overlay service. Screens are started and followed with the inherited
 * helpers start, follow, nextStarted and lastStarted, and asynchronous work is awaited with
 * waitFor. LTPushData flags and CacheUtils/AccountCache keys are shared static state, so some
 * tests reset a flag before each step they check.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.feedback.FeedbackActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.lan_tips.LocalCamConnectionTipActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.bravavio.ac18pro.module.user_center.UserCenterActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.service.LogcatFloatWindowService;
import com.bravavio.ac18pro.util.getui.GtPushIntentService;
import com.bravavio.ac18pro.util.account_cache.AccountCache;
import com.bravavio.ac18pro.util.getui.bean.LTPushData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.textview.DevelopModeTextView;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.sf.ui_library.activity.UiActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Push registration, the permission prompts, and the help, permission and log pages. */
public class AccountServicesTest extends AccountTestBase {

    /**
     * Signs in, switches the bottom navigation to the mine tab, and returns once the logout button
     * has been inflated.
     */
    private static HomeActivity mine() {
        HomeActivity home = AccountJobsTest.signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.mine);
        waitFor("mine page", () -> home.findViewById(R.id.btnLogout) != null);
        return home;
    }

    @Test
    public void pushClientIdIsRegisteredWithTheAccount() {
        AccountJobsTest.signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
        // The flag is cleared before each step so that waitFor sees this upload and not one from
        // an earlier step.
        LTPushData.isUploadPushCi = false;
        GtPushIntentService service = Robolectric.buildService(GtPushIntentService.class).create().get();
        service.onReceiveClientId(service, "cid_0001");
        waitFor("client id uploaded", () -> LTPushData.isUploadPushCi);
        assertEquals("cid_0001", LTPushData.CLIENT_ID);
        // a new id the cloud refuses is uploaded again at the next start
        standin.cloud.CloudState.get().expireTokens();
        LTPushData.isUploadPushCi = false;
        service.onReceiveClientId(service, "cid_0002");
        waitFor("refused", () -> LTPushData.isUploadPushCi);
        LTPushData.isUploadPushCi = false;
        // A newly built service acts as the next start; the same id from it must be uploaded
        // again.
        GtPushIntentService restarted = Robolectric.buildService(GtPushIntentService.class).create().get();
        restarted.onReceiveClientId(restarted, "cid_0002");
        waitFor("uploaded again", () -> LTPushData.isUploadPushCi);
    }

    @Test
    public void sharePushRefreshesTheDeviceList() {
        AccountJobsTest.signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
        List<Integer> seen = new ArrayList<>();
        // observeForever records every value posted during the test, so the refresh is seen even
        // without a lifecycle owner.
        EventBusManager.devListFreshLiveData.observeForever(seen::add);
        GTNotificationMessage msg = new GTNotificationMessage();
        msg.setContent("friend@example.com|502");
        GtPushIntentService service = Robolectric.buildService(GtPushIntentService.class).create().get();
        service.onNotificationMessageArrived(service, msg);
        // The test waits for value 65 to be posted after a notification whose content holds two
        // fields separated by "|".
        waitFor("list refresh", () -> seen.contains(65));
    }

    @Test
    public void pushClickIsReportedAfterConsent() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        AccountJobsTest.signIn(login, USER, PASSWORD);
        // A client id is set so that pushClick has one to report with the task and action extras.
        PushManager.getInstance().setClientId("cid_0001");
        Intent click = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("gttask", "task_1").putExtra("gtaction", "60001");
        assertTrue(start(SplashActivity.class, click).pushClick(click));
    }

    @Test
    public void homeAsksForNotificationThenOverlayPermission() {
        AccountJobsTest.signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
        String cancel = RuntimeEnvironment.getApplication().getString(R.string.cancel);
        waitFor("permission prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cancel) != null);
        // The Cancel button is found by its text in the dialog's decor view, because the dialog's
        // button IDs are not used here.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cancel).performClick();
        waitFor("refusal kept", () -> CacheUtils.getBoolean("user_cancel_notify_permission"));
        // then the overlay permission the call window needs
        waitFor("overlay prompt", () -> ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cancel) != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cancel).performClick();
        waitFor("overlay refusal kept", () -> CacheUtils.getBoolean("user_cancel_window_permission"));
    }

    /**
     * Depth-first search over the view tree that returns the first TextView whose text equals the
     * given string, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void userCenterOpensHelpAndFeedback() {
        mine().findViewById(R.id.llFeedBack).performClick();
        UserCenterActivity center = follow(UserCenterActivity.class);
        center.findViewById(R.id.llHelp).performClick();
        // Help opens the web player with a URL containing "help".
        assertTrue(follow(WebPlayerActivity.class).getIntent().getStringExtra("url").contains("help"));
        center.findViewById(R.id.llFeedBack).performClick();
        follow(FeedbackActivity.class);
    }

    /** Develop mode, switched on in a camera's info screen, marks the screens and lets log lines into the Me page's log window. */
    @Test
    public void developModeMarksScreensAndFillsTheLogWindow() {
        MonitorJobsTest.own("IOT_IPC_0001", USER);
        HomeActivity home = mine();
        waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && MonitorJobsTest.rowOf(home, "IOT_IPC_0001") != null);
        // Drains the queue of started intents so that the follow calls below match the screens
        // opened by these clicks.
        while (nextStarted() != null) { }
        MonitorJobsTest.rowOf(home, "IOT_IPC_0001").findViewById(R.id.llSettingDevice).performClick();
        follow(VideoCameraSetActivity.class).findViewById(R.id.llDeviceInfo).performClick();
        DeviceInfoSetActivity info = follow(DeviceInfoSetActivity.class);
        info.findViewById(R.id.btnDevelop).performClick();
        // The started screen is cycled through pause, stop and start so it can react to the new
        // flag before its content is checked.
        lastStarted.pause().stop().start();
        ViewGroup content = info.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof DevelopModeTextView);
        ((SwitchButton) home.findViewById(R.id.switchShowLogcat)).toggle();
        Intent[] started = new Intent[1];
        // A one-element array holds the intent, because the lambda can only write to an
        // effectively final variable.
        waitFor("overlay service", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(LogcatFloatWindowService.class.getName(), started[0].getComponent().getClassName());
        // startCommand runs onStartCommand; the overlay must then have gone to the foreground with
        // a notification.
        LogcatFloatWindowService overlay = Robolectric.buildService(LogcatFloatWindowService.class, started[0]).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(overlay).getLastForegroundNotification());
        LogcatFloatWindowService.sendLogcat2FloatWindow(1, "okhttp", "line one");
        // Idling the main looper runs the posted update before the private adapter is read by
        // reflection; each line is stored with a trailing newline.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LogcatFloatWindowService.TextAdapter lines = ReflectionHelpers.getField(overlay, "textAdapter");
        assertEquals("line one\n", lines.getData().get(lines.getData().size() - 1));
        // and off again
        info.findViewById(R.id.btnDevelop).performClick();
        // The default of true makes this assertion fail unless the flag was really stored as
        // false.
        assertFalse(AccountCache.getBoolean("is_open_develop_mod_key", true));
    }

    @Test
    public void localCameraModeOpensTheLanTips() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Dismisses the dialog that the login screen shows on start, so the local-mode button can
        // be clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        login.findViewById(R.id.logWithLocal).performClick();
        assertEquals(LocalCamConnectionTipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void widgetDemoShows() {
        UiActivity demo = start(UiActivity.class, new Intent());
        assertFalse(demo.isFinishing());
    }
}
