/*
 * Drives the device settings screens reached from VideoCameraSetActivity under Robolectric. Most
 * tests open the hub for a prepared device, follow rows screen by screen, act on view bindings,
 * and then ask the camera directly through get or handleXml what it now holds. open and follow
 * record every created activity in made, and tearDown detaches each one from the shared XML
 * LiveData, so later tests' replies do not reach screens from earlier tests. listed and ltDevice
 * prepare the two device kinds: Aliyun devices get a cached ability string and a panel, and
 * Langtao devices get a started DataChannel that passes decompressed replies to GetLtDeviceHelper.
 */
package com.bravavio.ac18pro.module.video_camera_set;

import static com.bravavio.ac18pro.module.video_camera_set.SettingsJobsTest.binding;
import static com.bravavio.ac18pro.module.video_camera_set.SettingsJobsTest.device;
import static com.bravavio.ac18pro.module.video_camera_set.SettingsJobsTest.settle;
import static com.bravavio.ac18pro.module.video_camera_set.SettingsJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityAudioSetBinding;
import com.bravavio.ac18pro.databinding.ActivityBasicSetBinding;
import com.bravavio.ac18pro.databinding.ActivityDeviceInfoBinding;
import com.bravavio.ac18pro.databinding.ActivityPowerManagerBinding;
import com.bravavio.ac18pro.databinding.ActivityPtzConfigBinding;
import com.bravavio.ac18pro.databinding.ActivityVideoCameraSetBinding;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.util.protocol.xml.TopseeProtocolBuilder;
import com.bravavio.ac18pro.util.protocol.xml.TopseeXmlHelper;
import com.framework.common_lib.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.camera.Camera;
import standin.camera.Cameras;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import androidx.lifecycle.LifecycleOwner;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.anjvision.txt2voicesynthesizer.OnlineText2Voice;
import com.bravavio.ac18pro.constant.AppConstant;
import com.bravavio.ac18pro.databinding.ActivityAdvancedSettingBinding;
import com.bravavio.ac18pro.databinding.ActivityAovWorkModeBinding;
import com.bravavio.ac18pro.databinding.ActivityCustomAlarmVoiceBinding;
import com.bravavio.ac18pro.databinding.ActivityImgAdjustBinding;
import com.bravavio.ac18pro.databinding.ActivityLightSetBinding;
import com.bravavio.ac18pro.databinding.ActivityManageRoomsListBinding;
import com.bravavio.ac18pro.databinding.ActivityRecordAudioBinding;
import com.bravavio.ac18pro.databinding.ActivityStreetLampBinding;
import com.bravavio.ac18pro.databinding.ActivityVideoEncodeBinding;
import com.bravavio.ac18pro.databinding.RecModeSetActivityBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.audio_set.AudioSetActivity;
import com.bravavio.ac18pro.module.device_migrate.DeviceMigrateActivity;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.GetLtDeviceHelper;
import com.bravavio.ac18pro.module.light_set.LightSetActivity;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.osd_set.OSDSettingsActivity;
import com.bravavio.ac18pro.module.ptz_config.PtzConfigActivity;
import com.bravavio.ac18pro.module.rec_mode_set.RecModeSetActivity;
import com.bravavio.ac18pro.module.record_audio.RecordAudioActivity;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.databinding.SdcardSetActivityBinding;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_capture.VideoCaptureActivity;
import com.bravavio.ac18pro.module.video_encode.VideoEncodeActivity;
import com.bravavio.ac18pro.module.video_image_settings.VideoImgSettingsActivity;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.view.editext.SjLineEdit;
import com.google.gson.Gson;
import com.xtm.secure.AuthManager;
import com.xtm.secure.SignUtils;
import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import standin.cloud.CloudState;

