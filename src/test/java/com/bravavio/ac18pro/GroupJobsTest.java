/*
 * Exercises device groups for one camera. The groups and the camera's group entry are kept as JSON
 * strings under the account's appData keys groupList and devGroupList. Setup seeds Garden and Yard
 * with the camera in Garden, except that tests named "create…" or containing "Sort" start with no
 * groups, and "move…" tests leave the camera unfiled. It then clears GroupDataUtil's static lists
 * and waits until home has loaded its row and the group info. Each test drives one screen (add,
 * select, set, manager, sort, the list's move dialog or an empty group page), often through
 * private members by reflection, and then checks the saved JSON.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.fragment.DeviceListFragment;
import com.bravavio.ac18pro.module.group.module.dev_select.DevSelectActivity;
import com.bravavio.ac18pro.module.group.module.group_add.GroupAddActivity;
import com.bravavio.ac18pro.module.group.module.dev_sort.DevSortActivity;
import com.bravavio.ac18pro.module.group.module.group_manage.GroupManagerActivity;
import com.bravavio.ac18pro.module.group.module.group_manage.bean.Group;
import com.bravavio.ac18pro.module.group.module.group_set.GroupSetActivity;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.bravavio.ac18pro.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import standin.cloud.CloudState;

/** Device groups: create a group (name checks), put devices in it. */
@Config(application = App.class)
@SuppressWarnings("unchecked")
public class GroupJobsTest extends AccountTestBase {
    static final String IPC = "IOT_IPC_0001";
    HomeActivity home;
    @Rule
    public TestName name = new TestName();

    @Before
    public void signedIn() {
        MonitorJobsTest.own(IPC, USER);
        // The JSON is seeded before home is started so that home reads it on its first load.
        if (!name.getMethodName().startsWith("create") && !name.getMethodName().contains("Sort")) {
            CloudState.get().account(USER).appData.put("groupList", "[\"Garden\",\"Yard\"]");
            // the camera under the id the app saves groups by (its device id); moved, it is left to the app to file it
            if (!name.getMethodName().startsWith("move"))
                CloudState.get().account(USER).appData.put("devGroupList", "[{\"CloudID\":\"pkIpc@IPC0001\",\"Group\":\"Garden\",\"status\":0}]");
        }
        // a new process: no groups left from an earlier test
        GroupDataUtil.groupNames = new java.util.ArrayList<>();
        GroupDataUtil.deviceGroupInfos = new java.util.ArrayList<>();
        home = MonitorJobsTest.home();
        // Waits for the row and then for deviceGroupInfos, which home fills even when no group is
        // saved, as in the "create" tests.
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        waitFor("groups", () -> !GroupDataUtil.deviceGroupInfos.isEmpty());
    }

    /**
     * Missing keys read as "", so the contains and equals checks in the waits return false instead
     * of throwing.
     */
    static String appData(String key) {
        String v = CloudState.get().account(USER).appData.get(key);
        return v == null ? "" : v;
    }

