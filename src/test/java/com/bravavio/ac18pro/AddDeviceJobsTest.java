/*
 * Drives each way of adding a camera through the app's add-device screens: wired LAN search, 2.4
 * GHz Wi-Fi QR codes, 4G, device QR scan, BLE, sound waves and LT devices. Each test opens a
 * screen, fills fields and clicks through with the AddDeviceTestBase helpers. It then waits until
 * CloudState shows USER as owner and the chosen nickname, or until a toast or screen shows that
 * input was refused. The camera's side is played by Cameras.find(...).takePairing or hear, fed the
 * exact message the app emitted as QR codes, BLE writes or audio. Hardware state is set through
 * Robolectric shadows before the screen reads it.
 */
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

import com.bravavio.ac18pro.module.qr_code.QRCodeActivity2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.bravavio.ac18pro.module.add_device.add_device_by_double_wifi.AddDeviceByDoubleWifiActivity;
import com.bravavio.ac18pro.module.add_device.config_network.register_network.RegDeviceNetConnectionByBleActivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.annotation.GraphicsMode;

import standin.camera.Camera;
import standin.camera.Cameras;

import standin.cloud.CloudState;

/** Adding a camera: the app's add-device screens against the camera and cloud stand-ins. */
public class AddDeviceJobsTest extends AddDeviceTestBase {
    /** The pairing screens started: they play their sound until stopped. */
    final java.util.List<org.robolectric.android.controller.ActivityController<?>> pairing = new java.util.ArrayList<>();

    @org.junit.After
    public void stopPairingSound() {
        // Pauses and then stops every collected scan screen, in lifecycle order. The list is an
        // instance field, and JUnit makes a new instance per test, so it starts empty each time.
        for (org.robolectric.android.controller.ActivityController<?> c : pairing) c.pause().stop();
    }

    static CloudState.Device device(String pk, String dn) {
        // Returns the live CloudState entry, so a test can set its owner directly and assertions
        // see changes the cloud makes later.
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
        // Waits until the adapter exists and lists at least three LAN devices before searching
        // them for the IPC camera.
        waitFor("LAN cameras", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int ipc = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An entry matches if its text or its LanDevice gid contains "pkIpc@IPC0001"; if
            // several match, the last index wins.
            if (list.getAdapter().getItem(i).toString().contains("pkIpc@IPC0001")
                    || ((com.bravavio.ac18pro.module.add_device.search_device_by_lan.bean.LanDevice) list.getAdapter().getItem(i)).getmGid().equals("pkIpc@IPC0001")) {
                ipc = i;
            }
        }
        assertTrue(ipc >= 0);
        // Only the position and id decide which device is chosen; the view passed is always the
        // first child.
        list.performItemClick(list.getChildAt(0), ipc, ipc);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Porch");
        click(bind, R.id.btnBindDevice);
        // Nicknames are kept per account, so the name is read under USER.
        waitFor("bound and named", () -> USER.equals(device("pkIpc", "IPC0001").owner)
                && "Porch".equals(device("pkIpc", "IPC0001").nickNames.get(USER)));
    }

    /** The camera films the phone's screen: the QR codes "k/n;chunk" shown in turn, joined and Base64-decoded. */
    static String filmQrSequence(android.app.Activity scan) {
        android.widget.ImageView qr = scan.findViewById(R.id.example_image);
        java.util.Map<Integer, String> parts = new java.util.TreeMap<>();
        int[] n = {-1};
        waitFor("every QR code of the sequence", () -> {
            android.graphics.drawable.Drawable d = qr.getDrawable();
            String text = d instanceof android.graphics.drawable.BitmapDrawable
                    ? cn.bertsir.zbar.utils.QRUtils.getInstance().decode(((android.graphics.drawable.BitmapDrawable) d).getBitmap()) : null;
            if (text != null) {
                // Example: "2/3;abc" gives index 2, total 3 and chunk "abc". The TreeMap keeps
                // chunks in index order, and a code seen twice just overwrites its own key.
                String[] kn = text.substring(0, text.indexOf(';')).split("/");
                parts.put(Integer.valueOf(kn[0]), text.substring(text.indexOf(';') + 1));
                n[0] = Integer.parseInt(kn[1]);
            }
            // n starts at -1, so the condition can only hold after a code has been read and the
            // count of distinct indices reaches the announced total.
            return parts.size() == n[0];
        });
        // The chunks are joined in index order and decoded as one Base64 string; a missing chunk
        // never reaches here because waitFor fails first.
        return new String(android.util.Base64.decode(String.join("", parts.values()), android.util.Base64.NO_WRAP));
    }

