/*
 * Drives the home screen's device list for one camera under Robolectric: rename with its name
 * checks, delete after a confirm, arm and disarm, and the refusals a restricted sharee gets. Setup
 * files the camera for the signed-in user. For tests whose name starts with "shared", it files the
 * camera for another account instead and adds the user as a sharee without device_control; it then
 * waits for home to show the row. Helpers reach the list fragment nested in home's fragments and
 * the private menu handlers by reflection, and each UI step idles the main looper so posted work
 * runs before the next check.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.fragment.DeviceListFragment;
import com.bravavio.ac18pro.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.cloud.CloudState;

/** Rename, delete and arm a device from the device list of the home page. */
@Config(application = App.class)
public class DeviceListJobsTest extends AccountTestBase {
    static final String IPC = "IOT_IPC_0001";
    HomeActivity home;
    @Rule
    public TestName name = new TestName();

    @Before
    public void signedInWithOneCamera() {
        if (name.getMethodName().startsWith("shared")) {
            MonitorJobsTest.own(IPC, "friend@example.com");
            CloudState.get().device(IPC).sharees.put(USER, "[{\"key\":\"device_control\",\"status\":\"false\"}]");
        } else {
            MonitorJobsTest.own(IPC, USER);
        }
        // Waits for both the app's device object and a first row, since every helper below reads
        // row 0.
        home = MonitorJobsTest.home();
        waitFor("device", () -> MonitorJobsTest.device(IPC) != null && row(home) != null);
    }

    /**
     * Looks one level into each of home's fragments' children and returns the first
     * DeviceListFragment that has a view, or null before one is created.
     */
    static DeviceListFragment listPage(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof DeviceListFragment && c.getView() != null) return (DeviceListFragment) c;
        return null;
    }

    /**
     * Null while the page, its list, the adapter or any item is missing, so waitFor can poll it
     * without exceptions.
     */
    static View row(HomeActivity home) {
        DeviceListFragment page = listPage(home);
        RecyclerView rv = page == null ? null : page.getView().findViewById(R.id.rvDeviceList);
        if (rv == null || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) return null;
        return LocalMediaJobsTest.row(rv, 0);
    }

    /** The device object the list shows. */
    CommonDevice shown() {
        // Item 0 cast to MonitorAdapter, which is the camera's object only while the list holds
        // this single device.
        RecyclerView rv = listPage(home).getView().findViewById(R.id.rvDeviceList);
        return ((com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter) rv.getAdapter()).getData().get(0);
    }

    /**
     * Rebinds every row from the current device objects and runs the queued work, so a row drawn
     * before the sharee rights loaded shows them.
     */
    void rebind() {
        ((RecyclerView) listPage(home).getView().findViewById(R.id.rvDeviceList)).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entry of the device's more menu (the menu itself is an AppCompat popup). */
    void menu(String handler) throws Exception {
        // Calls the private handler taking a CommonDevice, found by name, on the list page in
        // place of tapping the popup entry; a renamed handler fails here with
        // NoSuchMethodException.
        Method m = DeviceListFragment.class.getDeclaredMethod(handler, CommonDevice.class);
        m.setAccessible(true);
        m.invoke(listPage(home), MonitorJobsTest.device(IPC));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Among all dialogs shown so far, the last one still showing that holds an EditText is filled
     * and confirmed; closed ones are skipped by isShowing.
     */
    static void typeAndOk(String text) {
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && LocalMediaJobsTest.find(shown.getWindow().getDecorView(), EditText.class) != null) d = shown;
        LocalMediaJobsTest.find(d.getWindow().getDecorView(), EditText.class).setText(text);
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Empty input asks for a name, and "Back door" is refused for its space. The length attempt
     * and the final attempt type into the same dialog without reopening the menu. 41 characters
     * are already too long, and only "Backdoor" reaches the user's nick in the cloud state.
     */
    @Test
    public void renameChecksTheNameThenSavesIt() throws Exception {
        menu("reNameDeviceName");
        typeAndOk("");
        assertEquals(home.getString(R.string.tip_input_device_name), lastToast());
        menu("reNameDeviceName");
        typeAndOk("Back door");
        assertEquals(home.getString(R.string.tip_empty_space), lastToast());
        typeAndOk("x".repeat(41));
        assertEquals(home.getString(R.string.tip_device_name_too_long), lastToast());
        typeAndOk("Backdoor");
        waitFor("rename", () -> "Backdoor".equals(CloudState.get().device(IPC).nick(USER)));
        waitFor("toast", () -> home.getString(R.string.operation_success).equals(lastToast()));
    }

    @Test
    public void deleteUnbindsAfterConfirm() throws Exception {
        menu("deleteDevice");
        LocalMediaJobsTest.clickPositive();
        waitFor("unbind", () -> CloudState.get().device(IPC).owner == null);
    }

    /**
     * Each llNotification click goes through a confirm, and the camera property and the list's
     * object are checked after each toggle, 0 to 1 and back to 0. With the mode set locally to -1,
     * the click only shows device_not_support and no confirm is pressed.
     */
    @Test
    public void armThenDisarmTheCamera() {
        Camera cam = Cameras.find(IPC);
        waitFor("mode read", () -> MonitorJobsTest.device(IPC).getMonitoringMode() == 0);
        row(home).findViewById(R.id.llNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalMediaJobsTest.clickPositive();
        waitFor("armed", () -> Integer.valueOf(1).equals(cam.prop("MonitoringMode")));
        waitFor("list updated", () -> shown().getMonitoringMode() == 1);
        row(home).findViewById(R.id.llNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalMediaJobsTest.clickPositive();
        waitFor("disarmed", () -> Integer.valueOf(0).equals(cam.prop("MonitoringMode")));
        waitFor("list updated", () -> shown().getMonitoringMode() == 0);
        shown().setMonitoringMode(-1);
        row(home).findViewById(R.id.llNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.device_not_support), lastToast());
    }

    /**
     * The rights may arrive after the row is first drawn, hence the wait on isSettingsSupport and
     * the rebind before the arm click; the rename handler, called directly, then also stops at
     * no_permission.
     */
    @Test
    public void sharedCameraWithoutSettingsRightCannotBeArmedOrRenamed() throws Exception {
        waitFor("shared privileges", () -> !shown().isSettingsSupport());
        rebind();
        row(home).findViewById(R.id.llNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.no_permission), lastToast());
        Method m = DeviceListFragment.class.getDeclaredMethod("reNameDeviceName", CommonDevice.class);
        m.setAccessible(true);
        m.invoke(listPage(home), shown());
        assertEquals(home.getString(R.string.no_permission), lastToast());
    }
}
