package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.module.group.module.dev_select.DevSelectActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.cloud.CloudState;

/** Device groups: create a group (name checks), put devices in it. */
@Config(application = App.class)
public class GroupJobsTest extends AccountTestBase {
    static final String IPC = "IOT_IPC_0001";
    HomeActivity home;

    @Before
    public void signedIn() {
        MonitorJobsTest.own(IPC, USER);
        home = MonitorJobsTest.home();
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
    }

    static String appData(String key) {
        String v = CloudState.get().account(USER).appData.get(key);
        return v == null ? "" : v;
    }

    private void create(GroupAddActivity add, String name) {
        ((EditText) add.findViewById(R.id.editGroupTitle)).setText(name);
        add.findViewById(R.id.btnCreateGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createGroupThenAddTheCameraToIt() {
        GroupAddActivity add = start(GroupAddActivity.class, new Intent(home, GroupAddActivity.class));
        create(add, " ");
        assertEquals("请输入分组名称", MigrateJobsTest.toast());
        create(add, "Garden");
        waitFor("group saved", () -> appData("groupList").contains("Garden"));
        DevSelectActivity select = follow(DevSelectActivity.class);
        select.findViewById(R.id.btnConfirmAdd).performClick();
        assertEquals("请选择要添加的设备", MigrateJobsTest.toast());
        RecyclerView list = select.findViewById(R.id.recyclerGroupManager);
        waitFor("devices to pick", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        LocalMediaJobsTest.row(list, 0).performClick();
        select.findViewById(R.id.btnConfirmAdd).performClick();
        waitFor("device in group", () -> appData("devGroupList").contains("Garden"));
        assertTrue(appData("devGroupList"), appData("devGroupList").contains("{\"CloudID\":\"IPC0001\",\"Group\":\"Garden\""));
        waitFor("picker closed", select::isFinishing);
        create(start(GroupAddActivity.class, new Intent(home, GroupAddActivity.class)), "Garden");
        assertEquals("分组名称已存在", MigrateJobsTest.toast());
    }
}