    /** Wi-Fi camera: SSID and password in, the camera films the pairing QR codes, LAN wait, bind, rename, Home. */
    @Test
    public void wifiCameraPairsBindsAndIsRenamed() {
        signedIn();
        AddDeviceBy_2_4G_WifiActivity wifi = start(AddDeviceBy_2_4G_WifiActivity.class, new Intent());
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("12345678");
        click(wifi, R.id.btn_next);
        PrepareConfigNetworkActivity prepare = next(PrepareConfigNetworkActivity.class);
        // The next button is enabled only after the screen's countdown, so the test waits for it
        // before clicking.
        waitFor("countdown", () -> prepare.findViewById(R.id.btn_next).isEnabled());
        click(prepare, R.id.btn_next);
        ScanQrAndVoceConfigNetWorkActivity scan = next(ScanQrAndVoceConfigNetWorkActivity.class);
        // Recorded so that stopPairingSound pauses and stops this screen after the test.
        pairing.add(lastStarted);
        String message = filmQrSequence(scan).trim();
        // The message must carry SSID, password and account. The C field in between is not
        // checked, and the message must end with ";I:A10;".
        assertTrue(message, message.startsWith("S:HomeWifi;P:12345678;C:") && message.endsWith(";U:" + USER + ";I:A10;"));
        Camera cam = Cameras.find("IOT_GUN_0001");
        // The camera receives the message as if it had filmed it; the app should then move to the
        // registration screen and bind the device.
        cam.takePairing(message);
        next(RegDeviceNetConnectionActivity.class);
        waitFor("bound", () -> USER.equals(device("a1X9POVIhIX", "GUN0001").owner));
        BindDeviceActivity rename = next(BindDeviceActivity.class);
        ((EditText) rename.findViewById(R.id.etDeviceName)).setText("Gate");
        click(rename, R.id.btnBindDevice);
        waitFor("renamed", () -> "Gate".equals(device("a1X9POVIhIX", "GUN0001").nickNames.get(USER)));
    }

    /** A camera bound to another account is taken over when it is in pairing mode (error 2064, unbind, bind). */
    @Test
    public void cameraBoundElsewhereIsUnboundAndBoundAgain() {
        signedIn();
        // The camera starts out owned by another account and already has the pairing message
        // before the registration screen is opened for its gid.
        device("pkIpc", "IPC0001").owner = "friend@example.com";
        Cameras.find("IOT_IPC_0001").takePairing("S:HomeWifi;P:12345678;C:4321;U:" + USER + ";I:A10;");
        // The gid is passed as "productKey@deviceName".
        RegDeviceNetConnectionActivity.startActivity(from(), "pkIpc@IPC0001");
        next(RegDeviceNetConnectionActivity.class);
        waitFor("bound to me", () -> USER.equals(device("pkIpc", "IPC0001").owner));
    }

    /** Input checks of the Wi-Fi screen. */
    @Test
    public void wifiScreenRefusesEmptyOrShortInput() {
        AddDeviceBy_2_4G_WifiActivity wifi = start(AddDeviceBy_2_4G_WifiActivity.class, new Intent());
        click(wifi, R.id.btn_next);
        // First click with both fields empty; the exact toast text is asserted.
        assertEquals("wifi名或密码不能为空！", lastToast());
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("1234");
        click(wifi, R.id.btn_next);
        assertEquals(wifi.getString(R.string.tip_input_wifi_pwd), lastToast());
        // Drains every queued intent; none may name a component, so neither refused click opened a
        // screen.
        for (Intent i; (i = nextStarted()) != null; ) {
            assertTrue(i.getComponent() == null);
        }
    }

    /** Bind screen: an empty name is refused, a gid that is not "pk@dn" is refused. */
    @Test
    public void bindScreenChecksNameAndId() {
        signedIn();
        // The gid "pkIpc" has no "@deviceName" part, so once a name is typed the bind is refused
        // with err_device_not_exist and the owner stays null.
        BindDeviceActivity.startActivity(from(), "pkIpc", 0);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        click(bind, R.id.btnBindDevice);
        assertEquals("昵称不能为空！", lastToast());
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Porch");
        click(bind, R.id.btnBindDevice);
        assertTrue(lastToast().startsWith(bind.getString(R.string.err_device_not_exist)));
        assertEquals(null, device("pkIpc", "IPC0001").owner);
    }

