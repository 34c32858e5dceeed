/*
 * Exercises each device-settings screen under Robolectric. A test calls the screen's static
 * starter from a blank host activity and reads the value the screen loaded. It then changes that
 * value through the bound views and saves. Finally it opens a fresh copy of the screen and checks
 * that the new value comes back. setUp resets the Cameras state and caches a user before every
 * test, and tearDown clears the Retrofit server URL that signIn sets for the cloud-backed tests.
 * Any action whose reply arrives on another thread must be followed by settle before views are
 * asserted.
 */
package com.bravavio.ac18pro.module.video_camera_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.bravavio.ac18pro.databinding.ActivityAdvancedSettingBinding;
import com.bravavio.ac18pro.databinding.ActivityAovWorkModeBinding;
import com.bravavio.ac18pro.databinding.ActivityAudioSetBinding;
import com.bravavio.ac18pro.databinding.ActivityBasicSetBinding;
import com.bravavio.ac18pro.databinding.ActivityImgAdjustBinding;
import com.bravavio.ac18pro.databinding.ActivityLightSetBinding;
import com.bravavio.ac18pro.databinding.ActivityManageRoomsListBinding;
import com.bravavio.ac18pro.databinding.ActivityMsgPushSetBinding;
import com.bravavio.ac18pro.databinding.ActivityPowerManagerBinding;
import com.bravavio.ac18pro.databinding.ActivityPtzConfigBinding;
import com.bravavio.ac18pro.databinding.ActivityStreetLampBinding;
import com.bravavio.ac18pro.databinding.ActivityVideoRecorderSetBinding;
import com.bravavio.ac18pro.databinding.ActivityVideoEncodeBinding;
import com.bravavio.ac18pro.databinding.RecModeSetActivityBinding;
import com.bravavio.ac18pro.databinding.SdcardSetActivityBinding;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.advanced_setting.AdvancedSettingActivity;
import com.bravavio.ac18pro.module.aov_work_mode.AovWorkModeActivity;
import com.bravavio.ac18pro.module.audio_set.AudioSetActivity;
import com.bravavio.ac18pro.module.basic_set.BasicSetActivity;
import com.bravavio.ac18pro.module.change_audio.IPCAudioFilesManageActivity;
import com.bravavio.ac18pro.module.light_set.LightSetActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.osd_set.OSDSettingsActivity;
import com.bravavio.ac18pro.module.power_manage.PowerSetActivity;
import com.bravavio.ac18pro.module.ptz_config.PtzConfigActivity;
import com.bravavio.ac18pro.module.rec_mode_set.RecModeSetActivity;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_encode.VideoEncodeActivity;
import com.bravavio.ac18pro.module.video_image_settings.VideoImgSettingsActivity;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetActivity;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.util.CacheUtils;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import standin.camera.Cameras;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** The device-settings screens against the camera and cloud stand-ins: read, change, save, read again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Device ids for the tests; GUN serves the work mode, power, lamp, PTZ, light and audio
     * screens, IPC serves most others, and the camera state for each id is reached through
     * Cameras.find.
     */
    private static final String GUN = "IOT_GUN_0001", IPC = "IOT_IPC_0001";

    /** A signed-in user (media folders are per user name) and a device storage the screens can check. */
    @Before
    public void setUp() throws Exception {
        // Runs before anything else so every test starts from the same camera values; without it,
        // values saved by an earlier test would be the starting values of the next.
        Cameras.reset();
        UserLoginInfo user = new UserLoginInfo();
        user.setUserName("demo@example.com");
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", user);
        // A new temp directory per test gives the screens an external storage root, and
        // addExternalDir registers an extra external directory for their storage checks.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sd"));
        ShadowEnvironment.addExternalDir("sd");
    }

    @After
    public void tearDown() {
        // signIn points Retrofit at a local cloud server; resetting to null keeps later tests from
        // reaching that server's URL.
        RetrofitFactory.setServerUrl(null);
    }

    /**
     * Builds the smallest device the starters accept; tests pass status 1 for a device the screens
     * work with, and offlineDeviceClosesWorkMode passes 3 to get the closing path.
     */
    static CommonDevice device(String iotId, int status) {
        CommonDevice d = new CommonDevice();
        d.setIotId(iotId);
        d.setPlatform(0);
        d.setStatus(status);
        d.setNodeType("DEVICE");
        return d;
    }

    /** Runs the main looper for a while; device replies come back on other threads. */
    static void settle(long ms) {
        // Waits in wall-clock time because replies come from other threads. Each pass advances the
        // paused main looper by 100 ms of virtual time, then sleeps 20 ms of real time so those
        // threads can post. settle(1000) therefore runs at most about 50 passes, and the looper
        // runs well past one virtual second.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop still runs until
                // the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Calls the screen's own starter from a host screen and creates what it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Consumer<Activity> starter) {
        // A bare Activity serves as host, so the starter's startActivity call is only recorded by
        // Robolectric and not launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        // getNextStartedActivity pops the recorded intent; a null means the starter started
        // nothing, and the assert fails with that message.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The class is resolved from the intent's component name, so the real target screen is
            // built with the starter's own extras; setup runs create, start and resume.
            T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // 1200 ms lets the screen's first device reads land before the caller looks at any
            // view.
            settle(1200);
            return screen;
        } catch (ClassNotFoundException e) {
            // Rethrown as AssertionError so callers and their lambdas need no checked exception.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <B> B binding(Activity screen) {
        try {
            // Reads the binding that BaseActivity keeps in a private field. The cast is unchecked,
            // so a caller asking for the wrong binding type fails with ClassCastException at its
            // assignment.
            java.lang.reflect.Field f = BaseActivity.class.getDeclaredField("mViewBinding");
            f.setAccessible(true);
            return (B) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects the text of every TextView in the tree, depth first, each followed by a bar, so
     * assertions can do substring checks; for example, labels A and B give "A|B|". Buttons are
     * TextViews and are included.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void workModeIsChosen() {
        ActivityAovWorkModeBinding v = binding(open(a -> AovWorkModeActivity.startActivity(a, device(GUN, 1))));
        // The opposite of the loaded mode is clicked, so the test passes from either starting
        // state.
        boolean power = v.rbModePowerSaving.isChecked();
        (power ? v.rbModePerformance : v.rbModePowerSaving).performClick();
        settle(1000);
        // A second, newly created screen must read the mode back from the device, which shows the
        // click was sent and stored and not only drawn.
        v = binding(open(a -> AovWorkModeActivity.startActivity(a, device(GUN, 1))));
        assertEquals(!power, v.rbModePowerSaving.isChecked());
        assertEquals(power, v.rbModePerformance.isChecked());
    }

    @Test
    public void superPowerSavingIsToggled() {
        ActivityPowerManagerBinding v = binding(open(a -> PowerSetActivity.startActivity(a, device(GUN, 1))));
        boolean on = v.sbEnableSuperPower.isChecked();
        // No save button exists on this path, so toggling the switch alone must send the change
        // before settle.
        v.sbEnableSuperPower.setChecked(!on);
        settle(1000);
        v = binding(open(a -> PowerSetActivity.startActivity(a, device(GUN, 1))));
        assertEquals(!on, v.sbEnableSuperPower.isChecked());
    }

    @Test
    public void streetLampModeIsSaved() {
        ActivityStreetLampBinding v = binding(open(a -> StreetLampSetActivity.startActivity(a, device(GUN, 1))));
        // isSelected tells which tab is active; the other tab is clicked, then confirmed with
        // btnOk.
        boolean manual = v.tabManual.isSelected();
        (manual ? v.tabTimer : v.tabManual).performClick();
        v.btnOk.performClick();
        settle(1000);
        v = binding(open(a -> StreetLampSetActivity.startActivity(a, device(GUN, 1))));
        assertEquals(!manual, v.tabManual.isSelected());
        assertEquals(manual, v.tabTimer.isSelected());
    }

    @Test
    public void deviceTitleIsRenamed() throws Exception {
        OSDSettingsActivity screen = open(a -> OSDSettingsActivity.startActivity(a, device(IPC, 1)));
        // This screen is read through its own fields etTitle and btnSave by reflection, not a
        // binding, so renaming those fields breaks this test.
        EditText title = field(screen, "etTitle");
        // Appending " 2" guarantees the saved title differs from the loaded one.
        String next = title.getText().toString() + " 2";
        title.setText(next);
        ((Button) field(screen, "btnSave")).performClick();
        settle(1000);
        screen = open(a -> OSDSettingsActivity.startActivity(a, device(IPC, 1)));
        assertEquals(next, ((EditText) field(screen, "etTitle")).getText().toString());
    }

    @Test
    public void ptzFlipIsToggled() {
        ActivityPtzConfigBinding v = binding(open(a -> PtzConfigActivity.startActivity(a, device(GUN, 1))));
        boolean flipped = v.sbShuiPingFanZhuan.isChecked();
        // Same read, flip, reopen pattern as the power switch; the switch change alone must reach
        // the device.
        v.sbShuiPingFanZhuan.setChecked(!flipped);
        settle(1000);
        v = binding(open(a -> PtzConfigActivity.startActivity(a, device(GUN, 1))));
        assertEquals(!flipped, v.sbShuiPingFanZhuan.isChecked());
    }

    @Test
    public void lightModeAndTypeAreSaved() {
        ActivityLightSetBinding v = binding(open(a -> LightSetActivity.startActivity(a, device(GUN, 1))));
        // Both the always-on choice and the light type are flipped before one save.
        boolean open = v.ivAlwaysOpen.isChecked();
        (open ? v.ivAlwaysClose : v.ivAlwaysOpen).performClick();
        (v.ivWhiteLightMode.isChecked() ? v.ivInfraredMode : v.ivWhiteLightMode).performClick();
        // The expected type is read after the click, so the check follows whatever the view now
        // shows.
        boolean white = v.ivWhiteLightMode.isChecked();
        v.btnSave.performClick();
        settle(1000);
        v = binding(open(a -> LightSetActivity.startActivity(a, device(GUN, 1))));
        assertEquals(!open, v.ivAlwaysOpen.isChecked());
        assertEquals(white, v.ivWhiteLightMode.isChecked());
    }

    @Test
    public void microphoneVolumeIsSaved() {
        ActivityAudioSetBinding v = binding(open(a -> AudioSetActivity.startActivity(a, device(GUN, 1))));
        // Chooses 60 when the loaded volume is already 40 and 40 otherwise; for example, loaded 40
        // gives 60 and loaded 55 gives 40, so the saved value always differs from the loaded one.
        int volume = v.volumeSeekBar.getProgress() == 40 ? 60 : 40;
        v.volumeSeekBar.setProgress(volume);
        v.btnSave.performClick();
        settle(1000);
        v = binding(open(a -> AudioSetActivity.startActivity(a, device(GUN, 1))));
        assertEquals(volume, v.volumeSeekBar.getProgress());
    }

    @Test
    public void sdCardIsShownAndFormatted() {
        SdcardSetActivityBinding v = binding(open(a -> SdcardSetActivity.startActivity(a, device(IPC, 1), false)));
        // The storage list must show 29.7 somewhere among its texts; the message argument prints
        // everything shown if it does not.
        String shown = texts(v.idStorageListContainer);
        assertTrue(shown, shown.contains("29.7"));
        // The first Button found in the storage list is taken as the format action.
        findButton(v.idStorageListContainer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(6500); // the screen polls the card every 5 s after formatting
        // After polling, the latest dialog must carry the format_success text.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bravavio.ac18pro.R.string.format_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void imageFlipIsSaved() {
        ActivityImgAdjustBinding v = binding(open(a -> VideoImgSettingsActivity.startActivity(a, device(IPC, 1))));
        boolean flipped = v.switchH.isChecked();
        v.switchH.setChecked(!flipped);
        settle(1000);
        v = binding(open(a -> VideoImgSettingsActivity.startActivity(a, device(IPC, 1))));
        assertEquals(!flipped, v.switchH.isChecked());
    }

    @Test
    public void imageIsResetToDefaults() {
        ActivityImgAdjustBinding v = binding(open(a -> VideoImgSettingsActivity.startActivity(a, device(IPC, 1))));
        // switchV is turned on first so the reset has something to undo.
        v.switchV.setChecked(true);
        settle(500);
        v.btnReset.performClick();
        settle(1000);
        v = binding(open(a -> VideoImgSettingsActivity.startActivity(a, device(IPC, 1))));
        assertTrue(!v.switchV.isChecked());
        // After reset, the brightness bar must have a maximum of 255 and sit at 128, and switchV
        // must be off.
        assertEquals(255, v.sbLightValue.getMax());
        assertEquals(128, v.sbLightValue.getProgress());
    }

    @Test
    public void streamBitrateAndFramerateAreSaved() {
        Activity screen = open(a -> VideoEncodeActivity.startActivity(a, device(IPC, 1)));
        settle(1500);
        ActivityVideoEncodeBinding v = binding(screen);
        // 2048 is the main-stream bitrate the screen shows after Cameras.reset.
        assertEquals("2048", v.leMainStreamCustomBitrate.getInputString());
        v.leMainStreamCustomBitrate.setContent("99999");
        v.btnSave.performClick();
        // An over-range bitrate must be refused with the tip_out_of_range toast, and the screen
        // stays open so the fields can be corrected in place.
        assertEquals(screen.getString(com.bravavio.ac18pro.R.string.tip_out_of_range), ShadowToast.getTextOfLatestToast());
        v.leMainStreamCustomBitrate.setContent("3000");
        v.leMainStreamFramerate.setContent("12");
        v.btnSave.performClick();
        settle(1000);
        // Only a valid save closes the screen.
        assertTrue(screen.isFinishing());
        screen = open(a -> VideoEncodeActivity.startActivity(a, device(IPC, 1)));
        settle(1500);
        v = binding(screen);
        assertEquals("3000", v.leMainStreamCustomBitrate.getInputString());
        assertEquals("12", v.leMainStreamFramerate.getInputString());
    }

    /** A main stream the capability list does not cover: its section is hidden, the sub stream still saves. */
    @Test
    public void subStreamIsSavedWhileTheMainStreamIsHidden() {
        // Before the screen loads, request 523 is sent an encode document whose first entry has
        // resolution 2560x1440 and whose second entry is empty.
        Cameras.find(IPC).request(523, "<RESPONSE_PARAM><Encode><EncodeConfig Resolution=\"2560x1440\"/><EncodeConfig/></Encode></RESPONSE_PARAM>");
        Activity screen = open(a -> VideoEncodeActivity.startActivity(a, device(IPC, 1)));
        settle(1500);
        ActivityVideoEncodeBinding v = binding(screen);
        assertEquals(View.GONE, v.idMainStreamSettingsLayout.getVisibility());
        v.leSubStreamCustomBitrate.setContent("300");
        v.btnSave.performClick();
        settle(1000);
        // The reply to request 501 must hold both the new sub-stream rate 300 and the main-stream
        // rate 2048, so hiding the main section must not drop its value from the save.
        String doc = Cameras.find(IPC).request(501, null);
        assertTrue(doc, doc.contains("BitRate=\"300\"") && doc.contains("BitRate=\"2048\""));
    }

    @Test
    public void deviceAudioFileIsDeleted() {
        // A PanelDevice for IPC is put in sPanelDeviceMap before creation, because this screen is
        // built straight from an intent and not through a starter.
        GlobalVariable.sPanelDeviceMap.put(IPC, new PanelDevice(IPC));
        // Maps the app's package name to the current uid in the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackagesForUid(android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPCAudioFilesManageActivity.class);
        intent.putExtra("device", device(IPC, 1));
        ActivityManageRoomsListBinding v = binding(Robolectric.buildActivity(IPCAudioFilesManageActivity.class, intent).setup().get());
        settle(2500);
        // Exactly one audio file row must be listed before the delete.
        assertEquals(1, v.idRoomsListContainer.getChildCount());
        // The first tagged leaf view is clicked as the row's delete control.
        View arrow = findTagged(v.idRoomsListContainer);
        assertNotNull(arrow);
        arrow.performClick();
        settle(1000);
        // A newly built screen must list zero rows, which shows the delete reached the device.
        v = binding(Robolectric.buildActivity(IPCAudioFilesManageActivity.class, intent).setup().get());
        settle(2500);
        assertEquals(0, v.idRoomsListContainer.getChildCount());
    }

    /** The cloud with the account signed in and the camera bound to it. */
    static void signIn() {
        // Starts from empty cloud state and a freshly started server, and points Retrofit at its
        // URL; tearDown clears that URL again.
        CloudState.reset();
        RetrofitFactory.setServerUrl(CloudServer.start());
        // Binds IPC to the test account by setting it as owner, so the cloud-backed screens can
        // act on it.
        CloudState.get().device(IPC).owner = "demo@example.com";
        IoTSmart.AppKeyConfig key = new IoTSmart.AppKeyConfig();
        key.appKey = "app";
        key.appSecret = "secret";
        // The IoTSmart SDK is initialised with app keys before the login call that follows.
        IoTSmart.init(RuntimeEnvironment.getApplication(), new IoTSmart.InitConfig().setAppKeyConfig(key));
        // The first element returned by signIn is passed to authCodeLogin as the auth code.
        LoginBusiness.authCodeLogin(CloudState.get().signIn(CloudState.get().account("demo@example.com"))[0], null);
        settle(500);
    }

    @Test
    public void cloudRecordingIsToggled() {
        signIn();
        ActivityAdvancedSettingBinding v = binding(open(a -> AdvancedSettingActivity.startActivity(a, device(IPC, 1))));
        boolean on = v.switchButton.isChecked();
        v.switchButton.setChecked(!on);
        settle(1000);
        v = binding(open(a -> AdvancedSettingActivity.startActivity(a, device(IPC, 1))));
        assertEquals(!on, v.switchButton.isChecked());
    }

    /** Types a name into the rename dialog and confirms it. */
    static void rename(ActivityBasicSetBinding v, String name) {
        // Opens the rename dialog; the first EditText under the latest dialog's decor view is
        // taken as the name input.
        v.llDeviceRename.performClick();
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText(name);
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits so the toast or the cloud reply from the confirm lands before the caller asserts.
        settle(1000);
    }

    @Test
    public void alarmPushSwitchIsSavedToTheCloud() {
        signIn();
        ActivityMsgPushSetBinding v = binding(open(a -> com.bravavio.ac18pro.module.message_push_set.MessagePushSetActivity.startActivity(a, device(IPC, 1))));
        // The first switch in the notice list must start enabled and on; turning it off must leave
        // the second switch on after reopening, so only the changed switch is saved.
        android.widget.Switch motion = (android.widget.Switch) v.noticeListContainer.getChildAt(0);
        assertTrue(motion.isEnabled() && motion.isChecked());
        motion.setChecked(false);
        settle(500);
        v = binding(open(a -> com.bravavio.ac18pro.module.message_push_set.MessagePushSetActivity.startActivity(a, device(IPC, 1))));
        assertFalse(((android.widget.Switch) v.noticeListContainer.getChildAt(0)).isChecked());
        assertTrue(((android.widget.Switch) v.noticeListContainer.getChildAt(1)).isChecked());
    }

    @Test
    public void deviceIsRenamed() {
        signIn();
        CommonDevice listed = device(IPC, 1);
        // The listed device in sDeviceIotIdMap must have its nick name updated in place, and the
        // cloud must record the same name for the account.
        GlobalVariable.sDeviceIotIdMap.put(IPC, listed);
        ActivityBasicSetBinding v = binding(open(a -> BasicSetActivity.startActivity(a, device(IPC, 1))));
        rename(v, "Porch");
        assertEquals("Porch", listed.getNickName());
        assertEquals("Porch", CloudState.get().device(IPC).nick("demo@example.com"));
    }

    @Test
    public void renameChecksTheName() {
        ActivityBasicSetBinding v = binding(open(a -> BasicSetActivity.startActivity(a, device(IPC, 1))));
        // Three rejected inputs are checked in order: empty, a name containing a space, and 41
        // characters. Each is read from the latest toast, since every failed confirm replaces the
        // one before.
        rename(v, "");
        assertEquals("请输入设备新名称", ShadowToast.getTextOfLatestToast());
        rename(v, "Back door");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bravavio.ac18pro.R.string.tip_empty_space), ShadowToast.getTextOfLatestToast());
        rename(v, "x".repeat(41));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bravavio.ac18pro.R.string.tip_device_name_too_long), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIsRebooted() {
        // Stores a capability for IPC so the recorder settings starter opens the screen.
        AbilityCache.saveAbility(IPC, "alarm_push_cloud");
        ActivityVideoRecorderSetBinding v = binding(open(a -> VideoRecorderSetActivity.startActivity(a, device(IPC, 1))));
        v.llDeviceReboot.performClick();
        // Confirms the reboot dialog; the success text is checked from the toast after the reply.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        assertEquals("重启设备指令发送成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recorderSettingsNeedCapabilities() {
        // a device whose capabilities no earlier test has stored
        com.tencent.mmkv.MMKV.mmkvWithID("ability_cache").clearAll();
        // The in-memory cache is cleared as well as the persisted store, because earlier tests
        // store capabilities in both.
        AbilityCache.clearCache();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses an id with no stored capabilities, so the starter must refuse it.
        VideoRecorderSetActivity.startActivity(host, device("IOT_4G_0001", 1));
        assertEquals("该设备不支持", ShadowToast.getTextOfLatestToast());
        // Nothing may be started; the starter only shows the toast checked above.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    static EditText findEdit(View v) {
        // Depth-first search that returns the first EditText in the tree, or null when there is
        // none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void menuOpensTheSettingsAndDeletesTheDevice() {
        signIn();
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, device(IPC, 1)));
        com.bravavio.ac18pro.databinding.ActivityVideoCameraSetBinding v = binding(hub);
        // Each menu row must start its own screen; getNextStartedActivity consumes the intent, so
        // the next check sees only the following start.
        v.llSDCardSet.performClick();
        assertEquals(SdcardSetActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        v.llBasicSetting.performClick();
        assertEquals(BasicSetActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // Confirming the delete must clear the owner in the cloud, finish the hub and start
        // HomeActivity, which is named as a string.
        v.btnDeleteDevice.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        assertEquals(null, CloudState.get().device(IPC).owner);
        assertTrue(hub.isFinishing());
        assertEquals("com.bravavio.ac18pro.module.home.HomeActivity", shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordModeIsSaved() {
        // The motion_record label must be absent at first and present after item 1 of the mode
        // dialog is picked and saved.
        String motion = RuntimeEnvironment.getApplication().getString(com.bravavio.ac18pro.R.string.motion_record);
        Activity screen = open(a -> RecModeSetActivity.startActivity(a, device(IPC, 1)));
        RecModeSetActivityBinding v = binding(screen);
        assertTrue(texts(v.selectRecMode), !texts(v.selectRecMode).contains(motion));
        v.selectRecMode.performClick();
        // Picks item 1 of the mode dialog before the save.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        v.btnSave.performClick();
        settle(1500);
        v = binding(open(a -> RecModeSetActivity.startActivity(a, device(IPC, 1))));
        assertTrue(texts(v.selectRecMode), texts(v.selectRecMode).contains(motion));
    }

    @Test
    public void offlineDeviceClosesWorkMode() {
        // A device passed with status 3 makes the work mode screen finish during creation.
        Activity screen = open(a -> AovWorkModeActivity.startActivity(a, device(GUN, 3)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void workModeWithoutDeviceCloses() {
        // The intent carries no device extra, so the screen must finish and show the toast checked
        // below.
        Activity screen = Robolectric.buildActivity(AovWorkModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AovWorkModeActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("数据异常，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    /** The first view that carries a tag (a row's delete arrow). */
    static View findTagged(View v) {
        // Only leaf views count, so a tagged container is searched into, not returned.
        if (v.getTag() != null && !(v instanceof ViewGroup)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = findTagged(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    static Button findButton(View v) {
        // Returns the first Button in depth-first order, or null; the format test relies on that
        // order.
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's exact runtime class, so a field declared in
        // a superclass throws NoSuchFieldException here.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
