/*
 * Offers several ways to add a camera device: four rows open other setup screens, and a Bluetooth
 * LE path scans for nearby devices, lists them, connects to a tapped one and then opens the dual
 * Wi-Fi setup screen with that device. initData picks the permission set by API level, registers a
 * receiver for adapter scan and on/off broadcasts, and initializes the shared BLEManager. Scan
 * results, connection callbacks and broadcasts are each turned into a Message posted to mHandler,
 * whose handleMessage updates the list, the spinner, the progress dialog and curConnState.
 * onDestroy unregisters the receiver and releases the shared BLEManager instance.
 */
package com.bravavio.ac18pro.module.add_device;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceBinding;
import com.bravavio.ac18pro.module.add_device.add_device_by_2_4g_wifi.AddDeviceBy_2_4G_WifiActivity;
import com.bravavio.ac18pro.module.add_device.add_device_by_double_wifi.AddDeviceByDoubleWifiActivity;
import com.bravavio.ac18pro.module.add_device.tips.AddDeviceByWireGuideActivity;
import com.bravavio.ac18pro.module.ble.adapter.LVDevicesAdapter;
import com.bravavio.ac18pro.module.qr_code.QRCodeActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.androidble.BLEDevice;
import com.bravavio.ac18pro.util.androidble.ble.BLEManager;
import com.bravavio.ac18pro.util.androidble.ble.OnBleConnectListener;
import com.bravavio.ac18pro.util.androidble.ble.OnDeviceSearchListener;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.List;

/**
 * AddDeviceActivity 添加设备
 */
public class AddDeviceActivity extends BaseActivity<ActivityAddDeviceBinding, AddDeviceViewModel> {
    public static final String TAG = AddDeviceActivity.class.getSimpleName();
    /**
     * 服务UUID
     */
    public static final String SERVICE_UUID = "00001800-0000-1000-8000-00805f9b34fb";
    /**
     * 读取UUID
     */
    public static final String READ_UUID = "0000fec8-0000-1000-8000-00805f9b34fb";
    /**
     * 写入UUID
     */
    public static final String WRITE_UUID = "0000fec7-0000-1000-8000-00805f9b34fb";
    /**
     * Kept in a field so onDestroy can unregister the same instance that initBLEBroadcastReceiver
     * registered.
     */
    private BLEBroadcastReceiver bleBroadcastReceiver;
    /**
     * Rotation started by the last search; stays null until the first search, which is why every
     * cancel checks for null.
     */
    private Animation animation;
    /**
     * Shared singleton obtained in initBle; it is assigned even when LE is unsupported, so later
     * calls still reach it.
     */
    private BLEManager bleManager;
    private LVDevicesAdapter lvDevicesAdapter;
    /**
     * Filled once in initData and checked before scanning, before asking to open Bluetooth and in
     * the permission request itself.
     */
    private String[] LOCATION_PERMISSION;
    /**
     * Replaced by a new dialog on every list tap, so only the most recent one can be dismissed
     * through this field.
     */
    private ProgressDialog progressDialog;
    /**
     * True only between a CONNECT_SUCCESS message and the next CONNECT_FAILURE or
     * DISCONNECT_SUCCESS message. While true, tapping the last tapped device skips connecting and
     * goes straight to the next screen.
     */
    private boolean curConnState = false;
    /**
     * Values for Message.what on mHandler; the scan listener, the connect listener and the
     * broadcast receiver each post one of these, and handleMessage switches on them.
     */
    private static final int CONNECT_SUCCESS = 1;                    //连接成功
    private static final int CONNECT_FAILURE = 2;                    //连接失败
    private static final int DISCONNECT_SUCCESS = 3;                //断开成功
    private static final int SEND_SUCCESS = 4;                        //发送成功
    private static final int SEND_FAILURE = 5;                        //发送失败
    private static final int RECEIVE_SUCCESS = 6;                    //接收成功
    private static final int RECEIVE_FAILURE = 7;                    //接收失败
    private static final int START_DISCOVERY = 8;                //开始搜索
    private static final int STOP_DISCOVERY = 9;                    //停止搜索
    private static final int DISCOVERY_DEVICE = 10;                //发现设备
    private static final int DISCOVERY_OUT_TIME = 11;            //发现过程超时
    private static final int SELECT_DEVICE = 12;                    //在蓝牙设备列表中点击了设备
    private static final int BT_OPENED = 13;                        //蓝牙已打开
    private static final int BT_CLOSED = 14;                        //蓝牙已关闭
    /**
     * The list entry last tapped; it is the object handed to the Wi-Fi setup screen in
     * connectBleSuccess.
     */
    private BLEDevice currentBleDevice;
    private BluetoothDevice curBluetoothDevice;                    //在蓝牙设备列表中点击的设备

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected Class<AddDeviceViewModel> getViewModel() {
        return AddDeviceViewModel.class;
    }

