/*
 * Robolectric tests of the alarm-message screens. Each test clears and seeds events for a device
 * in the shared CloudState, makes USER own the device and opens Home. It then reaches
 * AlarmMsgActivity by clicking the device row's alarm button, or by calling startActivity directly
 * for a recorder channel, and waits on the counts and rows of the WarningMsgAdapter. Helpers from
 * other test classes own devices, find rows and drive dialogs, and pickMenu picks entries from
 * popup menus. Tests that change camera properties reset the cameras in finally, so later tests
 * see the defaults.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.AlarmMsgFragment;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import standin.cloud.CloudState;

/** The alarm messages of a camera: today's list with pictures. */
@Config(application = App.class)
public class AlarmJobsTest extends AccountTestBase {
    /**
     * The camera whose events most of these tests seed.
     */
    static final String IPC = "IOT_IPC_0001";

    @Test
    public void todaysAlarmsAreListedWithTheirPictures() {
        CloudState s = CloudState.get();
        // Milliseconds are kept from the current time, so midnight can fall up to 999 ms after the
        // true midnight; the events below stay at least a second away from it.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Clearing first makes the exact counts checked below hold whatever earlier tests added.
        s.device(IPC).events.clear();
        // One minute before midnight, so this event belongs to yesterday and must not appear in
        // today's list.
        s.addEvent(s.device(IPC), midnight.getTimeInMillis() - 60_000L, 1, "Motion detected");
        // today's, whatever the time (a second after midnight too)
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 1000L, midnight.getTimeInMillis() + 1000L), 1, "Motion detected");
        // Example at 00:00:01: now minus 500 is midnight plus 500 ms, so midnight plus 1500 is
        // used instead, and the earlier event sits at midnight plus 1000. Both events stay today,
        // stay in order and stay 500 ms apart.
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 500L, midnight.getTimeInMillis() + 1500L), 2, "Human detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        // A count of 2 also shows that yesterday's event was left out.
        waitFor("today's alarms", () -> list.getAdapter().getItemCount() == 2);
        List<AlarmRspData.DataDTO> rows = ((WarningMsgAdapter) list.getAdapter()).getData();
        assertTrue(rows.get(0).getGmtCreate() >= midnight.getTimeInMillis());
        // Pictures fill in after the rows arrive, so they are waited for separately.
        waitFor("pictures", () -> rows.get(0).getPicUrl() != null && rows.get(1).getPicUrl() != null);
        assertEquals(IPC, rows.get(0).getIotId());
    }

    @Test
    public void alarmPageListsTheFirstPageOfMessagesOfAllCameras() {
        CloudState s = CloudState.get();
        s.device(IPC).events.clear();
        // 25 events one minute apart, newest at i = 0, which is five more than a first page holds.
        for (int i = 0; i < 25; i++) s.addEvent(s.device(IPC), System.currentTimeMillis() - i * 60_000L, 1, "Motion detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> MonitorJobsTest.device(IPC) != null);
        // The fragment is added straight onto Home's content view, so the alarm page is tested
        // without switching tabs.
        AlarmMsgFragment page = new AlarmMsgFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.rvAlarmMsg);
        // The first page holds 20 of the 25 events.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 20);
        List<AlarmRspData.DataDTO> rows = ((WarningMsgAdapter) list.getAdapter()).getData();
        // Rows run newest first.
        assertTrue(rows.get(0).getGmtCreate() > rows.get(19).getGmtCreate());
        waitFor("pictures", () -> rows.get(19).getPicUrl() != null);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        assertEquals(refresh, list.getParent());
        // the header's start animation begins 400 ms after the page opens, when the stand-in has already answered
        waitFor("header shown", refresh::isRefreshing);
        // The header refresh is finished and its state awaited before autoLoadMore, so the
        // load-more request starts from an idle layout.
        refresh.finishRefresh();
        waitFor("refresh settled", () -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        refresh.autoLoadMore();
        // 20 rows plus the remaining 5 gives 25.
        waitFor("next page", () -> list.getAdapter().getItemCount() == 25);
        // picking all devices after paging lists the first page again instead of appending to the list
        refresh.finishLoadMore();
        // The newest time is recorded so the test can show that the list was replaced by a fresh
        // first page: 20 rows and the same first row, rather than 45 rows.
        long newest = ((WarningMsgAdapter) list.getAdapter()).getData().get(0).getGmtCreate();
        page.getView().findViewById(R.id.tvAlarmDevice).performClick();
        pickMenu(0);
        waitFor("first page again", () -> list.getAdapter().getItemCount() == 20);
        // getGmtCreate returns a boxed Long; longValue makes both sides long, so assertEquals
        // compares numbers rather than objects of different types.
        assertEquals(newest, ((WarningMsgAdapter) list.getAdapter()).getData().get(0).getGmtCreate().longValue());
    }

    @Test
    public void alarmListFiltersByType() throws Exception {
        CloudState s = CloudState.get();
        s.device(IPC).events.clear();
        // As in the first test, each event is kept at least one or two seconds after today(0, 0),
        // so the two stay today and in order.
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 2000L, PlaybackJobsTest.today(0, 0) + 1000L), 1, "移动侦测");
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 1000L, PlaybackJobsTest.today(0, 0) + 2000L), 2, "人形侦测");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("today's alarms", () -> list.getAdapter().getItemCount() == 2);
        // The private type field is set and filterMsgType is called by reflection, giving it a
        // copy of the adapter's data rather than the list the adapter holds.
        java.lang.reflect.Field type = AlarmMsgActivity.class.getDeclaredField("mMsgType");
        type.setAccessible(true);
        type.set(alarms, AlarmMsgActivity.TYPE_HUMAN_DETECT);
        java.lang.reflect.Method filter = AlarmMsgActivity.class.getDeclaredMethod("filterMsgType", List.class);
        filter.setAccessible(true);
        filter.invoke(alarms, new java.util.ArrayList<>(((WarningMsgAdapter) list.getAdapter()).getData()));
        // Only the event of the type set above is left.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("人形侦测", ((WarningMsgAdapter) list.getAdapter()).getData().get(0).getTitle());
        // a type picked from the menu narrows the list; all types brings every alarm back
        alarms.findViewById(R.id.tvAlarmType).performClick();
        // Entry 2 of the type menu narrows the list to one row, and entry 0 then restores both
        // rows.
        pickMenu(2);
        assertEquals(1, list.getAdapter().getItemCount());
        alarms.findViewById(R.id.tvAlarmType).performClick();
        pickMenu(0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Picks an entry of the popup menu last shown. */
    static void pickMenu(int index) {
        // The looper is idled first so the popup is showing before it is looked up. The menu's
        // ListView is found inside the content view of the latest popup window.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView menu = LocalMediaJobsTest.find(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), android.widget.ListView.class);
        // getView builds the row view at index for performItemClick; the second idle lets what the
        // click posts take effect.
        menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmsOfAPickedDayAreListed() {
        CloudState s = CloudState.get();
        // Yesterday at 12 in the hour; minutes and seconds are kept from now.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        s.device(IPC).events.clear();
        s.addEvent(s.device(IPC), day.getTimeInMillis(), 1, "Motion detected");
        s.addEvent(s.device(IPC), System.currentTimeMillis() - 1000L, 2, "Human detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        // Only today's event is listed until a day is picked.
        waitFor("today's alarm", () -> list.getAdapter().getItemCount() == 1);
        alarms.findViewById(R.id.tvAlarmDate).performClick();
        // Entry 1 of the date menu opens a dialog holding the calendar.
        pickMenu(1);
        com.applikeysolutions.cosmocalendar.view.CalendarView calendar = LocalMediaJobsTest.find(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.applikeysolutions.cosmocalendar.view.CalendarView.class);
        // When yesterday was in the previous month, as it is on the 1st, the calendar is moved
        // back one month before the day is looked for.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) calendar.moveMonth(-1);
        // Child 1 of the calendar is taken as the grid of day cells, and every cell whose text
        // equals the day number is clicked.
        android.view.ViewGroup grid = (android.view.ViewGroup) calendar.getChildAt(1);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (String.valueOf(day.get(Calendar.DAY_OF_MONTH)).equals(((android.widget.TextView) grid.getChildAt(i)).getText().toString())) grid.getChildAt(i).performClick();
        LocalMediaJobsTest.clickPositive();
        waitFor("the day's alarm", () -> list.getAdapter().getItemCount() == 1
                && "Motion detected".equals(((WarningMsgAdapter) list.getAdapter()).getData().get(0).getTitle()));
    }

    @Test
    public void pickersNeedADevice() {
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        // Emptying the global device list after the screen has opened makes the date picker
        // refuse, showing the toast checked below.
        com.bravavio.ac18pro.global_data.GlobalVariable.sAllDevices.clear();
        alarms.findViewById(R.id.tvAlarmDate).performClick();
        assertEquals("当前暂无可用设备", MigrateJobsTest.toast());
    }

    @Test
    public void langtaoCameraAlarmsComeFromTheCamera() {
        PlaybackJobsTest.todaysFirstRecordMade();
        MonitorJobsTest.own("LT_GID_0001", USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && MonitorJobsTest.rowOf(home, "LT_GID_0001") != null);
        MonitorJobsTest.rowOf(home, "LT_GID_0001").findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("camera alarms", () -> list.getAdapter().getItemCount() > 0);
        AlarmRspData.DataDTO a = ((WarningMsgAdapter) list.getAdapter()).getData().get(0);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        // Only the hour is set here, so "midnight" keeps the current minutes. Example: at 14:25
        // the bound is 00:25 today minus an hour, which is 23:25 yesterday.
        assertTrue(a.getGmtCreate() >= midnight.getTimeInMillis() - 3_600_000L && a.getTitle() != null);
        // the camera alarmed only up to the present
        for (AlarmRspData.DataDTO r : ((WarningMsgAdapter) list.getAdapter()).getData()) assertTrue(r.getGmtCreate() <= System.currentTimeMillis());
        // a tap opens the camera's playback at the alarm's time
        LocalMediaJobsTest.row(list, 0).findViewById(R.id.llItemLeftRootView).performClick();
        // The row tap starts the playback activity; the test checks its class and its device and
        // startTime extras.
        android.content.Intent play = nextStarted();
        assertEquals(com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2.class.getName(), play.getComponent().getClassName());
        assertEquals("LT_GID_0001", ((com.bravavio.ac18pro.bean.device.CommonDevice) play.getSerializableExtra("device")).getIotId());
        // startTime carries the row's alarm time exactly, with 0 meaning the extra is missing.
        assertEquals(a.getGmtCreate().longValue(), play.getLongExtra("startTime", 0));
    }

    @Test
    public void pullToRefreshShowsANewAlarm() {
        CloudState s = CloudState.get();
        s.device(IPC).events.clear();
        s.addEvent(s.device(IPC), System.currentTimeMillis() - 2000L, 1, "Motion detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = alarms.findViewById(R.id.refreshLayout);
        assertEquals(refresh, list.getParent());
        // The test also waits until the first refresh has stopped, so the autoRefresh below starts
        // a new one.
        waitFor("first alarm", () -> list.getAdapter().getItemCount() == 1 && !refresh.isRefreshing());
        // This event is added after the first load, so it can only appear through the refresh.
        s.addEvent(s.device(IPC), System.currentTimeMillis() - 1000L, 2, "Human detected");
        refresh.autoRefresh();
        waitFor("new alarm", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void alarmRowOpensPlaybackAtTheAlarmTime() {
        CloudState s = CloudState.get();
        // One minute in the past.
        long at = System.currentTimeMillis() - 60_000L;
        s.device(IPC).events.clear();
        s.addEvent(s.device(IPC), at, 1, "Motion detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("alarm", () -> list.getAdapter().getItemCount() == 1);
        LocalMediaJobsTest.row(list, 0).findViewById(R.id.llItemLeftRootView).performClick();
        android.content.Intent play = nextStarted();
        // The short class name is relative to the app's package.
        assertEquals(".module.playback.PlaybackPlayerActivity2", play.getComponent().getShortClassName());
        // The alarm's time must appear somewhere in the extras' string form; that string is also
        // the failure message.
        assertTrue(String.valueOf(play.getExtras()), String.valueOf(play.getExtras()).contains(String.valueOf(((WarningMsgAdapter) list.getAdapter()).getData().get(0).getGmtCreate())));
    }

    @Test
    public void recorderChannelAlarmsComeFromTheRecorder() {
        MonitorJobsTest.own("IOT_NVR_0001", USER);
        HomeActivity home = MonitorJobsTest.home();
        // The test waits until all four channels of the recorder are loaded before taking the
        // first one.
        waitFor("channels", () -> MonitorJobsTest.device("IOT_NVR_0001") != null && MonitorJobsTest.device("IOT_NVR_0001").getChannelList() != null
                && MonitorJobsTest.device("IOT_NVR_0001").getChannelList().size() == 4);
        // as the live view of the channel opens it
        AlarmMsgActivity.startActivity(home, MonitorJobsTest.device("IOT_NVR_0001").getChannelList().get(0));
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("recorder alarms", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(((WarningMsgAdapter) list.getAdapter()).getData().get(0).getTitle() != null);
    }

    @Test
    public void langtaoCameraWithCloudAlarmsListsThemFromTheCloud() {
        standin.camera.Camera cam = standin.camera.Cameras.find("LT_GID_0001");
        // Appends alarm_push_cloud to the camera's ExtraCapabilities through the same properties
        // JSON the camera reports.
        cam.setProperties("{\"items\":{\"ExtraCapabilities\":\"" + cam.prop("ExtraCapabilities") + ",alarm_push_cloud\"}}");
        MonitorJobsTest.own("LT_GID_0001", USER);
        HomeActivity home = MonitorJobsTest.home();
        try {
            // The test also waits until AbilityConfig reports alarm_push_cloud for the device, so
            // the click is made only after the capability is visible to the app.
            waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && MonitorJobsTest.rowOf(home, "LT_GID_0001") != null
                    && com.bravavio.ac18pro.global_data.AbilityConfig.isSupport(MonitorJobsTest.device("LT_GID_0001"), "alarm_push_cloud"));
            MonitorJobsTest.rowOf(home, "LT_GID_0001").findViewById(R.id.llAlarmMsg).performClick();
            AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
            RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
            waitFor("cloud alarms", () -> list.getAdapter().getItemCount() > 0);
            assertEquals("LT_GID_0001", ((WarningMsgAdapter) list.getAdapter()).getData().get(0).getIotId());
        } finally {
            standin.camera.Cameras.reset();
        }
    }

    @Test
    public void alarmsOfARecorderChannelOfAnotherMakeAreRefused() {
        standin.camera.Camera nvr = standin.camera.Cameras.find("IOT_NVR_0001");
        // The first channel's Protocol is set to ONVIF, and the whole channel list is written back
        // as the camera's properties.
        com.alibaba.fastjson.JSONArray channels = (com.alibaba.fastjson.JSONArray) nvr.prop("ChannelList");
        channels.getJSONObject(0).put("Protocol", "ONVIF");
        nvr.setProperties(new com.alibaba.fastjson.JSONObject().fluentPut("items", new com.alibaba.fastjson.JSONObject().fluentPut("ChannelList", channels)).toJSONString());
        MonitorJobsTest.own("IOT_NVR_0001", USER);
        HomeActivity home = MonitorJobsTest.home();
        try {
            waitFor("channels", () -> MonitorJobsTest.device("IOT_NVR_0001") != null && MonitorJobsTest.device("IOT_NVR_0001").getChannelList() != null
                    && MonitorJobsTest.device("IOT_NVR_0001").getChannelList().size() == 4);
            // Drains every intent started so far, so the nextStarted below can only see what
            // startActivity launches.
            while (nextStarted() != null) { }
            AlarmMsgActivity.startActivity(home, MonitorJobsTest.device("IOT_NVR_0001").getChannelList().get(0));
            // The channel is refused with a toast and no activity is started.
            assertEquals("设备不支持！", lastToast());
            assertEquals(null, nextStarted());
        } finally {
            standin.camera.Cameras.reset();
        }
    }
}