    /**
     * Types the name, presses create and idles; callers read the outcome from a toast or from
     * appData.
     */
    private void create(GroupAddActivity add, String name) {
        ((EditText) add.findViewById(R.id.editGroupTitle)).setText(name);
        add.findViewById(R.id.btnCreateGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A blank name and an empty selection are each refused with a toast. "Porch" is saved, the
     * picker that follows lists the one camera, and confirming files it under Porch and closes the
     * picker. Creating "Porch" a second time is refused with a toast.
     */
    @Test
    public void createGroupThenAddTheCameraToIt() {
        GroupAddActivity add = start(GroupAddActivity.class, new Intent(home, GroupAddActivity.class));
        create(add, " ");
        assertEquals("请输入分组名称", MigrateJobsTest.toast());
        create(add, "Porch");
        waitFor("group saved", () -> appData("groupList").contains("Porch"));
        DevSelectActivity select = follow(DevSelectActivity.class);
        select.findViewById(R.id.btnConfirmAdd).performClick();
        assertEquals("请选择要添加的设备", MigrateJobsTest.toast());
        RecyclerView list = select.findViewById(R.id.recyclerGroupManager);
        waitFor("devices to pick", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        LocalMediaJobsTest.row(list, 0).performClick();
        select.findViewById(R.id.btnConfirmAdd).performClick();
        waitFor("device in group", () -> appData("devGroupList").contains("Porch"));
        assertTrue(appData("devGroupList"), appData("devGroupList").contains("IPC0001\",\"Group\":\"Porch\""));
        waitFor("picker closed", select::isFinishing);
        create(start(GroupAddActivity.class, new Intent(home, GroupAddActivity.class)), "Porch");
        assertEquals("分组名称已存在", MigrateJobsTest.toast());
    }

    /**
     * Both the move and remove buttons refuse an empty selection with a toast; after row 0 is
     * selected, removing writes the camera's entry with an empty Group and the list drops it.
     */
    @Test
    public void groupSettingsRemoveTheSelectedCamera() {
        // the settings screen lists the group's cameras from the device list the home screen has loaded
        waitFor("Garden cameras", () -> !DevSelectActivity.covertSelectDevices("Garden", GroupDataUtil.deviceGroupInfos).isEmpty());
        GroupSetActivity set = start(GroupSetActivity.class, GroupSetActivity.newIntent(home, "Garden"));
        RecyclerView list = set.findViewById(R.id.recyclerGroupManager);
        waitFor("group devices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        set.findViewById(R.id.btnRemoveCurrentGroup).performClick();
        assertEquals("请选择要移除的设备", MigrateJobsTest.toast());
        set.findViewById(R.id.btnRemoveOtherGroup).performClick();
        assertEquals("请选择要移动的设备", MigrateJobsTest.toast());
        LocalMediaJobsTest.row(list, 0).performClick();
        set.findViewById(R.id.btnRemoveCurrentGroup).performClick();
        waitFor("removed", () -> appData("devGroupList").contains("IPC0001\",\"Group\":\"\""));
        waitFor("list emptied", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void groupManagerDeletesAGroupAndFreesItsCameras() throws Exception {
        // devGroups is read by reflection, and its first entry is Garden, in groupList's order.
        // The private deleteGroup is invoked directly with that group and index 0, leaving
        // groupList with only Yard and the camera's Group as "".
        GroupManagerActivity manager = start(GroupManagerActivity.class, new Intent(home, GroupManagerActivity.class));
        Field groups = GroupManagerActivity.class.getDeclaredField("devGroups");
        groups.setAccessible(true);
        List<Group> list = (List<Group>) groups.get(manager);
        assertEquals("Garden", list.get(0).getTitle());
        Method delete = GroupManagerActivity.class.getDeclaredMethod("deleteGroup", Group.class, int.class);
        delete.setAccessible(true);
        delete.invoke(manager, list.get(0), 0);
        waitFor("group deleted", () -> appData("groupList").equals("[\"Yard\"]"));
        assertTrue(appData("devGroupList"), appData("devGroupList").contains("IPC0001\",\"Group\":\"\""));
    }

    @Test
    public void deviceSortSavesOnlyAChangedOrder() throws Exception {
        // Saving an untouched order finishes the screen and leaves devGroupList exactly as it was.
        // A second camera is then added and home restarted so that two infos exist. After one move
        // and a save, the CloudID recorded as first must no longer be first.
        String before = appData("devGroupList");
        DevSortActivity sort = start(DevSortActivity.class, new Intent(home, DevSortActivity.class));
        sort.findViewById(R.id.tvSaveData).performClick();
        assertTrue(sort.isFinishing());
        assertEquals(before, appData("devGroupList"));
        MonitorJobsTest.own("IOT_4G_0001", USER);
        home.finish();
        home = MonitorJobsTest.home();
        waitFor("two cameras", () -> GroupDataUtil.deviceGroupInfos.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        String first = GroupDataUtil.deviceGroupInfos.get(0).getCloudID();
        sort = start(DevSortActivity.class, new Intent(home, DevSortActivity.class));
        RecyclerView list = sort.findViewById(R.id.recyclerGroupManager);
        // Without a layout the list has no view holders, and findViewHolderForAdapterPosition
        // would return null for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 8000);
        // The screen's private move listener is called with rows 0 and 1 in place of a touch drag.
        Field move = DevSortActivity.class.getDeclaredField("mItemMoveListener");
        move.setAccessible(true);
        ((OnItemMoveListener) move.get(sort)).onItemMove(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        sort.findViewById(R.id.tvSaveData).performClick();
        // The startsWith check keeps the parse from running on "" or other text before the saved
        // array appears.
        waitFor("order saved", () -> appData("devGroupList").startsWith("[{")
                && !first.equals(com.alibaba.fastjson.JSON.parseArray(appData("devGroupList")).getJSONObject(0).getString("CloudID")));
    }

    /** The camera, filed by the app as the list loaded, is moved by the id it reports and then stands once, in its new group. */
    @Test
    public void moveTheCameraToAnotherGroupFromTheDeviceList() throws Exception {
        // Waits until the app's device object holds the camera's DeviceId property before the move
        // dialog is opened.
        waitFor("device id", () -> standin.camera.Cameras.find(IPC).prop("DeviceId").equals(MonitorJobsTest.device(IPC).getDeviceId()));
        Method change = DeviceListFragment.class.getDeclaredMethod("changeGroup", CommonDevice.class);
        change.setAccessible(true);
        change.invoke(DeviceListJobsTest.listPage(home), MonitorJobsTest.device(IPC));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView groups = dialog.findViewById(R.id.rvGroup);
        // Row 1 of the dialog's group list is Yard, after Garden, following groupList's order.
        View yard = LocalMediaJobsTest.row(groups, 1);
        assertEquals("Yard", ((TextView) yard.findViewById(R.id.tvGroupName)).getText().toString());
        yard.findViewById(R.id.cbSelectGroup).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        waitFor("moved", () -> appData("devGroupList").contains("IPC0001\",\"Group\":\"Yard\""));
        // A single array entry shows the camera was not added a second time beside the entry the
        // app made at load.
        assertEquals(appData("devGroupList"), 1, com.alibaba.fastjson.JSON.parseArray(appData("devGroupList")).size());
    }

    @Test
    public void emptyGroupPageDeletesTheGroup() {
        // Page 2 is selected without smooth scrolling so its fragment is created; emptyPage then
        // finds it by its group_name argument, Yard, which holds no camera.
        ViewPager2 pager = MonitorJobsTest.monitor(home).getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("empty group page", () -> emptyPage() != null);
        // The loop runs until nextStarted returns null, setting aside screens started earlier so
        // that follow picks up the one the add button starts.
        while (nextStarted() != null) { }
        emptyPage().getView().findViewById(R.id.btnInEmptyGroupDevAdd).performClick();
        // Extras are compared by toString, so the picker must get exactly what newIntent builds
        // for Yard.
        assertEquals(DevSelectActivity.newIntent(home, "Yard").getExtras().toString(), follow(DevSelectActivity.class).getIntent().getExtras().toString());
        // Delete goes through a confirm, after which groupList keeps only Garden.
        emptyPage().getView().findViewById(R.id.btnInEmptyGroupDevDel).performClick();
        LocalMediaJobsTest.clickPositive();
        waitFor("group deleted", () -> appData("groupList").equals("[\"Garden\"]"));
    }

    /**
     * Searches only the monitor fragment's direct children; null until the Yard page exists with a
     * view.
     */
    private DeviceListFragment emptyPage() {
        for (Fragment f : MonitorJobsTest.monitor(home).getChildFragmentManager().getFragments())
            if (f instanceof DeviceListFragment && f.getView() != null && "Yard".equals(f.getArguments().getString("group_name"))) return (DeviceListFragment) f;
        return null;
    }

    @Test
    public void groupSettingsRenameTheGroupAndMoveItsCamera() {
        waitFor("Garden cameras", () -> !DevSelectActivity.covertSelectDevices("Garden", GroupDataUtil.deviceGroupInfos).isEmpty());
        // The rename screen opens filled with Garden, and "Lawn" then replaces it in place, both
        // in groupList and in the camera's entry. Robolectric does not hand a closed screen's
        // result back by itself, so receiveResult delivers it to the settings screen before its
        // list is read. Moving the selected camera then picks menu item 0, the only other group,
        // Yard.
        GroupSetActivity set = start(GroupSetActivity.class, GroupSetActivity.newIntent(home, "Garden"));
        set.findViewById(R.id.rlRenameGroup).performClick();
        GroupAddActivity add = follow(GroupAddActivity.class);
        assertEquals("Garden", ((EditText) add.findViewById(R.id.editGroupTitle)).getText().toString());
        create(add, "Lawn");
        waitFor("renamed", () -> appData("groupList").equals("[\"Lawn\",\"Yard\"]"));
        assertTrue(appData("devGroupList"), appData("devGroupList").contains("IPC0001\",\"Group\":\"Lawn\""));
        waitFor("rename screen closed", add::isFinishing);
        shadowOf(set).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = set.findViewById(R.id.recyclerGroupManager);
        waitFor("group devices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        LocalMediaJobsTest.row(list, 0).performClick();
        set.findViewById(R.id.btnRemoveOtherGroup).performClick();
        AlarmJobsTest.pickMenu(0);
        waitFor("moved", () -> appData("devGroupList").contains("IPC0001\",\"Group\":\"Yard\""));
    }

    @Test
    public void groupManagerSavesTheOrderAfterADrag() throws Exception {
        // Edit mode is entered first, and the list is laid out so rows 0 and 1 have view holders.
        // A drag is started on row 0 and the move listener is called directly. The up event ends
        // the drag, after which groupList is expected as Yard, Garden.
        GroupManagerActivity manager = start(GroupManagerActivity.class, new Intent(home, GroupManagerActivity.class));
        manager.findViewById(R.id.tvEdit).performClick();
        com.yanzhenjie.recyclerview.SwipeRecyclerView list = manager.findViewById(R.id.recyclerGroupManager);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 4000);
        list.startDrag(list.findViewHolderForAdapterPosition(0));
        Field move = GroupManagerActivity.class.getDeclaredField("mItemMoveListener");
        move.setAccessible(true);
        ((OnItemMoveListener) move.get(manager)).onItemMove(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("order saved", () -> appData("groupList").equals("[\"Yard\",\"Garden\"]"));
    }
}