    @Override
    protected void initData() {
        // The last argument, 48, is the toolbar height value handed to StatusUtil for placing the
        // toolbar under the status bar.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbarLayout.mainToolbar,
                48);
        mViewBinding.toolbarLayout.toolbarTitle.setText("添加设备");
        // Below API 31 only the two location permissions are requested; from API 31 the runtime
        // Bluetooth scan, advertise and connect permissions are added, and every later isGranted
        // check needs the whole array.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else {
            LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
        }
        // The receiver is registered before initBle so it is already listening for adapter state
        // changes when the permission and enable flow starts.
        initBLEBroadcastReceiver();//初始化蓝牙广播
        initBle();
    }

    private void initBle() {
        lvDevicesAdapter = new LVDevicesAdapter(this);
        mViewBinding.lvDevices.setAdapter(lvDevicesAdapter);
        bleManager = BLEManager.getInstance();
        // A false result means no LE support: a toast is shown and the method returns before the
        // enable row is updated or permissions are requested.
        boolean isSupport = bleManager.initBle(getApplication());
        if (!isSupport) {//不支持低功耗蓝牙
            Log.d(TAG, "该设备不支持低功耗蓝牙");
            Toast.makeText(getApplication(), "该设备不支持低功耗蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        showBleEnableState();
        // With the adapter off, nothing is requested here; the visible enable row is the user's
        // way to start the permission flow.
        if (bleManager.isEnable()) {
            checkBlePermission();
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbarLayout.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.llCameraWifi.setOnClickListener(view -> {
            startActivity(new Intent(this, AddDeviceBy_2_4G_WifiActivity.class));
        });
        mViewBinding.llCameraDoubleWifi.setOnClickListener(view -> {
            startActivity(new Intent(this, AddDeviceByDoubleWifiActivity.class));
        });
        mViewBinding.llCamera4GWifi.setOnClickListener(view -> {
            // The QR screen is opened with the "4g_device" argument rather than through a
            // dedicated setup screen.
            QRCodeActivity2.startActivity(this, "4g_device");
        });
        mViewBinding.llCameraCable.setOnClickListener(view -> {
            AddDeviceByWireGuideActivity.startMyActivity(this);
        });
        mViewBinding.llCheckBleEnable.setOnClickListener(view -> {
            // Acts only while the adapter is off; checkBlePermission ends in showGrantedView,
            // which asks to open Bluetooth once the permissions are held.
            if (!bleManager.isEnable()) {
                checkBlePermission();
            }
        });
        mViewBinding.btSearch.setOnClickListener(view -> {
            // Scanning needs both the full permission set and an enabled adapter; missing
            // permissions lead to the settings dialog instead of a new request.
            if (XXPermissions.isGranted(this, LOCATION_PERMISSION)) {
                if (bleManager.isEnable()) {
                    // The spinner is started before the scan and is stopped by STOP_DISCOVERY or
                    // DISCOVERY_OUT_TIME in mHandler.
                    startScanBleAnimator();
                    searchBtDevice();
                } else {
                    ToastUtil.showShort("请先开启蓝牙");
                }
                return;
            }
            showPermissionDeniedDialog(AddDeviceActivity.this);
        });
        mViewBinding.lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            currentBleDevice = (BLEDevice) lvDevicesAdapter.getItem(position);
            final BluetoothDevice bluetoothDevice = currentBleDevice.getBluetoothDevice();
            if (bleManager != null) {
                // Any running scan is stopped before connecting, so discovery does not run
                // alongside the connection attempt.
                bleManager.stopDiscoveryDevice();
            }
            Message message = new Message();
            message.what = SELECT_DEVICE;
            message.obj = bluetoothDevice;
            mHandler.sendMessage(message);
            // Compared before curBluetoothDevice is overwritten on the next line; a null device
            // never matches. Example: tap A and connect (curConnState true), come back and tap A
            // again, so the connect is skipped; tap B and sameDevice is false, so B is connected.
            boolean sameDevice = bluetoothDevice != null && bluetoothDevice.equals(curBluetoothDevice);
            curBluetoothDevice = bluetoothDevice;
            showBleConnectDialog();
            // An earlier connection to the same device is reused rather than opened again. A new
            // connection attempt gives up after 15000 ms.
            if (!curConnState || !sameDevice) {
                if (bleManager != null) {
                    bleManager.connectBleDevice(this, curBluetoothDevice, 15000, SERVICE_UUID, READ_UUID, WRITE_UUID, onBleConnectListener);
                }
            } else {
                connectBleSuccess();
            }
        });
    }

    /**
     * 搜索BT设备
     */
    private void searchBtDevice() {
        // bleManager is set in initBle, so this guard only matters if the search runs before
        // initialization.
        if (bleManager == null) {
            Log.d(TAG, "searchBtDevice()-->bleManager == null");
            return;
        }
        // A running scan is stopped first so that the new one starts from a clean state.
        if (bleManager.isDiscovery()) {//如果正在搜索，就先取消搜索
            bleManager.stopDiscoveryDevice();
        }
        // The list is emptied so entries from an earlier scan do not mix with the new results.
        if (lvDevicesAdapter != null) {//清空所有信息
            lvDevicesAdapter.clear();
        }
        //开始搜索
        bleManager.startDiscoveryDevice(onDeviceSearchListener, 10000);
    }


    /**
     * 显示蓝牙启用状态
     */
    private void showBleEnableState() {
        // Called at init and again for BT_OPENED and BT_CLOSED, so the enable row is visible only
        // while the adapter is off.
        if (bleManager.isEnable()) {//蓝牙启用状态
            mViewBinding.llCheckBleEnable.setVisibility(View.GONE);
        } else {//蓝牙未启用
            mViewBinding.llCheckBleEnable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检测蓝牙权限
     */
    private void checkBlePermission() {
        // With permissions already held, the flow goes straight on to opening Bluetooth; otherwise
        // an explanation mask is shown while the system request runs.
        if (XXPermissions.isGranted(getApplication(), LOCATION_PERMISSION)) {
            showGrantedView();
        } else {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.ACCESS_FINE_LOCATION, "精确位置及蓝牙相关权限说明 用于获取附加蓝牙设备,用于添加设备使用");
            XXPermissions.with(this)
                    .permission(LOCATION_PERMISSION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            showGrantedView();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            /**
                             * 未能完全授权,需要进行说明，以便app能正常工作
                             */
                            if (never) {
                                MessageDialog.show(AddDeviceActivity.this,
                                        getString(R.string.tip), "请开启手机的位置及蓝牙相关服务，以便APP能获取到您手机附近的蓝牙设备。",
                                        getString(R.string.open_now), getString(R.string.cancel)
                                ).setCancelable(false).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View view) {
                                        dialogPermission.dismiss();
                                        // Opens the location services settings page, not this
                                        // app's permission page; the request code 0 is not read on
                                        // this screen.
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 0);
                                        return false;
                                    }
                                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        dialogPermission.dismiss();
                                        return false;
                                    }
                                });
                            } else {
                                // On an ordinary denial only the explanation mask is closed and
                                // nothing else happens until the user taps again.
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        }
    }

    private void showGrantedView() {
        // Does nothing when the adapter is already on; otherwise it re-checks the full permission
        // array before asking to turn Bluetooth on.
        if (bleManager != null && !bleManager.isEnable()) {//蓝牙未打开
            if (XXPermissions.isGranted(this, LOCATION_PERMISSION)) {
                bleManager.openBluetooth(this, false);
            } else {
                showPermissionDeniedDialog(this);
            }
        }
    }


    /**
     * 显示被拒绝权限对话框
     */
    private void showPermissionDeniedDialog(Context context) {
        // Built with the passed context; the positive button leads to this app's settings page and
        // the negative one only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("蓝牙权限被拒绝，请在应用设置中手动授予权限")
                .setPositiveButton("去开启", (dialogInterface, i) -> openAppSettings(context))
                .setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                    // 用户取消操作
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 打开当前应用的系统设置界面
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's own package name makes the settings screen open on this
        // app's details page.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }




    /**
     * 前往填写wifi
     */
    private void connectBleSuccess() {
        // Stops any scan before leaving; reached from a CONNECT_SUCCESS message or directly from a
        // tap on the device that is still connected.
        bleManager.stopDiscoveryDevice();
        AddDeviceByDoubleWifiActivity.startActivity(this,currentBleDevice);
    }

    /**
     * 显示蓝牙连接状态框
     */
    private void showBleConnectDialog() {
        // A new dialog is built on every tap, and the field then refers only to the latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("蓝牙连接中...");
        progressDialog.show();
    }

    /**
     * 隐藏连接蓝牙弹框
     */
    private void hideBleConnectDialog() {
        // The null and isShowing checks let this run when no dialog was ever shown or it has
        // already been closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * 停止蓝牙搜索动画
     */
    private void stopScanBleAnimator() {
        // Cancels only the rotation from the last search; null before any search has started.
        if (animation != null) {
            animation.cancel();
        }
    }
    /**
     * 开始旋转动画
     */
    private void startScanBleAnimator() {
        // 创建一个RotateAnimation对象
        animation = new RotateAnimation(
                0, 360, // 开始角度和结束角度
                Animation.RELATIVE_TO_SELF, 0.5f, // X轴旋转中心点
                Animation.RELATIVE_TO_SELF, 0.5f); // Y轴旋转中心点
        // 设置动画的持续时间
        animation.setDuration(2500);
        // 设置动画的重复次数（-1表示无限循环）
        animation.setRepeatCount(Animation.INFINITE);
        // 设置动画的插值器，这里使用线性插值器
        animation.setInterpolator(new LinearInterpolator());

        // A new animation is built for each search: one full turn around the view centre every
        // 2500 ms, linear and repeating until it is cancelled.
        mViewBinding.ivScanBle.startAnimation(animation);

    }

    /**
     * Each callback only posts a message, so the list and the spinner are changed inside
     * handleMessage and not on whatever thread the manager calls from.
     */
    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {
        @Override
        public void onDeviceFound(BLEDevice bleDevice) {
            Message message = new Message();
            message.what = DISCOVERY_DEVICE;
            message.obj = bleDevice;
            mHandler.sendMessage(message);
        }

        @Override
        public void onDiscoveryOutTime() {
            final Message message = new Message();
            message.what = DISCOVERY_OUT_TIME;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the activity;
     * every state change on this screen passes through its switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    Log.d(TAG, "连接成功");
                    // Set before leaving the screen, so a later tap on the same device skips the
                    // new connect and goes straight to connectBleSuccess.
                    curConnState = true;
                    hideBleConnectDialog();
                    connectBleSuccess();
                    break;
                case CONNECT_FAILURE:
                    Log.d(TAG, "连接失败");
                    ToastUtil.showShort("连接设备蓝牙失败");
                    // Cleared on failure so the next tap on this device connects again instead of
                    // being treated as connected.
                    curConnState = false;
                    hideBleConnectDialog();
                    break;
                case DISCONNECT_SUCCESS:
                    Log.d(TAG, "断开成功");
                    // A disconnect also clears the flag; the status sent with this message is not
                    // read here.
                    curConnState = false;
                    break;
                case START_DISCOVERY:
                    Log.d(TAG, "开始搜索设备...");
                    break;
                case STOP_DISCOVERY://搜索结束
                    Log.d(TAG, "停止搜索设备...");
                    // The end of a system scan and a scan timeout both stop the spinner.
                    stopScanBleAnimator();
                    break;
                case DISCOVERY_DEVICE://搜索到设备
                    BLEDevice bleDevice = (BLEDevice) msg.obj;
                    lvDevicesAdapter.addDevice(bleDevice);
                    // The device list area is revealed with the first result and stays visible for
                    // later scans.
                    mViewBinding.llBleDeviceListInfo.setVisibility(View.VISIBLE);
                    break;
                case DISCOVERY_OUT_TIME:
                    stopScanBleAnimator();
                    break;
                case SELECT_DEVICE:
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;

                    break;
                case BT_OPENED:
                    Log.d(TAG, "系统蓝牙已打开");
                    // Both adapter state messages only refresh the enable row; no scan or connect
                    // is started from here.
                    showBleEnableState();
                    break;
                case BT_CLOSED:
                    Log.d(TAG, "系统蓝牙已关闭");
                    showBleEnableState();
                    break;
                case SEND_FAILURE:
                    byte[] data = (byte[]) msg.obj;

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 蓝牙连接监听
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {

        /**
         * 服务发现成功
         * @param bluetoothGatt 蓝牙核心GATT
         * @param device 蓝牙设备
         * @param status 蓝牙状态
         */
        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status) {
            // Success is reported only after service discovery, while onConnectSuccess does
            // nothing, so the next screen opens only once the device's services are found.
            Message message = new Message();
            message.what = CONNECT_SUCCESS;
            mHandler.sendMessage(message);
        }

        /**
         * 服务发现失败
         * @param bluetoothGatt 蓝牙核心GATT
         * @param device 蓝牙设备
         * @param errorMsg 错误原因
         */
        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice device, String errorMsg) {
            // A failed service discovery and a failed connection both post CONNECT_FAILURE, so the
            // user sees the same toast in both cases.
            Message message = new Message();
            message.what = CONNECT_FAILURE;
            mHandler.sendMessage(message);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status) {

        }

        /**
         * 设备连接失败
         * @param bluetoothGatt 蓝牙核心GATT
         * @param device 蓝牙设备
         * @param errorMsg 错误原因
         */
        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice device, String errorMsg, int status) {
            // Triggers the failure toast, closes the progress dialog and clears curConnState.
            Message message = new Message();
            message.what = CONNECT_FAILURE;
            mHandler.sendMessage(message);
        }

        @Override
        public void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device) {

        }

        /**
         * 设备断开成功
         * @param bluetoothGatt 蓝牙核心GATT
         * @param device 蓝牙设备
         * @param status 断开状态
         */
        @Override
        public void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status) {
            Message message = new Message();
            message.what = DISCONNECT_SUCCESS;
            // The disconnect status is boxed into obj, but the handler's DISCONNECT_SUCCESS case
            // does not read it.
            message.obj = status;
            mHandler.sendMessage(message);
        }

        @Override
        public void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device) {

        }

        /**
         * 写数据成功
         * @param bluetoothGatt 蓝牙核心GATT
         * @param device 蓝牙设备
         * @param data 写入的数据
         */
        @Override
        public void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, byte[] data) {
            // The written bytes are attached as obj; SEND_SUCCESS falls to the default case in
            // handleMessage.
            Message message = new Message();
            message.what = SEND_SUCCESS;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        /**
         * 接收远端蓝牙设备返回的数据
         * @param bluetoothGatt 蓝牙核心GATT
         * @param device 蓝牙设备
         * @param characteristic Characteristic
         * @param data 返回数据
         */
        @Override
        public void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] data) {
            // Received bytes are attached as obj; RECEIVE_SUCCESS falls to the default case in
            // handleMessage.
            Message message = new Message();
            message.what = RECEIVE_SUCCESS;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        /**
         * 读取设备返回信号
         * @param bluetoothGatt 蓝牙核心GATT
         * @param rssi 信号值
         * @param status 状态
         */
        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
        }

        /**
         * MTU 设置成功
         * @param mMtuTips Mtu 提示
         * @param mMtu Mtu值
         */
        @Override
        public void onMTUSetSuccess(String mMtuTips, int mMtu) {

        }

        /**
         * MTU 设置失败
         * @param mMtuTips Mtu 提示
         */
        @Override
        public void onMTUSetFailure(String mMtuTips) {

        }


        /**
         * 发送数据失败
         */
        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] data, String errorMsg) {
            Message message = new Message();
            message.what = SEND_FAILURE;
            // The bytes that failed to send are attached; the SEND_FAILURE case casts them back to
            // byte[].
            message.obj = data;
            mHandler.sendMessage(message);
        }

        /**
         * 接收数据失败
         */
        @Override
        public void onReceiveError(String errorMsg) {
            // Posts RECEIVE_FAILURE without the error text; handleMessage takes the default case
            // for it.
            Message message = new Message();
            message.what = RECEIVE_FAILURE;
            mHandler.sendMessage(message);
        }
    };

    /**
     * 蓝牙广播接收器
     */
    private class BLEBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals also accepts a null action, which matches none of the three
            // branches.
            String action = intent.getAction();
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {//搜索开始
                Message message = new Message();
                message.what = START_DISCOVERY;
                mHandler.sendMessage(message);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {//搜索结束
                Message message = new Message();
                message.what = STOP_DISCOVERY;
                mHandler.sendMessage(message);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {//蓝牙状态改变
                // A missing extra gives 0, which is neither STATE_OFF nor STATE_ON; the turning-on
                // and turning-off states are ignored too, so the row changes only once the adapter
                // settles.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {//蓝牙已关闭
                    Message message = new Message();
                    message.what = BT_CLOSED;
                    mHandler.sendMessage(message);
                } else if (state == BluetoothAdapter.STATE_ON) {//蓝牙已打开
                    Message message = new Message();
                    message.what = BT_OPENED;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    private void initBLEBroadcastReceiver() {
        //接收搜索广播
        bleBroadcastReceiver = new BLEBroadcastReceiver();
        // Listens only for scan start, scan end and adapter state change; device results arrive
        // through the BLEManager listener instead.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example when connectBleSuccess opens the Wi-Fi screen, cancels
        // the spinner and closes the connect dialog; neither is restarted on return.
        if (animation != null) {
            animation.cancel();
        }
        if (progressDialog != null) {
            hideBleConnectDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in initBLEBroadcastReceiver, which runs once from
        // initData.
        unregisterReceiver(bleBroadcastReceiver);
        if (animation != null) {
            animation.cancel();
        }
        // Releases the shared singleton, so a later screen that uses BLEManager has to initialize
        // it again through initBle.
        BLEManager.getInstance().release();
    }


}
