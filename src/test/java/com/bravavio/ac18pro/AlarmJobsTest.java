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
    static final String IPC = "IOT_IPC_0001";

    @Test
    public void todaysAlarmsAreListedWithTheirPictures() {
        CloudState s = CloudState.get();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        s.device(IPC).events.clear();
        s.addEvent(s.device(IPC), midnight.getTimeInMillis() - 60_000L, 1, "Motion detected");
        // today's, whatever the time (a second after midnight too)
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 1000L, midnight.getTimeInMillis() + 1000L), 1, "Motion detected");
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 500L, midnight.getTimeInMillis() + 1500L), 2, "Human detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("today's alarms", () -> list.getAdapter().getItemCount() == 2);
        List<AlarmRspData.DataDTO> rows = ((WarningMsgAdapter) list.getAdapter()).getData();
        assertTrue(rows.get(0).getGmtCreate() >= midnight.getTimeInMillis());
        waitFor("pictures", () -> rows.get(0).getPicUrl() != null && rows.get(1).getPicUrl() != null);
        assertEquals(IPC, rows.get(0).getIotId());
    }

    @Test
    public void alarmPageListsTheFirstPageOfMessagesOfAllCameras() {
        CloudState s = CloudState.get();
        s.device(IPC).events.clear();
        for (int i = 0; i < 25; i++) s.addEvent(s.device(IPC), System.currentTimeMillis() - i * 60_000L, 1, "Motion detected");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> MonitorJobsTest.device(IPC) != null);
        AlarmMsgFragment page = new AlarmMsgFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.rvAlarmMsg);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 20);
        List<AlarmRspData.DataDTO> rows = ((WarningMsgAdapter) list.getAdapter()).getData();
        assertTrue(rows.get(0).getGmtCreate() > rows.get(19).getGmtCreate());
        waitFor("pictures", () -> rows.get(19).getPicUrl() != null);
    }

    @Test
    public void alarmListFiltersByType() throws Exception {
        CloudState s = CloudState.get();
        s.device(IPC).events.clear();
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 2000L, PlaybackJobsTest.today(0, 0) + 1000L), 1, "移动侦测");
        s.addEvent(s.device(IPC), Math.max(System.currentTimeMillis() - 1000L, PlaybackJobsTest.today(0, 0) + 2000L), 2, "人形侦测");
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llAlarmMsg).performClick();
        AlarmMsgActivity alarms = follow(AlarmMsgActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rvAlarmMsg);
        waitFor("today's alarms", () -> list.getAdapter().getItemCount() == 2);
        java.lang.reflect.Field type = AlarmMsgActivity.class.getDeclaredField("mMsgType");
        type.setAccessible(true);
        type.set(alarms, AlarmMsgActivity.TYPE_HUMAN_DETECT);
        java.lang.reflect.Method filter = AlarmMsgActivity.class.getDeclaredMethod("filterMsgType", List.class);
        filter.setAccessible(true);
        filter.invoke(alarms, new java.util.ArrayList<>(((WarningMsgAdapter) list.getAdapter()).getData()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("人形侦测", ((WarningMsgAdapter) list.getAdapter()).getData().get(0).getTitle());
    }
}
