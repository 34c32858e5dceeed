/*
 * Exercises the LAN tools on two screens, the LAN device list and the cloud-ID authorization list.
 * It covers setting a default account that logs refused cameras in again, and giving ticked
 * cameras fixed or DHCP addresses through the IP manager. It also covers the tool box entries: NVR
 * serial scanning, LAN search and the disk calculator. The helpers menu, defaultAccount and
 * ipManager share one flow: the toolbar's right icon opens a popup, and in the IP manager that
 * same icon then ticks every camera. Cameras and the shared LanDeviceManager list are reset around
 * each test, and the QR tests pass a PNG path through the camera.picture system property, which is
 * always cleared in finally.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravavio.ac18pro.module.cloud_authorization.CloudIdAuthorizationDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.bean.Device;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_device.util.PreferencesStore;
import com.bravavio.ac18pro.module.nvr_tmp_login_pwd.NvrTmpLoginPwdGenActivity;
import com.bravavio.ac18pro.module.tool_box.EasyToolActivity;
import com.bravavio.ac18pro.module.tool_disk_calculator.ToolDiskCalculatorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.camera.Camera;
import standin.camera.Cameras;

/** LAN tools: the default LAN account and the IP manager, on the LAN list and on the cloud-ID screen. */
public class LanToolsJobsTest extends AddDeviceTestBase {

    /**
     * Runs both before and after each test, so a test starts with fresh cameras and an empty
     * device list, and also leaves none behind for the next class that uses the same singleton.
     */
    @Before
    @After
    public void freshCamerasAndList() {
        Cameras.reset();
        // a new process: the shared manager holds no device of an earlier test
        LanDeviceManager.getInstance().lanDeviceList.clear();
    }

    /**
     * Looks the camera up by serial number in the shared manager; callers test the result for null
     * because the search may not have found the camera yet.
     */
    static Device lanDevice(Camera cam) {
        return LanDeviceManager.getInstance().findDevice(cam.sn);
    }

