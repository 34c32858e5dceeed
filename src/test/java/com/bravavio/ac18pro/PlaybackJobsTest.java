package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtCardPlaybackBinding;
import com.bravavio.ac18pro.databinding.ActivityPlaybackPlayer2Binding;
import com.bravavio.ac18pro.databinding.FragmentCardPlaybackBinding;
import com.bravavio.ac18pro.databinding.ActivityPlaybackBinding;
import com.bravavio.ac18pro.databinding.ActivityPlaybackCloudBinding;
import com.bravavio.ac18pro.module.playback.card.PlayBackActivity;
import com.bravavio.ac18pro.module.playback.cloud.PlayBackCloudActivity;
import com.bravavio.ac18pro.databinding.FragmentCloudWebPlayerBinding;
import com.bravavio.ac18pro.module.playback.fragment.cloud_web.CloudPlaybackWebFragment;
import com.bravavio.ac18pro.databinding.FragmentCloudPlaybackBinding;
import com.bravavio.ac18pro.databinding.FragmentLtCloudPlaybackBinding;
import com.bravavio.ac18pro.databinding.ActivityLtPlaybackGunBallBinding;
import com.bravavio.ac18pro.databinding.ActivityPlaybackGunBallBinding;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.LtPlayBackGunBallActivity;

import java.util.ArrayList;
import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.CloudPlaybackFragment2;
import com.bravavio.ac18pro.module.playback.fragment.cloud.CloudPlaybackFragment;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.playback.fragment.card.CardPlaybackFragment;
import com.bravavio.ac18pro.view.card_player.CardPlayerView;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.DeviceData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.GetLtDeviceHelper;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtViewModel;
import com.bravavio.ac18pro.module.playback_lt.view.LtPlaybackPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;

import androidx.recyclerview.widget.RecyclerView;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;

import org.junit.Test;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import org.robolectric.RuntimeEnvironment;

import standin.camera.Camera;
import standin.cloud.CloudState;
import standin.camera.Cameras;

public class PlaybackJobsTest extends AccountTestBase {

