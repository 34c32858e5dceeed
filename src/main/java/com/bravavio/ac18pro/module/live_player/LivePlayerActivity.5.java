package com.bravavio.ac18pro.module.live_player;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.audio_set.AudioSetActivity;
import com.bravavio.ac18pro.module.light_set.LightSetActivity;
import com.bravavio.ac18pro.module.live_player.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.module.live_player.bean.PrePointBean;
import com.bravavio.ac18pro.module.osd_set.OSDSettingsActivity;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * This screen shows live video for one device or four at a time. It offers snapshots, recording,
 * talk, stream quality, PTZ and preset control, and links to the device settings screens. Most
 * actions require a device status of 1 and a player in STATE_READY.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG;

    private PrePointSetAdapter prePointAdapter;
    private VpPlayer1Adapter vpPlayer1Adapter;
    private VpPlayer4Adapter vpPlayer4Adapter;
    /**
     * This is a device index in single-screen mode.
     */
    private int screenOneModeLastPosition;//单屏时选中的播放器
    /**
     * This is a page number in four-screen mode, equal to the device index divided by 4.
     */
    private int screenFourModeLastPosition;//四屏时选中的播放器
    private LivePlayerView mPlayer;
    private ArrayList<CommonDevice> mDevices;//设备数据集合
    private CommonDevice mCurrentDevice;//当前选中的设备
    /**
     * This indexes mDevices. Click lambdas name their parameter the same, so assign through
     * this.mIndex.
     */
    private int mIndex;//当前选中的播放器位置
    /**
     * This holds the last speed released on the slider, compared on the next release to skip
     * sending an unchanged value.
     */
    private int cloudSpeedValue;//当前的速度值
    private PanelDevice panelDevice;//云台控制对象

    //通对讲控制对象
    private LVLiveIntercom liveIntercom;

    private boolean isTalkBtnDown = false;//按下对讲按钮
    private boolean isTalkState = false;//对讲状态

    /**
     * This delays restoring playback sound on the intercom by 2000 ms after the talk button is
     * released.
     */
    private Handler talkHandler = new Handler();

    //当前是否分屏状态
    private boolean isSplit = false;
    //当前是否全屏
    private boolean isFullScreen = false;

    //视频操作工具栏
    private boolean isShowOperationActionBar2 = false;
    //自动隐藏顶部和底部ActionBar
    private Handler hideActionBarHandler = new Handler();


    private boolean isRecording;//录像状态
    private int mPtzStatus;//巡航状态
    /**
     * The preset list behind prePointAdapter, read by adapter position.
     */
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    /**
     * This holds the 500 ms delay between pressing talk and the vibration with the "对讲中" label.
     */
    private Handler vibHandler = new Handler();//预览对讲震动完毕再播放相关

    @Override
    protected void initListener() {

        //底部视频工具栏
        //横屏
        mViewBinding.llFullScreen.setOnClickListener(v -> {
            // Landscape is requested only from portrait, so a repeat click in landscape does
            // nothing.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        //竖屏
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            // The back arrow closes the screen only in portrait. In landscape it first returns to
            // portrait.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // The "2" controls belong to the full-screen toolbar. Each one forwards to its portrait
        // counterpart through performClick, so the online and player-state checks live in one
        // handler. Each also calls timeCountDownTimer on every use.
        mViewBinding.llScreenShot2.setOnClickListener(v -> {
            mViewBinding.llScreenShot.performClick();
            timeCountDownTimer();
        });
        //截屏
        mViewBinding.llScreenShot.setOnClickListener(v -> {
            // A status of 1 is the only value treated as online. Any other value shows the offline
            // toast and stops here.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A snapshot is taken only while the player is STATE_READY. In any other state the
            // click is dropped without a message.
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }

            //存储读写权限
            final Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
            XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }

                    // all is false when only some of the requested permissions were granted. That
                    // case is handled like a refusal and offers the app settings page.
                    if (all) {
                        if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                            final String path = DCIM_Util.getNowPicFilePath();
                            // The success toast and the album save run straight after
                            // snapShotToFile, without waiting for any result from it.
                            mPlayer.getPlayer().snapShotToFile(path);
                            Toast.makeText(LivePlayerActivity.this,"截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();

                            //保存图片至相册
                            SaveUtils.saveImgFileToAlbum(LivePlayerActivity.this, path);

                            // This notifies any receiver registered for this action that a new
                            // media file exists.
                            Intent intent = new Intent("media_change_action");
                            sendBroadcast(intent);
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        TipDialogs.showQuestionDialog(LivePlayerActivity.this
                                , "温馨提示"
                                , "此次操作需要文件访问权限！"
                                , "去开启", (dialog, which) -> {
                                    //引导用户到设置中去进行设置，跳转到当前app的应用详情界面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package" scheme with this app's package name makes the
                                    // settings intent open this app's own details page.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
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
                    // never means the refusal is permanent, so the app settings page is the only
                    // way to grant the permission.
                    if (never) {
                        TipDialogs.showQuestionDialog(LivePlayerActivity.this
                                , "温馨提示"
                                , "此次操作需要文件访问权限！"
                                , "去开启", (dialog, which) -> {
                                    //引导用户到设置中去进行设置，跳转到当前app的应用详情界面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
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
        mViewBinding.llRecord2.setOnClickListener(v -> {
            mViewBinding.llRecord.performClick();
            timeCountDownTimer();
        });
        //录像
        mViewBinding.llRecord.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Recording is refused in split mode, while snapshots are still allowed there.
            if (isSplit) {
                Toast.makeText(this,"分屏模式禁止录像", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }

            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        });

        //静音
        mViewBinding.llMute2.setOnClickListener(v -> {
            mViewBinding.llMute.performClick();
            timeCountDownTimer();
        });
        mViewBinding.llMute.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }

            // While isTalkState is true the sound state is locked, so a mute toggle cannot change
            // audio during a talk.
            if (isTalkState) {
                ToastTools.showWarningTips(this, "对讲中，无法关闭", Toast.LENGTH_SHORT);
                return;
            }

            // Image level 0 means sound on and 1 means muted. The device isMute value is 1 for
            // sound on and 2 for muted. Both toolbars' icons are kept in step.
            if (mPlayer.getPlayer().isMute()) {
                mViewBinding.ivMute.setImageLevel(0);
                mViewBinding.ivMute2.setImageLevel(0);
                mPlayer.getPlayer().mute(false);
                mCurrentDevice.setIsMute(1);
            } else {
                mViewBinding.ivMute.setImageLevel(1);
                mViewBinding.ivMute2.setImageLevel(1);
                mPlayer.getPlayer().mute(true);
                mCurrentDevice.setIsMute(2);
            }
        });

        //高清/标清
        mViewBinding.llRatio2.setOnClickListener(v -> {
            mViewBinding.llRatio.performClick();
            timeCountDownTimer();
        });
        mViewBinding.llRatio.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // A quality of 2 is the high ("高清") stream on LV_STREAM_TYPE_MAJOR. The other value,
            // 1, is the minor stream. Unlike most controls, no player-state check is made before
            // switching.
            if (mCurrentDevice.getStreamVideoQuality() == 2) {
                //改为标清
                mViewBinding.ivRatio.setImageLevel(0);
                mViewBinding.ivRatio2.setImageLevel(0);
                mViewBinding.tvVideoQuality.setText("标清");
                mViewBinding.tvVideoQuality2.setText("标清");

                //更改数据源
                mPlayer.stop();
                mPlayer.getPlayer().setLiveDataSource(mCurrentDevice.getIotId(), LVStreamType.LV_STREAM_TYPE_MINOR);
                //开启播放
                mPlayer.start();

                mCurrentDevice.setStreamVideoQuality(1);
            } else {
                //改为高清
                mViewBinding.ivRatio.setImageLevel(1);
                mViewBinding.ivRatio2.setImageLevel(1);
                mViewBinding.tvVideoQuality.setText("高清");
                mViewBinding.tvVideoQuality2.setText("高清");

                //更改数据源
                mPlayer.stop();
                mPlayer.getPlayer().setLiveDataSource(mCurrentDevice.getIotId(), LVStreamType.LV_STREAM_TYPE_MAJOR);
                //开启播放
                mPlayer.start();

                mCurrentDevice.setStreamVideoQuality(2);
            }
        });

        //视频设置
        mViewBinding.ivVideoSet.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.SET);
        });

        //分屏
        mViewBinding.llDivideScreen2.setOnClickListener(v -> {
            mViewBinding.llDivideScreen.performClick();
            timeCountDownTimer();
        });
        mViewBinding.llDivideScreen.setOnClickListener(v -> {
            // Split mode flips while keeping the current mIndex, so the same device stays selected
            // across layouts.
            isSplit = !isSplit;
            initSplitPlayer(isSplit, mIndex);
        });

        vpPlayer1Adapter.setOnItemClick(position -> {
            if (isFullScreen) {
                //全屏模式
                hideActionBarHandler.removeCallbacksAndMessages(null);

                if (isShowOperationActionBar2) {
                    //关闭
                    isShowOperationActionBar2 = false;

                    showVideoActionBar2(false);
                } else {
                    //开启
                    showVideoActionBar2(true);

                    isShowOperationActionBar2 = true;
                }
            }
        });

        // The lambda parameter shadows the field of the same name. this.mIndex is the field, and
        // the bare mIndex is the tapped slot. A four-screen page can hold empty slots past the end
        // of mDevices, and those show "无视频".
        vpPlayer4Adapter.setOnItemClick(mIndex -> {
            if (mIndex >= mDevices.size()) {
                Toast.makeText(this,"无视频", Toast.LENGTH_SHORT).show();
                return;
            }

            // The single-screen position follows the four-screen selection, so returning to one
            // screen shows the device chosen here.
            this.mIndex = mIndex;
            Log.d("split", "四分屏单击选择：mIndex=" + mIndex);
            //记录上次选中位置（单屏时使用）
            screenOneModeLastPosition = mIndex;
            mCurrentDevice = mDevices.get(this.mIndex);

            // In full screen, choosing a slot always shows the second toolbar and marks it as
            // shown.
            if (isFullScreen) {
                isShowOperationActionBar2 = true;
                showVideoActionBar2(true);
            }

            //初始化切换通道界面（单分屏或者四分屏都需要做处理）
            initCurrentSelectView();

            //初始化选中通道播放器
            initCurrentSelectPlayer();
        });

        vpPlayer1Adapter.setOnItemDoubleClick((mIndex, mScale) -> {
            // A double tap only switches layout at scale 1. While the picture is zoomed, the
            // double tap is ignored here.
            if (mScale != 1) return;
            this.mIndex = mIndex;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);

            //切换为四分屏
            isSplit = true;

            //记录选中播放器所在的四分屏页
            screenFourModeLastPosition = mIndex / 4;
            initSplitPlayer(isSplit, mIndex);

        });

        vpPlayer4Adapter.setOnItemDoubleClick((mIndex, mScale) -> {
            // This has the same scale rule as the single-screen double tap. The bounds check runs
            // before this.mIndex is written, so an empty slot leaves the selection unchanged.
            if (mScale != 1) return;

            if (mIndex >= mDevices.size()) {
                Toast.makeText(this,"无视频", Toast.LENGTH_SHORT).show();
                return;
            }

            this.mIndex = mIndex;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);

            //切换为单屏
            isSplit = false;
            initSplitPlayer(isSplit, mIndex);
        });

        //回放
        mViewBinding.llPlayBack.setOnClickListener(v -> {
            PlaybackPlayerActivity2.startActivity(this, mCurrentDevice.getNickName(), mCurrentDevice);
        });

        //云台操作
        //竖屏
        mViewBinding.directionView.setDirectionListener((orientation, speed) -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort("设备不在线！");
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }
            //云台操作
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, orientation, speed);
        });
        //全屏
        mViewBinding.directionViewScreenFull.setDirectionListener((orientation, speed) -> {
            // The full-screen pad calls timeCountDownTimer before the checks, so this runs even
            // when the device is offline.
            timeCountDownTimer();
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort("设备不在线！");
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }
            //云台操作
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, orientation, speed);
        });

        //语音
        mViewBinding.llMic.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort("设备不在线！");
                return;
            }
            showSetView(SET_VIEW_TYPE.SPEECH);
        });

        //云台
        mViewBinding.llCloud.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.CLOUD);
        });

        //摄像机设置
        mViewBinding.llPtzSet.setOnClickListener(v -> {
            VideoCameraSetActivity.startActivity(this, mCurrentDevice);
        });

        //云台
        mViewBinding.llShowCloud.setOnClickListener(v -> {
            showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP);
        });

        //预置点
        mViewBinding.llShowPrePoint.setOnClickListener(v -> {
            showCloudPageView(CLOUD_VIEW_TYPE.PRE_POINT_SET);
        });

        //速度条
        mViewBinding.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.tvSpeedValue.setText("" + progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // A command is sent only when the released value differs from the last one.
                // cloudSpeedValue is updated even when sending fails or the panel is not
                // initialised. Releasing again at the same value therefore sends nothing.
                if (progress != cloudSpeedValue) {
                    if (panelDevice.isInit()) {
                        mViewModel.setCloudSpeed(panelDevice, mCurrentDevice.getIotId(), progress, (success, result) -> {
                            if (!success) {
                                Toast.makeText(LivePlayerActivity.this,"速度设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(LivePlayerActivity.this,"速度设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
                cloudSpeedValue = progress;
            }
        });

        //音量条
        mViewBinding.sbVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.tvVoiceValue.setText("" + progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.tvVoiceValue.setText(progress + "");
                // Only user drags change the intercom gain. Setting the bar from code only updates
                // the label.
                if (fromUser) {
                    liveIntercom.setGainLevel(progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        mViewBinding.tvAdvanceSet.setOnClickListener(v -> {
            if (mCurrentDevice.isNVR()) {
                //录像设置
                VideoRecorderSetActivity.startActivity(this, mCurrentDevice);
            } else {
                //摄像机设置
                VideoCameraSetActivity.startActivity(this, mCurrentDevice);
            }
        });

        // The listener always returns true, so the button keeps receiving the gesture even when
        // the press is ignored. That lets ACTION_UP arrive after ACTION_DOWN.
        mViewBinding.btnLiveTalk.setOnTouchListener((v, event) -> {
            // The gesture is only acted on when the device status is 1 and the player is
            // STATE_READY. Otherwise it is consumed and nothing changes.
            if (mCurrentDevice.getStatus() == 1) {
                if (mPlayer != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            liveIntercom.mute(true);
                            isTalkBtnDown = true;

                            mViewBinding.btnLiveTalk.setImageTintList(ColorStateList.valueOf(
                                    getResources().getColor(R.color.gray_13)
                            ));

                            //播放点击震动音效
                            vibHandler.removeCallbacksAndMessages(null);
                            // The talk feedback starts 500 ms after the press. A release within
                            // 500 ms clears vibHandler, so a quick tap gives no vibration and no
                            // "对讲中" label.
                            vibHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VibrateUtils.vibrate(200);
                                    mViewBinding.tvLiveTalkTips.setText("对讲中");

                                    mViewBinding.tvLiveTalkTips.startRecord();
                                }
                            }, 500);
                            break;

                        case MotionEvent.ACTION_UP:
                            mViewBinding.tvLiveTalkTips.stopRecord();

                            vibHandler.removeCallbacksAndMessages(null);
                            isTalkBtnDown = false;
                            mViewBinding.tvLiveTalkTips.setText("按下对讲");
                            mViewBinding.btnLiveTalk.setImageTintList(null);

                            // Before scheduling a new delayed unmute, any earlier one is dropped.
                            // Playback sound from the intercom comes back 2000 ms after the last
                            // release, not after the first.
                            talkHandler.removeCallbacksAndMessages(null);
                            talkHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    liveIntercom.mute(false);
                                }
                            }, 2000);

                            break;

                        default:
                            break;
                    }
                }
            }
            return true;

        });

        //告警提醒
        mViewBinding.llAlarmWarning.setOnClickListener(v -> {
            sendAlarmWarning();
        });

        //灯光设置
        mViewBinding.tvLightSet.setOnClickListener(v -> {
            LightSetActivity.startActivity(this, mCurrentDevice);
        });

        //越界检测设置
        mViewBinding.tvStepOverSet.setOnClickListener(v -> {
            OverStepSetActivity2.startActivity(this, mCurrentDevice);
        });

        //视频标题
        mViewBinding.tvTitleSet.setOnClickListener(v -> {
            OSDSettingsActivity.startActivity(this, mCurrentDevice);
        });

        //音频设置
        mViewBinding.tvAudioSet.setOnClickListener(v -> {
            AudioSetActivity.startActivity(this, mCurrentDevice);
        });

        //添加预置点
        mViewBinding.tvAddPrePoint.setOnClickListener(v -> {
            addPrePoint();
        });

        //护罩
        mViewBinding.cbLensCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out setChecked calls made from code, so only a user tap sends the
            // lens-cover command.
            if (buttonView.isPressed()) {
                keepOut(isChecked);
            }
        });

        //控制广角或者远焦
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            // ACTION_DOWN starts the motion and ACTION_UP stops it. Other actions only reach
            // timeCountDownTimer. The offline toast appears only on release. The portrait and
            // landscape zoom buttons send the same codes, 8 and 9.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    8,
                                    1);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                // The portrait zoom buttons call timeCountDownTimer on every event, while the
                // landscape zoom and focus buttons do not.
                timeCountDownTimer();
                return true;
            }
        });

        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    9,
                                    1);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }

                timeCountDownTimer();
                return true;
            }
        });

        //横屏控制广角或者远焦
        mViewBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    8,
                                    1);
                        }
                        // The touch listener returns true, so the view's own touch handling never
                        // runs and never sets the pressed state. It is set here and cleared on
                        // ACTION_UP so the button still shows its pressed look.
                        mViewBinding.ivZoomIn.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivZoomIn.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mViewBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    9,
                                    1);
                        }

                        mViewBinding.ivZoomOut.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivZoomOut.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //控制聚焦
        mViewBinding.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            // The focus buttons follow the same press-to-start, release-to-stop pattern as zoom,
            // sending 105 and 106 instead of 8 and 9.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    105,
                                    1);
                        }
                        mViewBinding.ivFocusIn.setPressed(true);

                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivFocusIn.setPressed(false);

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mViewBinding.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    106,
                                    1);
                        }

                        mViewBinding.ivFocusOut.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivFocusOut.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //区域入侵设置
        mViewBinding.tvHumanDetect.setOnClickListener(v -> {
            // An empty or missing ability string for this iotId means the feature is not offered.
            // The string is copied into the device before the settings screen opens.
            String config = GlobalVariable.sAbilityDeviceMap.get(mCurrentDevice.getIotId());
            if (TextUtils.isEmpty(config)) {
                Toast.makeText(this,"设备不支持", Toast.LENGTH_SHORT).show();
                return;
            }

            mCurrentDevice.setExtraCapabilities(config);

            //区域入侵设置
            RegionInvadeSetActivity3.startActivity(this, mCurrentDevice);
        });

        //布防/撤防
        mViewBinding.tvDefence.setOnClickListener(v -> {
            setMonitoringMode();
        });

        //左右镜像
        mViewBinding.tvHDirection.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHorizontalDirectionMirror();
        });

        //上下镜像
        mViewBinding.tvVDirection.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setVerticalDirectionMirror();
        });

        //设备升级
        mViewBinding.tvDeviceUpdate.setOnClickListener(v -> {
            updateDevice();
        });

        //配置预置点
        mViewBinding.tvPointConfig.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            showPointEditMenuBar(true);
        });

        //配置预置点完成
        mViewBinding.tvPointConfigFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        //设置云台主页
        mViewBinding.tvSetHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHomePoint();
        });

        //删除云台主页
        mViewBinding.tvDeleteHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        //删除预置点
        mViewBinding.tvDeletePoint.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteChoicePrePoint();
        });

        //一键巡航
        mViewBinding.tvPointSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // When mPtzStatus is 3, the button only sends openSweep(false). Any other value opens
            // the sweep setup panel and sends openSweep(true).
            if (mPtzStatus == 3) {
                openSweep(false);
            } else {
                if (mPtzStatus == 2) {
                    openSweep(true);
                }
                //巡航设置
                showSweepSet(true);
                openSweep(true);
            }
        });

        //开启预置点巡航
        mViewBinding.tvPointAutoStart.setOnClickListener(v -> {
            LogUtils.dTag(TAG, "巡航开关点击：" + mPtzStatus);
            // When mPtzStatus is 2, the button turns preset cruise off. Any other value sends
            // startAutoStart(true).
            if (mPtzStatus == 2) {
                //关闭预置点巡航
                startAutoStart(false);
            } else {
                if (mPtzStatus == 3) {
                    startAutoStart(true);
                }
                startAutoStart(true);
            }
        });

        //线扫巡航
        mViewBinding.tvSweepFinish.setOnClickListener(v -> {
            showSweepSet(false);
        });

        //左边线布防
        mViewBinding.tvSetOutLine.setOnClickListener(v -> {
            showSweepLeftOutLine();
        });

        //右边线布防
        mViewBinding.tvSweepNext.setOnClickListener(v -> {
            // The panel moves to the right-line step before the online check, so an offline device
            // still advances but sends nothing. The left line is saved with false, and the finish
            // step saves with true.
            showSweepRightOutLine();

            //配置左侧线位置
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.setSweepOutLine(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    false, null);
        });

        //左边线重新布防
        mViewBinding.tvSetLeftOutLineBack.setOnClickListener(v -> {
            showSweepSet(true);
        });

        //右边线重新布防
        mViewBinding.tvSetRightOutLineBack.setOnClickListener(v -> {
            showSweepLeftOutLine();
        });

        //右边线完成布防
        mViewBinding.tvSweepStart.setOnClickListener(v -> {
            // The setup panel closes before the online check, so the view returns even if the
            // final save is skipped.
            showSweepSet(false);
            //配置完成
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            mViewModel.setSweepOutLine(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    true, null);
        });

        //智能人形跟踪
        mViewBinding.cbHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This uses the same isPressed filter as the lens cover, so restoring the checkbox
            // from code does not send the tracking command.
            if (buttonView.isPressed()) {
                setHumanTrackSwitch(isChecked);
            }
        });

        //线扫控制
        mViewBinding.directionViewSweep.setDirectionListener((direction, speed) -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, direction, speed);
        });

        //线扫速度+
        mViewBinding.tvInSpeed.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this,"线扫速度+", Toast.LENGTH_SHORT).show();
            mViewModel.sweepUp(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    null);
        });

        //线扫速度-
        mViewBinding.tvDeSpeed.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this,"线扫速度-", Toast.LENGTH_SHORT).show();
            mViewModel.sweepDown(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    null);
        });

        //预置点重命名
        mViewBinding.tvPointRename.setOnClickListener(v -> {
            renamePrePointName();
        });

        //单击预置点标签，实现视频回显
        prePointAdapter.setOnItemClick((position, isEdit) -> {
            // isEdit is false for a preset tile and true for the add tile. While the edit bar is
            // visible, tapping a preset toggles its check mark instead of moving the camera.
            if (!isEdit) {
                // The position indexes mPrePointBeans directly, so the adapter and this list must
                // stay in the same order.
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                if (mViewBinding.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    //预置点批量选择模式
                    boolean isCheck = !pointBean.isCheck();
                    LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);
                    pointBean.setCheck(isCheck);
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    realCallPrePoint(pointBean.getIotId(), pointBean.getPrePointValue());
                }
            } else {
                if (mViewBinding.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this,"当前处于预置点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {
                    addPrePoint();
                }
            }

        });

        //恢复云台
        mViewBinding.tvResetPtz.setOnClickListener(v -> {
            MessageDialog.show(this, "提醒", "是否恢复云台?", "确定", "取消")
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        // The online check runs when OK is pressed, not when the dialog opens.
                        if (mCurrentDevice.getStatus() != 1) {
                            Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        mViewModel.resetPtz(
                                mCurrentDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), null);
                        return false;
                    });
        });

        //OnVif设置预置点
        mViewBinding.tvOnVifSetPrePoint.setOnClickListener(v -> {
            // The field accepts up to 3 digits, so values such as 0 or 256 still reach the 1..255
            // range check. The parse runs inside the try block, so non-numeric input only shows
            // the error toast.
            InputDialog dialog = InputDialog.show(this, "添加预置点", null, "确定", "取消");
            dialog.setHintText("1~255");
            InputInfo info = new InputInfo();
            info.setMAX_LENGTH(3);
            info.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setInputInfo(info);

            dialog.setOnOkButtonClickListener((baseDialog, v12, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort("预置点不能为空");
                    return false;
                }

                try {
                    int value = Integer.parseInt(inputStr);
                    if (value < 1 || value > 255) {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", Toast.LENGTH_SHORT);
                        return false;
                    }

                    // 101 is sent to set a preset. The call and delete dialogs send 102 and 107
                    // with the same 1..255 value.
                    mViewModel.onVifPrePoint(
                            mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            101, value,
                            (success, result) -> {
                                if (success) {
                                    ToastTools.showSuccessTips(this, "设置预置点成功！", Toast.LENGTH_SHORT);
                                } else {
                                    ToastTools.showSuccessTips(this, "设置预置点失败！", Toast.LENGTH_SHORT);
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点设置异常");
                }

                return false;
            });
        });

        //OnVif调用预置点
        mViewBinding.tvOnVifCallPrePoint.setOnClickListener(v -> {
            InputDialog dialog = InputDialog.show(this, "调用预置点", null, "确定", "取消");
            dialog.setHintText("1~255");
            InputInfo info = new InputInfo();
            info.setMAX_LENGTH(3);
            info.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setInputInfo(info);

            dialog.setOnOkButtonClickListener((baseDialog, v12, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort("预置点不能为空");
                    return false;
                }

                try {
                    int value = Integer.parseInt(inputStr);
                    if (value < 1 || value > 255) {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", Toast.LENGTH_SHORT);
                        return false;
                    }

                    mViewModel.onVifPrePoint(
                            mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            102, value,
                            (success, result) -> {
                                if (success) {
                                    ToastTools.showSuccessTips(this, "调用预置点成功！", Toast.LENGTH_SHORT);
                                } else {
                                    ToastTools.showSuccessTips(this, "调用预置点失败！", Toast.LENGTH_SHORT);
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }

                return false;
            });
        });

        //OnVif删除预置点
        mViewBinding.tvOnVifDeletePrePoint.setOnClickListener(v -> {
            InputDialog dialog = InputDialog.show(this, "删除预置点", null, "确定", "取消");
            dialog.setHintText("1~255");
            InputInfo info = new InputInfo();
            info.setMAX_LENGTH(3);
            info.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setInputInfo(info);

            dialog.setOnOkButtonClickListener((baseDialog, v12, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort("预置点不能为空");
                    return false;
                }

                try {
                    int value = Integer.parseInt(inputStr);
                    if (value < 1 || value > 255) {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", Toast.LENGTH_SHORT);
                        return false;
                    }

                    mViewModel.onVifPrePoint(
                            mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            107, value,
                            (success, result) -> {
                                if (success) {
                                    ToastTools.showSuccessTips(this, "删除预置点成功！", Toast.LENGTH_SHORT);
                                } else {
                                    ToastTools.showSuccessTips(this, "删除预置点失败！", Toast.LENGTH_SHORT);
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }

                return false;
            });
        });
    }

    /**
     * 控制视图类型
     * 对讲 云台 设置
     */
    private enum SET_VIEW_TYPE {
        /**
         * These select which control panel showSetView displays.
         */
        SPEECH, CLOUD, SET;
    }

    //云台视图类型
    private enum CLOUD_VIEW_TYPE {
        /**
         * These select which page showCloudPageView displays inside the PTZ panel.
         */
        CLOUD_OP, PRE_POINT_SET;
    }

}