    /** Taps the toolbar's settings icon and picks menu item n (0 IP manager, 1 default account). */
    static void menu(Activity a, int n) {
        // The popup is created by this click, and its listener is then fired directly with the
        // chosen item instead of tapping a menu view; so this works only right after the click.
        click(a, R.id.main_toolbar_iv_right);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(n));
    }

    /** Sets the default account in its dialog; the app logs the refused cameras in again with it. */
    static void defaultAccount(Activity a, Camera cam) {
        // Waiting for the refused state first proves the camera was found and rejected, so the
        // later successful login can only come from the default account.
        waitFor("login refused", () -> lanDevice(cam) != null && lanDevice(cam).loginState == -1001);
        menu(a, 1);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txt_input0)).setText(cam.user);
        ((EditText) d.findViewById(R.id.txt_input1)).setText(cam.password);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("logged in with the default account", () -> lanDevice(cam).loginState == -1000);
        // Besides logging the camera in, the account is stored: the saved default password must
        // equal the camera's.
        assertEquals(cam.password, PreferencesStore.GetLanUserDefaultConfig(a).password);
    }

    /** IP manager: ticks every camera, then picks manual (0) or automatic (1) in the bottom menu. */
    static void ipManager(Activity a, int which) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0200007f; // 127.0.0.2, the phone
        dhcp.netmask = 0x00ffffff;
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ListView lv = a.findViewById(R.id.lv_deviceList);
        // At least two rows are needed, because the manual test reads rows 0 and 1 afterwards.
        waitFor("LAN cameras", () -> lv.getAdapter().getCount() > 1);
        // Order matters: the menu switches the list into selection mode, the same toolbar icon
        // then ticks every camera, and only then is btn_ok enabled to open the bottom menu (see
        // ipManagerNeedsATickedCamera).
        menu(a, 0);
        click(a, R.id.main_toolbar_iv_right);
        click(a, R.id.btn_ok);
        AlertDialog bottom = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row position is passed as both position and id.
        bottom.getListView().performItemClick(null, which, which);
    }

    @Test
    public void lanListDefaultAccountLogsInACameraThatHidesItsAccount() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        cam.advertisesAccount = false;
        // The connection tip's OK button leads into the LAN list, where the hidden account makes
        // the first login fail.
        click(start(com.bravavio.ac18pro.module.lan_tips.LocalCamConnectionTipActivity.class, new Intent()), R.id.btn_ok);
        defaultAccount(next(LanDeviceListActivity.class), cam);
    }

    @Test
    public void lanListGivesTickedCamerasFixedAddressesFromTheTypedStart() {
        LanDeviceListActivity list = LanJobsTest.openList();
        ipManager(list, 0);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        com.bravavio.ac18pro.view.editext.IPInputWidget start = d.findViewById(R.id.start_ip_addr_input);
        // The suggested start address is checked before it is overwritten with 127.0.0.60.
        assertEquals("127.0.0.50", start.getIP());
        start.setIP("127.0.0.60");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView lv = list.findViewById(R.id.lv_deviceList);
        String first = ((com.bravavio.ac18pro.module.lan_device.bean.LanDevice) lv.getAdapter().getItem(0)).sn_str;
        String second = ((com.bravavio.ac18pro.module.lan_device.bean.LanDevice) lv.getAdapter().getItem(1)).sn_str;
        waitFor("fixed addresses", () -> "127.0.0.60".equals(Cameras.find(first).lanIp)
                && "127.0.0.61".equals(Cameras.find(second).lanIp) && Cameras.find(second).dhcp == 0);
        // The test ends only once btn_ok is enabled again, after the assignment has run.
        waitFor("the button back", () -> list.findViewById(R.id.btn_ok).isEnabled());
    }

    static CloudIdAuthorizationDeviceListActivity openCloudId() {
        EasyToolActivity tools = start(EasyToolActivity.class, new Intent());
        click(tools, R.id.llMakeCodeByCloud);
        return next(CloudIdAuthorizationDeviceListActivity.class);
    }

    @Test
    public void cloudIdScreenDefaultAccountLogsInACameraThatHidesItsAccount() {
        Camera cam = Cameras.find("IOT_GUN_0001");
        cam.advertisesAccount = false;
        defaultAccount(openCloudId(), cam);
    }

    @Test
    public void cloudIdScreenPutsTickedCamerasBackOnDhcp() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        // The camera starts on a fixed address so the automatic choice has something to change;
        // afterwards it must be on DHCP, with its address back at 127.0.0.11.
        cam.dhcp = 0;
        CloudIdAuthorizationDeviceListActivity auth = openCloudId();
        ipManager(auth, 1);
        waitFor("camera on DHCP", () -> cam.dhcp == 1 && "127.0.0.11".equals(cam.lanIp));
        waitFor("the button back", () -> auth.findViewById(R.id.btn_ok).isEnabled());
    }

    /** A picture of a QR code holding text, for the phone camera stand-in to film. */
    static String qrPicture(String text) throws Exception {
        // Draws the QR matrix pixel by pixel into a 300×300 bitmap, black where a matrix bit is
        // set and white elsewhere, then saves it as a PNG in a temp file. Tests pass the returned
        // path through the camera.picture property.
        java.io.File png = java.io.File.createTempFile("scan-qr", ".png");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
                com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    /** Tool box: the NVR's serial QR is scanned, the screen opens for that serial. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void toolBoxOpensTheTemporaryNvrPasswordScreenOfTheScannedSerial() throws Exception {
        // NATIVE graphics mode lets the bitmap drawing and PNG encoding run for real. The property
        // is cleared in finally, so a failed assertion does not leave the picture set for later
        // tests.
        System.setProperty("camera.picture", qrPicture("NVR2026SN0001"));
        try {
            click(start(EasyToolActivity.class, new Intent()), R.id.llMakeTempPsw);
            // The scanner screen opens first; the serial screen follows once the picture is
            // decoded, and its serial label must end with the scanned text.
            next(cn.bertsir.zbar.QRActivity.class);
            NvrTmpLoginPwdGenActivity gen = next(NvrTmpLoginPwdGenActivity.class);
            assertTrue(((TextView) gen.findViewById(R.id.tv_serial_num)).getText().toString().endsWith("NVR2026SN0001"));
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    /** A scanned text longer than a serial number is refused. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void toolBoxRefusesAScannedTextLongerThanASerial() throws Exception {
        System.setProperty("camera.picture", qrPicture("NVR2026SN0001-0123456789"));
        try {
            EasyToolActivity tools = start(EasyToolActivity.class, new Intent());
            click(tools, R.id.llMakeTempPsw);
            next(cn.bertsir.zbar.QRActivity.class);
            // The tip is a dialog, so the test waits until one is showing and then searches its
            // whole view tree for the invalid-serial string.
            waitFor("the invalid-serial tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tools.getString(R.string.invalid_serial_num)));
            // After the refused scan, no activity may be started.
            assertEquals(null, nextStarted());
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    static String texts(android.view.View v) {
        return NetSettingJobsTest.texts(v);
    }

    /** Tool box: LAN search opens the LAN list; the disk calculator sums the added cameras over the days kept. */
    @Test
    public void toolBoxOpensLanSearchAndTheDiskCalculatorSumsTheCameras() {
        EasyToolActivity tools = start(EasyToolActivity.class, new Intent());
        click(tools, R.id.llLanSearch);
        // LAN search only fires the intent for the list screen; the test checks the intent's
        // target instead of opening the screen.
        assertEquals(LanDeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(tools, R.id.llCalc);
        ToolDiskCalculatorActivity calc = next(ToolDiskCalculatorActivity.class);
        click(calc, R.id.btn_add_ipc);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first OK with empty fields only shows the empty-input toast, so the same dialog can
        // be filled and confirmed a second time.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(calc.getString(R.string.input_cant_empty), lastToast());
        ((EditText) d.findViewById(R.id.et_device_num)).setText("4");
        ((EditText) d.findViewById(R.id.et_bitrate)).setText("2048");
        // Continuing the comment below: 1 024 000 bytes × 86 400 s × 30 days = 2 654 208 000 000
        // bytes, shown as GB of 10^9 bytes rounded to two places, which gives 2654.21.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) calc.findViewById(R.id.et_record_time)).setText("24");
        ((EditText) calc.findViewById(R.id.et_day)).setText("30");
        // 4 x 2048 Kbit/s = 1 024 000 bytes a second, for 24 h a day over 30 days
        assertEquals(calc.getString(R.string.storage_total) + ": 2654.21 GB",
                ((TextView) calc.findViewById(R.id.tv_storage_total)).getText().toString());
        // Only one row is added, though OK was pressed twice, because the empty first try was
        // refused.
        assertEquals(1, ((android.view.ViewGroup) calc.findViewById(R.id.id_ipc_list_container)).getChildCount());
    }

    /** A device QR that is not "pk@dn" is refused with a warning and no bind screen. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void deviceQrThatIsNotAnIdIsRefused() throws Exception {
        System.setProperty("camera.picture", qrPicture("https://app.example/index.html?bing=G4CAM0001"));
        try {
            // The camera permission is granted before the scan screen starts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            com.bravavio.ac18pro.module.qr_code.QRCodeActivity2.startActivity(from(), "4g_device");
            com.bravavio.ac18pro.module.qr_code.QRCodeActivity2 qr = next(com.bravavio.ac18pro.module.qr_code.QRCodeActivity2.class);
            // The warning text is searched for in the toast's view tree, not read as plain toast
            // text.
            waitFor("the warning", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                    && texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains(qr.getString(R.string.err_device_not_exist)));
            // No bind screen or any other activity may follow the refused code.
            assertEquals(null, nextStarted());
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    /** The IP manager's button stays disabled until a camera is ticked. */
    @Test
    public void ipManagerNeedsATickedCamera() {
        LanDeviceListActivity list = LanJobsTest.openList();
        menu(list, 0);
        android.widget.TextView ok = list.findViewById(R.id.btn_ok);
        // Before any camera is ticked, the button is disabled and shows the select-first hint; one
        // tap of the toolbar icon ticks the cameras and enables it.
        assertTrue(!ok.isEnabled());
        assertEquals(list.getString(R.string.ip_select_first), ok.getText().toString());
        click(list, R.id.main_toolbar_iv_right);
        assertTrue(ok.isEnabled());
    }
}