/** Settings jobs reached from the settings hub, row by row as the app joins the screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubJobsTest {
    /**
     * These are two iotIds known to Cameras. GUN is used only for the gun-ball PTZ test; IPC is
     * the default camera.
     */
    private static final String GUN = "IOT_GUN_0001", IPC = "IOT_IPC_0001";

    @Before
    public void setUp() {
        // setUp runs before each test: it resets every camera's state and caches a user under
        // SP_KEY_USER_LOGIN_INFO, so screens that read the signed-in user find one.
        Cameras.reset();
        UserLoginInfo user = new UserLoginInfo();
        user.setUserName("demo@example.com");
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", user);
    }

    /**
     * made is static, so it is shared across test instances. tearDown empties it after every test,
     * so it only ever holds the current test's screens.
     */
    private static final List<Activity> made = new ArrayList<>();

    /** The screens of a test stop listening to the shared device-reply stream when it ends. */
    @After
    public void tearDown() {
        for (Activity a : made) {
            // Each activity is cast to LifecycleOwner, and only its own observers are removed;
            // other observers of the shared stream stay attached.
            EventBusManager.getXmlLiveData().removeObservers((LifecycleOwner) a);
        }
        made.clear();
    }

    /**
     * Creation is delegated to SettingsJobsTest.open, and the screen is recorded so that tearDown
     * can detach it.
     */
    static <T extends Activity> T open(Consumer<Activity> starter) {
        T screen = SettingsJobsTest.open(starter);
        made.add(screen);
        return screen;
    }

    /** The device as the device list hands it on: its abilities cached from the camera, its panel made. */
    static CommonDevice listed(String iotId) {
        // A PanelDevice is stored under the iotId. settingsRefuseWhatTheyCannotServe removes it
        // again to show the record mode read failing.
        GlobalVariable.sPanelDeviceMap.put(iotId, new PanelDevice(iotId));
        // The camera's ExtraCapabilities property becomes the cached ability string.
        // String.valueOf turns a missing property into "null" instead of throwing.
        AbilityCache.saveAbility(iotId, String.valueOf(Cameras.find(iotId).prop("ExtraCapabilities")));
        return device(iotId, 1);
    }

    /** Taps a row and creates the screen it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, View row) {
        // performClick runs the row's listener synchronously, so the intent it starts is already
        // recorded when the next line reads it.
        row.performClick();
        // getNextStartedActivity consumes the intent, so successive follow calls on the same
        // screen take successive started screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The class is loaded from the intent's component name and built with that same
            // intent, so the new screen sees the extras the row put there. setup drives the
            // activity through create, start and resume.
            T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            made.add(screen);
            // The pause gives the new screen time to request and receive its config before the
            // test reads its views.
            settle(1200);
            return screen;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded is turned into a test failure instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    static ActivityVideoCameraSetBinding hub(Activity hub) {
        return binding(hub);
    }

    static String get(Camera cam, int code, String attr, String el) {
        // A SYSTEM_CONFIG_GET_MESSAGE with the given code is built and answered by the camera
        // directly, without going through the app. The attribute is then read from the element at
        // the given path; for example, get(cam, 213, "network", "//AudioPromptConfig") gives "0"
        // once the prompt tone is off.
        return new TopseeXmlHelper(cam.handleXml(TopseeProtocolBuilder.build(1, "SYSTEM_CONFIG_GET_MESSAGE", code, "")))
                .getAttr(el, attr);
    }

    static void confirm() {
        // This clicks the positive button of the most recent AlertDialog, and it assumes such a
        // dialog exists.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The text of the latest toast, plain or with the tip view. */
    static String toast() {
        // A toast with a custom tip view has no plain text, so the texts of its views are used
        // instead, with every "|" character removed.
        return ShadowToast.getLatestToast().getView() == null ? ShadowToast.getTextOfLatestToast()
                : texts(ShadowToast.getLatestToast().getView()).replace("|", "");
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The app's uid owns its package (Android asks it for all-files access) and holds that access. */
    static Path allFilesAccess() throws IOException {
        // A fresh temporary directory becomes external storage, so each caller starts with an
        // empty card.
        Path sd = Files.createTempDirectory("sd");
        ShadowEnvironment.setExternalStorageDirectory(sd);
        ShadowEnvironment.addExternalDir(sd.toString());
        Application app = RuntimeEnvironment.getApplication();
        // The app's uid is mapped to its package name, so the package manager can answer a
        // permission check made for that uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        return sd;
    }

    /**
     * The path to the audio screen is: hub, basic settings, then the device audio row, all for the
     * IPC camera.
     */
    private ActivityAudioSetBinding audio() {
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        return binding(follow(basic, ((ActivityBasicSetBinding) binding(basic)).llDeviceAudio));
    }

    @Test
    public void networkPromptToneIsToggled() {
        Camera cam = Cameras.find(IPC);
        ActivityAudioSetBinding v = audio();
        assertEquals(View.VISIBLE, v.audioPromptLayout.getVisibility());
        assertTrue(v.sbAudioPrompt.isChecked());
        // Unchecking the switch is all it takes to save; no save button is pressed.
        v.sbAudioPrompt.setChecked(false);
        settle(1000);
        assertEquals("0", get(cam, 213, "network", "//AudioPromptConfig"));
        // A second audio() call builds fresh screens, which must read the off state back from the
        // camera.
        assertFalse(audio().sbAudioPrompt.isChecked());
    }

    @Test
    public void ptz3dPositionIsCalibratedAndRestored() {
        Camera cam = Cameras.find(GUN);
        CommonDevice gun = listed(GUN);
        gun.setGunBallDevice(true);
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, gun));
        ActivityPtzConfigBinding v = binding(follow(hub, hub(hub).llPtzSet));
        // codes[i] pairs with rows[i]: the reset row must produce PTZ action 1147, and the default
        // row must produce 1149.
        int[] codes = {1147, 1149};
        View[] rows = {v.llReset3DDingWei, v.llDefault3DDingWei};
        for (int i = 0; i < 2; i++) {
            // ptzX is set to 9 before each click, so reading 0 afterwards shows that this click
            // zeroed it, not the previous one.
            cam.ptzX = 9;
            rows[i].performClick();
            confirm();
            settle(1000);
            assertEquals(codes[i], cam.lastPtzAction);
            assertEquals(0, cam.ptzX);
            assertEquals(str(R.string.save_device_config_success), toast());
        }
    }

    @Test
    public void ptzFirmwareIsUploaded() throws Exception {
        Path sd = allFilesAccess();
        // A 5000-byte file of zeros is written to Download, and the upload must then deliver
        // exactly 5000 bytes to the camera.
        Files.write(Files.createDirectories(sd.resolve("Download")).resolve("ptz.bin"), new byte[5000]);
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        ActivityPtzConfigBinding v = binding(follow(hub, hub(hub).llPtzSet));
        assertEquals(View.VISIBLE, v.llFileUpload.getVisibility());
        v.llFileUpload.performClick();
        settle(1500);
        // The first item of the file dialog is picked; ptz.bin is the only file the test wrote to
        // Download.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle(2000);
        assertEquals(5000, Cameras.find(IPC).ptzFirmwareBytes);
        assertEquals("配置上传成功！", toast());
    }

    /** Hub, alarm menu, an alarm screen (region intrusion or line crossing), then its sound row: the custom voice screen. */
    static ActivityCustomAlarmVoiceBinding customVoice(int alarmRow) {
        // arming_audiodesc is appended to the camera's own capabilities, so the alarm screen
        // offers its sound row.
        String caps = String.valueOf(Cameras.find(IPC).prop("ExtraCapabilities")) + ",arming_audiodesc";
        AbilityCache.saveAbility(IPC, caps);
        // device is used here rather than listed, because listed would overwrite the abilities
        // just saved with the camera's own string, dropping the appended entry.
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, device(IPC, 1)));
        Activity alarm = follow(hub, hub(hub).llIntelligentAlarm);
        Activity screen = follow(alarm, alarm.findViewById(alarmRow));
        // The alarm screen is given time to load before its sound row is followed.
        settle(1000);
        return binding(follow(screen, screen.findViewById(R.id.llAudioFileSet)));
    }

    /** The speech engine the screen set up finishes what it is asked to write (Android's engine does). */
    static void speechCompletes() {
        // The private tts field of the OnlineText2Voice singleton is read by reflection. Its
        // shadow then reports success for a file synthesis, so this only works after a screen has
        // set up the engine.
        TextToSpeech engine = ReflectionHelpers.getField(
                OnlineText2Voice.getInstance(), "tts");
        shadowOf(engine).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
    }

    static String regionSound(Camera cam) {
        // Code 808 yields the region intrusion action's FileName. The line-crossing test reads the
        // same attribute with code 807.
        return get(cam, 808, "FileName", "//AudioPlayAction");
    }

    @Test
    public void customAlarmVoiceIsUploadedSetAndReset() {
        Camera cam = Cameras.find(IPC);
        // The preset sound is read before anything changes, so the reset at the end can be
        // compared with it.
        String preset = regionSound(cam);
        ActivityCustomAlarmVoiceBinding cv = customVoice(R.id.llDeviceHuman);
        speechCompletes();
        cv.btnUpload.performClick();
        settle(3000);
        System.out.println("DBG toast=" + (ShadowToast.getLatestToast() == null ? null : toast()));
        // The uploaded path must be both the region's alarm sound and an entry in the camera's
        // file search reply (code 1021, SearchMode 0).
        assertEquals("/mnt/nand/upload.mp3", regionSound(cam));
        assertTrue(cam.handleXml(TopseeProtocolBuilder.build(1, "SYSTEM_CONTROL_MESSAGE", 1021, "<REQUEST_PARAM SearchMode=\"0\"/>"))
                .contains("/mnt/nand/upload.mp3"));
        assertEquals(str(R.string.save_device_config_success), toast());

        // A fresh custom voice screen is opened for the reset, instead of reusing the upload
        // screen.
        customVoice(R.id.llDeviceHuman).llReset.performClick();
        settle(1500);
        assertEquals(preset, regionSound(cam));
    }

    @Test
    public void customAlarmVoiceIsPreviewed() {
        ActivityCustomAlarmVoiceBinding v = customVoice(R.id.llDeviceHuman);
        speechCompletes();
        // the phrase plays for a second
        Uri tts = Uri.fromFile(new File(AppConstant.AUDIO_FILE_SAVE_PATH, "tts.mp3"));
        // MediaInfo(1000, 0) gives the media a duration of 1000 ms and no preparation delay, so
        // playback completes within the 2500 ms settle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tts),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        v.btnListen.performClick();
        settle(2500);
        // played through, the phrase is offered for upload
        assertEquals(str(R.string.tip_set_record_audio), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Hub, alarm menu, region intrusion, then its sound row: the camera's audio files. */
    static Activity[] audioFiles() throws Exception {
        // The files screen reads and writes external storage, so all-files access is set up first.
        allFilesAccess();
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        Activity alarm = follow(hub, hub(hub).llIntelligentAlarm);
        Activity region = follow(alarm, alarm.findViewById(R.id.llDeviceHuman));
        settle(1000);
        // The region screen goes at index 0 and the files screen at index 1, so a caller can hand
        // the files screen's result back to the region screen.
        return new Activity[]{region, follow(region, region.findViewById(R.id.llAudioFileSet))};
    }

    /** The add button, then text to speech: the dialog that takes the text. */
    static AlertDialog speechDialog(Activity files) {
        ((ActivityManageRoomsListBinding) binding(files)).addAudio.performClick();
        // The add menu is a plain Dialog and its text-to-audio item is found by id. The text
        // dialog that item opens is an AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_to_audio).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alarmSoundMadeBySpeechIsUploadedAndPicked() throws Exception {
        Camera cam = Cameras.find(IPC);
        Activity[] screens = audioFiles();
        Activity files = screens[1];
        speechCompletes();
        AlertDialog say = speechDialog(files);
        // Pressing OK with no text must toast speech_text and leave the dialog showing.
        say.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(str(R.string.speech_text), ShadowToast.getTextOfLatestToast());
        assertTrue(say.isShowing());
        ((SjLineEdit) say.findViewById(R.id.text_input)).setContent("Please leave");
        say.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);
        // The camera's file search (code 1021) must now list the synthesised tts.mp3.
        String list = cam.handleXml(TopseeProtocolBuilder.build(1, "SYSTEM_CONTROL_MESSAGE", 1021, "<REQUEST_PARAM SearchMode=\"0\"/>"));
        assertTrue(list, list.contains("tts.mp3"));
        // The files screen sets its result with the FILE_NAME extra; this path is what the region
        // sound must become.
        String made = shadowOf(files).getResultIntent().getStringExtra("FILE_NAME");
        assertTrue(made, made.endsWith("tts.mp3"));

        // the new row is picked and the region screen saves it
        ViewGroup rows = ((ActivityManageRoomsListBinding) binding(files)).idRoomsListContainer;
        // Two rows are expected, and the new file is picked as the second.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // Picking a row finishes the files screen with a result.
        assertTrue(files.isFinishing());
        // The result is handed to the region screen with receiveResult, using the files screen's
        // own intent, result code and data.
        shadowOf(screens[0]).receiveResult(files.getIntent(), shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        screens[0].findViewById(R.id.btn_ok).performClick();
        settle(1000);
        assertEquals(made, regionSound(cam));
    }

    /** The range picker's six wheels (from and to: hour, minute, second) set, then OK. */
    static void pickRange(int fromHour, int toHour) {
        settle(300);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // A breadth-first walk over the dialog's view tree collects the NumberPickers in order.
        // Index 0 is the start hour and index 3 is the end hour, following the six-wheel layout.
        ArrayDeque<View> todo = new ArrayDeque<>(List.of(d.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View x = todo.poll();
            if (x instanceof NumberPicker) wheels.add((NumberPicker) x);
            else if (x instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) x).getChildCount(); i++) todo.add(((ViewGroup) x).getChildAt(i));
        }
        // Only the hour wheels are set; minutes and seconds keep whatever values the dialog
        // showed.
        wheels.get(0).setValue(fromHour);
        wheels.get(3).setValue(toHour);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
    }

    static RecModeSetActivityBinding recMode() {
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        return binding(follow(hub, hub(hub).llRecordModeSet));
    }

    @Test
    public void customRecordSpansAreCheckedAndSaved() {
        RecModeSetActivityBinding v = recMode();
        v.selectRecMode.performClick();
        // Item 3 of the record mode list is the choice that shows per-day spans.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // every day records all day: one day's span is deleted to make room
        assertEquals(7, v.idTimeFragsContainer.getChildCount());
        // findTagged returns the delete control, whose tag is a Pair with the day string first.
        View delete = SettingsJobsTest.findTagged(v.idTimeFragsContainer.getChildAt(0));
        String day = ((Pair<String, ?>) delete.getTag()).first;
        delete.performClick();
        assertEquals(6, v.idTimeFragsContainer.getChildCount());
        // Each pair is a start and end hour: 8–12 is accepted, 10–11 overlaps it, and 12–9 ends
        // before it starts. In tips, 0 means no toast is checked.
        int[][] tries = {{8, 12}, {10, 11}, {12, 9}};
        int[] tips = {0, R.string.time_frag_conflict, R.string.tip_end_time_large_than_start};
        for (int i = 0; i < 3; i++) {
            v.addTimeFrag.performClick();
            // The day list item is the day number plus one; for example, day "0" is item 1.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(day) + 1);
            pickRange(tries[i][0], tries[i][1]);
            if (tips[i] != 0) assertEquals(str(tips[i]), ShadowToast.getTextOfLatestToast());
        }
        // Only the first try added a span, so the count goes from 6 back to 7.
        assertEquals(7, v.idTimeFragsContainer.getChildCount());
        v.btnSave.performClick();
        settle(1500);

        v = recMode();
        // The reopened screen must show the span that was saved, formatted with seconds.
        assertTrue(texts(v.idTimeFragsContainer), texts(v.idTimeFragsContainer).contains("08:00:00 - 12:00:00"));
    }

    static ActivityImgAdjustBinding image() {
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        return binding(follow(basic, ((ActivityBasicSetBinding) binding(basic)).llVideoImgSettings));
    }

    @Test
    public void imageIsTunedOverLiveVideo() {
        ActivityImgAdjustBinding v = image();
        assertEquals(LVPlayerState.STATE_READY, v.videoPlayerFrag.getPlayer().getPlayerState());
        // a finger lifted at a quarter of the contrast bar
        SeekBar bar = v.sbContrastRatioValue;
        // x lies a quarter of the way along the track, measured past the left padding. For
        // example, a width of 400 with 20 padding on each side gives 20 + 360 / 4 = 110.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        int contrast = bar.getProgress();
        // The progress must be above 0 and below half of max, which fits a touch at about a
        // quarter of the bar.
        assertTrue(contrast + "", contrast > 0 && contrast < bar.getMax() / 2);
        settle(1000);
        // The camera's Contrast attribute must equal the progress the bar settled on.
        assertEquals(String.valueOf(contrast), get(Cameras.find(IPC), 504, "Contrast", "//Capture"));
        // A freshly opened image screen must read the same value back from the camera.
        assertEquals(contrast, image().sbContrastRatioValue.getProgress());
    }

    @Test
    public void customAlarmVoiceNeedsARecordingOrText() {
        ActivityCustomAlarmVoiceBinding v = customVoice(R.id.llDeviceHuman);
        v.clRecordVoice.performClick();
        // Uploading in record mode with nothing recorded must be refused with a toast.
        v.btnUpload1.performClick();
        assertEquals(str(R.string.custom_alarm_voice_plz_record), toast());
        v.clText2Voice.performClick();
        // The last spinner item is the one that shows the text input.
        v.spinnerVoiceList.setSelection(v.spinnerVoiceList.getCount() - 1);
        settle(200);
        assertEquals(View.VISIBLE, v.llShowInputText.getVisibility());
        // A single space must count as no text.
        v.etInputVoiceText.setText(" ");
        v.btnListen.performClick();
        assertEquals(str(R.string.custom_alarm_voice_plz_input_speech_text), toast());
    }

    /** A tap on the row starts the screen of that class. */
    static void opens(Activity from, View row, Class<?> screen) {
        // Visibility is asserted separately, because performClick fires the listener even on a
        // hidden view.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsMenusOpenTheirScreens() {
        CommonDevice owned = listed(IPC);
        owned.setOwned(1);
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, owned));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        opens(basic, ((ActivityBasicSetBinding) binding(basic)).llDeviceTitle, OSDSettingsActivity.class);
        Activity advanced = follow(hub, hub(hub).llAdvanceSet);
        ActivityAdvancedSettingBinding v = binding(advanced);
        opens(advanced, v.llVideoEncode, VideoEncodeActivity.class);
        opens(advanced, v.llDeviceMigrate, DeviceMigrateActivity.class);
        opens(advanced, v.llVideoCapture, VideoCaptureActivity.class);
    }

    @Test
    public void langtaoDeviceIsRenamedAndDeleted() {
        String gid = "LT_GID_0001", me = "demo@example.com";
        SettingsJobsTest.signIn();
        CloudState cloud = CloudState.get();
        // The cloud device is given this owner, so the nickname and ownership can be read back for
        // the same account afterwards.
        cloud.device(gid).owner = me;
        CacheUtils.cache("sp_key_loginData", new Gson().fromJson("{\"data\":{\"openId\":\"" + cloud.account(me).openId
                + "\",\"accessToken\":\"" + cloud.signIn(cloud.account(me))[0] + "\"}}", RespLoginData.class));
        // a signed install: its signature opens the keys of the encrypted API
        Application app = RuntimeEnvironment.getApplication();
        // The package's signature is replaced, and its SHA-1 is passed to AuthManager.initSign.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        AuthManager.initSign(SignUtils.getSHA1(app));
        CommonDevice lt = device(gid, 1);
        lt.setPlatform(1);
        // The device is registered under its gid in sDeviceIotIdMap, where screens can look it up.
        GlobalVariable.sDeviceIotIdMap.put(gid, lt);
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, lt));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        SettingsJobsTest.rename(binding(basic), "Shed");
        // The cloud must now hold "Shed" as this owner's nickname for the device.
        assertEquals("Shed", cloud.device(gid).nick(me));

        hub(hub).btnDeleteDevice.performClick();
        confirm();
        settle(1500);
        // Deleting clears the cloud owner, and the hub finishes.
        assertEquals(null, cloud.device(gid).owner);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void alarmSoundIsRecordedAndUploaded() throws Exception {
        // Both permissions are granted up front, so recording and writing go ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity files = audioFiles()[1];
        ((ActivityManageRoomsListBinding) binding(files)).addAudio.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_record_audio).performClick();
        Intent asked = shadowOf(files).getNextStartedActivity();
        // The recording screen is started for a result, so the test builds it by hand from the
        // requested intent.
        Activity rec = Robolectric.buildActivity(RecordAudioActivity.class, asked).setup().get();
        settle(500);
        // the microphone held for a second, then let go; the recording is kept
        View mic = ((ActivityRecordAudioBinding) binding(rec)).ivMic;
        // A long click starts recording, and after a second an ACTION_UP at (1, 1) ends it.
        mic.performLongClick();
        settle(1000);
        long now = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(500);
        confirm();
        settle(3000);
        assertTrue(rec.isFinishing());
        // Only the result code is passed back; the data is null, and the list must still gain a
        // row.
        shadowOf(files).receiveResult(asked, shadowOf(rec).getResultCode(), null);
        settle(1500);
        assertEquals(2, ((ActivityManageRoomsListBinding) binding(files)).idRoomsListContainer.getChildCount());
    }

    @Test
    public void settingsRefuseWhatTheyCannotServe() {
        // an NVR the account may not configure, and any unsupported device for image tuning
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDevice nvr = device("IOT_NVR_0001", 1);
        nvr.setNvr(true);
        // An NVR with isSupport false must be refused by the hub.
        nvr.isSupport = false;
        VideoCameraSetActivity.startActivity(host, nvr);
        assertEquals("设备不支持！", ShadowToast.getTextOfLatestToast());
        CommonDevice ipc = device(IPC, 1);
        ipc.isSupport = false;
        // The toast record is cleared, so the next assertion cannot be satisfied by the earlier
        // toast.
        ShadowToast.reset();
        VideoImgSettingsActivity.startActivity(host, ipc);
        assertEquals("设备不支持！", ShadowToast.getTextOfLatestToast());
        // Neither refused call started a screen on the host.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        // an offline camera closes the SD card and PTZ screens
        Activity sd = open(a -> SdcardSetActivity.startActivity(a, device(IPC, 3), false));
        Activity ptz = open(a -> PtzConfigActivity.startActivity(a, device(IPC, 3)));
        settle(500);
        // Both screens finish on their own once the offline device is loaded.
        assertTrue(sd.isFinishing() && ptz.isFinishing());

        // the camera unreachable: the record mode is not read, so saving has nothing to send
        Cameras.find(IPC).online = false;
        Activity rec = open(a -> RecModeSetActivity.startActivity(a, listed(IPC)));
        settle(500);
        assertEquals("录像配置信息获取失败！", ShadowToast.getTextOfLatestToast());
        ((RecModeSetActivityBinding) binding(rec)).btnSave.performClick();
        // The save press does nothing: the screen stays open, because no config was ever read.
        assertFalse(rec.isFinishing());
        Cameras.find(IPC).online = true;

        // no panel made for the camera: the record mode cannot be read
        GlobalVariable.sPanelDeviceMap.remove(IPC);
        open(a -> RecModeSetActivity.startActivity(a, device(IPC, 1)));
        assertEquals("获取属性失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void encodeSaveIgnoresANonNumber() {
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        Activity advanced = follow(hub, hub(hub).llAdvanceSet);
        Activity encode = follow(advanced, ((ActivityAdvancedSettingBinding) binding(advanced)).llVideoEncode);
        settle(1000);
        ActivityVideoEncodeBinding v = binding(encode);
        // "12fps" does not parse as a number, so saving must show no toast, keep the screen open,
        // and leave the frame rate unchanged on the camera.
        v.leMainStreamFramerate.setContent("12fps");
        ShadowToast.reset();
        v.btnSave.performClick();
        settle(500);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(encode.isFinishing());
        assertFalse(Cameras.find(IPC).handleXml(TopseeProtocolBuilder.build(1, "SYSTEM_CONFIG_GET_MESSAGE", 501, "")).contains("FrameRate=\"12"));
    }

    /** A Langtao camera as the home list makes it: its data channel open, XML replies to the app's dispatch. */
    static CommonDevice ltDevice(String gid) {
        Camera cam = Cameras.find(gid);
        // The DTO carries the camera's login and channel count, and the app uses it to find the
        // channel and to decompress replies.
        LTLoginAndDeviceListModel.DlistDTO d = new LTLoginAndDeviceListModel.DlistDTO();
        d.devno = gid;
        d.devuser = cam.user;
        d.devpwd = cam.password;
        d.chanums = cam.channels;
        CommonDevice dev = device(gid, 1);
        dev.setPlatform(1);
        dev.setDeviceModelDTO(d);
        DataChannel dc = new DataChannel();
        dc.setMetaData(gid, d.devuser, d.devpwd, 0, 3, 2);
        // Each manufacturer IO-control payload is decompressed with this DTO, trimmed, and passed
        // to GetLtDeviceHelper.parseXmlData.
        dc.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                GetLtDeviceHelper.parseXmlData(
                        LtProtocolUtil.getInstance().zLibUncompress(d, data).trim());
            }
        });
        dc.start();
        // The channel is registered under the DTO, so LtGlobalData lookups made for this device
        // find it.
        LtGlobalData.addDeviceDataChannel(d, dc);
        // The pause lets the started channel connect before a screen sends its first request.
        settle(500);
        return dev;
    }

    @Test
    public void langtaoRecordModeAndDurationAreSaved() {
        // The expected texts come from resources, so the assertions match whatever locale the app
        // runs in.
        String motion = str(R.string.motion_record), twoMin = str(R.string.duration_2_min);
        CommonDevice lt = ltDevice("LT_GID_0001");
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, lt));
        Activity screen = follow(hub, hub(hub).llRecordModeSet);
        RecModeSetActivityBinding v = binding(screen);
        v.selectRecMode.performClick();
        // Item 1 is the motion record mode and item 3 is the two-minute duration, as the
        // assertions after reopening confirm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        v.etRecordTime.getInputEdit().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        v.btnSave.performClick();
        settle(1500);
        assertTrue(screen.isFinishing());
        v = binding(follow(hub, hub(hub).llRecordModeSet));
        assertTrue(texts(v.selectRecMode), texts(v.selectRecMode).contains(motion));
        assertEquals(twoMin, v.etRecordTime.getInputString());
    }

    @Test
    public void langtaoAudioIsShownAndSaved() {
        Camera cam = Cameras.find("LT_GID_0001");
        CommonDevice lt = ltDevice("LT_GID_0001");
        // The Langtao camera's capabilities are cached under its gid, so the basic menu offers the
        // audio row.
        AbilityCache.saveAbility(lt.getIotId(), String.valueOf(cam.prop("ExtraCapabilities")));
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, lt));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        Activity screen = follow(basic, ((ActivityBasicSetBinding) binding(basic)).llDeviceAudio);
        ActivityAudioSetBinding v = binding(screen);
        // 80 is the volume the camera reports before any change.
        assertEquals(80, v.volumeSeekBar.getProgress());
        assertTrue(v.sbAudioPrompt.isChecked());
        v.volumeSeekBar.setProgress(33);
        v.btnSave.performClick();
        settle(1000);
        assertEquals("33", get(cam, 502, "Volume", "//Capture"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void langtaoSuperPowerSavingIsToggled() {
        Camera cam = Cameras.find("LT_GID_0001");
        CommonDevice lt = ltDevice("LT_GID_0001");
        // battery_mode is the only ability cached, which is enough for the power management row to
        // appear.
        AbilityCache.saveAbility(lt.getIotId(), "battery_mode");
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, lt));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        ActivityPowerManagerBinding v = binding(follow(basic, ((ActivityBasicSetBinding) binding(basic)).llDevicePowerManage));
        assertFalse(v.sbEnableSuperPower.isChecked());
        v.sbEnableSuperPower.setChecked(true);
        settle(1000);
        // Turning super power saving on must set the camera's videoEncodeMode to 3.
        assertEquals("3", get(cam, 504, "videoEncodeMode", "//Capture"));
    }

    @Test
    public void langtaoWorkModeIsChosen() {
        Camera cam = Cameras.find("LT_GID_0001");
        CommonDevice lt = ltDevice("LT_GID_0001");
        // aov_support is the only ability cached, and the work mode screen starts with super power
        // saving checked.
        AbilityCache.saveAbility(lt.getIotId(), "aov_support");
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, lt));
        Activity basic = follow(hub, hub(hub).llBasicSetting);
        ActivityAovWorkModeBinding v = binding(follow(basic, ((ActivityBasicSetBinding) binding(basic)).llWorkMode));
        assertTrue(v.rbModeSuperPowerSaving.isChecked());
        v.rbModePowerSaving.performClick();
        settle(1000);
        // Choosing power saving must set aov_fps to 2 on the camera.
        assertEquals("2", get(cam, 504, "aov_fps", "//Capture"));
    }

    @Test
    public void langtaoSettingsAreSavedOverTheDataChannel() {
        String gid = "LT_GID_0001";
        Camera cam = Cameras.find(gid);
        CommonDevice lt = ltDevice(gid);
        // Several screens are opened in turn on the same device, and a single settle afterwards
        // lets all their requests travel over the one data channel.
        ActivityImgAdjustBinding img = binding(open(a ->
                VideoImgSettingsActivity.startActivity(a, lt)));
        img.switchH.setChecked(true);
        ActivityAudioSetBinding audio = binding(open(a -> AudioSetActivity.startActivity(a, lt)));
        audio.volumeSeekBar.setProgress(33);
        audio.btnSave.performClick();
        ActivityPtzConfigBinding ptz = binding(open(a -> PtzConfigActivity.startActivity(a, lt)));
        ptz.sbShuiPingFanZhuan.setChecked(true);
        ActivityStreetLampBinding lamp = binding(open(a ->
                StreetLampSetActivity.startActivity(a, lt)));
        lamp.tabManual.performClick();
        lamp.btnOk.performClick();
        settle(1000);
        assertEquals("1", get(cam, 504, "HFlip", "//Capture"));
        assertEquals("33", get(cam, 502, "Volume", "//Capture"));
        // The PTZ horizontal flip is read back with code 1106 as level_direction.
        assertEquals("1", get(cam, 1106, "level_direction", "//RESPONSE_PARAM"));
        assertEquals("2", get(cam, 216, "mode", "//StreetLamp"));
        SdcardSetActivityBinding sd = binding(open(a -> SdcardSetActivity.startActivity(a, lt, false)));
        // The SD card screen must list a storage figure containing 29.7.
        assertTrue(texts(sd.idStorageListContainer), texts(sd.idStorageListContainer).contains("29.7"));

        ActivityLightSetBinding light = binding(open(a ->
                LightSetActivity.startActivity(a, lt)));
        light.ivAlwaysOpen.performClick();
        light.btnSave.performClick();
        Activity encode = open(a -> VideoEncodeActivity.startActivity(a, lt));
        settle(1000);
        ActivityVideoEncodeBinding enc = binding(encode);
        enc.leMainStreamFramerate.setContent("11");
        enc.btnSave.performClick();
        settle(1000);
        // Reopening the light screen must show always-on checked, which proves the setting reached
        // the camera.
        assertTrue(((ActivityLightSetBinding) binding(open(a ->
                LightSetActivity.startActivity(a, lt)))).ivAlwaysOpen.isChecked());
        assertTrue(cam.handleXml(TopseeProtocolBuilder.build(1, "SYSTEM_CONFIG_GET_MESSAGE", 501, "")).contains("FrameRate=\"11\""));
    }

    @Test
    public void lineCrossingCustomVoiceIsUploadedAndSet() {
        Camera cam = Cameras.find(IPC);
        ActivityCustomAlarmVoiceBinding v = customVoice(R.id.llBondLineSet);
        speechCompletes();
        v.btnUpload.performClick();
        settle(3000);
        // For line crossing the sound is read with code 807, not 808 as for region intrusion.
        assertEquals("/mnt/nand/upload.mp3", get(cam, 807, "FileName", "//AudioPlayAction"));
    }

    @Test
    public void langtaoCustomAlarmVoiceIsUploadedAndSet() {
        String gid = "LT_GID_0001";
        Camera cam = Cameras.find(gid);
        CommonDevice lt = ltDevice(gid);
        // The abilities are cached under the gid, so the alarm and sound rows are offered.
        AbilityCache.saveAbility(gid, String.valueOf(cam.prop("ExtraCapabilities")));
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, lt));
        Activity alarm = follow(hub, hub(hub).llIntelligentAlarm);
        Activity region = follow(alarm, alarm.findViewById(R.id.llDeviceHuman));
        settle(1000);
        ActivityCustomAlarmVoiceBinding v = binding(follow(region, region.findViewById(R.id.llAudioFileSet)));
        speechCompletes();
        v.btnUpload.performClick();
        settle(3000);
        assertEquals("/mnt/nand/upload.mp3", regionSound(cam));
    }

    @Test
    public void settingsAreNotSavedBeforeTheyAreRead() {
        // a Langtao camera whose data channel never opened: no config ever arrives
        LTLoginAndDeviceListModel.DlistDTO d = new LTLoginAndDeviceListModel.DlistDTO();
        d.devno = "LT_GID_0404";
        CommonDevice lt = device(d.devno, 1);
        lt.setPlatform(1);
        lt.setDeviceModelDTO(d);
        ActivityLightSetBinding light = binding(open(a -> LightSetActivity.startActivity(a, lt)));
        light.btnSave.performClick();
        // Saving before any config has arrived must give the save error toast instead of sending.
        assertEquals(str(R.string.save_device_config_error), ShadowToast.getTextOfLatestToast());
        ActivityAudioSetBinding audio = binding(open(a -> AudioSetActivity.startActivity(a, lt)));
        // The toast record is cleared, so the audio screen's own toast is the one checked.
        ShadowToast.reset();
        audio.btnSave.performClick();
        assertEquals(str(R.string.save_device_config_error), ShadowToast.getTextOfLatestToast());
        ActivityImgAdjustBinding img = binding(open(a -> VideoImgSettingsActivity.startActivity(a, lt)));
        img.btnReset.performClick();
        assertEquals("数据未就绪！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nvrIsRebootedFromItsInfoScreen() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        CommonDevice d = listed(nvr.iotId);
        d.setNvr(true);
        Activity info = open(a -> com.bravavio.ac18pro.module.nvr_info.NvrInfoActivity.startActivity(a, d));
        boolean[] restarted = {false};
        // Any message on a topic ending in /status sets the flag, and |= keeps it true once set.
        nvr.subscribe((iotId, topic, data) -> restarted[0] |= topic.endsWith("/status"));
        ((View) ReflectionHelpers.getField(info, "siNvrReboot")).performClick();
        confirm();
        settle(1000);
        assertEquals("重启设备指令发送成功！", ShadowToast.getTextOfLatestToast());
        // Both conditions must hold: a status message was seen, and the NVR reports online again.
        assertTrue(restarted[0] && nvr.online);
    }

    /** The factory-reset item asks about a factory reset, not a restart. */
    @Test
    public void factoryResetIsConfirmedAsSuch() {
        Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, listed(IPC)));
        ((ActivityDeviceInfoBinding) binding(follow(hub, hub(hub).llDeviceInfo))).llRestoreDevice.performClick();
        assertEquals(str(R.string.reset_prompt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Both platforms: the camera's clock, an hour off, is set to the phone's time from the device info screen. */
    @Test
    public void deviceInfoSetsTheCameraClock() {
        Camera ali = Cameras.find(IPC), lt = Cameras.find("LT_GID_0001");
        // Both clocks are set 3,600,000 ms (one hour) off the phone.
        ali.clockOffsetMs = lt.clockOffsetMs = 3_600_000;
        CommonDevice ltDev = ltDevice(lt.iotId);
        // the home list connects each Langtao camera ahead
        com.bravavio.ac18pro.util.langtao.LtSdkUtil.getInstance().clearPreGlnkPlayer();
        // The pre-connections are cleared and then one is made for this camera, as the home list
        // would do.
        com.bravavio.ac18pro.util.langtao.LtSdkUtil.getInstance().createPreConnect(ltDev);
        // The same hub, info and sync steps run for the Aliyun camera and then for the Langtao
        // one.
        for (CommonDevice d : new CommonDevice[]{listed(IPC), ltDev}) {
            Activity hub = open(a -> VideoCameraSetActivity.startActivity(a, d));
            ((ActivityDeviceInfoBinding) binding(follow(hub, hub(hub).llDeviceInfo))).llSycTimeToDevice.performClick();
        }
        settle(1000);
        // Both offsets must end within 60,000 ms of the phone; the values are put in the message
        // so a failure shows them.
        assertTrue(ali.clockOffsetMs + " " + lt.clockOffsetMs, Math.abs(ali.clockOffsetMs) < 60_000 && Math.abs(lt.clockOffsetMs) < 60_000);
    }
}
