package com.bravavio.ac18pro.module.live_player;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;

/**
 * Full-screen live view for the current device. It builds the title, controls, PTZ/settings panels
 * and 4G or cloud tips from the device's support flags.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {
    private final static String TAG = LivePlayerActivity.class.getSimpleName();

    private Dialog mNewDialog;
    private CommonDevice mCurrentDevice;
    private LivePlayerView mPlayer;
    private PanelDevice panelDevice;
    /**
     * Created while the activity is constructed, so its callbacks run on that thread's looper.
     */
    private Handler g4FlowDelayHandler = new Handler();//G4流量定时器，控制视频播放时长
    public static String FUNCTION_PTZ_CONTROL = "ptz_control";
    public static String FUNCTION_PTZ_ALL_CTRL = "ptz_all_ctrl";

    private enum SET_VIEW_TYPE {
        SPEECH,//直接喊话
        CLOUD,//云台
        SET,//视频设置
    }

    /**
     * Both mute icons switch to level 0 even when no player exists yet. The player is only called
     * when it is currently muted.
     */
    private void unMutePlayer() {
        //显示播放声音
        mViewBinding.ivMute.setImageLevel(0);
        mViewBinding.ivMute2.setImageLevel(0);
        if (mPlayer != null && mPlayer.getPlayer() != null) {
            if (mPlayer.getPlayer().isMute()) {
                mPlayer.getPlayer().mute(false);
            }
        }
    }

    /**
     * Both mute icons switch to level 1 even when no player exists yet. The player is only called
     * when it is not already muted.
     */
    private void mutePlayer() {
        //显示静音
        mViewBinding.ivMute.setImageLevel(1);
        mViewBinding.ivMute2.setImageLevel(1);
        if (mPlayer != null && mPlayer.getPlayer() != null) {
            if (!mPlayer.getPlayer().isMute()) {
                mPlayer.getPlayer().mute(true);
            }
        }
    }


    private void initCurrentSelectView() {
        LogUtils.dTag(TAG, "mCurrentDevice status:" + mCurrentDevice.getStatus());
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId());
        if (mCurrentDevice.isNVR()) {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName() + "-CH" + mCurrentDevice.getChannelNumber());
        } else {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
        }
        String funcs = GlobalVariable.sAbilityDeviceMap.get(mCurrentDevice.getIotId());
        mViewBinding.cbLensCover.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(funcs) && funcs.contains(FUNCTION_PTZ_CONTROL) && funcs.contains(FUNCTION_PTZ_ALL_CTRL)) {
        }

        // The panel device is cached per iotId, so later screens for the same device reuse the
        // instance and skip init once it is initialised.
        if (panelDevice == null) {
            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
        }
        // Data loads only after the panel device is initialised. On failure a toast is shown and
        // realLoadData is never called.
        if (!panelDevice.isInit()) {
            panelDevice.init(this, (success, object) -> {
                if (!success) {
                    ToastUtil.showShort("物模型初始化失败！");
                } else {
                    realLoadData();
                }
            });
        } else {
            realLoadData();
        }
        // The format prompt appears only for storage status 81 on an owned (owned == 1) non-NVR
        // device.
        if (mCurrentDevice.getStorageStatus() == 81
                && mCurrentDevice.getOwned() == 1
                && !mCurrentDevice.isNVR()) {
            //格式化
            showFormatSdCardDialog(mCurrentDevice);
        }
        //权限控制
        LogUtils.dTag(TAG, "权限控制：" + mCurrentDevice.getNickName() +
                ",isLivePlaySupport:" + mCurrentDevice.isLivePlaySupport() +
                ",isSettingsSupport:" + mCurrentDevice.isSettingsSupport() +
                ",isPlaybackSupport:" + mCurrentDevice.isPlaybackSupport() +
                ",isTalkSupport:" + mCurrentDevice.isTalkSupport() +
                ",isPtzSupport:" + mCurrentDevice.isPtzSupport());
        mViewBinding.llAlarmWarning.setEnabled(mCurrentDevice.isSettingsSupport());
        mViewBinding.llPlayBack.setEnabled(mCurrentDevice.isPlaybackSupport());
        mViewBinding.llMic.setEnabled(mCurrentDevice.isTalkSupport());
        mViewBinding.llCloud.setEnabled(mCurrentDevice.isPtzSupport());
        mViewBinding.ivVideoSet.setEnabled(mCurrentDevice.isSettingsSupport());
        // NVRs start on the settings panel and other devices on the PTZ panel. The support checks
        // below may switch it again.
        showSetView(mCurrentDevice.isNVR() ? SET_VIEW_TYPE.SET : SET_VIEW_TYPE.CLOUD);
        //是否有流量的相关提醒
        mViewBinding.llSomeTips.setVisibility(View.GONE);
        if (mCurrentDevice.isNVR()) {
            if (!mCurrentDevice.isSettingsSupport()) {
                mViewBinding.rlPlayerSet.setVisibility(View.GONE);
                mViewBinding.ivPtzSet.setImageTintList(null);
                if (mCurrentDevice.isPtzSupport()) {
                    showSetView(SET_VIEW_TYPE.CLOUD);
                }
            }
            if (!mCurrentDevice.isLivePlaySupport()) {
                mViewBinding.llVideoControl.setVisibility(View.GONE);
                mViewBinding.llVideoControl2.setVisibility(View.GONE);
            } else {
                mViewBinding.llVideoControl.setVisibility(View.VISIBLE);
                mViewBinding.llVideoControl2.setVisibility(View.VISIBLE);
            }

            // This must run after the setEnabled calls above because it forces every control back
            // to disabled when channel state is 0.
            if (mCurrentDevice.getChannelState() == 0) {
                //通道被禁用
                mViewBinding.rlPlayerSet.setVisibility(View.GONE);
                mViewBinding.flPtzContainer.setVisibility(View.GONE);
                mViewBinding.llAlarmWarning.setEnabled(false);
                mViewBinding.llPlayBack.setEnabled(false);
                mViewBinding.llMic.setEnabled(false);
                mViewBinding.llCloud.setEnabled(false);
                mViewBinding.ivVideoSet.setEnabled(false);
                mViewBinding.ivPtzSet.setImageTintList(null);
                mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_un_check);
                mViewBinding.llVideoControl.setVisibility(View.GONE);
                mViewBinding.llVideoControl2.setVisibility(View.GONE);
                mViewBinding.llPtzSet.setVisibility(View.GONE);
            } else {
                mViewBinding.llPtzSet.setVisibility(View.VISIBLE);
            }
        } else {
            if (!mCurrentDevice.isPtzSupport()) {
                mViewBinding.flPtzContainer.setVisibility(View.GONE);
                mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_un_check);
                if (mCurrentDevice.isSettingsSupport()) {
                    showSetView(SET_VIEW_TYPE.SET);
                }
            }

            //G4流量控制
            String iccId = mCurrentDevice.getIccId();
            LogUtils.dTag(TAG, mCurrentDevice.getNickName() + "---iccid:" + iccId + ",isIs4GDevice:" + mCurrentDevice.isIs4GDevice());
            // The 4G path needs both the flag and a non-empty ICCID. Otherwise an owned device
            // that supports cloud gets the cloud tips, and any other device shows no tips.
            if (mCurrentDevice.isIs4GDevice() && !TextUtils.isEmpty(iccId)) {
                //是4G流量设备
                mViewBinding.ilCloudChargeLayout.setVisibility(View.GONE);
                // The tips bar was hidden above, so it stays hidden when the response is null,
                // unsuccessful or has no data.
                mViewModel.getIccIdStatus(mCurrentDevice.getIccId(), iccIdStatusResponse -> {
                    if (iccIdStatusResponse != null && iccIdStatusResponse.isSuccess() && iccIdStatusResponse.getData() != null) {
                        mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                        mViewBinding.ilG4ChargeLayout.setVisibility(View.VISIBLE);
                        IccIdStatusResponse.DataDTO data = iccIdStatusResponse.getData();
                        LogUtils.dTag(TAG, "流量：" + data.getUsedFlow() + "MB/" + data.getTotalFlow() + "MB\n到期时间：" + data.getExpiryDate());
                        // A negative total flow hides the flow line, shows only the expiry date
                        // and starts the playback time limit. A total of zero or more shows the
                        // remaining flow instead.
                        if (data.getTotalFlow() < 0) {
                            mViewBinding.tvG4Flow.setVisibility(View.GONE);
                            mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                            mViewBinding.tvG4DueTime.setText("到期时间：" + data.getExpiryDate());
                            //播放时间限制15分钟15 * 60 * 1000
                            g4FlowDelayHandler.removeCallbacksAndMessages(null);
                            g4FlowDelayHandler.postDelayed(() -> {
                                mPlayer.getPlayer().stop();
                                ToastTools.showWarningTips(LivePlayerActivity.this, "已达到播放最大时长限制！", Toast.LENGTH_SHORT);
                            }, 15 * 60 * 1000);
                        } else {
                            //剩余流量是否大于1GB
                            if(data.getSurplusFlow() > 1 * 1024) {
                                mViewBinding.tvG4Flow.setText("剩余流量：" + data.getSurplusFlow() + "MB");
                                mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                                mViewBinding.tvG4DueTime.setText("到期时间：" + data.getExpiryDate());
                                mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);
                            } else {
                                mViewBinding.tvG4Flow.setText("剩余流量：" + data.getSurplusFlow() + "MB");
                                mViewBinding.tvG4DueTime.setText("到期时间：" + data.getExpiryDate());
                                mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);
                            }

                        }
                        mViewBinding.tvG4Charge.setText("立即充值");
                        mViewBinding.llSomeTips.requestLayout();
                    }
                });
                // The recharge click is wired immediately, whether or not the status request
                // succeeds.
                mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(LivePlayerActivity.this, mCurrentDevice));
            } else if (mCurrentDevice.getOwned() == 1 && mCurrentDevice.isSupportCloud()) {
                //自有设备,支持云存储
                mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                mViewBinding.ilG4ChargeLayout.setVisibility(View.GONE);
                mViewBinding.ilCloudChargeLayout.setVisibility(View.VISIBLE);
                if (mCurrentDevice.isEnableCloud()) {
                    String expTime = mCurrentDevice.getCloudEndTime();

                    // With an empty end time, the cloud texts keep whatever the layout already
                    // holds.
                    if (!TextUtils.isEmpty(expTime)) {
                        String endTime = mCurrentDevice.getCloudEndTime();
                        mViewBinding.tvCloudDueTime.setText("" + mCurrentDevice.getCloudType());
                        mViewBinding.tvCloudExpValue.setText("到期时间：" + endTime);
                        mViewBinding.tvCloudCharge.setText("续费充值");
                    }
                } else {
                    mViewBinding.tvCloudDueTime.setText("云存储为您提供录像服务");
                    mViewBinding.tvCloudExpValue.setText("安全、可靠、方便、易扩展");
                    mViewBinding.tvCloudCharge.setText("立即体验");
                }
                mViewBinding.llSomeTips.requestLayout();
                mViewBinding.tvCloudCharge.setOnClickListener(v -> AppNetUtil.startBuyCloud(LivePlayerActivity.this,mCurrentDevice));
            }
        }
        //预置点等UI的显示控制
        if (!mCurrentDevice.isSupport) {
            mViewBinding.llOnVifPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
            mViewBinding.llSetTabBar.setVisibility(View.GONE);
            mViewBinding.cbLensCover.setVisibility(View.GONE);
            mViewBinding.cbHumanTrack.setVisibility(View.GONE);
            mViewBinding.tvResetPtz.setVisibility(View.GONE);
            mViewBinding.llDirectSpeech.setVisibility(View.GONE);
        } else {
            mViewBinding.llOnVifPrePoint.setVisibility(View.GONE);
            mViewBinding.tvAddPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.llSetTabBar.setVisibility(View.VISIBLE);
            mViewBinding.cbHumanTrack.setVisibility(View.VISIBLE);
            mViewBinding.tvResetPtz.setVisibility(View.VISIBLE);
            mViewBinding.llDirectSpeech.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call replaces the mNewDialog reference with a new dialog. The message overrides the
     * layout text only when non-empty. The back key can cancel it, but touches outside cannot.
     */
    public Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        TextView tv = v.findViewById(R.id.tipTextView);
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        }
        //初始化整个Dialog的布局,并设置Dialog的大小并返回
        mNewDialog = new Dialog(context, R.style.loading_dialog);
        mNewDialog.setCancelable(true);
        mNewDialog.setCanceledOnTouchOutside(false);
        mNewDialog.setContentView(v);

        Window window = mNewDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return mNewDialog;
    }
}