    /** A Langtao device as the home list makes it: the device record and its data channel. */
    static CommonDevice ltDevice(String gid) {
        Camera cam = Cameras.find(gid);
        LTLoginAndDeviceListModel.DlistDTO d = new LTLoginAndDeviceListModel.DlistDTO();
        d.devno = gid;
        d.devname = cam.nickName;
        d.devuser = cam.user;
        d.devpwd = cam.password;
        d.chanums = cam.channels;
        d.gidtype = cam.isNvr() ? 1 : 0;
        CommonDevice dev = new CommonDevice();
        dev.setIotId(gid);
        dev.setDeviceId(gid);
        dev.setNickName(cam.nickName);
        dev.setPlatform(1);
        dev.setStatus(1);
        dev.setOwned(1);
        dev.setDeviceModelDTO(d);
        // the home list's channel: XML replies go to the app's XML dispatch, JSON to its live data
        DataChannel dc = new DataChannel();
        dc.setMetaData(gid, d.devuser, d.devpwd, 0, 3, 2);
        dc.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                String text = LtProtocolUtil.getInstance().zLibUncompress(d, data).trim();
                if (text.startsWith("<?xml")) GetLtDeviceHelper.parseXmlData(text);
                else EventBusManager.getJsonLiveData().postValue(new DeviceData(dev, text));
            }
        });
        dc.start();
        LtGlobalData.addDeviceDataChannel(d, dc);
        waitFor("data channel", () -> LtGlobalData.getDataChannelByGid(gid).onAuthorized);
        return dev;
    }

    /** The camera records only up to the present: in the first minutes of a day, wait until today's first record (00:00-00:10) is made. */
    static void todaysFirstRecordMade() {
        long wait = today(0, 11) - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @org.junit.Before
    public void appBase() {
        todaysFirstRecordMade();
        Cameras.reset(); // a card another test formatted holds its records again
        com.framework.common_lib.util.CacheUtils.initMMKV(RuntimeEnvironment.getApplication());
        // the signed-in account, as the login screen caches it
        com.bravavio.ac18pro.module.login.bean.UserLoginInfo info = new com.bravavio.ac18pro.module.login.bean.UserLoginInfo();
        info.setUserName(USER);
        info.setPassword(PASSWORD);
        com.framework.common_lib.util.CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
        // App's start steps when the test application is not App
        if (App.getDispatcher() == null) {
            com.bravavio.ac18pro.util.lifecycle.LifecycleDispatcher d = new com.bravavio.ac18pro.util.lifecycle.LifecycleDispatcher();
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(d);
            org.robolectric.util.ReflectionHelpers.setStaticField(App.class, "dispatcher", d);
        }
        // the bottom-sheet library follows the top screen from a process static: follow this test's screens
        com.kongzue.dialogx.interfaces.BaseDialog.cleanContext();
        com.kongzue.dialogx.DialogX.init(RuntimeEnvironment.getApplication());
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /** The screen the user comes from (home list or live view). */
    static android.app.Activity from() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** Grants the storage permission the snapshot and record buttons ask for. */
    static void grantStorage() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static java.io.File newest(String dir) {
        java.io.File[] files = new java.io.File(dir).listFiles();
        java.io.File best = null;
        if (files != null) for (java.io.File f : files) if (best == null || f.lastModified() >= best.lastModified()) best = f;
        return best;
    }

    /** The screen's data binding (some views are moved out of the content view). */
    @SuppressWarnings("unchecked")
    static <T> T binding(Object screen) {
        try {
            for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals("mViewBinding")) {
                        f.setAccessible(true);
                        return (T) f.get(screen);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no binding");
    }

    /** Lays the list out as the screen shows it and returns its first item view. */
    static android.view.View firstItem(RecyclerView list) {
        return item(list, 0);
    }

    static android.view.View item(RecyclerView list, int position) {
        int w = android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY);
        int h = android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY);
        list.measure(w, h);
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(w, h);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a time ruler by dx pixels as a finger does; returns the time it stops at. */
    static long drag(com.mcxinyu.scheduletimeruler.TimeRulerView ruler, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 500 + dx, 10, 0));
        return ruler.getCursorTimeValue();
    }

    /** A finger tap (the app's image buttons act on the touch, not on click). */
    static void click(android.view.View v) {
        android.view.View t = v.findViewById(R.id.root_view) != null ? v.findViewById(R.id.root_view) : v;
        long now = android.os.SystemClock.uptimeMillis();
        t.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        t.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor("time", () -> System.currentTimeMillis() >= end);
    }

    /** Jobs 47, 49, 50: Langtao SD records and alarms of a day, playback, seek, pause, speed, snapshot, record. */
    @Test
    public void ltCardPlayback() {
        grantStorage();
        CommonDevice dev = ltDevice("LT_GID_0001");
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerLtActivity2 a = follow(PlaybackPlayerLtActivity2.class);
        ActivityLtCardPlaybackBinding b = binding(a);
        LtPlaybackPlayerView player = b.pbPlayerView;
        waitFor("playing", player::isReady);
        PlaybackPlayerLtViewModel vm = new androidx.lifecycle.ViewModelProvider(a).get(PlaybackPlayerLtViewModel.class);
        assertFalse(vm.getPlaybackRecordListSuccess.getValue().isEmpty());
        // the card holds records up to the present only
        for (com.bravavio.ac18pro.module.playback_lt.util.AlarmMsgUtil.AlarmTimeBean r : vm.getPlaybackRecordListSuccess.getValue())
            assertTrue(String.valueOf(r), r.endMinute <= System.currentTimeMillis());
        RecyclerView alarms = b.lvAlarmList;
        waitFor("alarm list", () -> alarms.getAdapter().getItemCount() > 0);
        // seek: drag the time bar forward, inside today's first record (00:00-00:10)
        long target = drag(b.scalableTimeBar, -3);
        waitFor("seek", () -> Math.abs(player.getCurrentPositionMs() - target) < 5000);
        pause(1000);
        // pause, then resume at double speed
        click(b.btnPortraitPause);
        long paused = player.getCurrentPositionMs();
        pause(1500);
        assertEquals(paused, player.getCurrentPositionMs());
        click(b.btnPortraitPause);
        click(b.btnChangeVideoSpeed);
        assertEquals(">> 2X", player.tvSpeedTips.getText().toString());
        long before = player.getCurrentPositionMs();
        pause(2100);
        assertTrue(player.getCurrentPositionMs() - before >= 4000);
        boolean muted = player.isMute();
        click(b.btnPortraitMute);
        assertEquals(!muted, player.isMute());
        // snapshot and record are real files
        click(b.btnPortraitShot);
        waitFor("snapshot", () -> newest(DCIM_Util.getPicPathDir()) != null && newest(DCIM_Util.getPicPathDir()).length() > 0);
        click(b.btnPortraitRecord);
        pause(1200);
        click(b.btnPortraitRecord);
        waitFor("recording", () -> newest(DCIM_Util.getVideoPathDir()) != null && newest(DCIM_Util.getVideoPathDir()).length() > 0);
    }

    /** The Ali gun-ball record dates. */
    @Test
    public void aliGunBallDatePicker() {
        ActivityPlaybackGunBallBinding b = binding(openAliGunBall(true, 1));
        pickDay(b.clPlaybackDateSelect, 1, 0);
        waitFor("yesterday playing", () -> b.gunBallPlayerView1.isVideoReady() && b.gunBallPlayerView2.isVideoReady()
                && b.scalableTimeBar.getCursorTimeValue() < today(0, 0) && b.scalableTimeBar.getCursorTimeValue() >= today(0, 0) - 86400000L);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("无录像"));
        pickDay(b.clPlaybackDateSelect, 4, 0);
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast("无录像"));
    }

    /** The Langtao card's record dates, asked for when the date dialog opens. */
    @Test
    public void ltCardDatePicker() {
        CommonDevice dev = ltDevice("LT_GID_0001");
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        waitFor("playing", ((ActivityLtCardPlaybackBinding) binding(follow(PlaybackPlayerLtActivity2.class))).pbPlayerView::isReady);
        // the screen is made again (its view model kept): its record requests are still answered
        ActivityLtCardPlaybackBinding b = binding(lastStarted.recreate().get());
        String none = RuntimeEnvironment.getApplication().getString(R.string.no_video_stream);
        pickDay(b.clPlaybackDateSelect, 1, 1500);
        waitFor("yesterday playing", () -> b.pbPlayerView.getCurrentPositionMs() >= today(0, 0) - 86400000L
                && b.pbPlayerView.getCurrentPositionMs() < today(0, 0));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(none));
        pickDay(b.clPlaybackDateSelect, 4, 1500);
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast(none));
    }

    static long today(int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The cloud sign-ins the login makes: the IoT SDK with its session. */
    static void signInIot() {
        com.aliyun.iot.aep.sdk.IoTSmart.AppKeyConfig key = new com.aliyun.iot.aep.sdk.IoTSmart.AppKeyConfig();
        key.appKey = "app";
        com.aliyun.iot.aep.sdk.IoTSmart.init(RuntimeEnvironment.getApplication(), new com.aliyun.iot.aep.sdk.IoTSmart.InitConfig().setAppKeyConfig(key));
        // what the login leaves: the cached login data and the IoT session
        CloudState.Account acc = CloudState.get().account(USER);
        String token = CloudState.get().signIn(acc)[0];
        com.framework.common_lib.util.CacheUtils.cache("sp_key_loginData", new com.google.gson.Gson().fromJson(
                "{\"data\":{\"accessToken\":\"" + token + "\",\"openId\":\"" + acc.openId + "\",\"accountName\":\"" + USER + "\"}}",
                com.bravavio.ac18pro.module.login.bean.RespLoginData.class));
        com.aliyun.iot.aep.sdk.login.LoginBusiness.authCodeLogin(token, null);
        waitFor("iot login", com.aliyun.iot.aep.sdk.login.LoginBusiness::isLogin);
        assertTrue(com.framework.common_lib.util.CacheUtils.getParcelable("sp_key_loginData", com.bravavio.ac18pro.module.login.bean.RespLoginData.class) != null);
    }

    /** An Aliyun device as the home list makes it. */
    static CommonDevice aliDevice(String iotId) {
        Camera cam = Cameras.find(iotId);
        CloudState.get().device(iotId).owner = USER;
        CommonDevice dev = new CommonDevice();
        dev.setIotId(iotId);
        dev.setNickName(cam.nickName);
        dev.setPlatform(0);
        dev.setStatus(1);
        dev.setOwned(1);
        return dev;
    }

    /** Jobs 36, 38-42: Ali SD records and alarm events of a day, playback, seek, pause, speed, snapshot, record. */
    @Test
    public void aliCardPlayback() {
        grantStorage();
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        // a motion event inside today's first recording
        CloudState.get().addEvent(CloudState.get().device("IOT_IPC_0001"), today(0, 5), 1, "Motion detected");
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerActivity2 a = follow(PlaybackPlayerActivity2.class);
        ActivityPlaybackPlayer2Binding ab = binding(a);
        assertEquals(android.view.View.GONE, ab.tabsTitle.getVisibility());
        CardPlaybackFragment f = (CardPlaybackFragment) a.getSupportFragmentManager().findFragmentByTag("CardPlaybackFragment");
        FragmentCardPlaybackBinding b = binding(f);
        CardPlayerView player = b.textureViewPlayer;
        waitFor("playing", player::isVideoReady);
        RecyclerView alarms = b.lvAlarmList;
        waitFor("alarm list", () -> alarms.getAdapter().getItemCount() > 0);
        // seek: tap the alarm, then drag the time bar
        java.util.List<AlarmRspData.DataDTO> shown = ((com.bravavio.ac18pro.module.playback.adapter.AlarmMsgAdapter) alarms.getAdapter()).getData();
        int at = 0;
        while (shown.get(at).getGmtCreate() != today(0, 5)) at++;
        item(alarms, at).findViewById(R.id.llMsgWarningItem).performClick();
        waitFor("seek to the alarm", () -> Math.abs(b.scalableTimeBar.getCursorTimeValue() - today(0, 5)) < 5000);
        long target = drag(b.scalableTimeBar, -2); // still inside the first record (00:00-00:10)
        waitFor("seek", () -> Math.abs(b.scalableTimeBar.getCursorTimeValue() - target) < 5000);
        pause(1000);
        click(b.btnPortraitPause);
        long paused = b.scalableTimeBar.getCursorTimeValue();
        pause(1500);
        assertEquals(paused, b.scalableTimeBar.getCursorTimeValue(), 100);
        click(b.btnPortraitPause);
        click(b.btnChangeVideoSpeed);
        long before = b.scalableTimeBar.getCursorTimeValue();
        pause(2100);
        assertTrue(b.scalableTimeBar.getCursorTimeValue() - before >= 3000);
        boolean muted = player.getPlayer().isMute();
        click(b.btnPortraitMute);
        assertEquals(!muted, player.getPlayer().isMute());
        click(b.btnPortraitShot);
        waitFor("snapshot", () -> newest(DCIM_Util.getPicPathDir()) != null && newest(DCIM_Util.getPicPathDir()).length() > 0);
        click(b.btnPortraitRecord);
        pause(1200);
        click(b.btnPortraitRecord);
        waitFor("recording", () -> newest(DCIM_Util.getVideoPathDir()) != null && newest(DCIM_Util.getVideoPathDir()).length() > 0);
    }

    /** Picks the day `back` days ago in the date dialog the view opens (after ms for the dates), and confirms. */
    static void pickDay(android.view.View opener, int back, long ms) {
        opener.performClick();
        pause(ms);
        // a bottom sheet in the screen's window, else a dialog of its own
        android.view.View sheet = opener.getRootView(), ok = sheet.findViewById(R.id.btn_selectPositive);
        if (ok == null) {
            android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            sheet = d.getWindow().getDecorView();
            ok = d.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -back);
        ((com.applikeysolutions.cosmocalendar.view.CalendarView) sheet.findViewById(R.id.calendar_view)).getSelectionManager()
                .toggleDay(new com.applikeysolutions.cosmocalendar.model.Day(c));
        ok.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The card's record dates: a day with records plays, a day without says so. */
    @Test
    public void aliCardDatePicker() {
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerActivity2 a = follow(PlaybackPlayerActivity2.class);
        FragmentCardPlaybackBinding b = binding(a.getSupportFragmentManager().findFragmentByTag("CardPlaybackFragment"));
        waitFor("playing", b.textureViewPlayer::isVideoReady);
        pause(2500); // the screen asks for the dates 2 s after it opens
        String none = RuntimeEnvironment.getApplication().getString(R.string.no_video_stream);
        pickDay(b.clPlaybackDateSelect, 1, 0);
        long yesterday = today(0, 0) - 86400000L;
        waitFor("yesterday playing", () -> b.textureViewPlayer.isVideoReady() && b.scalableTimeBar.getCursorTimeValue() < today(0, 0)
                && b.scalableTimeBar.getCursorTimeValue() >= yesterday);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(none));
        // a seek into the gap between two records plays the later record from its start: the bar's scale, from a
        // one-pixel drag; then drag to 02:00, between the records 00:10-01:00 and 03:00-03:10
        long at = b.scalableTimeBar.getCursorTimeValue();
        float pxPerMs = 1f / (drag(b.scalableTimeBar, -1) - at);
        drag(b.scalableTimeBar, -(yesterday + 2 * 3600000L - b.scalableTimeBar.getCursorTimeValue()) * pxPerMs);
        waitFor("the 03:00 record from its start", () -> b.textureViewPlayer.isVideoReady()
                && Math.abs(b.scalableTimeBar.getCursorTimeValue() - (yesterday + 3 * 3600000L)) < 5000);
        pickDay(b.clPlaybackDateSelect, 4, 0);
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast(none));
    }

    /** The cloud's record dates of the month: a day with records plays, a day without says so. */
    @Test
    public void aliCloudDatePicker() {
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        dev.setSupportCloud(true);
        dev.setEnableCloud(true);
        // a cloud recording on an earlier day of this month (today on the 1st)
        int back = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 1 ? 1 : 0;
        long day = today(12, 0) - back * 86400000L;
        CloudState.get().addRecord(CloudState.get().device("IOT_IPC_0001"), day, day + 600000, 1);
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerActivity2 a = follow(PlaybackPlayerActivity2.class);
        ((android.view.ViewGroup) ((ActivityPlaybackPlayer2Binding) binding(a)).tabsTitle.findViewById(R.id.llBgItemContainer)).getChildAt(0).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        FragmentCloudPlaybackBinding b = binding(a.getSupportFragmentManager().findFragmentByTag("CloudPlaybackFragment"));
        waitFor("cloud playing", () -> b.textureViewPlayer.getCurrentCloudVideo() != null);
        String none = RuntimeEnvironment.getApplication().getString(R.string.no_video_stream);
        pickDay(b.clPlaybackDateSelect, back, 0);
        waitFor("the day playing", () -> b.textureViewPlayer.getCurrentCloudVideo() != null
                && b.scalableTimeBar.getCursorTimeValue() >= day - 43200000L && b.scalableTimeBar.getCursorTimeValue() < day + 43200000L);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(none));
        pickDay(b.clPlaybackDateSelect, 4, 0);
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast(none));
    }

    /** An NVR channel as the home list makes it; with the panel device the live view leaves when `live`. */
    static CommonDevice nvrChannel(boolean live) {
        CommonDevice ch = aliDevice("IOT_NVR_0001");
        ch.setNvr(true);
        ch.setChannelNumber(1);
        ch.setMainDeviceIotId("IOT_NVR_0001");
        com.bravavio.ac18pro.global_data.GlobalVariable.sPanelDeviceMap.remove(ch.getIotId());
        if (live) com.bravavio.ac18pro.global_data.GlobalVariable.sPanelDeviceMap.put(ch.getIotId(),
                new com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice(ch.getIotId()));
        return ch;
    }

    /** Jobs 39, 40 on an NVR channel: the NVR's record query and alarm search. */
    @Test
    public void nvrChannelCardPlayback() {
        signInIot();
        CommonDevice ch = nvrChannel(true);
        PlaybackPlayerActivity2.startActivity(from(), ch.getNickName(), ch);
        FragmentCardPlaybackBinding b = binding(follow(PlaybackPlayerActivity2.class).getSupportFragmentManager().findFragmentByTag("CardPlaybackFragment"));
        waitFor("playing", b.textureViewPlayer::isVideoReady);
        waitFor("alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() > 0);
    }

    /** An NVR channel opened with no panel device of the live view: the alarm search says so. */
    @Test
    public void nvrChannelWithoutPanelDeviceSaysTimeout() {
        signInIot();
        CommonDevice ch = nvrChannel(false);
        PlaybackPlayerActivity2.startActivity(from(), ch.getNickName(), ch);
        follow(PlaybackPlayerActivity2.class);
        String timeout = RuntimeEnvironment.getApplication().getString(R.string.get_device_info_timeout);
        waitFor("timeout toast", () -> org.robolectric.shadows.ShadowToast.showedToast(timeout));
    }

    /** Jobs 36, 43-46: the cloud tab of a device with cloud storage: dates, records, alarms, playback, seek, speed, snapshot, record. */
    @Test
    public void aliCloudPlayback() {
        grantStorage();
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        dev.setSupportCloud(true);
        dev.setEnableCloud(true);
        CloudState.get().addEvent(CloudState.get().device("IOT_IPC_0001"), today(0, 5), 1, "Motion detected");
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerActivity2 a = follow(PlaybackPlayerActivity2.class);
        ActivityPlaybackPlayer2Binding ab = binding(a);
        assertEquals(android.view.View.VISIBLE, ab.tabsTitle.getVisibility());
        android.view.ViewGroup tabs = ab.tabsTitle.findViewById(R.id.llBgItemContainer);
        tabs.getChildAt(0).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        CloudPlaybackFragment f = (CloudPlaybackFragment) a.getSupportFragmentManager().findFragmentByTag("CloudPlaybackFragment");
        FragmentCloudPlaybackBinding b = binding(f);
        waitFor("cloud playing", () -> b.textureViewPlayer.getCurrentCloudVideo() != null
                && b.textureViewPlayer.getPlayer().getPlayerState() == com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState.STATE_READY);
        long target = drag(b.scalableTimeBar, -1);
        waitFor("seek", () -> Math.abs(b.scalableTimeBar.getCursorTimeValue() - target) < 5000);
        click(b.btnChangeVideoSpeed);
        assertEquals(">> 2X", b.tvSpeedTips.getText().toString());
        long before = b.textureViewPlayer.getPlayer().getCurrentPositionMs();
        pause(2100);
        assertTrue(b.textureViewPlayer.getPlayer().getCurrentPositionMs() - before >= 4000);
        waitFor("alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() > 0);
        click(b.btnPortraitShot);
        waitFor("snapshot", () -> newest(DCIM_Util.getPicPathDir()) != null && newest(DCIM_Util.getPicPathDir()).length() > 0);
        click(b.btnPortraitRecord);
        pause(1200);
        click(b.btnPortraitRecord);
        waitFor("recording", () -> newest(DCIM_Util.getVideoPathDir()) != null && newest(DCIM_Util.getVideoPathDir()).length() > 0);
    }

    /** The screen the Langtao cloud fragment is shown in (no screen of the app adds it). */
    public static class Host extends androidx.appcompat.app.AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle b) {
            setTheme(R.style.Theme_SFVS365);
            super.onCreate(b);
            android.widget.FrameLayout root = new android.widget.FrameLayout(this);
            root.setId(android.R.id.custom);
            setContentView(root);
        }
    }

    /** Langtao cloud dates, records and playback; the storage token comes from the token API through the server setting. */
    @Test
    public void ltCloudPlayback() {
        grantStorage();
        signInIot();
        CloudState.get().device("LT_GID_0001").owner = USER;
        CommonDevice dev = ltDevice("LT_GID_0001");
        // a device on the ctyun cloud: the player waits for the storage token
        dev.setExtraCapabilities("ctyun_cloud");
        // a cloud recording on an earlier day of this month (today on the 1st)
        int back = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 1 ? 1 : 0;
        long day = today(12, 0) - back * 86400000L;
        CloudState.get().addRecord(CloudState.get().device("LT_GID_0001"), day, day + 600000, 1);
        Host host = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        CloudPlaybackFragment2 f = CloudPlaybackFragment2.newInstance(dev.getNickName(), dev, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, f).commitNow();
        FragmentLtCloudPlaybackBinding b = binding(f);
        waitFor("cloud playing", () -> b.textureViewPlayer.isReady());
        // the bar holds each of the day's alarm cards once, whichever answer came first and after two pulls
        java.util.function.IntSupplier alarmCards = () -> (int) ((java.util.List<com.mcxinyu.scheduletimeruler.model.CardModel>)
                org.robolectric.util.ReflectionHelpers.getField(b.scalableTimeBar, "data")).stream()
                .filter(c -> c.getBackground() != R.color.colorRecordGreen && c.getBackground() != R.color.colorRecordRed).count();
        waitFor("alarm cards", () -> alarmCards.getAsInt() > 0 && alarmCards.getAsInt() == b.lvAlarmList.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            waitFor("refresh closed", () -> b.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            b.refreshLayout.autoRefresh();
            pause(1500);
        }
        assertEquals(b.lvAlarmList.getAdapter().getItemCount(), alarmCards.getAsInt());
        // the month's cloud dates: a day with records plays, a day without says so; a pause ends with its day
        click(b.btnPortraitPause);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        long paused = b.textureViewPlayer.getCurrentPositionMs(cal);
        pause(1500);
        assertEquals(paused, b.textureViewPlayer.getCurrentPositionMs(cal));
        String none = RuntimeEnvironment.getApplication().getString(R.string.no_video_stream);
        pickDay(b.clPlaybackDateSelect, back, 500);
        waitFor("the day playing", () -> b.textureViewPlayer.isReady()
                && b.scalableTimeBar.getCursorTimeValue() >= day - 43200000L && b.scalableTimeBar.getCursorTimeValue() < day + 43200000L);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(none));
        String pauseWord = RuntimeEnvironment.getApplication().getString(R.string.btn_pause);
        waitFor("pause button", () -> pauseWord.contentEquals(((android.widget.TextView) b.btnPortraitPause.findViewById(R.id.imgButtonText)).getText()));
        pickDay(b.clPlaybackDateSelect, 4, 500);
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast(none));
        // closing the page while recording finishes the recording
        click(b.btnPortraitRecord);
        waitFor("recording", () -> newest(DCIM_Util.getVideoPathDir()) != null && newest(DCIM_Util.getVideoPathDir()).length() > 0);
        long started = newest(DCIM_Util.getVideoPathDir()).length();
        host.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        assertTrue(newest(DCIM_Util.getVideoPathDir()).length() > started);
    }

    /** The gun-ball as the home list holds it, in `status` (0: its camera unreachable since). */
    static CommonDevice homeGunBall(String iotId, int status) {
        CommonDevice dev = MonitorJobsTest.gunBallOnHome(iotId);
        if (status == 0) Cameras.find(iotId).setOnline(false);
        dev.setStatus(status);
        return dev;
    }

    /** Opens the Ali gun-ball playback of the home list's gun-ball, as its live view does; waits for both lenses to play when `play`. */
    static PlayBackGunBallActivity openAliGunBall(boolean play, int status) {
        CommonDevice dev = homeGunBall("IOT_GUN_0001", status);
        PlayBackGunBallActivity.startActivity(from(), dev.getNickName(), dev);
        PlayBackGunBallActivity a = follow(PlayBackGunBallActivity.class);
        ActivityPlaybackGunBallBinding b = binding(a);
        if (play) waitFor("both playing", () -> b.gunBallPlayerView1.isVideoReady() && b.gunBallPlayerView2.isVideoReady());
        return a;
    }

    /** Opens the Langtao gun-ball playback of the home list's gun-ball. */
    static LtPlayBackGunBallActivity openLtGunBall(boolean play, int status) {
        CommonDevice dev = homeGunBall("LT_GID_0003", status);
        LtPlayBackGunBallActivity.startActivity(from(), dev.getNickName(), dev);
        LtPlayBackGunBallActivity a = follow(LtPlayBackGunBallActivity.class);
        ActivityLtPlaybackGunBallBinding b = binding(a);
        if (play) waitFor("both playing", () -> b.gunBallPlayerView1.isReady() && b.gunBallPlayerView2.isReady());
        return a;
    }

    /** The Langtao gun-ball record dates. */
    @Test
    public void ltGunBallDatePicker() {
        ActivityLtPlaybackGunBallBinding b = binding(openLtGunBall(true, 1));
        pickDay(b.clPlaybackDateSelect, 1, 0);
        waitFor("yesterday playing", () -> b.gunBallPlayerView1.getCurrentPositionMs() < today(0, 0)
                && b.gunBallPlayerView1.getCurrentPositionMs() >= today(0, 0) - 86400000L);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("无录像"));
        pickDay(b.clPlaybackDateSelect, 4, 0);
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast("无录像"));
    }

    /** A card with no recordings: both gun-ball screens say so and play nothing. */
    @Test
    public void gunBallEmptyCardSaysNoVideo() {
        Cameras.find("IOT_GUN_0001").request(1017, null);
        ActivityPlaybackGunBallBinding b = binding(openAliGunBall(false, 1));
        waitFor("no video toast", () -> org.robolectric.shadows.ShadowToast.showedToast("当前没有可回放的视频！"));
        assertFalse(b.gunBallPlayerView1.isVideoReady());
        Cameras.find("LT_GID_0003").request(1017, null);
        ActivityLtPlaybackGunBallBinding lb = binding(openLtGunBall(false, 1));
        waitFor("no record toast", () -> org.robolectric.shadows.ShadowToast.showedToast("无录像！"));
        assertFalse(lb.gunBallPlayerView1.isReady());
    }

    /** An offline gun-ball device (its camera unreachable): both screens refuse the snapshot and play nothing. */
    @Test
    public void gunBallOfflineIsRefused() {
        String offline = RuntimeEnvironment.getApplication().getString(R.string.offline_tip);
        ActivityPlaybackGunBallBinding b = binding(openAliGunBall(false, 0));
        click(b.btnPortraitShot);
        assertEquals(offline, lastToast());
        ActivityLtPlaybackGunBallBinding lb = binding(openLtGunBall(false, 0));
        click(lb.btnPortraitShot);
        assertEquals(offline, lastToast());
        pause(1000);
        assertFalse(b.gunBallPlayerView1.isVideoReady());
        assertFalse(lb.gunBallPlayerView1.isReady());
    }

    /** A device the camera side does not know: the Ali gun-ball screen says the data is wrong and closes. */
    @Test
    public void aliGunBallUnknownDeviceCloses() {
        signInIot();
        CommonDevice dev = new CommonDevice();
        dev.setIotId("IOT_GONE");
        dev.setNickName("Gone");
        dev.setStatus(1);
        dev.setGunBallDevice(true);
        dev.setChannelList(new ArrayList<>(java.util.Arrays.asList(dev, dev)));
        PlayBackGunBallActivity.startActivity(from(), dev.getNickName(), dev);
        PlayBackGunBallActivity a = follow(PlayBackGunBallActivity.class);
        waitFor("closed", a::isFinishing);
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && "数据异常！".equals(((android.widget.TextView) t.getView().findViewById(R.id.tip_toast_txt)).getText().toString())));
    }

    /** A Langtao camera that stops answering: the record request times out. */
    @Test
    public void ltUnreachableCameraTimesOut() {
        CommonDevice dev = ltDevice("LT_GID_0001");
        Cameras.find("LT_GID_0001").setOnline(false);
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        ActivityLtCardPlaybackBinding b = binding(follow(PlaybackPlayerLtActivity2.class));
        waitFor("timeout toast", () -> org.robolectric.shadows.ShadowToast.showedToast("请求超时！"));
        assertFalse(b.pbPlayerView.isReady());
    }

    /** Jobs 54-56: Langtao gun-ball dates and records, both players, seek, snapshot and record. */
    @Test
    public void ltGunBallPlayback() {
        grantStorage();
        LtPlayBackGunBallActivity a = openLtGunBall(true, 1);
        ActivityLtPlaybackGunBallBinding b = binding(a);
        PlaybackPlayerLtViewModel vm = new androidx.lifecycle.ViewModelProvider(a).get(PlaybackPlayerLtViewModel.class);
        assertFalse(vm.getPlaybackRecordListSuccess.getValue().isEmpty());
        waitFor("alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() > 0);
        // the alarms are the camera's motion records, named as motion or human alarms
        for (AlarmRspData.DataDTO r : ((com.bravavio.ac18pro.module.playback.gunbal.adapter.AlarmMsgGunBallAdapter) b.lvAlarmList.getAdapter()).getData())
            assertTrue(r.getTitle(), java.util.Arrays.asList("移动侦测", "检测到人形").contains(r.getTitle()));
        // seek: both players go to the time the bar is dragged to (within the last half hour of records)
        long target = drag(b.scalableTimeBar, -3);
        waitFor("both seek", () -> Math.abs(b.gunBallPlayerView1.getCurrentPositionMs() - target) < 5000
                && Math.abs(b.gunBallPlayerView2.getCurrentPositionMs() - target) < 5000);
        click(b.btnPortraitShot);
        waitFor("snapshot", () -> newest(DCIM_Util.getPicPathDir()) != null && newest(DCIM_Util.getPicPathDir()).length() > 0);
        int files = LanLiveJobsTest.count(DCIM_Util.getVideoPathDir());
        click(b.btnPortraitRecord);
        pause(1200);
        click(b.btnPortraitRecord);
        waitFor("a recording per channel", () -> LanLiveJobsTest.count(DCIM_Util.getVideoPathDir()) == files + 2
                && newest(DCIM_Util.getVideoPathDir()).length() > 0);
        // emptying the alarm list takes its shown rows away before the next scroll
        LocalMediaJobsTest.row(b.lvAlarmList, 0);
        ((com.bravavio.ac18pro.module.playback.gunbal.adapter.AlarmMsgGunBallAdapter) b.lvAlarmList.getAdapter()).setData(null);
        b.lvAlarmList.scrollBy(0, 100);
        assertEquals(0, b.lvAlarmList.getChildCount());
    }

    /** Jobs 51-53: Ali gun-ball records over the private protocol, paged alarms of both lenses, both players, seek, snapshot, record. */
    @Test
    public void aliGunBallPlayback() {
        grantStorage();
        // more alarms than one page holds, on each lens
        for (String lens : new String[]{"IOT_GUN_0001_CH1", "IOT_GUN_0001_CH2"}) {
            CloudState.get().device(lens).events.clear();
            for (int i = 0; i < 101; i++) CloudState.get().addEvent(CloudState.get().device(lens), today(0, 5) + i * 1000, 1, "Motion detected");
        }
        ActivityPlaybackGunBallBinding b = binding(openAliGunBall(true, 1));
        waitFor("alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() == 202);
        // seek: both players go to the time the bar is dragged to, inside today's first record (their position counts from midnight)
        long target = drag(b.scalableTimeBar, -3) - today(0, 0);
        waitFor("both seek", () -> Math.abs(b.gunBallPlayerView1.getPlayer().getCurrentPositionMs() - target) < 5000
                && Math.abs(b.gunBallPlayerView2.getPlayer().getCurrentPositionMs() - target) < 5000);
        click(b.btnPortraitShot);
        waitFor("snapshot", () -> newest(DCIM_Util.getPicPathDir()) != null && newest(DCIM_Util.getPicPathDir()).length() > 0);
        int files = LanLiveJobsTest.count(DCIM_Util.getVideoPathDir());
        click(b.btnPortraitRecord);
        pause(1200);
        click(b.btnPortraitRecord);
        waitFor("a recording per channel", () -> LanLiveJobsTest.count(DCIM_Util.getVideoPathDir()) == files + 2
                && newest(DCIM_Util.getVideoPathDir()).length() > 0);
    }

    /** Without cloud storage the cloud tab is the intro page, with the signed-in user's query. */
    @Test
    public void cloudTabWithoutCloudShowsIntroPage() {
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        dev.setDeviceId("DEV_0001");
        dev.setSupportCloud(true);
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerActivity2 a = follow(PlaybackPlayerActivity2.class);
        ActivityPlaybackPlayer2Binding ab = binding(a);
        ((android.view.ViewGroup) ab.tabsTitle.findViewById(R.id.llBgItemContainer)).getChildAt(0).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        CloudPlaybackWebFragment f = (CloudPlaybackWebFragment) a.getSupportFragmentManager().findFragmentByTag("CloudPlaybackWebFragment");
        FragmentCloudWebPlayerBinding b = binding(f);
        String url = org.robolectric.Shadows.shadowOf(b.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(com.bravavio.ac18pro.api.NetAPI.CLOUD_INTRODUCE + "?") && url.indexOf('?') == url.lastIndexOf('?') && url.contains("DEV_0001") && url.contains("IOT_IPC_0001"));
    }

    /** An offline Langtao device: the controls say so, and nothing plays. */
    @Test
    public void ltOfflineDeviceIsRefused() {
        CommonDevice dev = ltDevice("LT_GID_0001");
        dev.setStatus(0);
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerLtActivity2 a = follow(PlaybackPlayerLtActivity2.class);
        ActivityLtCardPlaybackBinding b = binding(a);
        click(b.btnPortraitPause);
        assertEquals("设备离线！", lastToast());
        pause(1000);
        assertFalse(b.pbPlayerView.isReady());
    }

    /** A card with no recordings: the Langtao screen says "no recording" and does not play. */
    @Test
    public void ltEmptyCardSaysNoRecording() {
        CommonDevice dev = ltDevice("LT_GID_0001");
        Cameras.find("LT_GID_0001").request(1017, null);
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerLtActivity2 a = follow(PlaybackPlayerLtActivity2.class);
        waitFor("no recording", () -> "无录像！".equals(lastToast()));
        assertFalse(((ActivityLtCardPlaybackBinding) binding(a)).pbPlayerView.isReady());
    }

    /** A card with no recordings: the Ali card tab says the day has no video. */
    @Test
    public void aliEmptyCardSaysNoVideo() {
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        Cameras.find("IOT_IPC_0001").request(1017, null);
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        follow(PlaybackPlayerActivity2.class);
        String empty = RuntimeEnvironment.getApplication().getString(R.string.palyback_video_empty);
        waitFor("empty toast", () -> empty.equals(lastToast()));
    }

    /** The older Ali SD playback screen plays the day's records and lists its alarms. */
    @Test
    public void oldAliCardPlayback() {
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        CloudState.get().addEvent(CloudState.get().device("IOT_IPC_0001"), today(0, 5), 1, "Motion detected");
        PlayBackActivity.startActivity(from(), dev.getNickName(), dev);
        PlayBackActivity a = follow(PlayBackActivity.class);
        ActivityPlaybackBinding b = binding(a);
        waitFor("playing", b.textureViewPlayer::isVideoReady);
        waitFor("alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() > 0);
    }

    /** The older Ali cloud playback screen plays the day's cloud records and lists its alarms. */
    @Test
    public void oldAliCloudPlayback() {
        signInIot();
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        CloudState.get().addEvent(CloudState.get().device("IOT_IPC_0001"), today(0, 5), 1, "Motion detected");
        PlayBackCloudActivity.startActivity(from(), dev.getNickName(), dev);
        PlayBackCloudActivity a = follow(PlayBackCloudActivity.class);
        ActivityPlaybackCloudBinding b = binding(a);
        waitFor("cloud playing", () -> b.textureViewPlayer.getCurrentCloudVideo() != null
                && b.textureViewPlayer.getPlayer().getPlayerState() == com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState.STATE_READY);
        waitFor("alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() > 0);
    }

    /** An alarm message opens the playback screen of its device's platform at the alarm's time. */
    @Test
    public void alarmMessageOpensPlaybackByPlatform() {
        CommonDevice lt = ltDevice("LT_GID_0001");
        CommonDevice ali = aliDevice("IOT_IPC_0001");
        com.bravavio.ac18pro.global_data.GlobalVariable.sDeviceIotIdMap.put(lt.getIotId(), lt);
        com.bravavio.ac18pro.global_data.GlobalVariable.sDeviceIotIdMap.put(ali.getIotId(), ali);
        Host host = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter adapter =
                new com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        String[][] cases = {{lt.getIotId(), PlaybackPlayerLtActivity2.class.getName()}, {ali.getIotId(), PlaybackPlayerActivity2.class.getName()}};
        for (String[] c : cases) {
            AlarmRspData.DataDTO alarm = new AlarmRspData.DataDTO();
            alarm.setIotId(c[0]);
            alarm.setTitle("Motion detected");
            alarm.setGmtCreate(today(0, 5));
            adapter.setData(new ArrayList<>(java.util.Collections.singletonList(alarm)));
            firstItem(list).findViewById(R.id.llItemLeftRootView).performClick();
            Intent started = nextStarted();
            assertEquals(c[1], started.getComponent().getClassName());
            assertEquals(today(0, 5), started.getLongExtra("startTime", 0));
        }
    }

    /** An alarm of a gun-ball lens, in the device's alarm list, opens the gun-ball playback at the alarm's time. */
    @Test
    public void gunBallAlarmOpensGunBallPlayback() {
        CommonDevice dev = MonitorJobsTest.gunBallOnHome("IOT_GUN_0001");
        // an alarm of the ball lens
        CloudState.get().addEvent(CloudState.get().device("IOT_GUN_0001_CH1"), System.currentTimeMillis() - 1000, 2, "Human detected");
        com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity.startActivity(from(), dev);
        android.app.Activity alarms = follow(com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("alarms", () -> list.getAdapter().getItemCount() > 0);
        long time = ((com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter) list.getAdapter()).getData().get(0).getGmtCreate();
        firstItem(list).findViewById(R.id.llItemLeftRootView).performClick();
        Intent started = nextStarted();
        assertEquals(PlayBackGunBallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(time, started.getLongExtra("startTime", 0));
    }

    /** A gun-ball lens's alarm that came without extData opens the gun-ball playback too. */
    @Test
    public void gunBallAlarmWithoutExtDataOpensGunBallPlayback() {
        CommonDevice dev = aliDevice("IOT_GUN_0001");
        Host host = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter adapter =
                new com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        AlarmRspData.DataDTO alarm = new AlarmRspData.DataDTO();
        alarm.setIotId("IOT_GUN_0001_CH1");
        alarm.setTitle("Human detected");
        alarm.setGmtCreate(today(0, 5));
        alarm.setGunBall(true);
        alarm.setMainDevice(dev);
        adapter.setData(new ArrayList<>(java.util.Collections.singletonList(alarm)));
        firstItem(list).findViewById(R.id.llItemLeftRootView).performClick();
        Intent started = nextStarted();
        assertEquals(PlayBackGunBallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(today(0, 5), started.getLongExtra("startTime", 0));
    }

    /** From the home alarm page: a gun-ball lens's alarm opens the gun-ball playback of its main device. */
    @Test
    public void homeAlarmOfAGunBallLensOpensGunBallPlayback() {
        MonitorJobsTest.gunBallOnHome("IOT_GUN_0001");
        // an alarm of the gun lens
        CloudState.get().addEvent(CloudState.get().device("IOT_GUN_0001_CH2"), System.currentTimeMillis() - 1000, 2, "Human detected");
        Host host = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        com.bravavio.ac18pro.module.home.fragment.alarm_msg.AlarmMsgFragment page = new com.bravavio.ac18pro.module.home.fragment.alarm_msg.AlarmMsgFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.rvAlarmMsg);
        waitFor("alarms", () -> list.getAdapter().getItemCount() > 0);
        firstItem(list).findViewById(R.id.llItemLeftRootView).performClick();
        Intent started = nextStarted();
        assertEquals(PlayBackGunBallActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Without cached login data the intro page gets no address (no user query is built). */
    @Test
    public void introPageNeedsTheSignedInUser() {
        CommonDevice dev = aliDevice("IOT_IPC_0001");
        dev.setDeviceId("DEV_0001");
        dev.setSupportCloud(true);
        PlaybackPlayerActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerActivity2 a = follow(PlaybackPlayerActivity2.class);
        ActivityPlaybackPlayer2Binding ab = binding(a);
        ((android.view.ViewGroup) ab.tabsTitle.findViewById(R.id.llBgItemContainer)).getChildAt(0).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        CloudPlaybackWebFragment f = (CloudPlaybackWebFragment) a.getSupportFragmentManager().findFragmentByTag("CloudPlaybackWebFragment");
        FragmentCloudWebPlayerBinding b = binding(f);
        assertEquals(null, org.robolectric.Shadows.shadowOf(b.webView).getLastLoadedUrl());
    }

    /** A device that pushes its alarms to the cloud lists them from the cloud search. */
    @Test
    public void ltAlarmsFromTheCloudSearch() {
        signInIot();
        CloudState.get().device("LT_GID_0001").owner = USER;
        CommonDevice dev = ltDevice("LT_GID_0001");
        dev.setExtraCapabilities("alarm_push_cloud");
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerLtActivity2 a = follow(PlaybackPlayerLtActivity2.class);
        ActivityLtCardPlaybackBinding b = binding(a);
        waitFor("cloud alarm list", () -> b.lvAlarmList.getAdapter().getItemCount() > 0);
    }

    /** The cloud icon of a home card with cloud storage opens the playback screen of the device's platform. */
    @Test
    @org.robolectric.annotation.Config(application = App.class)
    public void homeCardCloudIconOpensPlaybackByPlatform() {
        Host host = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter adapter =
                new com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        Object[][] cases = {{ltDevice("LT_GID_0001"), PlaybackPlayerLtActivity2.class}, {aliDevice("IOT_IPC_0001"), PlaybackPlayerActivity2.class}};
        for (Object[] c : cases) {
            CommonDevice dev = (CommonDevice) c[0];
            dev.setSupportCloud(true);
            dev.setEnableCloud(true);
            adapter.setData(new ArrayList<>(java.util.Collections.singletonList(dev)));
            firstItem(list).findViewById(R.id.tvMonitorDeviceCloud).performClick();
            assertEquals(((Class<?>) c[1]).getName(), nextStarted().getComponent().getClassName());
        }
    }
}
