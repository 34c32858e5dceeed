/*
 * Lets the user choose which capabilities to grant when sharing a device with another account, or
 * edit the grants of an existing share. startActivity passes the device, an optional existing
 * share record and a modify flag. initData reads them, sets default checkbox states or restores
 * them from the record's privilege JSON, and builds one channel checkbox per NVR channel. A new
 * share starts from an account typed into a dialog or returned by the QR screen, goes through the
 * view model's addFriend, and once the friend comes back setFriendPermission sends the privileges;
 * the toolbar's right button instead sends an edit of an existing share through
 * modifyFriendPermission. View model results then drive toasts and closing the screen.
 */
package com.bravavio.ac18pro.module.share_device.sharePermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityDeviceSharePermissionsBinding;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.share_device.bean.AddFriendResponse;
import com.bravavio.ac18pro.module.share_device.bean.DevicePermissionRequest;
import com.bravavio.ac18pro.module.share_device.bean.ShareDeviceBeanResponse;
import com.bravavio.ac18pro.module.share_device.bean.ShareInfoResponse;
import com.bravavio.ac18pro.module.share_device.qr.QRShareActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class DeviceSharePermissionsActivity extends BaseActivity<ActivityDeviceSharePermissionsBinding, DeviceSharePermissionsViewModel> {
    private static final String TAG = "DeviceSharePermissionsActivity";
    /**
     * Request code used when launching the QR screen and matched in onActivityResult, so only
     * results from that screen can start a share.
     */
    private int mRequestCode = 88;
    private static final String intent_key_device = "device";
    private static final String intent_key_device_shareDeviceBeanResponse = "intent_key_device_shareDeviceBeanResponse";
    private static final String intent_key_device_modify = "intent_key_device_modify";
    /**
     * True when opened from an existing share record; it decides whether the save button or the
     * share-type area is visible, and which success toast is shown.
     */
    private boolean isModify = false;
    private CommonDevice mDevice;
    /**
     * Friend returned by the view model after addFriend; setFriendPermission uses its open id as
     * the share target, and the toolbar button can resend for it.
     */
    private AddFriendResponse.FriendBean mFriendBean;
    /**
     * Existing share record from the intent; when present, its privilege string seeds the
     * checkboxes and the right toolbar button edits this share.
     */
    private ShareDeviceBeanResponse.DataDTO shareResp;
    /**
     * Accounts the device is already shared with, compared by identity alias so the same account
     * is not sent to addFriend twice; when null or empty the check lets every account through.
     */
    private List<ShareDeviceBeanResponse.DataDTO> mFriendShareDevices;

    /**
     * Entry point for callers; the device must be non-null because it is dereferenced at once.
     */
    public static void startActivity(Context mcontext, CommonDevice device, ShareDeviceBeanResponse.DataDTO shareResp, boolean isModify) {
        // An NVR whose isSupport flag is false is refused with a toast and the screen is not
        // opened; any other device goes on to launch.
        if (device.isNVR()) {
            if (!device.isSupport){
                Toast.makeText(mcontext, "设备不支持！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(mcontext, DeviceSharePermissionsActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_device_shareDeviceBeanResponse, shareResp);
        intent.putExtra(intent_key_device_modify, isModify);
        // The cached extra capabilities for the device's iot id are set on the device object after
        // it is put into the intent but before the launch.
        device.setExtraCapabilities(AbilityCache.getExtraCapabilities(device.getIotId()));
        mcontext.startActivity(intent);
    }

    /**
     * Status strings written into each privilege entry; loadModifyPermission treats only "enable"
     * as granted, so any other status, this one included, restores a box as unchecked.
     */
    private static final String open = "enable";
    private static final String close = "false";

    @Override
    protected Class<DeviceSharePermissionsViewModel> getViewModel() {
        return DeviceSharePermissionsViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_device_share_permissions;
    }

    @Override
    protected void initToolbar() {

        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, Gravity.TOP);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbarTitle.setText("设备分享权限");
        // The "all" switch is read before it is toggled: if it was on, the four capability boxes
        // are cleared; if off, all four are set; then the switch flips to match. Single-box clicks
        // do not update it, so it is only reconciled in initData and loadModifyPermission.
        mViewBinding.usAllShare.setOnClickListener(v -> {
            if (mViewBinding.usAllShare.isCheck()) {
                mViewBinding.crSharePlayback.setChecked(false);
                mViewBinding.crShareSetting.setChecked(false);
                mViewBinding.crSharePtz.setChecked(false);
                mViewBinding.crShareTalk.setChecked(false);
            } else {
                mViewBinding.crSharePlayback.setChecked(true);
                mViewBinding.crShareSetting.setChecked(true);
                mViewBinding.crSharePtz.setChecked(true);
                mViewBinding.crShareTalk.setChecked(true);

            }
            mViewBinding.usAllShare.setCheck(!mViewBinding.usAllShare.isCheck());
        });
        // Each of the four capability boxes flips its own checked state on click, independently of
        // the others and of the "all" switch.
        mViewBinding.crSharePlayback.setOnClickListener(v -> {
            if (mViewBinding.crSharePlayback.isChecked()) {
                mViewBinding.crSharePlayback.setChecked(false);
            } else {
                mViewBinding.crSharePlayback.setChecked(true);
            }
        });
        mViewBinding.crShareSetting.setOnClickListener(v -> {
            if (mViewBinding.crShareSetting.isChecked()) {
                mViewBinding.crShareSetting.setChecked(false);
            } else {
                mViewBinding.crShareSetting.setChecked(true);
            }
        });
        mViewBinding.crSharePtz.setOnClickListener(v -> {
            if (mViewBinding.crSharePtz.isChecked()) {
                mViewBinding.crSharePtz.setChecked(false);
            } else {
                mViewBinding.crSharePtz.setChecked(true);
            }
        });
        mViewBinding.crShareTalk.setOnClickListener(v -> {
            if (mViewBinding.crShareTalk.isChecked()) {
                mViewBinding.crShareTalk.setChecked(false);
            } else {
                mViewBinding.crShareTalk.setChecked(true);
            }
        });
        mViewBinding.ivQrCodeShare.setOnClickListener(v -> {

            // A tip dialog about camera use is shown alongside the permission request and is
            // closed when the request resolves or when a button in a follow-up dialog is pressed.
            Dialog dialogPermission = PermissionMaskUtils.showTips(DeviceSharePermissionsActivity.this, android.Manifest.permission.CAMERA, getResources().getString(R.string.camera_premisson));

            XXPermissions.with(DeviceSharePermissionsActivity.this).permission(android.Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    // Only a full grant opens the QR screen for a result under mRequestCode; a
                    // partial grant offers a jump to the app's system settings page instead, and
                    // cancelling shows a short toast.
                    if (all) {
                        startActivityForResult(new Intent(DeviceSharePermissionsActivity.this, QRShareActivity.class), mRequestCode);
                    } else {
                        TipDialogs.showQuestionDialog(DeviceSharePermissionsActivity.this, "温馨提示", "此次操作需要相机权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (dialog, which) -> {
                            dialog.dismiss();
                            dialogPermission.dismiss();
                            ToastUtil.showShort("需要相机权限！");
                        });

                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // On a permanent denial the system prompt will not appear again, so the user
                    // is offered the app details settings page; an ordinary denial just closes the
                    // tip dialog.
                    if (never) {
                        TipDialogs.showQuestionDialog(DeviceSharePermissionsActivity.this, "温馨提示", "此次操作需要相机权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (dialog, which) -> {
                            dialog.dismiss();
                            dialogPermission.dismiss();
                            ToastUtil.showShort("需要相机权限！");
                        });
                    } else {
                        //权限请求被拒绝
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            });
        });
        // Manual sharing: an empty account only shows a toast; otherwise it is compared with every
        // identity alias in mFriendShareDevices, and only an account not found there reaches
        // addFriend, whose success observer goes on to send the permissions.
        mViewBinding.ivAccountShare.setOnClickListener(v -> TipDialogs.InputDialog.show(this, "输入提示", "请手动输入您要添加的用户账号", "确定", new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
            @Override
            public boolean onClick(String shareAccount) {
                if (TextUtils.isEmpty(shareAccount)) {
                    ToastUtil.showShort("输入内容为空！");
                } else {
                    // The loop keeps scanning after a match, but any one matching alias is enough
                    // to block the share.
                    boolean hasSharedThisDevice = false;
                    if (mFriendShareDevices != null && mFriendShareDevices.size() > 0) {
                        for (int i = 0; i < mFriendShareDevices.size(); i++) {
                            if (shareAccount.equals(mFriendShareDevices.get(i).getIdentityAlias())) {
                                hasSharedThisDevice = true;
                            }
                        }
                    }
                    if (hasSharedThisDevice) {
                        ToastUtil.showShort("你已经将设备分享给对方了，请勿重复分享！");
                    } else {
                        mViewModel.addFriend(shareAccount);
                    }
                }
                return false;
            }
        }, "取消"));
        // Right toolbar button: with a share record it edits that share; without one and outside
        // modify mode it resends permissions for a friend already returned by addFriend; in modify
        // mode without a record it does nothing.
        mViewBinding.mainToolbarIvRight.setOnClickListener(v -> {
            if (shareResp != null) {
                modifyFriendPermission(shareResp);
            } else {
                if (!isModify) {
                    if (mFriendBean != null)
                        setFriendPermission(mFriendBean);
                }
            }
        });
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> finish());
    }


    @Override
    protected void initData() {
        // Reads the three extras written by startActivity; the device is required by later steps,
        // while the share record may be null and the flag defaults to false.
        mDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        shareResp = (ShareDeviceBeanResponse.DataDTO) getIntent().getSerializableExtra(intent_key_device_shareDeviceBeanResponse);
        isModify = getIntent().getBooleanExtra(intent_key_device_modify, false);
        LogUtils.dTag(TAG, "shareResp:" + shareResp + ",isModify:" + isModify);
        // Sets the "all" switch from the layout's initial checkbox states; the branches below may
        // overwrite both the boxes and the switch.
        if (mViewBinding.crShareSetting.isChecked() && mViewBinding.crSharePtz.isChecked() && mViewBinding.crShareTalk.isChecked() && mViewBinding.crSharePlayback.isChecked()) {
            mViewBinding.usAllShare.setCheck(true);
        } else {
            mViewBinding.usAllShare.setCheck(false);
        }

        // Modify mode shows the save button and hides the share-type area with the QR and account
        // entries; a new share does the reverse.
        if (isModify) {
            /** 分享设备记录里边 修改权限**/
            mViewBinding.mainToolbarIvRight.setVisibility(View.VISIBLE);
            mViewBinding.llShareType.setVisibility(View.GONE);
        } else {
            mViewBinding.mainToolbarIvRight.setVisibility(View.GONE);
            mViewBinding.llShareType.setVisibility(View.VISIBLE);
        }

        // Fresh share without a record: every capability starts granted. For an NVR that is not a
        // gun-ball device, one checked row per channel is added, labelled by its 1-based position
        // in the channel list; three channels give rows 1, 2 and 3, all checked, which later
        // encode as "111".
        if (shareResp == null && !isModify) {
            mViewBinding.mainToolbarIvRight.setVisibility(View.GONE);

            mViewBinding.usAllShare.setCheck(true);
            mViewBinding.crShareSetting.setChecked(true);
            mViewBinding.crSharePtz.setChecked(true);
            mViewBinding.crShareTalk.setChecked(true);
            mViewBinding.crSharePlayback.setChecked(true);

            if (mDevice.isNVR() && !mDevice.isGunBall()) {
                mViewBinding.chnShareContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                ArrayList<CommonDevice> childenDevice = mDevice.getChannelList();
                for (int i = 0; i < childenDevice.size(); i++) {
                    View view = inflater.inflate(R.layout.item_of_nvr_channel, mViewBinding.chnShareListContainer, false);
                    CheckBox chbox = view.findViewById(R.id.chbox);
                    chbox.setText(String.valueOf(i + 1));
                    chbox.setChecked(true);
                    mViewBinding.chnShareListContainer.addView(view);
                }
            }
        }
        // With a null record this returns at once and the defaults above stand; with a record it
        // restores the saved state and builds the channel rows itself, since the default rows
        // above are only built when there is no record.
        loadModifyPermission(shareResp);

    }

    /**
     * Rebuilds the checkbox state from a saved share. Each parsed entry is matched on its key:
     * video_preview is skipped, four capability keys set their box checked only when the status is
     * "enable", and share_channels builds the channel rows. Unknown keys are ignored, and boxes
     * with no matching entry keep their current state.
     */
    private void loadModifyPermission(ShareDeviceBeanResponse.DataDTO shareResp) {
        if (shareResp != null && !TextUtils.isEmpty(shareResp.getPrivilege())) {
            String privilegeDTOSStr = shareResp.getPrivilege();
            Log.d("xtm", "webSever privilegeDTOSStr data:" + privilegeDTOSStr);
            // Objects written back to back as "}{" get a comma between them so the string can be
            // read as a list; for example "[{…}{…}]" becomes "[{…},{…}]", which parses as two
            // entries.
            String newString = privilegeDTOSStr.replaceAll("\\}\\{", "},{");
            Gson gsonPrivilege = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<ShareInfoResponse.FriendInfo.PrivilegeDTO>>() {
            }.getType();
            // Gson reads the string into PrivilegeDTO entries through the TypeToken type; each
            // entry's key and status are then compared with equals, so both must be non-null.
            List<ShareInfoResponse.FriendInfo.PrivilegeDTO> privilegeDTOSList = gsonPrivilege.fromJson(newString, type);
            for (int p = 0; p < privilegeDTOSList.size(); p++) {
                ShareInfoResponse.FriendInfo.PrivilegeDTO privilegeDTO = privilegeDTOSList.get(p);
                if (!privilegeDTO.getKey().equals("video_preview")) {
                    if (privilegeDTO.getKey().equals("video_look_back")) {
                        if (privilegeDTO.getStatus().equals("enable")) {
                            mViewBinding.crSharePlayback.setChecked(true);
                        } else
                            mViewBinding.crSharePlayback.setChecked(false);
                    } else if (privilegeDTO.getKey().equals("device_control")) {
                        if (privilegeDTO.getStatus().equals("enable")) {
                            mViewBinding.crShareSetting.setChecked(true);
                        } else
                            mViewBinding.crShareSetting.setChecked(false);
                    } else if (privilegeDTO.getKey().equals("ptz_control")) {
                        if (privilegeDTO.getStatus().equals("enable")) {
                            mViewBinding.crSharePtz.setChecked(true);
                        } else
                            mViewBinding.crSharePtz.setChecked(false);
                    } else if (privilegeDTO.getKey().equals("talk")) {
                        if (privilegeDTO.getStatus().equals("enable")) {
                            mViewBinding.crShareTalk.setChecked(true);
                        } else
                            mViewBinding.crShareTalk.setChecked(false);
                    } else if (privilegeDTO.getKey().equals("share_channels")) {
                        // For share_channels the status holds a string of '0' and '1' flags
                        // instead of an enable value; it is only applied to an NVR that is not a
                        // gun-ball device and has a non-empty channel list.
                        String childDevicechannelstr = privilegeDTO.getStatus();
                        if (mDevice.isNVR() && !mDevice.isGunBall()) {
                            mViewBinding.chnShareContainer.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            ArrayList<CommonDevice> childenDevice = mDevice.getChannelList();
                            if (childenDevice != null && childenDevice.size() > 0) {
                                if (!TextUtils.isEmpty(childDevicechannelstr)) {
                                    // Character i is the flag for channel number i + 1, and every
                                    // device in the channel list with that number gets a row
                                    // labelled with it. Example: "101" with channels 1, 2 and 3
                                    // gives row 1 checked, row 2 unchecked, row 3 checked. A
                                    // position with no matching channel adds no row, and channels
                                    // past the string's length get none.
                                    for (int i = 0; i < childDevicechannelstr.length(); i++) {
                                        String chayi = null;
                                        chayi = childDevicechannelstr.substring(i, i + 1);
                                        int chanel = 0;
                                        chanel = i + 1;
                                        for (int j = 0; j < childenDevice.size(); j++) {
                                            if (childenDevice.get(j).getChannelNumber() == chanel) {
                                                View view = inflater.inflate(R.layout.item_of_nvr_channel, mViewBinding.chnShareListContainer, false);
                                                CheckBox chbox = view.findViewById(R.id.chbox);
                                                chbox.setText(String.valueOf(chanel));
                                                mViewBinding.chnShareListContainer.addView(view);
                                                // A '0' clears the box and a '1' sets it; any other
                                                // character leaves the box as inflated.
                                                if ('0' == chayi.charAt(0)) {
                                                    chbox.setChecked(false);
                                                } else if ('1' == chayi.charAt(0)) {
                                                    chbox.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An empty channel string is treated as every channel shared:
                                    // one checked row per list entry, numbered by position.
                                    for (int i = 0; i < childenDevice.size(); i++) {
                                        View view = inflater.inflate(R.layout.item_of_nvr_channel, mViewBinding.chnShareListContainer, false);
                                        CheckBox chbox = view.findViewById(R.id.chbox);
                                        chbox.setText(String.valueOf(i + 1));
                                        chbox.setChecked(true);
                                        mViewBinding.chnShareListContainer.addView(view);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // After restoring, the "all" switch is set only when all four capability boxes ended
            // up checked.
            if (mViewBinding.crSharePlayback.isChecked() && mViewBinding.crShareTalk.isChecked() && mViewBinding.crSharePtz.isChecked() && mViewBinding.crShareSetting.isChecked()) {
                mViewBinding.usAllShare.setCheck(true);
            } else {
                mViewBinding.usAllShare.setCheck(false);
            }
        }
    }

    /**
     * Sends edited permissions for an existing share, using the friend's open id from the record
     * and the device's iot id; the view model call is flagged true here, where setFriendPermission
     * passes false.
     */
    private void modifyFriendPermission(ShareDeviceBeanResponse.DataDTO shareResp) {

        // The channel string takes one character per row in on-screen order, '1' when checked and
        // '0' when not; rows checked, unchecked, checked give "101", which loadModifyPermission
        // reads back as channels 1 and 3 shared. With no rows, as for a device that is not an NVR,
        // it stays empty.
        String chanStrRe = "";
        for (int i = 0; i < mViewBinding.chnShareListContainer.getChildCount(); i++) {
            View view = mViewBinding.chnShareListContainer.getChildAt(i);
            CheckBox chbox = view.findViewById(R.id.chbox);
            if (chbox.isChecked()) {
                chanStrRe = chanStrRe + "1";
            } else
                chanStrRe = chanStrRe + "0";
        }
        DevicePermissionRequest devicePermissionRequest = new DevicePermissionRequest();
        devicePermissionRequest.setFriendOpenId(shareResp.getFriendOpenId());
        devicePermissionRequest.setIotId(mDevice.getIotId());
        ArrayList<DevicePermissionRequest.PrivilegeDTO> privilegeDTOArrayList = new ArrayList<>();
        // Preview is sent as granted in every case; the other four entries follow their
        // checkboxes, mapped to the open and close strings.
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("video_preview", "enable"));
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("video_look_back", mViewBinding.crSharePlayback.isChecked() ? open : close));
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("device_control", mViewBinding.crShareSetting.isChecked() ? open : close));
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("ptz_control", mViewBinding.crSharePtz.isChecked() ? open : close));
        if (mViewBinding.crShareTalk.isChecked()) {
            privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("talk", open));
        } else {
            privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("talk", close));
        }
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("share_channels", chanStrRe));

        devicePermissionRequest.setPrivilege(privilegeDTOArrayList);
        mViewModel.setDeviceSharePermission(devicePermissionRequest, mDevice, true);
    }

    /**
     * Builds the same privilege list as modifyFriendPermission but targets the friend returned by
     * addFriend and is sent with flag false. It runs from the addFriendSuccess observer and,
     * outside modify mode, from the right toolbar button.
     */
    private void setFriendPermission(AddFriendResponse.FriendBean mFriendBean) {
        DevicePermissionRequest devicePermissionRequest = new DevicePermissionRequest();
        devicePermissionRequest.setFriendOpenId(mFriendBean.getFriendOpenId());
        devicePermissionRequest.setIotId(mDevice.getIotId());
        String chanStrRe = "";
        for (int i = 0; i < mViewBinding.chnShareListContainer.getChildCount(); i++) {
            View view = mViewBinding.chnShareListContainer.getChildAt(i);
            CheckBox chbox = view.findViewById(R.id.chbox);
            if (chbox.isChecked()) {
                chanStrRe = chanStrRe + "1";
            } else
                chanStrRe = chanStrRe + "0";
        }

        ArrayList<DevicePermissionRequest.PrivilegeDTO> privilegeDTOArrayList = new ArrayList<>();
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("video_preview", "enable"));
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("video_look_back", mViewBinding.crSharePlayback.isChecked() ? open : close));
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("device_control", mViewBinding.crShareSetting.isChecked() ? open : close));
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("ptz_control", mViewBinding.crSharePtz.isChecked() ? open : close));
        if (mViewBinding.crShareTalk.isChecked()) {
            privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("talk", open));
        } else {
            privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("talk", close));
        }
        privilegeDTOArrayList.add(new DevicePermissionRequest.PrivilegeDTO("share_channels", chanStrRe));
        devicePermissionRequest.setPrivilege(privilegeDTOArrayList);
        // The outcome arrives through setFriendPermissionSuccess or setFriendPermissionFailed,
        // observed in registerViewModelObserver.
        mViewModel.setDeviceSharePermission(devicePermissionRequest, mDevice, false);
    }

    /**
     * Binds the view model's result streams to the UI; these observers finish the flow that
     * addFriend and the permission calls start.
     */
    @Override
    protected void registerViewModelObserver() {
        // The returned friend is stored before setFriendPermission runs so the toolbar button can
        // resend later; a null friend is stored but sends nothing.
        mViewModel.addFriendSuccess.observe(this, mFriendBean -> {
            this.mFriendBean = mFriendBean;
            if (isModify) {
                /** 分享设备记录里边 修改权限**/
                mViewBinding.mainToolbarIvRight.setVisibility(View.VISIBLE);
            }
            if (mFriendBean != null)
                setFriendPermission(this.mFriendBean);
        });
        mViewModel.addFriendFailed.observe(this, msg -> ToastUtil.showShort("添加好友失败：" + msg));
        // Both branches close the screen and differ only in the toast, which speaks of a
        // permission edit when a record or modify mode was present and of a new share otherwise.
        mViewModel.setFriendPermissionSuccess.observe(this, msg -> {
            if (shareResp != null || isModify) {
                ToastUtil.showShort("朋友权限设置成功！");
                finish();
            } else {
                ToastUtil.showShort("分享设备成功！");
                finish();
            }
        });
        mViewModel.setFriendPermissionFailed.observe(this, msg -> ToastUtil.showShort("朋友权限设置失败:[" + msg + "]"));
        // A successful device share also brings the home screen forward with a refresh extra
        // before this screen finishes.
        mViewModel.shareDeviceSuccess.observe(this, msg -> {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
            goHome(this);
            finish();
        });
        mViewModel.shareDeviceFailed.observe(this, msg -> {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a home activity already in the task and removes the
     * activities above it, so the extra is delivered to that instance through onNewIntent instead
     * of to a new one.
     */
    private void goHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data_refresh_intent_type_key", 61);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the QR screen with RESULT_OK are handled; the scanned account goes
        // through the same duplicate check as manual entry before addFriend.
        if (mRequestCode == requestCode) {
            if (resultCode == RESULT_OK) {
                // The intent and its "result" string are dereferenced without checks, so the QR
                // screen has to return both on success.
                String result = data.getStringExtra("result");
                boolean hasSharedThisDevice = false;
                if (mFriendShareDevices != null && mFriendShareDevices.size() > 0) {
                    for (int i = 0; i < mFriendShareDevices.size(); i++) {
                        if (result.equals(mFriendShareDevices.get(i).getIdentityAlias())) {
                            hasSharedThisDevice = true;
                        }
                    }
                }
                if (hasSharedThisDevice) {
                    ToastUtil.showShort("你已经将设备分享给对方了，请勿重复分享！");
                } else {
                    mViewModel.addFriend(result);
                }
            }
        }

    }
}
