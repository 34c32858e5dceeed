package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavio.ac18pro.module.add_device.AddDeviceActivity;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.SearchDeviceByLanActivity;
import com.bravavio.ac18pro.module.add_device.tips.AddDeviceByWireGuideActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;

import com.bravavio.ac18pro.module.add_device.add_device_by_2_4g_wifi.AddDeviceBy_2_4G_WifiActivity;
import com.bravavio.ac18pro.module.add_device.config_network.PrepareConfigNetworkActivity;
import com.bravavio.ac18pro.module.add_device.config_network.register_network.RegDeviceNetConnectionActivity;
import com.bravavio.ac18pro.module.add_device.config_network.start_config_network.ScanQrAndVoceConfigNetWorkActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.camera.Camera;
import standin.camera.Cameras;

import standin.cloud.CloudState;

/** Adding a camera: the app's add-device screens against the camera and cloud stand-ins. */
public class AddDeviceJobsTest extends AddDeviceTestBase {

    static CloudState.Device device(String pk, String dn) {
        return CloudState.get().deviceByName(pk, dn);
    }

    /** Wired camera: LAN search lists it, a tap binds it under the typed name. */
    @Test
    public void wiredCameraFoundOnLanIsBoundWithItsName() {
        signedIn();
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent());
        click(add, R.id.llCameraCable);
        AddDeviceByWireGuideActivity guide = next(AddDeviceByWireGuideActivity.class);
        click(guide, R.id.llAddDeviceByLan);
        SearchDeviceByLanActivity search = next(SearchDeviceByLanActivity.class);
        ListView list = search.findViewById(R.id.lv_lan_device);
        waitFor("LAN cameras", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int ipc = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains("pkIpc@IPC0001")
                    || ((com.bravavio.ac18pro.module.add_device.search_device_by_lan.bean.LanDevice) list.getAdapter().getItem(i)).getmGid().equals("pkIpc@IPC0001")) {
                ipc = i;
            }
        }
        assertTrue(ipc >= 0);
        list.performItemClick(list.getChildAt(0), ipc, ipc);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Porch");
        click(bind, R.id.btnBindDevice);
        waitFor("bound and named", () -> USER.equals(device("pkIpc", "IPC0001").owner)
                && "Porch".equals(device("pkIpc", "IPC0001").nickNames.get(USER)));
    }

    /** Wi-Fi camera: SSID and password in, pairing message to the camera, LAN wait, bind, rename, Home. */
    @Test
    public void wifiCameraPairsBindsAndIsRenamed() {
        signedIn();
        AddDeviceBy_2_4G_WifiActivity wifi = start(AddDeviceBy_2_4G_WifiActivity.class, new Intent());
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("12345678");
        click(wifi, R.id.btn_next);
        PrepareConfigNetworkActivity prepare = next(PrepareConfigNetworkActivity.class);
        waitFor("countdown", () -> prepare.findViewById(R.id.btn_next).isEnabled());
        click(prepare, R.id.btn_next);
        ScanQrAndVoceConfigNetWorkActivity scan = next(ScanQrAndVoceConfigNetWorkActivity.class);
        String message = new String((byte[]) ReflectionHelpers.getField(scan, "mWifiBytes")).trim();
        assertTrue(message, message.startsWith("S:HomeWifi;P:12345678;C:") && message.endsWith(";U:" + USER + ";I:A10;"));
        Camera cam = Cameras.find("IOT_GUN_0001");
        cam.takePairing(message);
        next(RegDeviceNetConnectionActivity.class);
        waitFor("bound", () -> USER.equals(device("pkGunBall", "GUN0001").owner));
        BindDeviceActivity rename = next(BindDeviceActivity.class);
        ((EditText) rename.findViewById(R.id.etDeviceName)).setText("Gate");
        click(rename, R.id.btnBindDevice);
        waitFor("renamed", () -> "Gate".equals(device("pkGunBall", "GUN0001").nickNames.get(USER)));
    }

    /** A camera bound to another account is taken over when it is in pairing mode (error 2064, unbind, bind). */
    @Test
    public void cameraBoundElsewhereIsUnboundAndBoundAgain() {
        signedIn();
        device("pkIpc", "IPC0001").owner = "friend@example.com";
        Cameras.find("IOT_IPC_0001").takePairing("S:HomeWifi;P:12345678;C:4321;U:" + USER + ";I:A10;");
        RegDeviceNetConnectionActivity.startActivity(from(), "pkIpc@IPC0001");
        next(RegDeviceNetConnectionActivity.class);
        waitFor("bound to me", () -> USER.equals(device("pkIpc", "IPC0001").owner));
    }

    /** Input checks of the Wi-Fi screen. */
    @Test
    public void wifiScreenRefusesEmptyOrShortInput() {
        AddDeviceBy_2_4G_WifiActivity wifi = start(AddDeviceBy_2_4G_WifiActivity.class, new Intent());
        click(wifi, R.id.btn_next);
        assertEquals("wifi名或密码不能为空！", lastToast());
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("1234");
        click(wifi, R.id.btn_next);
        assertEquals(wifi.getString(R.string.tip_input_wifi_pwd), lastToast());
        for (Intent i; (i = nextStarted()) != null; ) {
            assertTrue(i.getComponent() == null);
        }
    }

    /** Bind screen: an empty name is refused, a gid that is not "pk@dn" is refused. */
    @Test
    public void bindScreenChecksNameAndId() {
        signedIn();
        BindDeviceActivity.startActivity(from(), "pkIpc", 0);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        click(bind, R.id.btnBindDevice);
        assertEquals("昵称不能为空！", lastToast());
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Porch");
        click(bind, R.id.btnBindDevice);
        assertTrue(lastToast().startsWith(bind.getString(R.string.err_device_not_exist)));
        assertEquals(null, device("pkIpc", "IPC0001").owner);
    }
}