    /** 4G camera: it reads the account from the QR sequence, the cloud lists it as waiting, the app binds it. */
    @Test
    public void fourGCameraWaitingForTheAccountIsBound() {
        signedIn();
        // Started without Wi-Fi extras, so the QR sequence carries only the account part, which is
        // asserted in full below.
        ScanQrAndVoceConfigNetWorkActivity scan = start(ScanQrAndVoceConfigNetWorkActivity.class,
                new Intent(from(), ScanQrAndVoceConfigNetWorkActivity.class));
        pairing.add(lastStarted);
        String message = filmQrSequence(scan).trim();
        assertEquals("U:" + USER + ";I:A10;", message);
        Cameras.find("IOT_4G_0001").takePairing(message);
        // No registration screen is awaited here; the bind screen follows directly once the cloud
        // lists the camera as waiting.
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Farm gate");
        click(bind, R.id.btnBindDevice);
        waitFor("bound", () -> USER.equals(device("pk4g", "G4CAM0001").owner)
                && "Farm gate".equals(device("pk4g", "G4CAM0001").nickNames.get(USER)));
    }

    /** The device QR code filmed by the phone camera opens the bind screen with the device ID. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedDeviceQrOpensBindWithItsId() throws Exception {
        java.io.File png = java.io.File.createTempFile("device-qr", ".png");
        // Encodes a link whose bing parameter carries the gid "pk4g@G4CAM0001" that the bind
        // screen must receive.
        BitMatrix m = new QRCodeWriter().encode("https://app.example/index.html?bing=pk4g@G4CAM0001", BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            // Paints each matrix module black if set and white otherwise, one pixel per module at
            // 300 by 300.
            for (int y = 0; y < 300; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG path is exposed through the system property camera.picture, and the finally
        // block clears it so later tests do not see it.
        System.setProperty("camera.picture", png.getPath());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            click(start(AddDeviceActivity.class, new Intent()), R.id.llCamera4GWifi);
            next(QRCodeActivity2.class);
            BindDeviceActivity bind = next(BindDeviceActivity.class);
            // The bind screen receives the bing value unchanged as its gid extra.
            assertEquals("pk4g@G4CAM0001", bind.getIntent().getStringExtra("gid"));
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    /** BLE camera: scan, GATT connect, Wi-Fi entry, the pairing message written over BLE, then the LAN wait and bind. */
    @Test
    public void bleCameraGetsWifiOverBluetoothAndIsBound() {
        BluetoothAdapter adapter = signedInWithBluetooth();
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent());
        // the camera advertising nearby
        BluetoothDevice cam = adapter.getRemoteDevice("00:11:22:33:44:55");
        // Adds one scan result with RSSI -50 and no scan record; the search click below should
        // list it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(cam, null, -50, 0));
        click(add, R.id.btSearch);
        ListView list = add.findViewById(R.id.lvDevices);
        waitFor("BLE camera listed", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // connectBle reads the first GATT the app opened after the tap; if no connection was made,
        // get(0) throws.
        BluetoothGatt gatt = connectBle(cam);
        AddDeviceByDoubleWifiActivity wifi = next(AddDeviceByDoubleWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi5G");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("12345678");
        click(wifi, R.id.btn_next);
        next(RegDeviceNetConnectionByBleActivity.class);
        // The bytes the app last wrote to the GATT, read as text, must start with the Wi-Fi fields
        // entered above.
        String message = new String(shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(message, message.startsWith("S:HomeWifi5G;P:12345678;C:"));
        Cameras.find("IOT_IPC_0001").takePairing(message);
        next(RegDeviceNetConnectionActivity.class);
        waitFor("bound", () -> USER.equals(device("pkIpc", "IPC0001").owner));
    }

    /** Back from the first BLE camera's Wi-Fi screen, a second camera tapped is connected and gets the Wi-Fi message. */
    @Test
    public void secondBleCameraIsConnectedOnItsOwn() {
        BluetoothAdapter adapter = signedInWithBluetooth();
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent());
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(first, null, -50, 0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(second, null, -60, 0));
        click(add, R.id.btSearch);
        ListView list = add.findViewById(R.id.lvDevices);
        waitFor("both BLE cameras listed", () -> list.getAdapter().getCount() == 2);
        tapBle(list, first);
        connectBle(first);
        // Finishing the Wi-Fi screen returns to the list with the first camera still connected.
        next(AddDeviceByDoubleWifiActivity.class).finish();
        tapBle(list, second);
        // Tapping the second camera must open exactly one GATT of its own rather than reuse the
        // first camera's connection.
        assertEquals(1, shadowOf(second).getBluetoothGatts().size());
        BluetoothGatt gatt = connectBle(second);
        AddDeviceByDoubleWifiActivity wifi = next(AddDeviceByDoubleWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi5G");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("12345678");
        click(wifi, R.id.btn_next);
        next(RegDeviceNetConnectionByBleActivity.class);
        assertTrue(new String(shadowOf(gatt).getLatestWrittenBytes()).startsWith("S:HomeWifi5G;P:12345678;C:"));
    }

    /** Signed in on a phone with Bluetooth LE on and its permissions granted. */
    static BluetoothAdapter signedInWithBluetooth() {
        signedIn();
        Context app = RuntimeEnvironment.getApplication();
        // The BLE feature flag and the Android 12 Bluetooth permissions are set before the screen
        // checks them.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        return adapter;
    }

    static void tapBle(ListView list, BluetoothDevice cam) {
        // Clicks every entry whose BLEDevice wraps the given device; the cast assumes that every
        // adapter item is a BLEDevice.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (cam.equals(((com.bravavio.ac18pro.util.androidble.BLEDevice) list.getAdapter().getItem(i)).getBluetoothDevice())) list.performItemClick(null, i, i);
    }

    /** The camera's GATT offers the pairing service and reports the connection. */
    static BluetoothGatt connectBle(BluetoothDevice cam) {
        BluetoothGatt gatt = shadowOf(cam).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(java.util.UUID.fromString(AddDeviceActivity.SERVICE_UUID), 0);
        // The write characteristic uses flags 0x08 and 0x10 (write property, write permission),
        // and the read characteristic uses 0x10 and 0x01 (notify property, read permission), under
        // the app's own UUID constants.
        service.addCharacteristic(new BluetoothGattCharacteristic(java.util.UUID.fromString(AddDeviceActivity.WRITE_UUID), 0x08, 0x10));
        service.addCharacteristic(new BluetoothGattCharacteristic(java.util.UUID.fromString(AddDeviceActivity.READ_UUID), 0x10, 0x01));
        // The service is made discoverable before the connection is reported, so the app's service
        // discovery after connecting finds both characteristics.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(cam.getAddress());
        return gatt;
    }

    /** The phone's Wi-Fi fills the SSID; a 5 GHz network is refused with a tip. */
    @Test
    public void phoneWifiFillsTheSsidAndFiveGhzIsWarned() {
        Context app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network so the screen reads the Wi-Fi connection info
        // set below.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeWifi5G");
        // 5180 MHz lies in the 5 GHz band, which the screen must flag with wifi_5g_no_support.
        shadowOf(info).setFrequency(5180);
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        AddDeviceBy_2_4G_WifiActivity wifi = start(AddDeviceBy_2_4G_WifiActivity.class, new Intent());
        // The SSID field is filled asynchronously, so the test waits for it before checking the
        // tip.
        waitFor("SSID filled", () -> "HomeWifi5G".equals(((EditText) wifi.findViewById(R.id.et_wifi_ssid)).getText().toString()));
        assertEquals(wifi.getString(R.string.wifi_5g_no_support),
                ((android.widget.TextView) wifi.findViewById(R.id.tipConnectRoute)).getText().toString());
    }

    /** Sound-wave pairing: the media volume goes up to half, the camera hears the message, joins and is bound. */
    @Test
    public void cameraHearsThePairingSoundAndIsBound() {
        signedIn();
        android.media.AudioManager audio = (android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume is set to 1 so the assertion below shows that the screen raised it.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 1, 0);
        Camera cam = Cameras.find("IOT_IPC_0001");
        // Every PCM buffer written to any AudioTrack is passed to the camera. The listener is
        // static, which is why it is removed in finally.
        org.robolectric.shadows.ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, pcm, format) -> cam.hear(pcm);
        org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            ScanQrAndVoceConfigNetWorkActivity.startActivity(from(), "HomeWifi", "12345678");
            next(ScanQrAndVoceConfigNetWorkActivity.class);
            pairing.add(lastStarted);
            assertTrue(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC)
                    >= audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) / 2);
            next(RegDeviceNetConnectionActivity.class);
            waitFor("bound", () -> USER.equals(device("pkIpc", "IPC0001").owner));
        } finally {
            org.robolectric.shadows.ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    /** LT camera (AIot QR): bound under a room tag's name, the success dialog leads home. */
    @Test
    public void ltCameraIsBoundUnderARoomTagAndHomeRefreshes() {
        signedIn();
        BindDeviceActivity.startActivity(from(), "LT_GID_0001@aiot_ipc01", 0);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        android.view.ViewGroup tags = bind.findViewById(R.id.tagGroup);
        // The fourth tag, at index 3, must fill the name field with the garage string.
        tags.getChildAt(3).performClick();
        assertEquals(bind.getString(R.string.garage), ((EditText) bind.findViewById(R.id.etDeviceName)).getText().toString());
        click(bind, R.id.btnBindDevice);
        // LT devices are looked up by id, not by product key and device name.
        CloudState.Device lt = CloudState.get().deviceById("LT_GID_0001");
        waitFor("bound", () -> USER.equals(lt.owner) && bind.getString(R.string.garage).equals(lt.nickNames.get(USER)));
        waitFor("the success dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so the positive button's startActivity is queued before nextStarted
        // reads it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry 61 under this key; getIntExtra falls back to 0 when the extra
        // is missing.
        assertEquals(61, home.getIntExtra("data_refresh_intent_type_key", 0));
        assertTrue(bind.isFinishing());
    }

    /** Renaming a new LT camera goes to the LT cloud; leaving asks first. */
    @Test
    public void ltCameraIsRenamedAndLeavingAsksFirst() {
        signedIn();
        CloudState.Device lt = CloudState.get().deviceById("LT_GID_0001");
        lt.owner = USER;
        // bindType 1 opens the screen to rename a device the account already owns.
        BindDeviceActivity.startActivity(from(), "LT_GID_0001@aiot_ipc01", 1);
        BindDeviceActivity rename = next(BindDeviceActivity.class);
        ((EditText) rename.findViewById(R.id.etDeviceName)).setText("Shed");
        click(rename, R.id.btnBindDevice);
        waitFor("renamed", () -> "Shed".equals(lt.nickNames.get(USER)));
        // Back first shows a confirmation dialog. The negative button keeps the screen open, and
        // the positive button on a second back finishes it.
        rename.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(!rename.isFinishing());
        rename.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(rename.isFinishing());
    }

    static String started() {
        Intent i = nextStarted();
        // Returns the class name for explicit intents, the action for implicit ones, or "" when
        // nothing was started.
        return i == null ? "" : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /** The add methods open their screens; dual-band Wi-Fi without BLE goes to the reset steps, whose example image enlarges. */
    @Test
    public void addMethodsAndGuidesOpenTheirScreens() {
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent());
        // Drains the intents queued while starting the add screen, so started() below sees only
        // the click's result.
        while (nextStarted() != null) { }
        click(add, R.id.llCameraWifi);
        // started() reads the queued intent without creating the screen, so the same add screen
        // takes the next click.
        assertEquals(AddDeviceBy_2_4G_WifiActivity.class.getName(), started());
        click(add, R.id.llCameraDoubleWifi);
        AddDeviceByDoubleWifiActivity dual = next(AddDeviceByDoubleWifiActivity.class);
        ((EditText) dual.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi5G");
        // A dual-band network without BLE goes to the prepare screen, with the SSID passed as the
        // wifiName extra.
        click(dual, R.id.btn_next);
        PrepareConfigNetworkActivity prepare = next(PrepareConfigNetworkActivity.class);
        assertEquals("HomeWifi5G", prepare.getIntent().getStringExtra("wifiName"));
        click(prepare, R.id.retry_config_tip);
        com.bravavio.ac18pro.module.add_device.reset_device_tips.ResetDeviceTipsActivity tips =
                next(com.bravavio.ac18pro.module.add_device.reset_device_tips.ResetDeviceTipsActivity.class);
        // Clicking the example image opens a dialog, which must be showing.
        click(tips, R.id.example_image);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.llCameraCable);
        AddDeviceByWireGuideActivity guide = next(AddDeviceByWireGuideActivity.class);
        click(guide, R.id.llAddDeviceByQR);
        // The QR screen is opened from the wired guide with typeIntentKey set to "wire_device".
        assertEquals("wire_device", next(QRCodeActivity2.class).getIntent().getStringExtra("typeIntentKey"));
    }

    /** The Wi-Fi entry and the hotspot guide open the phone's Wi-Fi settings. */
    @Test
    public void wifiEntryAndHotspotGuideOpenThePhonesWifiSettings() {
        AddDeviceBy_2_4G_WifiActivity wifi = start(AddDeviceBy_2_4G_WifiActivity.class, new Intent());
        while (nextStarted() != null) { }
        click(wifi, R.id.ivWifiToggle);
        // The Wi-Fi toggle and the hotspot tip each start an implicit intent with the Wi-Fi
        // settings action.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, started());
        click(start(com.bravavio.ac18pro.module.lan_tips.LocalCamConnectionTipActivity.class, new Intent()), R.id.tv_go_to_wifi_setting);
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, started());
    }

    /** A BLE search with Bluetooth off only asks to turn it on. */
    @Test
    public void bleSearchWithBluetoothOffAsksToTurnItOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT");
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().disable();
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent());
        click(add, R.id.btSearch);
        assertEquals("请先开启蓝牙", lastToast());
    }

    /** 4G mode: a camera that binds itself to the account shows up in the cloud's list and is offered for naming. */
    @Test
    public void fourGCameraBoundByItselfIsOfferedForNaming() {
        signedIn();
        start(ScanQrAndVoceConfigNetWorkActivity.class, new Intent(from(), ScanQrAndVoceConfigNetWorkActivity.class));
        pairing.add(lastStarted);
        // The owner is set straight in CloudState while the scan screen runs, and the app must
        // offer the camera for naming with bindType 1 and its iotId.
        device("pk4g", "G4CAM0001").owner = USER;
        BindDeviceActivity rename = next(BindDeviceActivity.class);
        assertEquals("IOT_4G_0001", rename.getIntent().getStringExtra("iotId"));
        assertEquals(1, rename.getIntent().getIntExtra("bindType", 0));
    }

    /** Dual-band Wi-Fi: an empty SSID and a short password are refused; no password at all is allowed. */
    @Test
    public void dualWifiChecksSsidAndPasswordButAllowsNone() {
        AddDeviceByDoubleWifiActivity dual = start(AddDeviceByDoubleWifiActivity.class, new Intent());
        while (nextStarted() != null) { }
        click(dual, R.id.btn_next);
        // Only the SSID is checked first; an empty SSID gives this exact toast.
        assertEquals("wifi名不能为空！", lastToast());
        ((EditText) dual.findViewById(R.id.et_wifi_ssid)).setText("HomeWifi5G");
        ((EditText) dual.findViewById(R.id.et_wifi_password)).setText("1234");
        click(dual, R.id.btn_next);
        assertEquals(dual.getString(R.string.tip_input_wifi_pwd), lastToast());
        assertEquals("", started());
        ((EditText) dual.findViewById(R.id.et_wifi_password)).setText("");
        click(dual, R.id.btn_next);
        assertEquals(PrepareConfigNetworkActivity.class.getName(), started());
    }

    /** Bind screen: a name over 64 characters is refused, and so is binding while the phone is on the camera's hotspot. */
    @Test
    public void bindScreenRefusesLongNamesAndTheCamerasHotspot() {
        signedIn();
        BindDeviceActivity.startActivity(from(), "pkIpc@IPC0001", 0);
        BindDeviceActivity bind = next(BindDeviceActivity.class);
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText(new String(new char[65]).replace('\0', 'a'));
        click(bind, R.id.btnBindDevice);
        assertEquals(bind.getString(R.string.tip_device_name_too_long), lastToast());
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        // While the phone's Wi-Fi reports this SSID, the bind is refused with tip_connect_to_net.
        shadowOf(info).setSSID("AC18_3F2A");
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Porch");
        click(bind, R.id.btnBindDevice);
        assertEquals(bind.getString(R.string.tip_connect_to_net), lastToast());
        // Two seconds of looper time pass with the owner still null, so the refused bind sent no
        // request that reached the cloud.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(null, device("pkIpc", "IPC0001").owner);
    }
}
