/*
 * Drives the alarm and recorder settings screens end to end under Robolectric, with each device's
 * answers coming from the Cameras registry. The helpers build a CommonDevice from a registry
 * Camera and cache its abilities. They run the main looper in virtual time (idle, waitFor) while
 * background work runs in real time. They take over each started screen with follow, and read a
 * device's current configuration by sending it a GET message built with PrivateProtocolUtil. Most
 * tests change a screen, press btn_ok, wait for the screen to finish, then parse the device's
 * config (code 808 into NetSDK_PersonDetectAlarm, 807 into VideoGate). Some screens keep their
 * last response in static fields. The open helpers clear them where needed or wait on them, so the
 * order of these steps matters.
 */
package com.bravavio.ac18pro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.bravavio.ac18pro.module.intelligent_alarm.IntelligentAlarmActivity;
import com.bravavio.ac18pro.module.device_location.DeviceLocationActivity;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.GetLtDeviceHelper;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import com.bravavio.ac18pro.module.change_audio.IPCAudioFilesManageActivity;
import com.bravavio.ac18pro.module.nvr_info.NvrInfoActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_live_player.LanDeviceRealPlayerActivity;
import com.bravavio.ac18pro.module.lan_tips.LocalCamConnectionTipActivity;
import android.widget.ListView;
import com.bravavio.ac18pro.module.nvr_main_info.NvrMainDeviceInfoActivity;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.util.CacheUtils;
import com.google.gson.Gson;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;
import com.bravavio.ac18pro.module.nvr_safe_set.NvrSafeSetActivity1;
import com.bravavio.ac18pro.module.nvr_safe_set.NvrSafeSetActivity;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.NvrSubIpcInfoActivity;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.bean.IpcItemInfo;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.bravavio.ac18pro.module.nvr_sub_ipc_info.nvr_alarm_push_setting.NvrAlarmPushSettingActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.shadows.ShadowAlertDialog;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.module.overstep_set.activity.OverStepDrawActivity;
import com.bravavio.ac18pro.module.overstep_set.activity.OverStepDrawActivity_bak;
import com.bravavio.ac18pro.module.overstep_set.time_defender_set.OverStepTimeSetActivity;
import com.bravavio.ac18pro.module.overstep_set.time_light_set.OverStepAlarmLightTimeSetActivity;
import com.bravavio.ac18pro.module.overstep_set.time_voice_set.OverStepVoiceTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_light_set.AlarmLightTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_push_set.PushTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_voice_set.VoiceTimeSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.module.region_invade_set.region_draw_set.RegionDrawActivity3;
import com.bravavio.ac18pro.module.region_invade_set.region_draw_set.RegionDrawActivity;
import com.bravavio.ac18pro.module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.bravavio.ac18pro.view.week_hour_draw.WeekHourDrawView;
import com.bravavio.ac18pro.view.stepover.BoundaryLineView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.util.protocol.xml.TopseeProtocolBuilder;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.camera.Camera;
import standin.camera.Cameras;

