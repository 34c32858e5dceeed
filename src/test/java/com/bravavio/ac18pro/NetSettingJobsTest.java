/*
 * These tests drive a bound camera's network-setting screens under Robolectric. Each test builds a
 * CommonDevice with camera(), opens a screen through from() and next() or start(), and works its
 * views. It then checks the outcome against the camera object that Cameras.find returns, reading
 * its reply text with doc() or a property with prop(). camera() writes shared static state
 * (sign-in, cloud ownership, GlobalVariable.sPanelDeviceMap, AbilityCache), so it has to run
 * before the screen opens. The helpers texts, findEdit, collectClickable and findWeb search view
 * trees recursively.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.g4_config_setting.G4ConfigSettingActivity;
import com.bravavio.ac18pro.module.mtu_set.MtuSetActivity;
import com.bravavio.ac18pro.module.net_setting.NetSettingActivity;
import com.bravavio.ac18pro.module.wifi_set.WifiSettingActivity;

import com.bravavio.ac18pro.module.device_4g_config.DeviceMobileNetConfigActivity;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.cloud.CloudState;

/** Network settings of a bound camera: MTU, the camera's Wi-Fi, 4G operator choice. */
public class NetSettingJobsTest extends AddDeviceTestBase {

    /** A bound, online Wi-Fi camera as the home list hands it to the settings screens. */
    static CommonDevice camera(String iotId, String pk, String dn) {
        signedIn();
        // Ownership, the panel-device entry and the cached abilities are all keyed by process-wide
        // IDs, so a later call with the same iotId overwrites them.
        CloudState.get().deviceByName(pk, dn).owner = USER;
        GlobalVariable.sPanelDeviceMap.put(iotId, new PanelDevice(iotId));
        // This ability string matches the extra capabilities set below. A test that changes the
        // capabilities afterwards still leaves this cached value in place.
        AbilityCache.saveAbility(iotId, "g4_config,wifi");
        CommonDevice dev = new CommonDevice();
        dev.setIotId(iotId);
        dev.setProductKey(pk);
        dev.setDeviceName(dn);
        // Status 1 is the online state the screens accept. The refusal test sets status 3 and
        // network type 2 to get the closing screen and the refusal toast.
        dev.setStatus(1);
        dev.setPlatform(0);
        dev.setNetworkType(1);
        dev.setChannelNumber(-1);
        dev.setExtraCapabilities("g4_config,wifi");
        return dev;
    }

    static String doc(String iotId, int code) {
        // The request body is null, so this only reads the camera's current reply. Callers check
        // it with contains, so they depend on its exact attribute text, such as Mtu="1450".
        return Cameras.find(iotId).request(code, null);
    }

    @Test
    public void mtuIsReadCheckedAndSaved() {
        CommonDevice dev = camera("IOT_IPC_0001", "pkIpc", "IPC0001");
        NetSettingActivity.startActivity(from(), dev);
        NetSettingActivity menu = next(NetSettingActivity.class);
        click(menu, R.id.llNetSet);
        MtuSetActivity mtu = next(MtuSetActivity.class);
        EditText value = mtu.findViewById(R.id.et_mtu_value);
        // The field starts empty and fills only after the screen reads the camera. The assertion
        // then checks that the shown value appears verbatim in the camera's own reply.
        waitFor("device MTU", () -> value.getText().length() > 0);
        assertTrue(value.getText().toString(), doc("IOT_IPC_0001", 1120).contains("Mtu=\"" + value.getText() + "\""));
        // 1300 must be refused with the out-of-range toast and 1450 accepted. These are the only
        // two points the test covers.
        value.setText("1300");
        click(mtu, R.id.btn_ok);
        assertEquals(mtu.getString(R.string.tip_out_of_range), lastToast());
        value.setText("1450");
        click(mtu, R.id.btn_ok);
        // This passes once the camera's reply text contains 1450 anywhere.
        waitFor("MTU saved", () -> doc("IOT_IPC_0001", 1120).contains("1450"));
    }

