package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtCardPlaybackBinding;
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

    @org.junit.Before
    public void appBase() {
        com.framework.common_lib.util.CacheUtils.initMMKV(RuntimeEnvironment.getApplication());
        // the signed-in account, as the login screen caches it
        com.bravavio.ac18pro.module.login.bean.UserLoginInfo info = new com.bravavio.ac18pro.module.login.bean.UserLoginInfo();
        info.setUserName(USER);
        info.setPassword(PASSWORD);
        com.framework.common_lib.util.CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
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
        int w = android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY);
        int h = android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY);
        list.measure(w, h);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Drags a time ruler by dx pixels as a finger does; returns the time it stops at. */
    static long drag(com.mcxinyu.scheduletimeruler.TimeRulerView ruler, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 500 + dx, 10, 0));
        System.out.println("DRAG to " + new java.util.Date(ruler.getCursorTimeValue()));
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
        RecyclerView alarms = b.lvAlarmList;
        waitFor("alarm list", () -> alarms.getAdapter().getItemCount() > 0);
        // seek: drag the time bar forward
        long target = drag(b.scalableTimeBar, -10);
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
        // snapshot and record are real files
        click(b.btnPortraitShot);
        waitFor("snapshot", () -> newest(DCIM_Util.getPicPathDir()) != null && newest(DCIM_Util.getPicPathDir()).length() > 0);
        click(b.btnPortraitRecord);
        pause(1200);
        click(b.btnPortraitRecord);
        waitFor("recording", () -> newest(DCIM_Util.getVideoPathDir()) != null && newest(DCIM_Util.getVideoPathDir()).length() > 0);
    }
}