/**
 * The alarm settings screens (region intrusion, line crossing, NVR arming, push and version) run
 * against the camera stand-in: read, change, save, and a new read of the device shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsJobsTest {

    /**
     * Runs before every test, so each one starts from the registry's initial devices, a cached
     * user and an initialised Fresco.
     */
    @Before
    public void start() {
        // Reset comes first so that settings saved by an earlier test do not leak into the next
        // test's reads.
        Cameras.reset();
        // signed in, as the login screen leaves it (the live view keeps media per user name)
        UserLoginInfo user = new UserLoginInfo();
        user.setUserName("demo@example.com");
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", user);
        // the app initialises Fresco at start; the channel rows show its image views
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /** The device as the device list hands it to the settings screens. */
    static CommonDevice device(String iotId) {
        Camera c = Cameras.find(iotId);
        CommonDevice d = new CommonDevice();
        d.setIotId(iotId);
        d.setNickName(c.nickName);
        d.setProductKey(c.productKey);
        d.setDeviceName(c.deviceName);
        // Status 1 is the value the screens treat as reachable. A test that sets 0 on its copy
        // gets the offline refusal.
        d.setStatus(1);
        d.setPlatform(c.platform);
        // String.valueOf turns a missing ExtraCapabilities property into the text "null" instead
        // of throwing. That text is then cached as the abilities.
        String caps = String.valueOf(c.prop("ExtraCapabilities"));
        d.setExtraCapabilities(caps);
        // Screens read abilities from AbilityCache under the iotId, not from the device object. A
        // test that needs other abilities saves again after this call and replaces them.
        AbilityCache.saveAbility(iotId, caps);
        // A PanelDevice is registered in GlobalVariable.sPanelDeviceMap under the iotId, because
        // screens look the device's panel up there.
        GlobalVariable.sPanelDeviceMap.put(iotId, new PanelDevice(iotId));
        // Only recorders get channels. Each sub-device shares the recorder's iotId and nickname,
        // is marked online with its channel open, and points back to d as its parent.
        if (c.isNvr()) {
            d.setNvr(true);
            java.util.ArrayList<CommonDevice> channels = new java.util.ArrayList<>();
            // the channels as the home list takes them from the recorder's ChannelList
            for (Object ch : (JSONArray) c.prop("ChannelList")) {
                CommonDevice sub = new CommonDevice();
                sub.setNvr(true);
                sub.setIotId(iotId);
                sub.setNickName(c.nickName);
                sub.setStatus(1);
                sub.setChannelState(1);
                sub.setChannelNumber(((JSONObject) ch).getIntValue("ChannelNumber"));
                sub.setParentDevice(d);
                channels.add(sub);
            }
            d.setChannelList(channels);
            // The channel count is set from the list built, so it always matches the channel list.
            d.setChannelCount(channels.size());
        }
        return d;
    }

    static void idle(long ms) {
        // Only the main looper's virtual clock moves. Tasks due within ms run, and background
        // threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls a condition while the main looper runs, to allow for replies from background threads.
     * It fails the test if the condition is still false after about ten seconds of wall-clock
     * time.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in real time, because device replies come from other threads that
        // virtual time does not speed up.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round advances virtual time by 100 ms before testing the condition. A delayed
            // post, such as the 800 ms switch re-enable, therefore falls due within a few rounds.
            idle(100);
            if (condition.getAsBoolean()) return;
            try {
                // The short real sleep gives background threads time to deliver replies between
                // rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on, so an interrupt ends the
                // wait only through the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The message names what was awaited, so a timeout shows which step stalled.
        fail("timed out waiting for " + what);
    }

    /** A Langtao-platform camera as the home list holds it: its device entry and the data channel the list opened. */
    static CommonDevice ltDevice(String gid) {
        Camera cam = Cameras.find(gid);
        LTLoginAndDeviceListModel.DlistDTO dto = new LTLoginAndDeviceListModel.DlistDTO();
        dto.devno = gid;
        dto.devname = cam.nickName;
        dto.devuser = cam.user;
        dto.devpwd = cam.password;
        dto.chanums = cam.channels;
        // device() is called after the DTO is filled, and the DTO is then attached, so the device
        // carries both the common fields and the Langtao entry.
        CommonDevice d = device(gid);
        d.setDeviceId(gid);
        d.setDeviceModelDTO(dto);
        DataChannel dc = new DataChannel();
        dc.setMetaData(gid, dto.devuser, dto.devpwd, 0, 3, 2);
        dc.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                // Each manual control reply is decompressed with this device's DTO, trimmed, and
                // handed to GetLtDeviceHelper.parseXmlData, which is where the screens' replies
                // arrive.
                GetLtDeviceHelper.parseXmlData(LtProtocolUtil.getInstance().zLibUncompress(dto, data).trim());
            }
        });
        dc.start();
        // The channel is registered under the DTO before the wait, because the wait finds it by
        // gid through LtGlobalData.
        LtGlobalData.addDeviceDataChannel(dto, dc);
        // Screens must not send before onAuthorized is true, so helpers that open screens for this
        // device can assume a ready channel.
        waitFor("data channel", () -> LtGlobalData.getDataChannelByGid(gid).onAuthorized);
        return d;
    }

    /** The next screen the app starts, created and resumed. */
    static <T extends Activity> ActivityController<T> follow(Class<T> cls) {
        Intent[] seen = new Intent[1];
        // A one-element array carries the intent out of the lambda, which cannot assign a local.
        // getNextStartedActivity removes the intent from the queue, so a later check for "nothing
        // started" sees only newer starts.
        waitFor(cls.getSimpleName(), () -> (seen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A different screen starting first fails here with both class names shown.
        assertEquals(cls.getName(), seen[0].getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same extras the app passed.
        // setup runs it through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, seen[0]).setup();
        idle(100);
        return c;
    }

    static String body(String reply) {
        // The body starts 14 characters after "<MESSAGE_BODY>" is found, 14 being that tag's
        // length, and ends before the last closing tag. For example,
        // "<MESSAGE_BODY>x</MESSAGE_BODY>" yields "x".
        return reply.substring(reply.indexOf("<MESSAGE_BODY>") + 14, reply.lastIndexOf("</MESSAGE_BODY>"));
    }

    /** What the device holds now for a GET code. */
    static String read(Camera c, int code) {
        return read(c, 0, code);
    }

    /** As the screens address a channel (the envelope carries channel - 1). */
    static String read(Camera c, int channel, int code) {
        // An empty body with the config-get message type and the code makes a read request.
        // handleXml answers it directly, bypassing the app, and body() strips the envelope.
        // Example: read(nvr, 2, 808) reads channel 2's 808 config.
        return body(c.handleXml(PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONFIG_GET_MESSAGE", code, "")));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. The event is recycled after
        // dispatch because it was obtained from the pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing view fails here instead of as a NullPointerException inside performClick.
        assertNotNull(v);
        v.performClick();
        idle(100);
    }

    static SwitchButton switchOf(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Flips a switch as a tap does; it takes its new state when its animation ends. */
    static void setSwitch(Activity a, int id, boolean on) {
        switchOf(a, id).setChecked(on);
        // The 500 ms covers the switch animation, so the change listener has fired before the
        // caller saves or reads.
        idle(500);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text, taking children in
     * layout order. Partial matches do not count, and it returns null when nothing matches.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void clickRow(Activity a, int title) {
        clickRow(a, a.getString(title));
    }

    /** Taps the settings row titled {@code title}. */
    static void clickRow(Activity a, String title) {
        // The title must be inside an ancestor with a click listener. The loop climbs parents from
        // the text view until it finds one, so the tap lands on the row rather than its label.
        View v = findText(a.getWindow().getDecorView(), title);
        assertNotNull(title, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle(100);
    }

    /** Confirms the dialog on top once it says {@code message}. */
    static void confirm(Activity a, int message) {
        AlertDialog[] d = new AlertDialog[1];
        // The wait needs a showing dialog whose message equals the string resource. An older
        // dialog still on top, or one with another message, does not match.
        waitFor(a.getString(message), () -> (d[0] = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
                && a.getString(message).contentEquals(shadowOf(d[0]).getMessage()));
        // Only the positive button is pressed. Idling afterwards lets whatever the confirmation
        // posts start.
        d[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    static NvrInfoActivity nvrInfo(CommonDevice d) {
        // The recorder info screen is built directly with the device under the "device" extra, not
        // reached through any menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrInfoActivity.class).putExtra("device", d);
        return Robolectric.buildActivity(NvrInfoActivity.class, intent).setup().get();
    }

    /** The text of the latest icon tip (a toast with its own view). */
    static String tipToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Icon tips are toasts with their own view. Their text sits in the ui_library's
        // tip_toast_txt, not in the toast's plain text, and the method returns null when no toast
        // has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(com.sf.ui_library.R.id.tip_toast_txt)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intelligent-alarm menu, as the settings hub opens it. */
    static IntelligentAlarmActivity alarmMenu(CommonDevice d) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligentAlarmActivity.class).putExtra("device", d);
        // The menu is resumed and then idled, so its rows show or hide by ability before they are
        // clicked.
        IntelligentAlarmActivity a = Robolectric.buildActivity(IntelligentAlarmActivity.class, intent).setup().get();
        idle(100);
        return a;
    }

    static ActivityController<RegionInvadeSetActivity3> openRegion(CommonDevice d) {
        // The static response is cleared first, so the wait below sees this opening's 808 read and
        // not one left by an earlier screen in the same process.
        RegionInvadeSetActivity3.smartAnalyseResponse = null;
        click(alarmMenu(d), R.id.llDeviceHuman);
        ActivityController<RegionInvadeSetActivity3> c = follow(RegionInvadeSetActivity3.class);
        // The screen reads code 808 on open. Changes made before smartAnalyseResponse is set would
        // be overwritten by the reply.
        waitFor("808 config", () -> RegionInvadeSetActivity3.smartAnalyseResponse != null);
        idle(1000); // the switch listeners come back after 800 ms
        return c;
    }

    @Test
    public void regionIntrusionLightIsSaved() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<RegionInvadeSetActivity3> c = openRegion(device("IOT_IPC_0001"));
        RegionInvadeSetActivity3 a = c.get();
        assertTrue(switchOf(a, R.id.sbEnableRedBlueLight).isChecked());
        setSwitch(a, R.id.sbEnableRedBlueLight, false);
        // the older sensitivity format: the slider's tens are the sensitivity, its units the threshold
        ((com.xw.repo.BubbleSeekBar) a.findViewById(R.id.mdSenseSeekBar)).setProgress(53);
        click(a, R.id.btn_ok);
        // The screen finishes only after the save succeeds, so waiting for isFinishing waits for
        // the device's answer.
        waitFor("save", a::isFinishing);
        assertEquals(a.getString(R.string.save_device_config_success), toast());
        // The saved state is read straight from the device with code 808, not from the screen,
        // which shows that the write reached it.
        NetSDK_PersonDetectAlarm saved = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        assertEquals("0", saved.alarm_led_enable);
        // A slider value of 53 gives Sensitivity 5 from the tens and Threshold 3 from the units.
        assertEquals("5", saved.Sensitivity);
        assertEquals("3", saved.Threshold);
    }

    /** A camera that gives no push time: its row is hidden, and the screen still comes back from another page. */
    @Test
    public void regionWithoutPushTimeComesBack() {
        // Writing an 829 SET message with an empty alarm_push makes the camera report no push time
        // before the screen reads it.
        Cameras.find("IOT_IPC_0001").handleXml(PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONFIG_SET_MESSAGE", 829,
                "<AlarmAction alarm_push=\"\"/>"));
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        assertEquals(View.GONE, region.get().findViewById(R.id.llWarningPushSet).getVisibility());
        // Pausing and resuming as on return from another screen must not finish it, even with the
        // push time missing.
        region.pause().resume();
        assertTrue(!region.get().isFinishing());
    }

    /** A camera that also tells e-bikes and cars: each switch is a bit of the detection type. */
    @Test
    public void regionVehicleModesAreBitsOfTheType() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        CommonDevice d = device("IOT_IPC_0001");
        // Appending VehicleElectricbicycle and VehicleCar to the cached abilities makes the screen
        // show the two vehicle switches.
        AbilityCache.saveAbility(d.getIotId(), d.getExtraCapabilities() + ",VehicleElectricbicycle,VehicleCar");
        RegionInvadeSetActivity3 a = openRegion(d).get();
        setSwitch(a, R.id.sbEnableElectricVehicleCheck, true);
        setSwitch(a, R.id.sbEnableCarMode, true);
        click(a, R.id.btn_ok);
        waitFor("save", a::isFinishing);
        // With both vehicle switches on, the detection type saves as 21.
        assertEquals("21", ((NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808))).Type);
        a = openRegion(d).get();
        assertTrue(switchOf(a, R.id.sbEnableElectricVehicleCheck).isChecked() && switchOf(a, R.id.sbEnableCarMode).isChecked());
        setSwitch(a, R.id.sbEnableElectricVehicleCheck, false);
        click(a, R.id.btn_ok);
        waitFor("save", a::isFinishing);
        // Turning only the e-bike switch off drops the type from 21 to 17, so that switch stands
        // for the value 4 in the type.
        assertEquals("17", ((NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808))).Type);
    }

    @Test
    public void regionArmingWeekAndZoneAreSaved() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        RegionInvadeSetActivity3 a = region.get();

        // arming time: a custom week with Monday 08:00-09:00 only
        click(a, R.id.llDefenceTime);
        ActivityController<DefenderTimeSetActivity> time = follow(DefenderTimeSetActivity.class);
        click(time.get(), R.id.rbCustom);
        click(time.get(), R.id.btnClear);
        WeekHourDrawView week = time.get().findViewById(R.id.timeDrawView);
        // The week view is split into 24 columns, one per hour, and the touches use the same size
        // for rows. With a width of 480 the cell is 20, so (8.5, 1.5) cells is x 170, y 30: hour 8
        // of the second row. The assertion that the cell is over 0 proves the view was laid out.
        float cell = week.getWidth() / 24f;
        assertTrue(cell > 0);
        // A down and up in the same cell marks that single hour. Row 1 is stored as day1 with bit
        // 8 set, which is 1 << 8 = 256 below.
        touch(week, MotionEvent.ACTION_DOWN, 8.5f * cell, 1.5f * cell);
        touch(week, MotionEvent.ACTION_UP, 8.5f * cell, 1.5f * cell);
        // The time screen is destroyed and the region screen paused and resumed, in that order, as
        // when the user comes back from it.
        time.pause().stop().destroy();
        region.pause().resume();

        // zone: the three-point preset
        click(a, R.id.llDrawRectSet);
        ActivityController<RegionDrawActivity3> draw = follow(RegionDrawActivity3.class);
        // The llShape03 preset is the zone choice, saved as three polygon points.
        click(draw.get(), R.id.llShape03);
        draw.pause().stop().destroy();
        region.pause().resume();

        click(a, R.id.btn_ok);
        waitFor("save", a::isFinishing);
        NetSDK_PersonDetectAlarm saved = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        // The custom arming choice saves arming_flag "4". The custom push, sound and light spans
        // later also save 4.
        assertEquals("4", saved.arming_flag);
        // Only day1's hour 8 is set. day2 stays 0 because the clear button emptied the week before
        // the single tap.
        assertEquals(Integer.valueOf(1 << 8), saved.TimeSpanCfg.get("day1"));
        assertEquals(Integer.valueOf(0), saved.TimeSpanCfg.get("day2"));
        assertEquals(3, saved.mPolygonPoints.size());
    }

    @Test
    public void alarmTimesNeedTheirSwitchOn() {
        Activity region = openRegion(device("IOT_IPC_0001")).get(), line = openLineCrossing(device("IOT_IPC_0001")).get();
        // Each row holds the screen and its three expected refusals. The region screen's texts
        // come from string resources, while the line-crossing screen's are fixed strings.
        Object[][] cases = {{region, region.getString(R.string.plz_open_alarm_voice), region.getString(R.string.plz_open_redblue_light),
                region.getString(R.string.plz_open_over_alarm)}, {line, "请先启用声音报警！", "请先启用红蓝警灯！", "请先启用入侵报警！"}};
        for (Object[] c : cases) {
            Activity a = (Activity) c[0];
            // With a switch off, tapping its time row shows the refusal toast instead of opening
            // the time screen. Each switch is turned off just before its own row is checked.
            setSwitch(a, R.id.sbEnableAudioSet, false);
            click(a, R.id.llAudioTimeSet);
            assertEquals(c[1], toast());
            setSwitch(a, R.id.sbEnableRedBlueLight, false);
            click(a, R.id.llRedBlueTimeSet);
            assertEquals(c[2], toast());
            setSwitch(a, R.id.sbEnableRegionInvade, false);
            click(a, R.id.llDefenceTime);
            assertEquals(c[3], toast());
        }
    }

    /** Opens a period screen from its row, picks an option and comes back. */
    static <T extends Activity> void pickPeriod(ActivityController<? extends Activity> from, int row, Class<T> screen, int option) {
        click(from.get(), row);
        ActivityController<T> c = follow(screen);
        click(c.get(), option);
        c.pause().stop().destroy();
        from.pause().resume();
    }

    @Test
    public void regionPushSoundAndLightPeriodsAreSaved() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        pickPeriod(region, R.id.llWarningPushSet, PushTimeSetActivity.class, R.id.rbDay);
        pickPeriod(region, R.id.llAudioTimeSet, VoiceTimeSetActivity.class, R.id.rbLight);
        pickPeriod(region, R.id.llRedBlueTimeSet, AlarmLightTimeSetActivity.class, R.id.rbDay);
        click(region.get(), R.id.btn_ok);
        waitFor("save", region.get()::isFinishing);
        NetSDK_PersonDetectAlarm saved = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        // Day for push saves as "2", Light for sound saves as "3", and Day for the light saves as
        // "2". Each field keeps its own numbering.
        assertEquals("2", saved.alarm_push);
        assertEquals("3", saved.audioPlayAction.enable_flag);
        assertEquals("2", saved.alarm_led_enable);
    }

    /** Sets a time row through its time dialog. */
    static void pickTime(Activity a, int row, int hour, int minute) {
        click(a, row);
        // The time dialog's content view is expected to hold the two number pickers, hour then
        // minute, in its second child, and the confirm button as the second view of its third
        // child. Another layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(hour);
        ((android.widget.NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(1)).setValue(minute);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        idle(100);
    }

    /** Opens a period screen from its row, picks custom with a first span of {@code from}-{@code to} o'clock, and comes back. */
    static <T extends Activity> void customPeriod(ActivityController<? extends Activity> from, int row, Class<T> screen, int start, int end) {
        click(from.get(), row);
        ActivityController<T> c = follow(screen);
        click(c.get(), R.id.rbCustom);
        // The custom time rows appear only after rbCustom, so this checks they are visible before
        // picking times.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.llCustomTime).getVisibility());
        // Start times use minute 0 and end times minute 30. For example, 8 to 12 saves "08:00:00"
        // to "12:30:00".
        pickTime(c.get(), R.id.tvStartTime1, start, 0);
        pickTime(c.get(), R.id.tvEndTime1, end, 30);
        c.pause().stop().destroy();
        from.pause().resume();
    }

    @Test
    public void regionCustomPushSoundAndLightSpansAreSaved() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        customPeriod(region, R.id.llWarningPushSet, PushTimeSetActivity.class, 8, 12);
        customPeriod(region, R.id.llAudioTimeSet, VoiceTimeSetActivity.class, 19, 22);
        customPeriod(region, R.id.llRedBlueTimeSet, AlarmLightTimeSetActivity.class, 1, 5);
        click(region.get(), R.id.btn_ok);
        waitFor("save", region.get()::isFinishing);
        NetSDK_PersonDetectAlarm saved = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        // Custom push saves "4", and its first span keeps the hours picked through the dialogs.
        assertEquals("4", saved.alarm_push);
        assertEquals("08:00:00-12:30:00", saved.timespanAlarmPush.get(0).StartTime + "-" + saved.timespanAlarmPush.get(0).EndTime);
        assertEquals("4", saved.audioPlayAction.enable_flag);
        assertEquals("19:00:00-22:30:00", saved.audioPlayAction.audioTimespan.get(0).StartTime + "-" + saved.audioPlayAction.audioTimespan.get(0).EndTime);
        assertEquals("4", saved.alarm_led_enable);
        assertEquals("01:00:00-05:30:00", saved.timespanAlarmLed.get(0).StartTime + "-" + saved.timespanAlarmLed.get(0).EndTime);
        // read again, the screens show the spans
        region = openRegion(device("IOT_IPC_0001"));
        click(region.get(), R.id.llAudioTimeSet);
        VoiceTimeSetActivity voice = follow(VoiceTimeSetActivity.class).get();
        assertEquals("19:00:00", ((TextView) voice.findViewById(R.id.tvStartTime1)).getText().toString());
    }

    @Test
    public void lineCrossingCustomPushSoundAndLightSpansAreSaved() throws Exception {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<OverStepSetActivity2> set = openLineCrossing(device("IOT_IPC_0001"));
        customPeriod(set, R.id.llWarningPushSet, com.bravavio.ac18pro.module.overstep_set.time_push_set.OverStepPushTimeSetActivity.class, 8, 12);
        customPeriod(set, R.id.llAudioTimeSet, OverStepVoiceTimeSetActivity.class, 19, 22);
        customPeriod(set, R.id.llRedBlueTimeSet, OverStepAlarmLightTimeSetActivity.class, 1, 5);
        click(set.get(), R.id.btn_ok);
        waitFor("save", set.get()::isFinishing);
        // VideoGate.fromXml declares a checked exception, which is why this test throws Exception.
        VideoGate saved = new VideoGate().fromXml(read(cam, 807));
        assertEquals(4, saved.alarmAction.alarm_push);
        assertEquals("08:00:00", saved.alarmAction.timeSpanAlarmPush.timeSpans[0].StartTime);
        assertEquals("12:30:00", saved.alarmAction.timeSpanAlarmPush.timeSpans[0].EndTime);
        assertEquals(4, saved.alarmAction.audioPlayAction.enable_flag);
        assertEquals("19:00:00", saved.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[0].StartTime);
        assertEquals(4, saved.alarmAction.alarm_led);
        assertEquals("05:30:00", saved.alarmAction.timeSpanAlarmLed.timeSpans[0].EndTime);
        // read again, the light screen shows its span
        set = openLineCrossing(device("IOT_IPC_0001"));
        click(set.get(), R.id.llRedBlueTimeSet);
        OverStepAlarmLightTimeSetActivity light = follow(OverStepAlarmLightTimeSetActivity.class).get();
        assertEquals(View.VISIBLE, light.findViewById(R.id.llCustomTime).getVisibility());
        assertEquals("01:00:00", ((TextView) light.findViewById(R.id.tvStartTime1)).getText().toString());
    }

    static ActivityController<OverStepSetActivity2> openLineCrossing(CommonDevice d) {
        click(alarmMenu(d), R.id.llBondLineSet);
        ActivityController<OverStepSetActivity2> set = follow(OverStepSetActivity2.class);
        // The line-crossing screen keeps its 807 reply in the static videoGate. The screen may be
        // changed only once it is set, and the 1000 ms idle then lets the delayed switch listeners
        // return.
        waitFor("807 config", () -> OverStepSetActivity2.videoGate != null);
        idle(1000);
        return set;
    }

    @Test
    public void lineCrossingArmingWeekSoundAndLightPeriodsAreSaved() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<OverStepSetActivity2> set = openLineCrossing(device("IOT_IPC_0001"));
        click(set.get(), R.id.llDefenceTime);
        ActivityController<OverStepTimeSetActivity> time = follow(OverStepTimeSetActivity.class);
        click(time.get(), R.id.rbCustom);
        click(time.get(), R.id.btnClear);
        WeekHourDrawView week = time.get().findViewById(R.id.timeDrawView);
        float cell = week.getWidth() / 24f;
        // A drag from hour 20 to hour 21 on row 2 marks both hours. That gives bits 20 and 21, 3
        // << 20, in timeSpanCfg[2].
        touch(week, MotionEvent.ACTION_DOWN, 20.5f * cell, 2.5f * cell);
        touch(week, MotionEvent.ACTION_MOVE, 21.5f * cell, 2.5f * cell);
        touch(week, MotionEvent.ACTION_UP, 21.5f * cell, 2.5f * cell);
        time.pause().stop().destroy();
        set.pause().resume();
        // The period screens here are given choices from their radio buttons, unlike the custom
        // spans in the test above.
        pickPeriod(set, R.id.llAudioTimeSet, OverStepVoiceTimeSetActivity.class, R.id.rbDay);
        pickPeriod(set, R.id.llRedBlueTimeSet, OverStepAlarmLightTimeSetActivity.class, R.id.rbLight);
        click(set.get(), R.id.btn_ok);
        waitFor("save", set.get()::isFinishing);
        VideoGate saved;
        try {
            saved = new VideoGate().fromXml(read(cam, 807));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertEquals(4, saved.arming_flag);
        assertEquals(3 << 20, saved.timeSpanCfg[2]);
        assertEquals(0, saved.timeSpanCfg[3]);
        // Day for sound saves enable_flag 2, and Light for the warning light saves alarm_led 3.
        assertEquals(2, saved.alarmAction.audioPlayAction.enable_flag);
        assertEquals(3, saved.alarmAction.alarm_led);
    }

    /** A camera with no custom times: each period of line crossing is picked from a menu. */
    @Test
    public void lineCrossingPeriodsFromMenusAreSaved() throws Exception {
        Camera cam = Cameras.find("IOT_IPC_0001");
        CommonDevice d = device("IOT_IPC_0001");
        // Only alarm_led and AlarmVG are cached, so the custom-time abilities are gone and each
        // period row opens a menu.
        AbilityCache.saveAbility(d.getIotId(), "alarm_led,AlarmVG");
        OverStepSetActivity2 a = openLineCrossing(d).get();
        pickMenu(a, R.id.llDefenceTime, 1); // night
        pickMenu(a, R.id.llWarningPushSet, 2); // day
        pickMenu(a, R.id.llRedBlueTimeSet, 2); // night
        pickMenu(a, R.id.llAudioTimeSet, 0); // day
        click(a, R.id.btn_ok);
        waitFor("save", a::isFinishing);
        VideoGate saved = new VideoGate().fromXml(read(cam, 807));
        // A night arming period saves enableDay 0 and enableNight 1 on the first line.
        assertEquals(0, saved.lines[0].enableDay);
        assertEquals(1, saved.lines[0].enableNight);
        assertEquals(2, saved.alarmAction.alarm_push);
        assertEquals(3, saved.alarmAction.alarm_led);
        assertEquals(1, saved.alarmAction.audioPlayAction.enable);
        assertEquals(0, saved.alarmAction.audioPlayAction.enableNight);
    }

    @Test
    public void lineCrossingLineAndLightAreSaved() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<OverStepSetActivity2> set = openLineCrossing(device("IOT_IPC_0001"));
        OverStepSetActivity2 a = set.get();
        assertTrue(switchOf(a, R.id.sbEnableRedBlueLight).isChecked());
        setSwitch(a, R.id.sbEnableRedBlueLight, false);

        // the line deleted and added again across the middle, then its end moved from (75 %, 50 %) to (60 %, 30 %)
        click(a, R.id.llDrawRectSet);
        ActivityController<OverStepDrawActivity> draw = follow(OverStepDrawActivity.class);
        BoundaryLineView lines = draw.get().findViewById(R.id.boundaryLineView);
        click(draw.get(), R.id.btnDeleteBoundLine);
        // Delete only disables the first line (enable 0) rather than removing it, and Add enables
        // it again across the middle.
        assertEquals(0, lines.getAllLine().get(0).getEnable());
        click(draw.get(), R.id.btnAddLine);
        // Touches are placed in the video view size kept in videoGate, so the percentages below
        // match the stored coordinates.
        int w = OverStepSetActivity2.videoGate.getVideoViewWidth(), h = OverStepSetActivity2.videoGate.getVideoViewHeight();
        // Only the line's end is dragged, from 75%,50% to 60%,30%. The start stays at 25%, so
        // fromx saves 25 and the end saves as 60 and 30.
        touch(lines, MotionEvent.ACTION_DOWN, w * 0.75f, h * 0.5f);
        touch(lines, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.3f);
        touch(lines, MotionEvent.ACTION_UP, w * 0.6f, h * 0.3f);
        // One direction tap saves direction 1, and turning the frame switch on saves drawrect 1.
        click(draw.get(), R.id.btnChangeDirection);
        setSwitch(draw.get(), R.id.sb_enable_draw_rect, true);
        draw.pause().stop().destroy();
        set.pause().resume();

        click(a, R.id.btn_ok);
        waitFor("save", a::isFinishing);
        VideoGate saved;
        try {
            saved = new VideoGate().fromXml(read(cam, 807));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertEquals(1, saved.lines[0].enable);
        assertEquals(25, saved.lines[0].fromx);
        assertEquals(60, saved.lines[0].tox);
        assertEquals(30, saved.lines[0].toy);
        assertEquals(1, saved.lines[0].direction);
        assertEquals(1, saved.alarmAction.drawrect);
        // The warning light switch turned off at the start saves as alarm_led 0.
        assertEquals(0, saved.alarmAction.alarm_led);
    }

    @Test
    public void langtaoCameraRegionAndLineCrossingAreReadAndSaved() throws Exception {
        Camera cam = Cameras.find("LT_GID_0001");
        // ltDevice opens and authorizes the data channel first, so the screens' reads go over it.
        CommonDevice d = ltDevice("LT_GID_0001");
        ActivityController<RegionInvadeSetActivity3> region = openRegion(d);
        // the alarm sound: three times, ten seconds apart
        pickMenu(region.get(), R.id.llAudioTimes, 2);
        pickMenu(region.get(), R.id.llAudioInterval, 2);
        click(region.get(), R.id.btn_ok);
        // The wait's label names code 829, but success is taken as the screen finishing after its
        // save.
        waitFor("829 saved", region.get()::isFinishing);
        NetSDK_PersonDetectAlarm pd = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        assertEquals("3", pd.audioPlayAction.Times);
        assertEquals("10", pd.audioPlayAction.Intervel);
        ActivityController<OverStepSetActivity2> line = openLineCrossing(d);
        // Menu entry 1 for the line-crossing sound saves times 2.
        pickMenu(line.get(), R.id.llAudioTimes, 1);
        click(line.get(), R.id.btn_ok);
        waitFor("828 saved", line.get()::isFinishing);
        assertEquals(2, new VideoGate().fromXml(read(cam, 807)).alarmAction.audioPlayAction.times);
    }

    /**
     * A LAN camera, signed in on the LAN list and opened live: its settings hub shows no alarm row,
     * so region intrusion is started with the device the live screen hands to the hub.
     */
    @Test
    public void lanCameraRegionIsReadAndSaved() {
        // Location permissions are granted up front because the LAN search needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // The utility library is initialised as the app does at start, because the LAN screens
        // call into it.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Activity tip = Robolectric.buildActivity(LocalCamConnectionTipActivity.class).setup().get();
        click(tip, R.id.btn_ok);
        ListView lv = follow(LanDeviceListActivity.class).get().findViewById(R.id.lv_deviceList);
        waitFor("LAN cameras", () -> lv.getAdapter().getCount() > 0);
        // The first tap on the found camera opens the login dialog. Only after the login succeeds
        // does the second tap open live view.
        lv.performItemClick(null, 0, 0);
        AlertDialog login = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) login.findViewById(R.id.txt_input1)).setText("123456");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("login", () -> ((LanDevice) lv.getAdapter().getItem(0)).isLogin);
        lv.performItemClick(null, 0, 0);
        Activity live = follow(LanDeviceRealPlayerActivity.class).get();
        // The ability string the live screen reads is awaited, because the device it passes on is
        // built from it.
        waitFor("abilities", () -> ((LanDevice) lv.getAdapter().getItem(0)).abilityStr != null);
        // the settings button acts on touch
        View settings = live.findViewById(R.id.btnSettings).findViewById(R.id.root_view);
        // The settings button reacts to touch events, not clicks, so a down then up is dispatched
        // to its root_view.
        touch(settings, MotionEvent.ACTION_DOWN, 1, 1);
        touch(settings, MotionEvent.ACTION_UP, 1, 1);
        // The device is taken from the extras of the settings hub the button started, which is
        // what the alarm screens would receive.
        CommonDevice d = (CommonDevice) follow(VideoCameraSetActivity.class).get().getIntent().getSerializableExtra("device");
        Camera cam = Cameras.find(d.getIotId());
        // the screen reads the abilities cached under the device's id, here those the live screen read
        AbilityCache.saveAbility(d.getIotId(), d.getExtraCapabilities());
        // The region screen is started with that device, because the LAN hub has no alarm row to
        // reach it through.
        RegionInvadeSetActivity3.startActivity(live, d);
        RegionInvadeSetActivity3 a = follow(RegionInvadeSetActivity3.class).get();
        waitFor("808 config", () -> RegionInvadeSetActivity3.smartAnalyseResponse != null);
        idle(1000);
        // no custom times on this camera: push (day) and arming (night) periods are picked from menus
        pickMenu(a, R.id.llWarningPushSet, 2);
        pickMenu(a, R.id.llDefenceTime, 1);
        click(a, R.id.btn_ok);
        waitFor("829 saved", a::isFinishing);
        NetSDK_PersonDetectAlarm saved = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        assertEquals("2", saved.alarm_push);
        assertEquals("0", saved.EnableDay);
        assertEquals("1", saved.EnableNight);
    }

    /** Picks an entry of the menu a row opens. */
    static void pickMenu(Activity a, int row, int index) {
        click(a, row);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The click is made on the dialog's own list, with position and id both set to index, as a
        // touch on that entry would be.
        menu.getListView().performItemClick(menu.getListView(), index, index);
        idle(100);
    }

    /** Sets the hours of the time range dialog on top and confirms it. */
    static void pickRange(int from, int to) {
        // Idling first lets the range dialog appear before it is looked up.
        idle(100);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<android.widget.NumberPicker> pickers = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(from);
        // The pickers are taken in layout order. The first sets the start hour and the fourth the
        // end hour, and the two between are left unchanged.
        pickers.get(3).setValue(to);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    static void collect(View v, java.util.List<android.widget.NumberPicker> out) {
        // Number pickers are collected in layout order and not searched inside, so their inner
        // views are never added.
        if (v instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the zone view at the given percentages of its size. */
    static void tapZone(View area, int[][] points) {
        for (int[] p : points) {
            // Percentages become pixels of the view's current size. On a 200 by 100 view, point
            // {90, 10} touches x 180, y 10.
            touch(area, MotionEvent.ACTION_DOWN, area.getWidth() * p[0] / 100f, area.getHeight() * p[1] / 100f);
            touch(area, MotionEvent.ACTION_UP, area.getWidth() * p[0] / 100f, area.getHeight() * p[1] / 100f);
        }
    }

    /** The older zone screen (started by intent only): a zone tapped point by point; crossed edges are refused. */
    @Test
    public void oldRegionDrawScreenStoresATappedZone() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionDrawActivity.class).putExtra("device", device("IOT_IPC_0001"));
        ActivityController<RegionDrawActivity> draw = Robolectric.buildActivity(RegionDrawActivity.class, intent).setup();
        idle(200);
        View area = draw.get().findViewById(R.id.drawAreaView0);
        // The four taps form a bow-tie: the closing edge from (90,90) to (10,10) crosses the edge
        // from (90,10) to (10,90). The screen refuses the zone with the intersection tip.
        tapZone(area, new int[][]{{10, 10}, {90, 10}, {10, 90}, {90, 90}});
        // The screen is paused before the dialog is read, and then resumed so the clear button
        // takes taps again.
        draw.pause();
        assertEquals(draw.get().getString(R.string.tip_intersection_lines), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        draw.resume();
        click(draw.get(), R.id.btn_clear_lines);
        // After clearing, a simple triangle is tapped. Its third point is stored as the strings
        // "50" and "90".
        tapZone(area, new int[][]{{10, 10}, {90, 10}, {50, 90}});
        draw.pause().stop().destroy();
        region.pause().resume();
        click(region.get(), R.id.btn_ok);
        waitFor("save", region.get()::isFinishing);
        NetSDK_PersonDetectAlarm saved = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808));
        assertEquals(3, saved.mPolygonPoints.size());
        assertEquals("50", saved.mPolygonPoints.get(2).x);
        assertEquals("90", saved.mPolygonPoints.get(2).y);
    }

    /** The older line-crossing screen (started by intent only): four rules over the same video gate. */
    @Test
    public void oldLineCrossingScreenSavesARuleAndItsLine() throws Exception {
        Camera cam = Cameras.find("IOT_IPC_0001");
        // The static reply is cleared, so the wait below sees this screen's 807 read.
        OverStepSetActivity.videoGateResponse = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverStepSetActivity.class).putExtra("device", device("IOT_IPC_0001"));
        OverStepSetActivity a = Robolectric.buildActivity(OverStepSetActivity.class, intent).setup().get();
        waitFor("807 config", () -> OverStepSetActivity.videoGateResponse != null);
        idle(500);
        // arming time: Monday's all-day span is replaced by 08-10 o'clock; a span across it is refused
        ViewGroup frags = a.findViewById(R.id.id_time_frags_container);
        // The container has seven rows, one per day. Child 1 is the row whose span is removed.
        assertEquals(7, frags.getChildCount());
        ((View) ReflectionHelpers.getField(frags.getChildAt(1), "ivRight")).performClick();
        // Menu entry 2 of add_time_frag leads to the range dialog. 8 to 10 is accepted, while 9 to
        // 11 overlaps it and gets the conflict toast.
        pickMenu(a, R.id.add_time_frag, 2);
        pickRange(8, 10);
        pickMenu(a, R.id.add_time_frag, 2);
        pickRange(9, 11);
        assertEquals(a.getString(R.string.time_frag_conflict), toast());
        pickSound(a, R.id.btn_change_audio, "/mnt/audio/bell.mp3");
        // Picking the bell also has the camera play it, seen as its lastPlayed.
        waitFor("bell played", () -> "/mnt/audio/bell.mp3".equals(cam.lastPlayed));
        assertTrue(switchOf(a, R.id.sbEnableDayStep).isChecked());
        setSwitch(a, R.id.sbEnableDayStep, false);
        setSwitch(a, R.id.sbLightTwinkleEnable, true);
        BoundaryLineView lines = a.findViewById(R.id.boundaryLineView);
        // The end of the line is dragged from 80%,50% to 60%,30% of the view, which saves as 60
        // and 30.
        int w = lines.getWidth(), h = lines.getHeight();
        touch(lines, MotionEvent.ACTION_DOWN, w * 0.8f, h * 0.5f);
        touch(lines, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.3f);
        touch(lines, MotionEvent.ACTION_UP, w * 0.6f, h * 0.3f);
        // its draw screen (also started by intent only) turns the direction and shows the detection frame
        ActivityController<OverStepDrawActivity_bak> draw = Robolectric.buildActivity(OverStepDrawActivity_bak.class,
                new Intent(intent).setClass(a, OverStepDrawActivity_bak.class)).setup();
        click(draw.get(), R.id.btnChangeDirection);
        setSwitch(draw.get(), R.id.sb_enable_draw_rect, true);
        draw.pause().stop().destroy();
        click(a, R.id.btnOk);
        waitFor("save", a::isFinishing);
        assertEquals("设置成功！", toast());
        VideoGate saved = new VideoGate().fromXml(read(cam, 807));
        // The saved gate has a single line, with day detection off and the end point, direction
        // and frame as set.
        assertEquals(1, saved.lines.length);
        assertEquals(0, saved.lines[0].enableDay);
        assertEquals(60, saved.lines[0].tox);
        assertEquals(30, saved.lines[0].toy);
        assertEquals(1, saved.alarmAction.light_twinkle);
        assertEquals(1, saved.lines[0].direction);
        assertEquals(1, saved.alarmAction.drawrect);
        assertEquals(1, saved.alarmAction.alarm_led);
        assertEquals("/mnt/audio/bell.mp3", saved.alarmAction.audioPlayAction.fileName);
        // 0x300 sets bits 8 and 9, so hours 8 and 9 are marked: the range 8 to 10 includes 8 but
        // not 10. Day 2 keeps 0xFFFFFF, all 24 hours, because only day 1 was edited.
        assertEquals(0x300, saved.timeSpanCfg[1]);
        assertEquals(0xFFFFFF, saved.timeSpanCfg[2]);
    }

    /** Both versions of the arm/disarm screen (the older one is started by intent only). */
    @Test
    public void nvrChannelsAreDisarmedAndArmed() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        // Each screen gets a fresh device and a fresh build, and both must disarm and then arm
        // every channel.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(NvrSafeSetActivity1.class, NvrSafeSetActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device", device("IOT_NVR_0001"));
            Activity a = Robolectric.buildActivity(screen, intent).setup().get();
            // Rows are counted in root_container until there is one per recorder channel. The
            // further 2000 ms lets each row's status arrive before selecting.
            waitFor("channel list", () -> a.findViewById(R.id.root_container) != null && ((android.view.ViewGroup) a.findViewById(R.id.root_container)).getChildCount() == nvr.channels);
            idle(2000);
            click(a, R.id.main_toolbar_iv_right); // select all
            click(a, R.id.btnCancel);
            // Disarming is done once the removal success toast shows, and every channel's 808
            // sound enable then reads "0".
            waitFor("disarm", () -> a.getString(R.string.removal_success).equals(toast()));
            for (int ch = 1; ch <= nvr.channels; ch++) {
                NetSDK_PersonDetectAlarm pd = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(nvr, ch, 808));
                assertEquals("0", pd.audioPlayAction.Enable);
            }
            // Only NvrSafeSetActivity1 also writes the recorder's AlarmFreq, with frequency 0 for
            // the first entry.
            if (screen == NvrSafeSetActivity1.class) {
                JSONArray freq = (JSONArray) nvr.prop("AlarmFreq");
                assertEquals(0, ((JSONObject) freq.get(0)).getIntValue("frequency"));
            }
            click(a, R.id.btnOk);
            waitFor("arm", () -> a.getString(R.string.deploy_success).equals(toast()));
            // Arming is checked on channel 2 alone, reading its 808 sound enable back as "1".
            NetSDK_PersonDetectAlarm pd = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(nvr, 2, 808));
            assertEquals("1", pd.audioPlayAction.Enable);
        }
    }

    /** A channel whose camera has motion detection only: its row shows the motion switch the camera holds. */
    @Test
    public void nvrMotionOnlyChannelShowsItsMotionSwitch() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        // The value nvr.channels - 1 is added to motionOnlyChannels, and the row at that same
        // index is the one checked.
        nvr.motionOnlyChannels.add(nvr.channels - 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrSafeSetActivity.class).putExtra("device", device("IOT_NVR_0001"));
        Activity a = Robolectric.buildActivity(NvrSafeSetActivity.class, intent).setup().get();
        ViewGroup rows = a.findViewById(R.id.root_container);
        waitFor("channel list", () -> rows.getChildCount() == nvr.channels);
        idle(2000);
        TextView motion = rows.getChildAt(nvr.channels - 1).findViewById(R.id.id_status1_txt);
        // The row shows deploy_alarm_open taken from the camera's motion switch.
        assertEquals(a.getString(R.string.deploy_alarm_open), motion.getText().toString());
    }

    /** Both arm/disarm screens finish a round that includes a motion-only channel. */
    @Test
    public void nvrChannelsWithAMotionOnlyOneAreDisarmed() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        nvr.motionOnlyChannels.add(nvr.channels - 1);
        for (Class<? extends Activity> screen : java.util.Arrays.asList(NvrSafeSetActivity1.class, NvrSafeSetActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device", device("IOT_NVR_0001"));
            Activity a = Robolectric.buildActivity(screen, intent).setup().get();
            waitFor("channel list", () -> ((ViewGroup) a.findViewById(R.id.root_container)).getChildCount() == nvr.channels);
            idle(2000);
            click(a, R.id.main_toolbar_iv_right); // select all
            click(a, R.id.btnCancel);
            TextView disarm = a.findViewById(R.id.btnCancel);
            // A full round counts as finished when the disarm button is enabled again and shows
            // its removal_alarm label.
            waitFor("disarm", () -> disarm.isEnabled() && a.getString(R.string.removal_alarm).equals(disarm.getText().toString()));
        }
    }

    @Test
    public void nvrScreensRefuseWhatCannotBeDone() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        // a shared recorder without settings rights
        CommonDevice shared = device("IOT_NVR_0001");
        // A device not owned and without settings support is refused the version and channel rows,
        // with a no-permission toast each time.
        shared.setOwned(0);
        shared.setSettingsSupport(false);
        NvrInfoActivity info = nvrInfo(shared);
        for (int row : new int[]{R.string.nvr_version, R.string.nvr_channel}) {
            clickRow(info, row);
            assertEquals("无权限执行此操作！", toast());
        }
        // Nothing was started, and no intent was left queued by the refused rows.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // arming with no channel selected sends nothing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrSafeSetActivity1.class).putExtra("device", device("IOT_NVR_0001"));
        NvrSafeSetActivity1 safe = Robolectric.buildActivity(NvrSafeSetActivity1.class, intent).setup().get();
        waitFor("channel list", () -> ((ViewGroup) safe.findViewById(R.id.root_container)).getChildCount() == nvr.channels);
        idle(2000);
        // With no channel selected, both buttons are forced on and tapped. Neither success toast
        // may appear, and channel 1 stays armed ("1").
        setEnabledAndClick(safe, R.id.btnCancel);
        setEnabledAndClick(safe, R.id.btnOk);
        idle(1000);
        assertTrue(!safe.getString(R.string.removal_success).equals(toast()) && !safe.getString(R.string.deploy_success).equals(toast()));
        assertEquals("1", ((NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(nvr, 1, 808))).audioPlayAction.Enable);

        // system info of a recorder gone offline
        CommonDevice offline = device("IOT_NVR_0001");
        // Status 0 makes the system info screen refuse its control button with the offline toast.
        offline.setStatus(0);
        NvrMainDeviceInfoActivity sys = Robolectric.buildActivity(NvrMainDeviceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NvrMainDeviceInfoActivity.class).putExtra("device", offline)).setup().get();
        idle(2000);
        click(sys, R.id.btn_ctrl);
        assertEquals("设备不在线！", toast());

        // a recorder the cloud no longer knows: no thing model to read or upgrade with
        CommonDevice gone = device("IOT_NVR_0001");
        // An iotId the cloud does not know gives the screens no thing model. The channel screen
        // finishes with a data error, and the push screen toasts that the thing model is empty.
        gone.setIotId("IOT_NVR_GONE");
        NvrSubIpcInfoActivity sub = Robolectric.buildActivity(NvrSubIpcInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NvrSubIpcInfoActivity.class).putExtra("device_IntentKey", gone)).setup().get();
        waitFor("refused", sub::isFinishing);
        assertEquals("数据异常！稍后重试！", toast());
        Robolectric.buildActivity(NvrAlarmPushSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NvrAlarmPushSettingActivity.class).putExtra("device_IntentKey", gone)).setup();
        assertEquals("物模型为空！", toast());
    }

    /** A recorder without a thing model: its update check runs out with the timeout tip. */
    @Test
    public void nvrUpdateCheckWithoutThingModelTimesOut() {
        CommonDevice gone = device("IOT_NVR_0001");
        gone.setIotId("IOT_NVR_GONE");
        gone.setOwned(1);
        NvrInfoActivity a = nvrInfo(gone);
        assertEquals("物模型为空！", toast());
        clickRow(a, R.string.nvr_version);
        confirm(a, R.string.nvr_check_update);
        // 23000 ms of virtual time passes the update check's timeout, so the timeout toast
        // replaces the progress.
        idle(23000);
        assertEquals(a.getString(R.string.start_upgrade_timeout), toast());
    }

    /** Taps a button as if it were enabled (the screen enables it once a channel is selected). */
    static void setEnabledAndClick(Activity a, int id) {
        // The button is enabled by hand so the tap reaches its handler, since the screen enables
        // it only after a channel is selected.
        a.findViewById(id).setEnabled(true);
        click(a, id);
    }

    @Test
    public void nvrFirmwareIsUpgraded() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        String before = nvr.firmware;
        CommonDevice d = device("IOT_NVR_0001");
        d.setOwned(1);
        NvrInfoActivity a = nvrInfo(d);
        // The current firmware must be shown before the upgrade, so the later wait can tell the
        // new version from the old.
        waitFor("version " + before, () -> findText(a.getWindow().getDecorView(), before) != null);
        clickRow(a, R.string.nvr_version);
        confirm(a, R.string.nvr_check_update);
        confirm(a, R.string.upgrade_tip);
        // Done only when the device's firmware has changed and the screen shows the new value.
        waitFor("new version", () -> !before.equals(nvr.firmware) && findText(a.getWindow().getDecorView(), nvr.firmware) != null);
    }

    @Test
    public void nvrAlarmPushOfAChannelIsSaved() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        CommonDevice d = device("IOT_NVR_0001");
        d.setOwned(1);
        clickRow(nvrInfo(d), R.string.alarm_push_set);
        NvrAlarmPushSettingActivity a = follow(NvrAlarmPushSettingActivity.class).get();
        ViewGroup rows = a.findViewById(R.id.sub_ipc_container);
        // The rows are read only after there is one per channel and the waiting spinner has gone,
        // so the switches show the device's state.
        waitFor("channel rows", () -> rows.getChildCount() == nvr.channels && !a.findViewById(R.id.wait_spin_view).isShown());
        SwitchButton second = rows.getChildAt(1).findViewById(R.id.sb_switch);
        assertTrue(second.isChecked());
        second.setChecked(false);
        // The switch animation is given 500 ms to end, so its listener has applied the change
        // before the frequency is picked.
        idle(500);
        pickMenu(a, R.id.select_freq_time, 4); // at most every 20 minutes
        click(a, R.id.btn_ok);
        confirm(a, R.string.save_success);
        JSONArray freq = (JSONArray) nvr.prop("AlarmFreq");
        // The second channel's frequency saves as 0 because its switch was turned off. The first
        // saves 1200 seconds, which is 20 × 60.
        assertEquals(0, ((JSONObject) freq.get(1)).getIntValue("frequency"));
        assertEquals(1200, ((JSONObject) freq.get(0)).getIntValue("frequency"));
    }

    @Test
    public void nvrChannelIsUpgraded() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        String before = nvr.firmware;
        CommonDevice d = device("IOT_NVR_0001");
        d.setOwned(1);
        clickRow(nvrInfo(d), R.string.nvr_channel);
        NvrSubIpcInfoActivity a = follow(NvrSubIpcInfoActivity.class).get();
        ViewGroup rows = a.findViewById(R.id.root_container);
        // The channel rows get their IpcItemInfo once versions arrive, so the last row having one
        // means all are filled.
        waitFor("channel versions", () -> rows.getChildCount() == nvr.channels && ((SettingsItem) rows.getChildAt(nvr.channels - 1)).getUser() != null);
        assertEquals(before, ((IpcItemInfo) ((SettingsItem) rows.getChildAt(0)).getUser()).version);
        // Tapping the first row selects it before the upgrade is started with btnOk.
        rows.getChildAt(0).performClick();
        idle(100);
        click(a, R.id.btnOk);
        confirm(a, R.string.ipc_new_version_tip);
        confirm(a, R.string.ipc_upgrade_success);
        assertTrue(((IpcItemInfo) ((SettingsItem) rows.getChildAt(0)).getUser()).latest_ver);
        assertTrue(!before.equals(nvr.firmware));
        // a channel at the latest version cannot be picked again
        IpcItemInfo first = (IpcItemInfo) ((SettingsItem) rows.getChildAt(0)).getUser();
        // The checked state is saved, and the tap afterward must leave it unchanged, because a
        // channel already at the latest version cannot be selected.
        boolean checked = first.isChecked;
        rows.getChildAt(0).performClick();
        assertEquals(checked, first.isChecked);
    }

    @Test
    public void deviceLocationIsShownAndItsUploadSwitched() {
        // a signed install (the app initialises the secure SDK with its certificate at start), signed
        // in as the login screen leaves it, with the 4G camera bound to the account
        com.xtm.secure.AuthManager.initSign("00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF:00:11:22:33");
        // The cloud registry is reset and its server started, and Retrofit is pointed at it. The
        // finally block clears the URL so later tests do not reach this server.
        CloudState.reset();
        RetrofitFactory.setServerUrl(CloudServer.start());
        CloudState cloud = CloudState.get();
        CloudState.Account me = cloud.account("demo@example.com");
        // The 4G camera must belong to the signed-in account for the location calls to return its
        // data.
        cloud.device("IOT_4G_0001").owner = me.name;
        Gson gson = new Gson();
        // Both sessions are cached as the login screen stores them: the main login data, and the
        // Langtao data with a token from the registry and an empty device list.
        CacheUtils.cacheObject("sp_key_loginData", gson.fromJson("{\"data\":{\"accessToken\":\"a\",\"openId\":\"" + me.openId + "\"}}", RespLoginData.class));
        CacheUtils.cacheObject("sp_key_lt_loginData_obj", gson.fromJson("{\"token\":\"" + cloud.ltToken(me.name) + "\",\"dlist\":[]}", LTLoginRsp.class));
        try {
            Camera cam = Cameras.find("IOT_4G_0001");
            CommonDevice d = device("IOT_4G_0001");
            d.setOwned(1);
            d.setDeviceId("IOT_4G_0001");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceLocationActivity.class).putExtra("device", d);
            DeviceLocationActivity a = Robolectric.buildActivity(DeviceLocationActivity.class, intent).setup().get();
            TextView desc = a.findViewById(R.id.tvLocationDesc);
            waitFor("address", () -> "Huangpu, Shanghai".contentEquals(desc.getText()));
            androidx.recyclerview.widget.RecyclerView records = a.findViewById(R.id.recyclerView);
            // A single record is expected in the list after the address loads.
            waitFor("reset record", () -> records.getAdapter().getItemCount() == 1);
            // navigation: no map app is installed here
            pickMenu(a, R.id.llDeviceLocation, 0);
            assertEquals("未找到地图应用", toast());
            // with Baidu's map installed, the route goes to it in its own (BD09) coordinates
            android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
            baidu.packageName = "com.baidu.BaiduMap";
            // Installing a package named com.baidu.BaiduMap into the shadow package manager makes
            // navigation take that app's route.
            shadowOf(a.getPackageManager()).installPackage(baidu);
            pickMenu(a, R.id.llDeviceLocation, 0);
            String route = shadowOf(a).getNextStartedActivity().getData().toString();
            assertTrue(route, route.startsWith("baidumap://map/direction?destination=latlng:"));
            // The latitude is the text between "latlng:" (7 characters, hence + 7) and the first
            // comma.
            double lat = Double.parseDouble(route.substring(route.indexOf("latlng:") + 7, route.indexOf(',')));
            // The bounds check the latitude falls in 31.236 to 31.237, the device's position in
            // BD09 coordinates.
            assertTrue(route, lat > 31.236 && lat < 31.237);
            SwitchButton upload = a.findViewById(R.id.sbEnableDeviceLocation);
            // the screen listens to the switch once it shows the device's state (read from the device)
            waitFor("upload switch ready", () -> ReflectionHelpers.getField(upload, "onCheckedChangeListener") != null);
            boolean on = upload.isChecked();
            upload.setChecked(!on);
            // The toggle must reach both the cloud, as pushFlag, and the camera, as
            // UploadLocation, with 1 for on and 0 for off.
            waitFor("upload switched", () -> cloud.device("IOT_4G_0001").pushFlag == (on ? 0 : 1));
            assertEquals(on ? 0 : 1, ((Number) cam.prop("UploadLocation")).intValue());

            // a device that has reported no place yet
            CommonDevice none = device("IOT_IPC_0001");
            none.setOwned(1);
            // The second device is made the user's as well, so its failure comes from having no
            // reported place and not from ownership.
            cloud.device("IOT_IPC_0001").owner = me.name;
            intent = new Intent(RuntimeEnvironment.getApplication(), DeviceLocationActivity.class).putExtra("device", none);
            DeviceLocationActivity b = Robolectric.buildActivity(DeviceLocationActivity.class, intent).setup().get();
            // The read is awaited until a toast starting with the failure text appears. Tapping
            // the location row then gives the no-location toast instead of the menu.
            waitFor("failure", () -> toast() != null && toast().startsWith("获取位置失败"));
            click(b, R.id.llDeviceLocation);
            assertEquals("暂未获取到设备位置", toast());
        } finally {
            // The server URL is cleared even when an assertion fails.
            RetrofitFactory.setServerUrl(null);
        }
    }

    @Test
    public void nvrSystemInfoIsShownAndUpgraded() {
        Camera nvr = Cameras.find("IOT_NVR_0001");
        String before = nvr.firmware;
        CommonDevice d = device("IOT_NVR_0001");
        d.setOwned(1);
        // This row is found by its literal title, not a resource id.
        clickRow(nvrInfo(d), "系统信息");
        NvrMainDeviceInfoActivity a = follow(NvrMainDeviceInfoActivity.class).get();
        TextView version = a.findViewById(R.id.tv_device_version);
        waitFor("version", () -> before.contentEquals(version.getText()));
        click(a, R.id.btn_ctrl);
        // The first tap checks for an update, and the second, after the toast, starts the upgrade
        // that the dialog confirms.
        waitFor("update found", () -> a.getString(R.string.version_new_to_update).equals(toast()));
        click(a, R.id.btn_ctrl);
        confirm(a, R.string.upgrade_tip);
        waitFor("new version", () -> !before.equals(nvr.firmware) && nvr.firmware.contentEquals(version.getText()));
    }

    @Test
    public void alarmEntriesRefuseWhatTheDeviceCannotDo() {
        // no abilities cached for the device: region intrusion is refused, line crossing hidden
        IntelligentAlarmActivity menu = alarmMenu(device("IOT_GUN_0001"));
        click(menu, R.id.llDeviceHuman);
        assertEquals("该设备不支持", toast());
        assertEquals(View.GONE, menu.findViewById(R.id.llBondLineSet).getVisibility());
        // message push opens whatever the device reports
        click(menu, R.id.llMsgPush);
        follow(com.bravavio.ac18pro.module.message_push_set.MessagePushSetActivity.class);
        // a recorder that does not support them opens neither the menu nor region intrusion
        CommonDevice nvr = device("IOT_NVR_0001");
        // isSupport false on the recorder makes both the menu and region intrusion refuse to
        // start.
        nvr.isSupport = false;
        IntelligentAlarmActivity.startActivity(menu, nvr);
        assertEquals("设备不支持！", toast());
        RegionInvadeSetActivity3.startActivity(menu, nvr);
        // No started intent may remain from either refused call.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // line crossing while the camera cannot be reached: nothing was read, so nothing is saved
        Camera cam = Cameras.find("IOT_IPC_0001");
        // The camera is marked offline for the steps below and set back online in the finally
        // block, even if one of them fails.
        cam.online = false;
        try {
            click(alarmMenu(device("IOT_IPC_0001")), R.id.llBondLineSet);
            OverStepSetActivity2 a = follow(OverStepSetActivity2.class).get();
            idle(500);
            click(a, R.id.btn_ok);
            // Nothing was read, so the save is refused with the data-error icon tip.
            assertEquals("数据异常，保存失败！", tipToast());
            // region intrusion: nothing read, so neither the zone screen opens nor a save is sent
            click(alarmMenu(device("IOT_IPC_0001")), R.id.llDeviceHuman);
            RegionInvadeSetActivity3 r = follow(RegionInvadeSetActivity3.class).get();
            idle(500);
            click(r, R.id.llDrawRectSet);
            click(r, R.id.btn_ok);
            // With no 808 reply, the zone row starts nothing, and the save neither starts a screen
            // nor shows the save-error toast.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(!r.getString(R.string.save_device_config_error).equals(toast()));
        } finally {
            cam.online = true;
        }
    }

    /** Picks a file on the device's audio-file screen and returns it to the screen that asked. */
    static void pickSound(Activity a, int row, String file) {
        click(a, row);
        // The request may be recorded on the application shadow or on the activity's, depending on
        // how the screen starts it, so both are checked.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (asked == null) asked = shadowOf(a).getNextStartedActivity();
        assertEquals(IPCAudioFilesManageActivity.class.getName(), asked.getComponent().getClassName());
        // Result code 1 with a FILE_NAME extra is how the audio file screen hands back its choice.
        shadowOf(a).receiveResult(asked, 1, new Intent().putExtra("FILE_NAME", file));
        idle(100);
    }

    @Test
    public void alarmSoundsPickedFromTheDeviceAreSet() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        pickSound(region.get(), R.id.llAudioFileSet, "/mnt/audio/door.mp3");
        // The pick is saved straight to the device, with no tap on btn_ok, so the 808 FileName is
        // polled.
        waitFor("808 sound", () -> "/mnt/audio/door.mp3".equals(
                ((NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(read(cam, 808))).audioPlayAction.FileName));
        waitFor("door played", () -> "/mnt/audio/door.mp3".equals(cam.lastPlayed));

        ActivityController<OverStepSetActivity2> line = openLineCrossing(device("IOT_IPC_0001"));
        pickSound(line.get(), R.id.llAudioFileSet, "/mnt/audio/bell.mp3");
        // A reply that fails to parse counts as not saved yet, and the wait keeps polling.
        waitFor("807 sound", () -> {
            try {
                return "/mnt/audio/bell.mp3".equals(new VideoGate().fromXml(read(cam, 807)).alarmAction.audioPlayAction.fileName);
            } catch (Exception e) {
                return false;
            }
        });
        waitFor("bell played", () -> "/mnt/audio/bell.mp3".equals(cam.lastPlayed));
    }

    @Test
    public void regionShowsAChineseSoundNameAsTheDeviceHasIt() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        // The sound is set through an 829 SET message before opening, so the screen reads a
        // Chinese file name from the device.
        cam.handleXml(PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONFIG_SET_MESSAGE", 829,
                "<AudioPlayAction FileName=\"/mnt/audio/门铃.mp3\"/>"));
        ActivityController<RegionInvadeSetActivity3> region = openRegion(device("IOT_IPC_0001"));
        click(region.get(), R.id.llAudioFileSet);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (asked == null) asked = shadowOf(region.get()).getNextStartedActivity();
        // The name passed to the audio file screen in ARG_SELECT_AUDIO_FILE must equal the
        // device's name exactly, characters included.
        assertEquals("/mnt/audio/门铃.mp3", asked.getStringExtra("ARG_SELECT_AUDIO_FILE"));
    }
}