    @Test
    public void cameraWifiIsReadScannedAndSwitched() {
        CommonDevice dev = camera("IOT_IPC_0001", "pkIpc", "IPC0001");
        // the camera is on a WEP network now
        Cameras.find("IOT_IPC_0001").request(326, "<RESPONSE_PARAM><encrypt EncryptType=\"wep\"/></RESPONSE_PARAM>");
        WifiSettingActivity.startActivity(from(), dev);
        // The camera was set to WEP before the screen opened. That makes the final
        // EncryptType="wpa" check proof that the switch rewrote the encryption.
        WifiSettingActivity wifi = next(WifiSettingActivity.class);
        ViewGroup list = wifi.findViewById(R.id.id_wifi_list_container);
        // The test needs at least two access points to be listed before it looks for Office.
        waitFor("access points", () -> list.getChildCount() >= 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            // This clicks every row whose joined text contains Office, matched as a substring.
            if (texts(list.getChildAt(i)).contains("Office")) list.getChildAt(i).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password field is the first EditText found depth-first in the dialog's window.
        EditText pwd = findEdit((ViewGroup) dialog.getWindow().getDecorView());
        // the password must be 1 to 32 characters; the dialog stays for another try
        for (String bad : new String[]{"", "123456789012345678901234567890123"}) {
            pwd.setText(bad);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(wifi.getString(R.string.tip_wifi_password_not_empty), lastToast());
            assertTrue(dialog.isShowing());
        }
        // Before a valid password is saved, the reply must not name Office. Otherwise the wait
        // below would prove nothing.
        assertTrue(!doc("IOT_IPC_0001", 306).contains("ESSID=\"Office\""));
        pwd.setText("office-pass");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("camera on the new network", () -> doc("IOT_IPC_0001", 306).contains("ESSID=\"Office\"")
                && doc("IOT_IPC_0001", 306).contains("office-pass"));
        assertTrue(doc("IOT_IPC_0001", 306), doc("IOT_IPC_0001", 306).contains("EncryptType=\"wpa\""));
    }

    @Test
    public void pullToRefreshRescansTheCameraWifi() throws Exception {
        WifiSettingActivity.startActivity(from(), camera("IOT_IPC_0001", "pkIpc", "IPC0001"));
        WifiSettingActivity wifi = next(WifiSettingActivity.class);
        ViewGroup list = wifi.findViewById(R.id.id_wifi_list_container);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = wifi.findViewById(R.id.ptr_frame_layout);
        // The list must sit directly inside the SwipeRefreshLayout, because the refresh hook below
        // belongs to that parent.
        assertEquals(refresh, list.getParent());
        waitFor("access points", () -> list.getChildCount() >= 2);
        // Emptying the list first means rows counted afterwards can only come from the rescan.
        list.removeAllViews();
        refresh.setRefreshing(true);
        // the listener a pull calls
        java.lang.reflect.Field l = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) l.get(refresh)).onRefresh();
        // The rescan counts as done only when rows are back and the refreshing indicator has been
        // cleared.
        waitFor("rescanned", () -> list.getChildCount() >= 2 && !refresh.isRefreshing());
    }

    @Test
    public void fourGStatusIsShownAndOperatorChoiceSaved() {
        CommonDevice dev = camera("IOT_4G_0001", "pk4g", "G4CAM0001");
        G4ConfigSettingActivity g4 = start(G4ConfigSettingActivity.class,
                new android.content.Intent(from(), G4ConfigSettingActivity.class).putExtra("device", dev));
        TextView iccid = g4.findViewById(R.id.id_iccid);
        waitFor("4G status", () -> iccid.getText().length() > 0);
        // Save is enabled here because this camera's status carries an ICCID, in contrast with
        // fourGSaveNeedsAnIccid.
        assertTrue(g4.findViewById(R.id.btn_save).isEnabled());
        com.suke.widget.SwitchButton auto = g4.findViewById(R.id.switchButtonAuto);
        auto.setChecked(false);
        // The test waits for the switch state to settle before saving.
        waitFor("manual", () -> !auto.isChecked());
        click(g4, R.id.btn_save);
        // the screen sends the choice for channel 1 (Msg_channel 0)
        waitFor("manual choice saved", () -> Cameras.find("IOT_4G_0001").request(1037,
                Camera.envelope("SYSTEM_CONTROL_MESSAGE", 1037, "0", "")).contains("Manual=\"1\""));
    }

    static String texts(android.view.View v) {
        // A TextView returns its own text. A ViewGroup joins each child's text followed by '|',
        // and any other view gives "". For example, a row holding "Office" and "-50" yields
        // "Office|-50|".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return b.toString();
    }

    static EditText findEdit(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View c = g.getChildAt(i);
            if (c instanceof EditText) return (EditText) c;
            // A subtree that holds an EditText is searched twice: once to test for a match and
            // once to return it. The method returns null when there is none.
            if (c instanceof ViewGroup && findEdit((ViewGroup) c) != null) return findEdit((ViewGroup) c);
        }
        return null;
    }

    /** Device info of an LT camera: the firmware server is asked for a newer version. */
    @Test
    public void ltFirmwareCheckShowsTheLatestVersion() {
        // An LT device is built by hand rather than with camera(). It has platform 1, is
        // registered by device ID, and gets no panel device or cached abilities.
        signedIn();
        CloudState.get().deviceById("LT_GID_0001").owner = USER;
        CommonDevice dev = new CommonDevice();
        dev.setIotId("LT_GID_0001");
        dev.setDeviceId("LT_GID_0001");
        dev.setNickName("Garage");
        dev.setIpcVersion("V3.0.0");
        dev.setPlatform(1);
        dev.setStatus(1);
        DeviceInfoSetActivity.startActivity(from(), dev, true);
        DeviceInfoSetActivity info = next(DeviceInfoSetActivity.class);
        TextView latest = info.findViewById(R.id.tv_device_latest_version);
        // The test asserts only that a latest version is shown, not which version.
        waitFor("latest version", () -> latest.getText().length() > 0);
    }

    /** 4G modem status of a dual-SIM camera, then the working SIM switched to the second card. */
    @Test
    public void mobileNetStatusShownAndWorkingSimSwitched() {
        CommonDevice dev = camera("IOT_4G_0001", "pk4g", "G4CAM0001");
        // This replaces the capabilities on the device object only; AbilityCache still holds
        // "g4_config,wifi".
        dev.setExtraCapabilities("dual4gswitch");
        // The camera starts on card 0, so reading work4gcard as 1 later shows that the tab click
        // switched it.
        dev.setWorkG4CardSwitch(0);
        DeviceMobileNetConfigActivity.startActivity(from(), dev);
        DeviceMobileNetConfigActivity g4 = next(DeviceMobileNetConfigActivity.class);
        TextView iccid = g4.findViewById(R.id.id_iccid);
        waitFor("modem status", () -> iccid.getText().length() > 0);
        java.util.List<TextView> tabs = new java.util.ArrayList<>();
        // The tabs are collected depth-first in layout order, so index 1 is the second card's tab.
        collectClickable(g4.findViewById(R.id.tabSimCard), tabs);
        tabs.get(1).performClick();
        // Integer.valueOf(1).equals tolerates a property that has not been set yet (null).
        waitFor("second SIM working", () -> Integer.valueOf(1).equals(Cameras.find("IOT_4G_0001").prop("work4gcard")));
    }

    static void collectClickable(android.view.View v, java.util.List<TextView> out) {
        // Only TextViews with a click listener are collected. Children are visited after their
        // parent, in child order.
        if (v instanceof TextView && v.hasOnClickListeners()) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectClickable(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Buying a data plan opens the shop page with the card and the session; without the device ID only a toast. */
    @Test
    public void dataPlanShopOpensWithTheCardAndTheSession() {
        CommonDevice dev = camera("IOT_4G_0001", "pk4g", "G4CAM0001");
        DeviceMobileNetConfigActivity.startActivity(from(), dev);
        DeviceMobileNetConfigActivity g4 = next(DeviceMobileNetConfigActivity.class);
        waitFor("modem status", () -> ((TextView) g4.findViewById(R.id.id_iccid)).getText().length() > 0);
        // camera() never sets a device ID, so this save stops at the error toast and opens no
        // page.
        click(g4, R.id.btn_save);
        assertEquals("数据异常！", lastToast());
        // With the device ID set, the reopened screen gets past that check.
        dev.setDeviceId("G4CAM0001");
        DeviceMobileNetConfigActivity.startActivity(from(), dev);
        DeviceMobileNetConfigActivity again = next(DeviceMobileNetConfigActivity.class);
        waitFor("modem status", () -> ((TextView) again.findViewById(R.id.id_iccid)).getText().length() > 0);
        click(again, R.id.btn_save);
        com.bravavio.ac18pro.module.web_player.WebPlayerActivity web = next(com.bravavio.ac18pro.module.web_player.WebPlayerActivity.class);
        android.webkit.WebView view = findWeb(web.getWindow().getDecorView());
        String url = org.robolectric.Shadows.shadowOf(view).getLastLoadedUrl();
        String token = com.framework.common_lib.util.CacheUtils.getParcelable("sp_key_loginData",
                com.bravavio.ac18pro.module.login.bean.RespLoginData.class).getData().getAccessToken();
        // The shop URL must start with FLOW_BUY and carry the camera's ICCID, the cached login
        // access token as AnjToken, and the device ID.
        assertTrue(url, url.startsWith(com.bravavio.ac18pro.api.NetAPI.FLOW_BUY) && url.contains("iccid=" + Cameras.find("IOT_4G_0001").iccid)
                && url.contains("AnjToken=" + token) && url.contains("deviceId=G4CAM0001"));
    }

    public static android.webkit.WebView findWeb(android.view.View v) {
        // The search is depth-first and returns the first WebView found, or null.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Refusals before a screen opens: an unsupported NVR, a camera not on Wi-Fi; an offline camera's MTU screen closes. */
    @Test
    public void unsupportedOrOfflineCamerasAreRefused() {
        CommonDevice dev = camera("IOT_IPC_0001", "pkIpc", "IPC0001");
        // This drains the intents the setup already started, so the final nextStarted() null check
        // sees only this test's starts.
        while (nextStarted() != null) { }
        CommonDevice nvr = new CommonDevice();
        nvr.setIotId("IOT_NVR_0001");
        nvr.setNvr(true);
        // A device marked unsupported is refused by NetSettingActivity with a toast, and no screen
        // opens.
        nvr.isSupport = false;
        NetSettingActivity.startActivity(from(), nvr);
        assertEquals("设备不支持！", lastToast());
        // Network type 2 makes WifiSettingActivity refuse the device.
        dev.setNetworkType(2);
        WifiSettingActivity.startActivity(from(), dev);
        assertEquals(from().getString(R.string.device_not_support), lastToast());
        assertEquals(null, nextStarted());
        // Status 3 is not online, so the MTU screen finishes itself.
        dev.setStatus(3);
        MtuSetActivity mtu = start(MtuSetActivity.class, new android.content.Intent(from(), MtuSetActivity.class).putExtra("device", dev));
        waitFor("the screen to close", mtu::isFinishing);
        // online, but no abilities known for it
        CommonDevice bare = new CommonDevice();
        bare.setIotId("IOT_GUN_0001");
        bare.setStatus(1);
        // This device has a panel device but no cached abilities. The screen must still close.
        GlobalVariable.sPanelDeviceMap.put("IOT_GUN_0001", new PanelDevice("IOT_GUN_0001"));
        MtuSetActivity none = start(MtuSetActivity.class, new android.content.Intent(from(), MtuSetActivity.class).putExtra("device", bare));
        waitFor("the screen to close", none::isFinishing);
    }

    /** Aliyun OTA (its view model has no screen): the check finds the newer firmware, the upgrade is confirmed and runs to the end. */
    @Test
    public void aliyunOtaIsFoundConfirmedAndFollowed() {
        CommonDevice dev = camera("IOT_IPC_0001", "pkIpc", "IPC0001");
        com.bravavio.ac18pro.module.firmware_update.FirmWareUpdateViewModel ota = new com.bravavio.ac18pro.module.firmware_update.FirmWareUpdateViewModel();
        // Slots 0, 1 and 2 hold the check, confirmation and progress results. An array is used so
        // the lambdas can write into it.
        Object[] got = new Object[3];
        ota.checkFirmwareUpdate(dev, (ok, rsp, msg) -> got[0] = rsp);
        waitFor("the check", () -> got[0] != null);
        com.bravavio.ac18pro.module.firmware_update.bean.CheckFirmwareRsp check = (com.bravavio.ac18pro.module.firmware_update.bean.CheckFirmwareRsp) got[0];
        assertTrue(check.needUpgrade && "V1.2.4".equals(check.version));
        ota.confirmFirmwareUpdate(dev, (ok, msg) -> got[1] = ok);
        waitFor("the confirmation", () -> Boolean.TRUE.equals(got[1]));
        waitFor("the upgrade to finish", () -> {
            // Each poll sends a new progress request, and the wait ends when a reply reports
            // SUCCEEDED.
            ota.getProgressFirmwareUpdate(dev, (ok, rsp, msg) -> got[2] = rsp);
            return got[2] != null && "SUCCEEDED".equals(((com.bravavio.ac18pro.module.firmware_update.bean.GetProgressFirmwareRsp) got[2]).upgradeStatus);
        });
        // After the upgrade, the device's current version must equal the version the check
        // offered.
        assertEquals("V1.2.4", ((com.bravavio.ac18pro.module.firmware_update.bean.GetProgressFirmwareRsp) got[2]).currentVersion);
    }

    /** 4G settings of a camera whose reply carries no ICCID: the status shows, Save stays disabled. */
    @Test
    public void fourGSaveNeedsAnIccid() {
        CommonDevice dev = camera("IOT_IPC_0001", "pkIpc", "IPC0001");
        G4ConfigSettingActivity g4 = start(G4ConfigSettingActivity.class,
                new android.content.Intent(from(), G4ConfigSettingActivity.class).putExtra("device", dev));
        // The test waits on the dial status rather than the ICCID field, because for this camera
        // the ICCID field is never filled.
        waitFor("4G status", () -> ((TextView) g4.findViewById(R.id.id_dial_status)).getText().length() > 0);
        assertTrue(!g4.findViewById(R.id.btn_save).isEnabled());
    }
}
