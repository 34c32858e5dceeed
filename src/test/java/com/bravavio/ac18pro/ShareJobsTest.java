/*
 * Drives the camera-sharing screens under Robolectric against CloudState. shareScreen records the
 * camera as owned by USER, opens home and clicks the device row's share button. The other tests
 * start there or from a share placed in CloudState beforehand. They add a friend and read the
 * privilege JSON the cloud received, sign in as the friend to see a pending share accepted, use
 * the friend's menu to remove a share or edit privileges, and run the refresh listener directly.
 * Screens answer asynchronously, so results are polled with waitFor rather than read at once.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.share_device.DeviceShareActivity;
import com.bravavio.ac18pro.module.share_device.sharePermissions.DeviceSharePermissionsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** Sharing a camera: list, add with privileges, remove; the friend's list accepts it. */
@Config(application = App.class)
public class ShareJobsTest extends AccountTestBase {
    static final String IPC = "IOT_IPC_0001", FRIEND = "friend@example.com";

    private DeviceShareActivity shareScreen() {
        MonitorJobsTest.own(IPC, USER);
        HomeActivity home = MonitorJobsTest.home();
        // The row exists only after the device list has loaded, so the click waits for it.
        waitFor("device", () -> DeviceListJobsTest.row(home) != null);
        DeviceListJobsTest.row(home).findViewById(R.id.llShareDevice).performClick();
        return follow(DeviceShareActivity.class);
    }

    @Test
    public void addFriendSharesWithTheChosenPrivileges() {
        DeviceShareActivity share = shareScreen();
        share.findViewById(R.id.main_toolbar_iv_right).performClick();
        DeviceSharePermissionsActivity perms = follow(DeviceSharePermissionsActivity.class);
        ((CheckBox) perms.findViewById(R.id.crSharePlayback)).setChecked(true);
        ((CheckBox) perms.findViewById(R.id.crSharePtz)).setChecked(false);
        perms.findViewById(R.id.iv_account_share).performClick();
        // An empty entry only brings the empty-input toast, so the dialog is opened again for the
        // real address.
        DeviceListJobsTest.typeAndOk("");
        assertEquals("输入内容为空！", lastToast());
        perms.findViewById(R.id.iv_account_share).performClick();
        DeviceListJobsTest.typeAndOk(FRIEND);
        waitFor("share offer", () -> !CloudState.get().shareNotices.isEmpty());
        waitFor("done", () -> "分享设备成功！".equals(lastToast()));
        // The ticked playback box arrives as video_look_back with status enable, and the cleared
        // PTZ box as ptz_control with status false.
        String privilege = CloudState.get().shareNotices.get(0).getString("privilege");
        assertTrue(privilege, privilege.contains("{\"key\":\"video_look_back\",\"status\":\"enable\"}"));
        assertTrue(privilege, privilege.contains("{\"key\":\"ptz_control\",\"status\":\"false\"}"));
    }

    @Test
    public void sharedDeviceIsAcceptedOnTheFriendsDevicePage() {
        CloudState s = CloudState.get();
        s.device(IPC).owner = USER;
        // The share is offered before the friend signs in, so its acceptance can only come from
        // that sign-in.
        s.share(s.account(USER), s.account(FRIEND), java.util.List.of(IPC), "[{\"key\":\"talk\",\"status\":\"enable\"},{\"key\":\"device_control\",\"status\":\"false\"}]");
        AccountJobsTest.signIn(start(com.bravavio.ac18pro.module.login.LoginActivity.class, new android.content.Intent()), FRIEND, "friend1234");
        waitFor("accepted", () -> s.device(IPC).sharees.containsKey(FRIEND));
        // The test expects the device_control false entry to turn settings support off, which
        // marks the device as loaded with the shared privileges; the talk enable entry then shows
        // as talk support.
        waitFor("shared device with its privileges", () -> MonitorJobsTest.device(IPC) != null && !MonitorJobsTest.device(IPC).isSettingsSupport());
        assertTrue(MonitorJobsTest.device(IPC).isTalkSupport());
    }

    /** The share screen's menu of the one friend the camera is shared with, under the given privileges. */
    private AlertDialog friendMenu(String privileges) {
        // Storing the sharee before the screen opens means the first list load already holds
        // exactly one friend.
        CloudState.get().device(IPC).sharees.put(FRIEND, privileges);
        DeviceShareActivity share = shareScreen();
        ListView friends = share.findViewById(R.id.lvFriendList);
        waitFor("friend listed", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        friends.performItemClick(friends, 0, 0);
        // Idling the main looper lets the menu dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void removeShareAfterConfirm() {
        AlertDialog menu = friendMenu("[]");
        // Position 1 of the menu removes the share, and the removal waits for the confirmation
        // dialog's positive button.
        menu.getListView().performItemClick(menu.getListView(), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        LocalMediaJobsTest.clickPositive();
        waitFor("share removed", () -> CloudState.get().device(IPC).sharees.isEmpty());
    }

    @Test
    public void modifyTheFriendsPrivileges() {
        AlertDialog menu = friendMenu("[{\"key\":\"talk\",\"status\":\"false\"}]");
        // Position 0 opens the permissions screen for this friend.
        menu.getListView().performItemClick(menu.getListView(), 0, 0);
        DeviceSharePermissionsActivity perms = follow(DeviceSharePermissionsActivity.class);
        ((CheckBox) perms.findViewById(R.id.crShareTalk)).setChecked(true);
        perms.findViewById(R.id.main_toolbar_iv_right).performClick();
        // The privilege string stored for the friend is polled until its talk entry reads enable.
        waitFor("privileges saved", () -> CloudState.get().device(IPC).sharees.get(FRIEND).contains("{\"key\":\"talk\",\"status\":\"enable\"}"));
        waitFor("done", () -> "朋友权限设置成功！".equals(lastToast()));
    }

    @Test
    public void pullToRefreshListsAShareMadeMeanwhile() throws Exception {
        DeviceShareActivity share = shareScreen();
        ListView friends = share.findViewById(R.id.lvFriendList);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = share.findViewById(R.id.swipeRefreshLayout);
        assertEquals(refresh, friends.getParent());
        // The first load must finish before the sharee is added, so the friend can only appear
        // through the refresh.
        waitFor("empty list", () -> !refresh.isRefreshing());
        CloudState.get().device(IPC).sharees.put(FRIEND, "[]");
        // the listener a pull calls
        java.lang.reflect.Field l = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private; reading it lets onRefresh run without simulating a drag.
        l.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) l.get(refresh)).onRefresh();
        waitFor("friend listed", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
    }
}
