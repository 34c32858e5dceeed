package com.bravavio.ac18pro.module.live_player_lt;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.adapter.DevicePagerAdapter;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerStrategy;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.live_player_lt.view.LtPlayerView;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view screen for a single camera. Its controls cover mute, stream switching, talk,
 * recording, screenshots, PTZ movement, preset points, sweep, cruise and tracking. Almost every
 * device action is refused while the current device's status is not 1, which the toasts report as
 * offline.
 */
public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {

    public static final String TAG;


    private CwPanelDeviceHelper deviceHelper;

    private boolean isFullTalk;

    private IPlayerView mPlayer;
    private PlayerStrategy mPlayerStrategy;
    private LVLiveIntercom liveIntercom;

    /**
     * Last speed released on the PTZ slider. It decides whether a new release needs to be sent.
     */
    private int cloudSpeedValue;

    private EyeProtectDialog dialog;

    /**
     * When true, the fullscreen talk panel cannot be opened.
     */
    private boolean isSplit = false;

    /**
     * True between press and release of the fullscreen talk button.
     */
    private boolean isTalkBtnDown = false;

    //是否为全屏模式
    private boolean isFullScreen;

    //录制状态
    private boolean isRecording;


    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    /**
     * While true, the mute button is refused.
     */
    private boolean isTalkState;



    private View.OnTouchListener zoomInOnTouchListener;
    private View.OnTouchListener zoomOutOnTouchListener;
    private final View.OnTouchListener talkingOnTouchListener;

    private CommonDevice mCurrentDevice;

    /**
     * Selects device-specific PTZ command variants; a null value is treated like a non-AF5 type.
     */
    private DEVICE_TYPE_DEFINE deviceType;

    /**
     * Panels that showSetView can switch between.
     */
    private enum SET_VIEW_TYPE {
        SPEECH, CLOUD, SCARE_OFF
    }

    /**
     * Tabs of the PTZ panel handled by showPtzSet.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK
    }

    /**
     * Device families whose PTZ commands differ; AF5 changes the sweep commands.
     */
    private enum DEVICE_TYPE_DEFINE {
        NORMAL, AF4, AF5, UNSUPPORTED
    }

    private DevicePagerAdapter devicePagerAdapter;


    @Override
    protected void initListener() {
        super.initListener();

        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // Fullscreen/back button logic
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(v -> {
            // The same handler is bound to both fullscreen buttons and flips between portrait and
            // landscape. The back button below only ever returns to portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mViewBinding.ivToFullScreen.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mViewBinding.ivBack.setOnClickListener(v -> {
            // In portrait the back button does nothing; leaving the screen is handled by the
            // toolbar's left icon.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mViewBinding.imgBtnMute.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mPlayer != null) {
                Log.d("mute", "initListener: mPlayer.getPlayer()=" + mPlayer.getPlayer() + ",mPlayer.isReady()=" + mPlayer.isReady()
                        + ",isTalkState=" + isTalkState);
            }
            // 检查播放器是否准备就绪
            if (mPlayer != null && mPlayer.isReady()) {
                // Mute cannot be toggled while talking, because the talk flow itself controls
                // player mute.
                if (isTalkState) {
                    ToastTools.showWarningTips(LiveLtAliActivity.this, "对讲中，无法关闭", 0);
                    return;
                }

                // The recorded device flag follows the new state: 1 is stored when unmuting and 2
                // when muting. The player is flipped to match.
                if (mPlayer.isMute()) {
                    mCurrentDevice.setIsMute(1);
                    mPlayer.mute(false);
                } else {
                    mCurrentDevice.setIsMute(2);
                    mPlayer.mute(true);
                }
                showPlayerMuteState();
            }
        });

        // Closing the speech panel returns to the PTZ panel rather than hiding the settings area.
        mViewBinding.layoutSetSpeech.ivCloseLayout.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.CLOUD);
        });

        mViewBinding.imgBtnScareOff.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        });

        mViewBinding.imgBtnPtz.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.CLOUD);
        });

        mViewBinding.ivDivideScreen.setOnClickListener(view -> {
            // Ensure adapter and devices are ready before proceeding
            if (devicePagerAdapter == null || mViewModel.allDevices.getValue() == null || mViewModel.allDevices.getValue().isEmpty()) {
                Log.w(TAG, "Switch button: Adapter or devices not ready.");
                return;
            }
            // 在这里调用分屏切换方法
            toggleDivideScreen();
        });

        // 我的存储
        mViewBinding.imgBtnPlayBack.setOnClickListener(view -> {
            // Platform 0 opens PlaybackPlayerActivity2; every other platform value opens the Lt
            // variant.
            if (mCurrentDevice.getPlatform() == 0) {
                PlaybackPlayerActivity2.startActivity(LiveLtAliActivity.this, mCurrentDevice.getNickName(), mCurrentDevice);
            } else {
                PlaybackPlayerLtActivity2.startActivity(LiveLtAliActivity.this, mCurrentDevice.getNickName(), mCurrentDevice);

            }
        });

        // 预警消息
        mViewBinding.imgBtnMsg.setOnClickListener(view -> {
            AlarmMsgActivity.startActivity(LiveLtAliActivity.this, mCurrentDevice);
        });

        // 设置
        mViewBinding.imgBtnSetting.setOnClickListener(view -> {
            VideoCameraSetActivity.startActivity(LiveLtAliActivity.this, mCurrentDevice);
        });

        // 云台控制播放器布局
        mViewBinding.layoutSetPtz.llShowCloud.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        });

        // 预置点集合布局
        mViewBinding.layoutSetPtz.llShowPrePoint.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET);
        });

        // 驱赶报警（点击触发）
        mViewBinding.imgScareOffLayout.setOnClickListener(v -> {
            sendAlarmWarning();
        });

        // 切换视频
        mViewBinding.imgBtnHd.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both branches call the same streamSwitch. Only the label chosen on success differs:
            // quality 2 switches to the live_hd_no text, any other value to live_hd. A failed
            // switch leaves the label unchanged.
            if (mCurrentDevice.getStreamVideoQuality() == 2) {
                if (mPlayer == null) return;
                boolean switchSuccess = mPlayer.streamSwitch();
                if (switchSuccess) {
                    mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
                }
            } else {
                if (mPlayer == null) return;
                boolean switchSuccess = mPlayer.streamSwitch();
                if (switchSuccess) {
                    mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
                }
            }
        });

        //语音对讲
        mViewBinding.imgBtnMic.setOnClickListener(view -> { // speech layout
            if (isFullScreen) {
                // In split mode the fullscreen talk panel is never opened.
                if (isSplit) {
                    return;
                }
                // The panel toggles on its current visibility: visible closes it, anything else
                // opens it.
                if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                    isFullTalk = false;
                } else {
                    isFullTalk = true;
                }
                showFullTalkView(isFullTalk);
            } else {
                // Outside fullscreen the speech panel opens only for an online device. The
                // fullscreen path above skips this check.
                if (mCurrentDevice.getStatus() != 1) {
                    ToastUtil.showShort(getString(R.string.offline_tip));
                    return;
                }
                showSetView(SET_VIEW_TYPE.SPEECH);
            }
        });

        // Full-screen talk close button
        mViewBinding.ivCloseFullTalk.setOnClickListener(v -> {
            showFullTalkView(false);
        });

        // Full-screen push-to-talk button
        mViewBinding.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.ivFullTalkStart.setImageResource(R.mipmap.ic_screen_talk_pressed);
                        isTalkBtnDown = true;
                        mViewBinding.tvFullTalkTips.setText(LiveLtAliActivity.this.getResources().getString(R.string.live_talking));
                        // On press, the player's own audio is muted and intercom listening starts.
                        // Platform 1 devices also need the player to start speech; other platforms
                        // rely on the intercom alone.
                        liveIntercom.mute(true);
                        liveIntercom.listen(true);
                        if (mPlayer != null && mPlayer.getPlayer() != null) {
                            mPlayer.mute(true);
                            if (mCurrentDevice.getPlatform() == 1) {
                                mPlayer.startSpeech();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.ivFullTalkStart.setImageResource(R.mipmap.ic_screen_talk_nomal);
                        isTalkBtnDown = false;
                        mViewBinding.tvFullTalkTips.setText(LiveLtAliActivity.this.getResources().getString(R.string.live_press_to_talk));
                        // Release restores player audio and stops intercom listening. Intercom
                        // mute stays true on both press and release, so this path never unmutes
                        // the intercom.
                        liveIntercom.mute(true);
                        liveIntercom.listen(false);
                        if (mPlayer != null && mPlayer.getPlayer() != null) {
                            mPlayer.mute(false);
                            if (mCurrentDevice.getPlatform() == 1) {
                                mPlayer.stopSpeech();
                            }
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN. Without it, Android would not deliver the
                // matching ACTION_UP, and talking would never be stopped.
                return true;
            }
        });

        // 录像控制播放器布局
        mViewBinding.imgBtnRecord.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Recording toggles only when a player exists, has an underlying player and reports
            // ready. Otherwise the click is ignored without a message.
            if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                return;
            }
            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        });

        // 截屏
        mViewBinding.imgBtnScreenshot.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Unlike recording, a screenshot on a player that isn't ready tells the user why
            // nothing happened.
            if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                Toast.makeText(getApplicationContext(), "播放器未就绪！", Toast.LENGTH_SHORT).show();
                Log.d("activitylife", "initListener: --------->player=" + mPlayer);
                if (mPlayer != null) {
                    Log.d("activitylife", "initListener: --------->isReady=" + mPlayer.isReady() + ",player=" + mPlayer.getPlayer());
                }
                return;
            }

            //权限判断是否有存储卡权限
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE,
                    getResources().getString(R.string.storage_premisson));
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            // A partial grant (all == false) is treated like a refusal and offers
                            // to open the app's settings page.
                            if (all) {
                                // The picture directory must exist before snapShotToFile. If it
                                // cannot be created, no file path is generated and no capture is
                                // attempted.
                                if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                    String picFilePath = DCIM_Util.getNowPicFilePath();
                                    mPlayer.snapShotToFile(picFilePath);
                                    Toast.makeText(getApplicationContext(), "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                    // The same file path is copied to the album and then
                                    // broadcast, so listeners receive the exact file just written.
                                    SaveUtils.saveImgFileToAlbum(LiveLtAliActivity.this, picFilePath);
                                    EventBusManager.postScreenshot(picFilePath);
                                } else {
                                    Toast.makeText(getApplicationContext(), "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                TipDialogs.showQuestionDialog(LiveLtAliActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启",
                                        (dialog, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", LiveLtAliActivity.this.getPackageName(), null));
                                            startActivity(intent);
                                            dialogPermission.dismiss();
                                        }, "取消", (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort("需要内存卡权限！");
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // "never" means the system will not ask again, so only the settings
                            // page can grant it. A plain denial just closes the explanation
                            // dialog.
                            if (never) {
                                TipDialogs.showQuestionDialog(LiveLtAliActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启",
                                        (dialog, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", LiveLtAliActivity.this.getPackageName(), null));
                                            startActivity(intent);
                                            dialogPermission.dismiss();
                                        }, "取消", (dialog, which) -> {
                                            dialog.dismiss();
                                            dialogPermission.dismiss();
                                            ToastUtil.showShort("需要内存卡权限！");
                                        });
                            } else {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                            }
                        }
                    });
        });

        // 上下左右转
        mViewBinding.layoutSetPtz.directionView.setDirectionListener((dirX, dirY) -> {
            // The same online and platform rules apply here as for the fullscreen direction view.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Platform 0 sends direction through the panel device helper and needs a ready player
            // first. Other platforms move only when the strategy's view is an LtPlayerView; any
            // other view type drops the gesture silently.
            if (mCurrentDevice.getPlatform() == 0) {
                if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                    return;
                }
                deviceHelper.sendDirection(mCurrentDevice, dirX, dirY);
            } else {
                Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    IPlayerView playerView = mPlayerStrategy.getPlayerView();
                    Log.d("playerView", "initListener: ========>playerView=" + playerView);
                    if (playerView instanceof LtPlayerView) {
                        ((LtPlayerView) playerView).setDirection(dirX, dirY);
                    }
                }
            }
        });
        mViewBinding.directionViewScreenFull.setDirectionListener((dirX, dirY) -> {
            // The fullscreen title bar is revealed on every drag, before the online check, so it
            // appears even when the device is offline.
            showFullScreenTitleBar(true);
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mCurrentDevice.getPlatform() == 0) {
                if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                    return;
                }
                deviceHelper.sendDirection(mCurrentDevice, dirX, dirY);
            } else {
                Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    IPlayerView playerView = mPlayerStrategy.getPlayerView();
                    Log.d("playerView", "initListener: ========>playerView=" + playerView);
                    if (playerView instanceof LtPlayerView) {
                        ((LtPlayerView) playerView).setDirection(dirX, dirY);
                    }
                }
            }
        });

        // 速度限制
        mViewBinding.layoutSetPtz.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // While dragging, only the label follows the thumb; nothing is sent to the device
                // until release.
                mViewBinding.layoutSetPtz.tvSpeedValue.setText(progress + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Speed is sent only on finger release, and only when it differs from the last
                // released value. cloudSpeedValue is updated regardless of the reply, so a later
                // release at the same value sends nothing even after a failed send.
                if (progress != cloudSpeedValue) {
                    deviceHelper.setCloudSpeed(mCurrentDevice, progress, (device, success, data) -> {
                        if (!success) {
                            Toast.makeText(getApplicationContext(), "速度设置失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                cloudSpeedValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        mViewBinding.layoutSetSpeech.sbVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetSpeech.tvVoiceValue.setText(progress + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetSpeech.tvVoiceValue.setText(progress + "");
                // Gain is pushed to the intercom only for user-driven changes. Programmatic
                // progress updates refresh the label without re-applying the gain.
                if (fromUser) {
                    liveIntercom.setGainLevel(progress);
                }
            }
        });

        // 预置点设置
        mViewBinding.layoutSetPtz.tvAddPrePoint.setOnClickListener(v -> {
            addPrePoint();
        });

        // 镜头遮盖
        mViewBinding.layoutSetPtz.cbLensCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed() separates a user tap from setChecked calls made while refreshing state.
            // Only the tap sends the lens-cover command, so a refresh cannot echo a change back to
            // the device.
            if (buttonView.isPressed()) {
                keepOut(isChecked);
            }
        });

        // 低功耗模式
        mViewBinding.layoutSetPtz.cbLowPower.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user tap toggles low power; programmatic checks are ignored for the same
            // reason as the lens cover.
            if (buttonView.isPressed()) {
                lowPower(isChecked);
            }
        });

        mViewBinding.layoutSetPtz.tvPointConfig.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            showPointEditMenuBar(true);
        });

        mViewBinding.layoutSetPtz.tvPointConfigFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        mViewBinding.layoutSetPtz.tvSetHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHomePoint();
        });

        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        mViewBinding.layoutSetPtz.tvDeletePoint.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteChoicePrePoint();
        });

        mViewBinding.layoutSetPtz.tvTabTrack.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.TRACK);
        });

        mViewBinding.layoutSetPtz.tvTabCruise.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.CRUISE);
        });

        mViewBinding.layoutSetPtz.tvTabScan.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.SCAN);
        });

        // Closing the advanced panel returns to the preset-point tab, not to direction control.
        mViewBinding.layoutSetPtz.ivCloseAdvance.setOnClickListener(v -> {
            showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET);
        });

        mViewBinding.layoutSetPtz.btnStartTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // Start and stop for tracking, cruise and sweep bounds each send one fixed command
            // with a result toast. Nothing is sent while the device is offline.
            deviceHelper.ptzControl(110, (device, success, data) -> ToastUtil.showShort("启动跟踪" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStopTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(111, (device, success, data) -> ToastUtil.showShort("停止跟踪" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStartCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(116, (device, success, data) -> ToastUtil.showShort("启动巡航" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStopCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(117, (device, success, data) -> ToastUtil.showShort("停止巡航" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnCmdSet.setOnClickListener(v -> {
            setOnvifDialog();
        });

        mViewBinding.layoutSetPtz.btnCmdCall.setOnClickListener(v -> {
            callOnvifDialog();
        });

        mViewBinding.layoutSetPtz.btnCmdDelete.setOnClickListener(v -> {
            deleteOnvifDialog();
        });

        mViewBinding.layoutSetPtz.btnSweepLeftBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(126, (device, success, data) -> ToastUtil.showShort("设置左边界" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnSweepRightBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(127, (device, success, data) -> ToastUtil.showShort("设置右边界" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStartSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            int cmd;
            // AF5 devices use a different start-sweep command from all other types. A null
            // deviceType falls to the non-AF5 command.
            if (deviceType != null && deviceType == DEVICE_TYPE_DEFINE.AF5) {
                cmd = 112;
            } else {
                cmd = 114;
            }
            deviceHelper.ptzControl(cmd, (device, success, data) -> ToastUtil.showShort("启动扫描" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.btnStopSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            int cmd;
            // The stop command must match the start branch above: AF5 gets its own stop, and
            // everything else, including a null deviceType, gets the other.
            if (deviceType != null && deviceType == DEVICE_TYPE_DEFINE.AF5) {
                cmd = 113;
            } else {
                cmd = 115;
            }
            deviceHelper.ptzControl(cmd, (device, success, data) -> ToastUtil.showShort("停止扫描" + (success ? "成功" : "失败")));
        });

        mViewBinding.layoutSetPtz.cbHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user tap changes human tracking; state refreshes that call setChecked do not
            // send a command.
            if (buttonView.isPressed()) {
                setHumanTrackSwitch(isChecked);
            }
        });

        // The sweep panel's direction control follows the same platform split as the main PTZ
        // direction view.
        mViewBinding.layoutSetPtz.directionViewSweep.setDirectionListener((dirX, dirY) -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mCurrentDevice.getPlatform() == 0) {
                if (mPlayer == null || mPlayer.getPlayer() == null || !mPlayer.isReady()) {
                    return;
                }
                deviceHelper.sendDirection(mCurrentDevice, dirX, dirY);
            } else {
                Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    IPlayerView playerView = mPlayerStrategy.getPlayerView();
                    Log.d("playerView", "initListener: ========>playerView=" + playerView);
                    if (playerView instanceof LtPlayerView) {
                        ((LtPlayerView) playerView).setDirection(dirX, dirY);
                    }
                }
            }
        });

        // 聚焦 （长按）
        mViewBinding.layoutSetPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Focus runs for as long as the finger is held. ACTION_UP must send
                        // stopPtz, or movement continues after release.
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(105, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The offline toast is shown only on release, so one press gives one
                        // message.
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning true keeps ACTION_UP coming to this listener.
                return true;
            }
        });

        mViewBinding.layoutSetPtz.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(106, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        // The same zoom listeners are bound to three pairs of views, so every zoom button behaves
        // identically.
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(zoomInOnTouchListener);
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(zoomOutOnTouchListener);

        mViewBinding.layoutSetPtz.ivZoomIn.setOnTouchListener(zoomInOnTouchListener);
        mViewBinding.layoutSetPtz.ivZoomOut.setOnTouchListener(zoomOutOnTouchListener);

        mViewBinding.layoutSetPtz.ivZoomIn1.setOnTouchListener(zoomInOnTouchListener);
        mViewBinding.layoutSetPtz.ivZoomOut1.setOnTouchListener(zoomOutOnTouchListener);

        mViewBinding.layoutSetPtz.tvPointRename.setOnClickListener(v -> {
            renamePrePointName();
        });

        // mPrePointBeans is indexed by adapter position for real points. The add button reports
        // isAddButton instead of a valid index, so it must be checked before get().
        prePointAdapter.setOnItemClick((position, isAddButton) -> {
            if (!isAddButton) {
                PrePointBean pointBean = mPrePointBeans.get(position);
                com.framework.common_lib.util.LogUtils.dTag("choice", "pointBean:" + pointBean);
                // While the edit menu bar is visible, tapping a point toggles its check mark for
                // delete or rename. Otherwise the tap moves the camera to that point.
                if (mViewBinding.layoutSetPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    boolean isCheck = !pointBean.isCheck();
                    com.framework.common_lib.util.LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);
                    pointBean.setCheck(isCheck);
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    realCallPrePoint(pointBean);
                }
            } else {
                // Adding a point is blocked while editing, so the selection made in edit mode is
                // not disturbed.
                if (mViewBinding.layoutSetPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(), "当前处于预置点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {
                    addPrePoint();
                }
            }
        });

        // 云台重置
        mViewBinding.layoutSetPtz.tvResetPtz.setOnClickListener(v -> {
            MessageDialog.show(this, "提醒", "是否恢复云台?", "确定", "取消")
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        // Device status is rechecked when OK is pressed, because the device may
                        // have gone offline while the dialog was open.
                        if (mCurrentDevice.getStatus() != 1) {
                            Toast.makeText(getApplicationContext(), "设备不在线！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        deviceHelper.resetPtz(null, new EasyResponse() {
                            @Override
                            public void onResp(CommonDevice device, boolean success, Object data) {
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "云台恢复成功", Toast.LENGTH_SHORT).show();
                                    // After a successful reset, properties are queried again so
                                    // the panel reflects the device's restored state.
                                    queryPropertiesData();
                                } else {
                                    Toast.makeText(getApplicationContext(), "云台恢复失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        return false;
                    });
        });

        mViewBinding.layoutSetPtz.tvOnVifSetPrePoint.setOnClickListener(v -> {
            setOnvifDialog();
        });

        mViewBinding.layoutSetPtz.tvOnVifCallPrePoint.setOnClickListener(v -> {
            callOnvifDialog();
        });

        mViewBinding.layoutSetPtz.tvOnVifDeletePrePoint.setOnClickListener(v -> {
            deleteOnvifDialog();
        });

        // 对讲
        mViewBinding.layoutSetSpeech.btnLiveTalk.setOnTouchListener(talkingOnTouchListener);
    }
}
