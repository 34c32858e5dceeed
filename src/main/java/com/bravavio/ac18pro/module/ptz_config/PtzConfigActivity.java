/*
 * Configures a device's pan-tilt head. It reads the horizontal and vertical flip, auto-home,
 * self-calibration and low-power flags from the device, mirrors them into switches, and writes all
 * five back whenever one switch changes. Requests are wrapped by PrivateProtocolUtil and sent
 * through a PanelDevice when the device platform is 0, or through LtProtocolUtil otherwise, in
 * which case replies arrive on an event-bus LiveData. It can also send calibration start and
 * restore commands. It can upload a .bin file, found by a parallel scan of external storage or
 * picked by hand, and streams it in 4096-byte chunks on one background thread.
 */
package com.bravavio.ac18pro.module.ptz_config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPtzConfigBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.change_audio.bean.NetSDK_FileTransport;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.TranscodeUtils;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_Ptz_Direction;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.impl.FunclibAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public class PtzConfigActivity extends BaseActivity<ActivityPtzConfigBinding, PtzConfigViewModel> {

    public static final String TAG = "PtzConfigActivity";
    /**
     * Extra key under which startActivity stores the serialized CommonDevice and initData reads it
     * back.
     */
    private static final String intent_key_device = "device";

    /**
     * Launches the screen with the device passed as a Serializable extra; initData dereferences it
     * at once, so it must be non-null.
     */
    public static void startActivity(Context activity, CommonDevice commonDevice) {
        Intent intent = new Intent(activity, PtzConfigActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        activity.startActivity(intent);
    }

    private CommonDevice mCommonDevice;
    /**
     * Set by checkDeviceState from AbilityConfig; these flags only decide which optional switch
     * rows are visible.
     */
    private boolean supportPtzHomeCfg;
    private boolean supportPtzCaliCfg;
    private boolean supportPtzLowPowerCfg;

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
    }

    @Override
    protected Class<PtzConfigViewModel> getViewModel() {
        return PtzConfigViewModel.class;
    }

    /**
     * Created only on platform 0; every PrivateProtocolUtil and PrivateProtocolUtil2 send on that
     * path goes through it.
     */
    private PanelDevice panelDevice;

    @Override
    protected void initData() {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        mViewBinding.toolbar.toolbarTitle.setText(mCommonDevice.getNickName());
        iosLoadingDialog = new IosLoadingDialog(this);
        // 无论大小机器，都判断是否上线，未上线回主页
        checkDeviceState();
        // 大机
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            // The init callback gates loadData, so on platform 0 no request is sent until the
            // panel device reports ready; a failed init shows a toast and closes the screen.
            panelDevice.init(this, (success, message) -> {
                if (success) {
                    loadData();
                } else {
                    Toast.makeText(this, getString(R.string.data_exception_tips), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            loadData();
        }
        // These are needed only by the file search and upload paths, which start from user clicks
        // after initData has returned.
        executorService = Executors.newSingleThreadExecutor();
        // Created on the main thread, so work posted through uiHandler runs on the UI thread.
        uiHandler = new Handler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running search or upload and drops queued tasks; clearing the
        // handler stops dialog updates posted after the activity is gone.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Both 3D rows go through a confirmation dialog in send3dData; 0 and 1 select which
        // calibration command is sent.
        mViewBinding.llReset3DDingWei.setOnClickListener(v -> {
            send3dData(0);
        });
        mViewBinding.llDefault3DDingWei.setOnClickListener(v -> {
            send3dData(1);
        });
        mViewBinding.llFileUpload.setOnClickListener(v -> {
            browseBinFile();
        });
    }

    /**
     * On Android 11 and later, all-files access is checked with
     * Environment.isExternalStorageManager; without it, a question dialog leads to an
     * XXPermissions request, and refusing the dialog or not getting every permission closes the
     * screen. On older versions the same permission is requested directly, and refusal offers the
     * app's system settings page instead of closing.
     */
    private void browseBinFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                LogUtils.dTag(TAG, "XXPermissions: 曾经受过全 ");
                toSearchBinFile();
            } else {
                TipDialogs.showQuestionDialog(this, getString(R.string.friendly_tips), getString(R.string.need_open_file_permission),
                        getString(R.string.go_open),
                        (dialog, which) -> {
                            XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            LogUtils.dTag(TAG, "XXPermissions: 1 " + allGranted);
                                            if (allGranted) {
                                                toSearchBinFile();
                                            } else {
                                                Toast.makeText(PtzConfigActivity.this, getString(R.string.need_open_file_permission), Toast.LENGTH_LONG).show();
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                            // When the user chose not to be asked again,
                                            // XXPermissions opens the system permission page for
                                            // these permissions.
                                            if (doNotAskAgain) {
                                                XXPermissions.startPermissionActivity(getApplication(), permissions);
                                            }
                                        }
                                    });
                        }, getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
            }

        } else {
            LogUtils.dTag(TAG, "XXPermissions: 2 ");
            XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request((permissions, allGranted) -> {
                if (allGranted) {
                    toSearchBinFile();
                } else {
                    TipDialogs.showQuestionDialog(this, getString(R.string.friendly_tips), getString(R.string.need_open_file_permission),
                            getString(R.string.go_open),
                            (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }, getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                                Toast.makeText(this, getString(R.string.need_open_file_permission), Toast.LENGTH_LONG).show();
                            });

                }
            });
        }
    }

    /**
     * Single-thread executor: a search and an upload run one after another, so an upload started
     * during a search waits for it to finish.
     */
    private ExecutorService executorService;
    private Handler uiHandler;
    private IosLoadingDialog iosLoadingDialog;

    /**
     * Filled concurrently by FindDirFiles tasks on ForkJoinPool threads, hence the copy-on-write
     * list; each search clears it before scanning.
     */
    private CopyOnWriteArrayList<String> fileList = new CopyOnWriteArrayList<>();

    /**
     * The loading dialog is posted to the UI thread while the scan runs on the executor. Found
     * files are offered in a bottom menu. If none are found, the code falls back to the manual
     * file picker.
     */
    private void toSearchBinFile() {
        LogUtils.dTag(TAG, "--->toSearchBinFile");
        uiHandler.post(() -> {
            iosLoadingDialog = new IosLoadingDialog(this);
            iosLoadingDialog.setTitle(getString(com.melvevik.vs365.R.string.tp_loading));
            iosLoadingDialog.show();
        });
        executorService.execute(() -> {
            fileList.clear();
            // A new pool per search; join blocks the executor thread, not the UI, until the whole
            // tree under external storage has been scanned.
            ForkJoinPool forkjoinPool = new ForkJoinPool();
            FindDirFiles task = new FindDirFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
            forkjoinPool.execute(task);
            task.join();
            // Two parallel lists: the menu shows only names, and the clicked position maps back to
            // the full path, e.g. "/storage/emulated/0/fw/ptz.bin" shows as "ptz.bin".
            if (fileList.size() > 0) {
                List<String> fullPathList = new ArrayList<>();
                ArrayList<String> bottomNameList = new ArrayList<>();
                for (String file : fileList) {
                    File binFile = new File(file);
                    fullPathList.add(binFile.getAbsolutePath());
                    bottomNameList.add(binFile.getName());
                }
                uiHandler.post(() -> {
                    iosLoadingDialog.hide();
                    TipDialogs.BottomMenu.show(this, bottomNameList, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int position) {
                            LogUtils.dTag(TAG, "-->onSelectedFilePath:" + fullPathList.get(position) + ",text:" + text);
                            realUploadFile(fullPathList.get(position));
                        }
                    });

                });
            } else {
                // With no scan results, on API 33 and later the media permissions are requested
                // first and the picker opens only from onGranted; older versions open it directly.
                uiHandler.post(() -> {
                    iosLoadingDialog.hide();
                    if (Build.VERSION.SDK_INT >= 33) {
                        XXPermissions.with(this).permission("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                showSelectFirmwareDialog();
                            }
                        });
                    } else {
                        showSelectFirmwareDialog();
                    }
                });
            }
        });
    }

    /**
     * The transfer runs on the executor, so the one-second pauses in the upload block only that
     * thread; the dialog title change is posted back to the UI thread.
     */
    private void realUploadFile(String selectedFilePath) {
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(() -> {
                    iosLoadingDialog.setTitle("上传中...");
                    iosLoadingDialog.show();
                });
                // The description is empty, so the start message carries an empty converted
                // description.
                startUploadMp3FileHeader(selectedFilePath, "");
            }
        });
    }

    /**
     * Only request code 112 is handled: on grant it reopens the picker dialog if one was already
     * created, otherwise a toast explains the need.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    Toast.makeText(this, "Permission is Required for getting list of files", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fork/join task for one directory: it collects matching files from that directory into
     * fileList and forks one subtask per subdirectory. A directory that cannot be listed yields
     * null from listFiles and is skipped.
     */
    private class FindDirFiles extends RecursiveAction {
        private static final long serialVersionUID = -3974899130072210341L;
        private File path;

        public FindDirFiles(File path) {
            this.path = path;
        }

        @Override
        protected void compute() {
            List<FindDirFiles> subtasks = new ArrayList<>();
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Names starting with "." are skipped for files and directories alike, so
                    // hidden folders are never descended into.
                    if (!file.getAbsoluteFile().getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            subtasks.add(new FindDirFiles(file));
                        } else {
                            // The match is case-sensitive and needs at least 4096 bytes: a
                            // 4096-byte "fw.bin" is kept, while "fw.BIN" or a 4095-byte "fw.bin"
                            // is not.
                            if (file.getAbsoluteFile().getName().endsWith(".bin") && file.length() >= 4096) {
                                fileList.add(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
            if (subtasks.size() > 0) {
                // invokeAll forks every subdirectory task and waits for all of them, so compute
                // returns only after the whole subtree is done.
                for (FindDirFiles justFiles : invokeAll(subtasks)) {
                    justFiles.join();
                }
            }
        }
    }

    /**
     * Manual fallback picker rooted at /sdcard: one file, .bin extension only, hidden files not
     * shown. The choice goes through the same realUploadFile path as a scan result. The dialog is
     * kept in a field so onRequestPermissionsResult can reopen it.
     */
    private void showSelectFirmwareDialog() {
        LogUtils.dTag(TAG, "-->showSelectFirmwareDialog " + Thread.currentThread().getName());
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File("/sdcard");
        properties.extensions = new String[]{"bin"};
        properties.show_hidden_files = false;
        dialog = new FilePickerDialog(this, properties, R.style.FileSelectDialogStyle);
        dialog.setTitle(R.string.select_firmware);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Single selection mode, so the first entry is the chosen file.
                String selectedFilePath = files[0];
                LogUtils.dTag(TAG, "-->onSelectedFilePath:" + selectedFilePath);
                realUploadFile(selectedFilePath);
            }
        });
        LogUtils.dTag(TAG, "-->show:");
        dialog.show();
    }

    private FilePickerDialog dialog;

    /**
     * Type 0 asks about PTZ adjustment and sends CMD_PTZ_CALIBRATION_START; type 1 asks about a 3D
     * reset and sends CMD_PTZ_CALIBRATION_RESTORE.
     */
    private void send3dData(int type) {
        String tip = "";
        if (type == 0) {
            tip = getString(R.string.are_you_adjust_ptz);
        } else if (type == 1) {
            tip = getString(R.string.are_you_reset_3d);
        }
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), tip, getString(R.string.ok), (dialog, which) -> {
                    int msgType = 0;
                    if (type == 0) {
                        msgType = PrivateProtocolUtil.Define.CMD_PTZ_CALIBRATION_START;
                    } else if (type == 1) {
                        msgType = PrivateProtocolUtil.Define.CMD_PTZ_CALIBRATION_RESTORE;
                    }
                    String reqXml = "";
                    // The body is empty; the command is carried only by the message type inside
                    // the SYSTEM_CONTROL_MESSAGE envelope for the device's channel.
                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", msgType, reqXml);
                    LogUtils.dTag(TAG, "messages:" + messages);
                    // Platform 0 shows its success toast from the send callback; on the other
                    // path, a CMD_PTZ_CALIBRATION_RESTORE reply is reported by the event-bus
                    // observer registered in loadData.
                    if (mCommonDevice.getPlatform() == 0) {
                        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), msgType, (s, o) -> {
                            if (s) {
                                ToastTools.showSuccessTips(this,getString(R.string.save_device_config_success),Toast.LENGTH_SHORT);
                            }
                        });
                    } else {
                        LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
                    }
                }, getString(R.string.cancel)
        );

    }

    /**
     * Last state read from the device; it stays null until a read succeeds, and sendPtzData sends
     * nothing while it is null.
     */
    private NetSDK_Ptz_Direction netSDKPtzDirection;
    /**
     * Registered at most once and tied to this activity's lifecycle; it dispatches event-bus
     * replies by their cmd.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Requests the current PTZ state with CMD_GET_PTZ_FANZHUAN and an empty body. Platform 0
     * receives an already parsed NetSDK_Ptz_Direction in the callback. Other platforms receive raw
     * XML through the event bus, which the observer parses with fromXML; both paths end in
     * refreshUi.
     */
    private void loadData() {
        // Detaching the listener keeps refreshUi's setChecked on this switch from sending a write
        // back to the device.
        mViewBinding.sbChuiZhiFanZhuan.setOnCheckedChangeListener(null);
        mViewBinding.sbChuiZhiFanZhuan.setOnCheckedChangeListener(null);
        int msgType = PrivateProtocolUtil.Define.CMD_GET_PTZ_FANZHUAN;
        String reqXml = "";
        LogUtils.dTag("xtm", "reqXml:");
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", msgType, reqXml);
        LogUtils.dTag("xtm", "messages:" + messages);

        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), msgType, (s, o) -> {
                if (s && o != null) {
                    netSDKPtzDirection = (NetSDK_Ptz_Direction) o;
                    Log.d(TAG, "netSDKPtzDirection:" + netSDKPtzDirection.level_direction + "," + netSDKPtzDirection.vert_direction);
                    refreshUi(netSDKPtzDirection);
                }
            });
        } else {
            // The null check keeps a second observer from being added if loadData runs again.
            if (currentActiveObserver == null) {
                currentActiveObserver = xmlResult -> {
                    if (xmlResult != null) {
                        switch (xmlResult.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_PTZ_FANZHUAN:
                                netSDKPtzDirection = (NetSDK_Ptz_Direction) NetSDK_Ptz_Direction.fromXML(xmlResult.response);
                                Log.d(TAG, "netSDKPtzDirection:" + netSDKPtzDirection.level_direction + "," + netSDKPtzDirection.vert_direction);
                                refreshUi(netSDKPtzDirection);
                                break;
                            case PrivateProtocolUtil.Define.CMD_PTZ_CALIBRATION_RESTORE:
                                ToastTools.showSuccessTips(this,getString(R.string.save_device_config_success),Toast.LENGTH_SHORT);
                                hideLoading();
                                break;
                            // Replies to writes from sendPtzData close the loading dialog that
                            // sendPtzData opened.
                            case PrivateProtocolUtil.Define.CMD_SET_PTZ_FANZHUAN:
                                Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                                hideLoading();
                                break;
                            default:
                                break;
                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            Log.d(TAG, "netSDKPtzDirection: =========reqXmlString=" + messages);
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);

        }
    }

    /**
     * The flip switches are off only for exactly "0" and on for anything else, including null. The
     * other three are on only for exactly "1". For example, level_direction "2" with auto_home
     * null gives horizontal flip on and auto-home off.
     */
    private void refreshUi(NetSDK_Ptz_Direction ptzDirection) {
        if (TextUtils.equals(ptzDirection.level_direction, "0")) {
            mViewBinding.sbShuiPingFanZhuan.setChecked(false);
        } else {
            mViewBinding.sbShuiPingFanZhuan.setChecked(true);
        }
        if (TextUtils.equals(ptzDirection.vert_direction, "0")) {
            mViewBinding.sbChuiZhiFanZhuan.setChecked(false);
        } else {
            mViewBinding.sbChuiZhiFanZhuan.setChecked(true);
        }
        mViewBinding.sbHomeSet.setChecked(TextUtils.equals(ptzDirection.auto_home, "1"));
        mViewBinding.sbPtzSelfCheck.setChecked(TextUtils.equals(ptzDirection.auto_calibration, "1"));
        mViewBinding.sbLowPowerLimit.setChecked(TextUtils.equals(ptzDirection.low_power_control, "1"));
        // 防止SwitchButton多次监听冲突，设置一个800的延时
        mViewBinding.sbChuiZhiFanZhuan.postDelayed(() -> {
            // Each listener resends all five flags, its own new value plus the current state of
            // the other four switches, so one toggle always writes the full set.
            mViewBinding.sbShuiPingFanZhuan.setOnCheckedChangeListener((buttonView, isChecked) -> {
                sendPtzData(isChecked ? "1" : "0", mViewBinding.sbChuiZhiFanZhuan.isChecked() ? "1" : "0", mViewBinding.sbHomeSet.isChecked() ? "1" : "0", mViewBinding.sbPtzSelfCheck.isChecked() ? "1" : "0", mViewBinding.sbLowPowerLimit.isChecked() ? "1" : "0");
            });
            mViewBinding.sbChuiZhiFanZhuan.setOnCheckedChangeListener((buttonView, isChecked) -> {
                sendPtzData(mViewBinding.sbShuiPingFanZhuan.isChecked() ? "1" : "0", isChecked ? "1" : "0", mViewBinding.sbHomeSet.isChecked() ? "1" : "0", mViewBinding.sbPtzSelfCheck.isChecked() ? "1" : "0", mViewBinding.sbLowPowerLimit.isChecked() ? "1" : "0");
            });
            mViewBinding.sbHomeSet.setOnCheckedChangeListener((buttonView, isChecked) -> {
                sendPtzData(mViewBinding.sbShuiPingFanZhuan.isChecked() ? "1" : "0", mViewBinding.sbChuiZhiFanZhuan.isChecked() ? "1" : "0", isChecked ? "1" : "0", mViewBinding.sbPtzSelfCheck.isChecked() ? "1" : "0", mViewBinding.sbLowPowerLimit.isChecked() ? "1" : "0");
            });
            mViewBinding.sbPtzSelfCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                sendPtzData(mViewBinding.sbShuiPingFanZhuan.isChecked() ? "1" : "0", mViewBinding.sbChuiZhiFanZhuan.isChecked() ? "1" : "0", mViewBinding.sbHomeSet.isChecked() ? "1" : "0", isChecked ? "1" : "0", mViewBinding.sbLowPowerLimit.isChecked() ? "1" : "0");
            });
            mViewBinding.sbLowPowerLimit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                sendPtzData(mViewBinding.sbShuiPingFanZhuan.isChecked() ? "1" : "0", mViewBinding.sbChuiZhiFanZhuan.isChecked() ? "1" : "0", mViewBinding.sbHomeSet.isChecked() ? "1" : "0", mViewBinding.sbPtzSelfCheck.isChecked() ? "1" : "0", isChecked ? "1" : "0");
            });
        }, 800L);
    }

    private static final int SEND_TYPE_RE_DINGWEI = 0;
    private static final int SEND_TYPE_MOREN_DINGWEI = 1;

    /**
     * Builds a REQUEST_PARAM element with five "0"/"1" attributes, e.g. only horizontal flip on
     * gives level_direction="1" and "0" for the rest. LAN devices get the bare reqXml through
     * FunclibAgent with their user handle. Platform 0 gets the wrapped message encoded as gb2312,
     * and the result arrives in the callback. Otherwise LtProtocolUtil sends it, and the
     * observer's CMD_SET_PTZ_FANZHUAN case closes the loading dialog.
     */
    private void sendPtzData(String level_direction, String vert_direction, String auto_home, String auto_calibration, String low_power_control) {
        if (netSDKPtzDirection != null) {
            String reqXml = "<REQUEST_PARAM\n" +
                    "level_direction=\"" + level_direction + "\"\n" +
                    "vert_direction=\"" + vert_direction + "\"\n" +
                    "auto_home=\"" + auto_home + "\"\n" +
                    "auto_calibration=\"" + auto_calibration + "\"\n" +
                    "low_power_control=\"" + low_power_control + "\"\n" +
                    "/>";
            LogUtils.dTag("xtm", "====reqXml:" + reqXml);
            int msgType = PrivateProtocolUtil.Define.CMD_SET_PTZ_FANZHUAN;
            String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", msgType, reqXml);
            LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
            showLoading();
            // An encoding or send exception shows the error toast and closes the loading dialog
            // opened just above.
            try {
                if (mCommonDevice.isLanDevice()) {
                    FunclibAgent.getInstance().SystemControl(mCommonDevice.getUserHandle(), msgType, reqXml);
                } else if (mCommonDevice.getPlatform() == 0) {
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), msgType, (success, o) -> {
                        hideLoading();
                        if (success) {
                            Toast.makeText(this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
                }
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        }
    }

    /**
     * Status 1 counts as online; any other value shows the offline dialog and closes the screen
     * after 1.5 seconds. The capability rows below are evaluated whatever the status.
     */
    private void checkDeviceState() {
        int status = mCommonDevice.getStatus();
        if (status != 1) {
            WaitDialog.show(this, this.getString(R.string.device_offline_tips));
            // 显示离线提示后关闭页面
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500L);
        } else {
            boolean isGunBall = mCommonDevice.isGunBall();
            // The 3D calibration rows appear only for gun-ball devices on platform 0.
            if (isGunBall && mCommonDevice.getPlatform() == 0) {
                mViewBinding.llReset3DDingWei.setVisibility(View.VISIBLE);
                mViewBinding.llDefault3DDingWei.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llReset3DDingWei.setVisibility(View.GONE);
                mViewBinding.llDefault3DDingWei.setVisibility(View.GONE);
            }
            // The upload row appears only when the extra capabilities string contains
            // FUNCTION_PTZ_FIRMWARE_UPDATE; a null or empty string hides it.
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains(AbilityConfig.FUNCTION_PTZ_FIRMWARE_UPDATE)) {
                mViewBinding.llFileUpload.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llFileUpload.setVisibility(View.GONE);
            }
        }
        supportPtzHomeCfg = AbilityConfig.isSupport(mCommonDevice, "ptz_autohome");
        supportPtzCaliCfg = AbilityConfig.isSupport(mCommonDevice, "ptz_autocali");
        supportPtzLowPowerCfg = AbilityConfig.isSupport(mCommonDevice, "ptz_lowpower");
        mViewBinding.llHomeSetLayout.setVisibility(supportPtzHomeCfg ? View.VISIBLE : View.GONE);
        mViewBinding.llPtzCheckLayout.setVisibility(supportPtzCaliCfg ? View.VISIBLE : View.GONE);
        mViewBinding.llLowPowerLimitLayout.setVisibility(supportPtzLowPowerCfg ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the executor thread. It announces the upload with the file length, then waits one
     * second before streaming the body. The send callbacks are empty, so the next step never waits
     * for a device reply.
     */
    private void startUploadMp3FileHeader(String mp3FilePath, String desc) {
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + desc + ",unicode:" + TranscodeUtils.getUnicode(desc));
        File mp3File = new File(mp3FilePath);
        // The start request carries the file size in bytes and the description converted by
        // TranscodeUtils.getUnicode.
        String reqXml = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(104, "", mp3File.length(), TranscodeUtils.getUnicode(desc));
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        int msgType = PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START;
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", msgType, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes(), msgType, (s, o) -> {
            });
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
        SystemClock.sleep(1000);
        startUploadMp3FileBody(mp3File);
    }

    /**
     * Streams the file in 4096-byte chunks, each sent with its starting offset, then sends a
     * zero-length chunk as the end marker. Each send is followed by a one-second pause.
     */
    private void startUploadMp3FileBody(File mp3File) {
        try {
            File file = new File(mp3File.getAbsolutePath());
            long totalLen = file.length();
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            Log.d(TAG, "totalLen:" + totalLen);
            long start = 0;
            byte[] buffer = new byte[4096];
            int readLen = 0;
            while (start < totalLen) {
                int index = 0;
                // 尽量读满一个缓冲区再发送
                while (true) {
                    readLen = bis.read(buffer, index, buffer.length - index);
                    // A negative read means end of stream; whatever is already in the buffer is
                    // still sent as the last, shorter chunk.
                    if (readLen < 0) {
                        break;
                    }
                    index += readLen;
                    if (index == buffer.length) {
                        break;
                    }
                }
                if (index != 0) {
                    LogUtils.dTag(TAG, "上传数据体：起始：" + start + "--->结尾：" + (start + index));
                    // Each chunk is tagged with its offset and length: a 10000-byte file goes out
                    // as offsets 0, 4096 and 8192 with lengths 4096, 4096 and 1808.
                    byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), start, buffer, index);
                    LogUtils.dTag(TAG, "stream:" + new String(stream));
                    if (mCommonDevice.getPlatform() == 0) {
                        PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (s, o) -> {
                        });
                    } else {
                        LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), stream, 0);
                    }
                    Log.d(TAG, "send:" + start + " len:" + index + ",thread:" + Thread.currentThread().getName());
                    start += index;
                    // With one pause per chunk, that 10000-byte file takes about five seconds in
                    // all: the header wait, three chunks and the end marker.
                    SystemClock.sleep(1000);
                } else {
                    // Nothing read before reaching totalLen ends the loop instead of looping
                    // forever.
                    break;
                }
            }
            // A zero-length chunk at the final offset marks the end of the transfer.
            byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), start, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(stream));
            if (mCommonDevice.getPlatform() == 0) {
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (s, o) -> {
                });
            } else {
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), stream, 0);
            }
            SystemClock.sleep(1000);
            runOnUiThread(() -> {
                // The success toast appears only if the loading dialog is still showing at that
                // point.
                if (iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.hide();
                    ToastTools.showSuccessTips(this, "配置上传成功！",Toast.LENGTH_SHORT);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O or send exception ends the upload with a failure toast on the UI thread.
            runOnUiThread(() -> {
                hideLoading();
                Toast.makeText(this, "配置上传失败！", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * The title is reset on every call because the same dialog is reused for search and upload
     * with other titles.
     */
    private void showLoading() {
        iosLoadingDialog.setTitle(getString(R.string.config_ing));
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }

    /**
     * Hides rather than dismisses, so the same dialog can be shown again; it does nothing when not
     * showing.
     */
    private void hideLoading() {
        if (iosLoadingDialog.isShowing()) {
            iosLoadingDialog.hide();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_ptz_config;
    }
}
