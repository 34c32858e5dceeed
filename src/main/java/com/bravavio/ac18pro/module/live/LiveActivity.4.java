package com.bravavio.ac18pro.module.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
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
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view for a list of devices. It switches between a single-screen pager and a four-per-page
 * pager, and hosts the PTZ, talk, record, snapshot and mute controls. Device actions treat any
 * status other than 1 as offline and stop there, usually with a toast.
 */
public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {

    /**
     * This holds a device index into mDevices, so returning to single-screen mode lands on the
     * last selected device.
     */
    private int screenOneModeLastPosition;//单屏模式上一次选中值
    /**
     * This holds a page index, not a device index. It is set to position / 4, so device 6 is on
     * page 1 and device 3 is on page 0.
     */
    private int screenFourModeLastPosition;//四分屏模式上一次选中值

    /**
     * This must stay in step with mCurrentDevice. The four-screen click sets both from the same
     * index.
     */
    private int mIndex;//当前播放索引
    private LivePlayerView mPlayer;
    private CommonDevice mCurrentDevice;
    private ArrayList<CommonDevice> mDevices;

    private boolean isFullScreen;

    private enum CLOUD_VIEW_TYPE {
        //CLOUD_OP：云台 PRE_POINT_SET：预置点设置 CRUISE：巡航 SCAN：扫描 TRACK：追踪
        CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK
    }

    private enum SET_VIEW_TYPE {
        //SPEECH:语音 CLOUD:云台 SCARE_OFF:吓阻灯
        SPEECH, CLOUD, SCARE_OFF
    }

    private PanelDevice panelDevice;//云台控制类
    private int cloudSpeedValue;//云台速度值

    private CwPanelDeviceHelper deviceHelper;

    private VpPlayer1Adapter vpPlayer1Adapter;
    private VpPlayer4Adapter vpPlayer4Adapter;

    private boolean isFullTalk;
    private boolean isTalkState;//是否正在对讲
    private LVLiveIntercom liveIntercom;//直播对讲

    /**
     * Both talk buttons write this flag, the fullscreen one and the one in the speech panel.
     */
    private boolean isTalkBtnDown = false;
    private boolean isRecording;//是否正在录制

    /**
     * There are two handlers so ACTION_UP can cancel the pending mute and vibrate without also
     * clearing the delayed talk release, and the reverse. removeCallbacksAndMessages(null) empties
     * only the handler it is called on.
     */
    private Handler talkHandler = new Handler();
    private Handler vibHandler = new Handler();

    //预置点列表
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    /**
     * The adapter is built during field initialisation with this activity. The list above is
     * filled and changed in place, and changes are shown through notifyDataSetChanged.
     */
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);

    private boolean isSplit = false; //是否分屏

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> finish());

        //全屏按钮 点击事件
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(v -> {
            // setRequestedOrientation fixes the orientation, so after this button is used the
            // screen no longer follows device rotation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏切换横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //横屏切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        //全屏按钮 点击事件
        mViewBinding.ivToFullScreen.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏切换横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //横屏切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        //返回按钮 点击事件
        mViewBinding.ivBack.setOnClickListener(view -> {
            // Back only leaves landscape. In portrait it does nothing, and the toolbar's left
            // button finishes the activity instead.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                //横屏切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        //语音设置 返回按钮
        mViewBinding.layoutSetSpeech.ivCloseLayout.setOnClickListener(view -> showSetView(SET_VIEW_TYPE.CLOUD));
        //吓阻灯 按钮
        mViewBinding.imgBtnScareOff.setOnClickListener(v -> showSetView(SET_VIEW_TYPE.SCARE_OFF));
        //云台 按钮
        mViewBinding.imgBtnPtz.setOnClickListener(v -> showSetView(SET_VIEW_TYPE.CLOUD));
        //按住说话 按钮
        mViewBinding.ivFullTalkStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN and UP change the state. Returning true consumes the gesture so the UP
                // of the same touch reaches this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTalkBtnDown = true;
                        mViewBinding.tvFullTalkTips.setText(getResources().getString(R.string.live_talking));
                        break;
                    case MotionEvent.ACTION_UP:
                        isTalkBtnDown = false;
                        mViewBinding.tvFullTalkTips.setText(getResources().getString(R.string.live_press_to_talk));
                        break;
                }
                return true;
            }
        });
        //对讲 按钮
        mViewBinding.imgBtnMic.setOnClickListener(v -> {
            // In fullscreen the mic button only toggles the talk panel, using its current
            // visibility. In split mode it does nothing.
            if (isFullScreen) {
                if (isSplit) {
                    return;
                }
                if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                    isFullTalk = false;
                } else {
                    isFullTalk = true;
                }
                showFullTalkView(isFullTalk);
            } else {
                // Portrait mode opens the speech panel, but only for an online device.
                if (mCurrentDevice.getStatus() != 1) {
                    ToastUtil.showShort(getString(R.string.offline_tip));
                    return;
                }
                showSetView(SET_VIEW_TYPE.SPEECH);
            }
        });
        //云台设置 云台操作按钮
        mViewBinding.layoutSetPtz.llShowCloud.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP));
        //云台设置 预置点按钮
        mViewBinding.layoutSetPtz.llShowPrePoint.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET));
        //相机设置
        mViewBinding.imgBtnSetting.setOnClickListener(v -> VideoCameraSetActivity.startActivity(LiveActivity.this, mCurrentDevice));
        //按住说话 按钮
        mViewBinding.layoutSetSpeech.btnLiveTalk.setOnTouchListener((v, event) -> {
            // Each touch event is gated on its own: the device must be online and the player in
            // STATE_READY. The null checks must run before getPlayerState().
            if (mCurrentDevice.getStatus() == 1 && mPlayer != null && mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Listening starts at once on press, but muting the player and vibrating
                        // wait 500 ms. A short tap therefore never silences playback.
                        liveIntercom.listen(true);
                        isTalkBtnDown = true;
                        //按钮置灰
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_13)));
                        //按住超过500ms，播放器静音并震动
                        vibHandler.removeCallbacksAndMessages(null);
                        vibHandler.postDelayed(() -> {
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                mPlayer.getPlayer().mute(true);
                            }
                            VibrateUtils.vibrate(200L);
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲中");
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.startRecord();
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.stopRecord();
                        //释放手机震动handler
                        vibHandler.removeCallbacksAndMessages(null);
                        isTalkBtnDown = false;
                        //状态还原
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageTintList(null);
                        //释放按钮，播放器静音还原
                        talkHandler.removeCallbacksAndMessages(null);
                        // Listening stops and the mute state is restored 2000 ms after release,
                        // not at once.
                        talkHandler.postDelayed(() -> {
                            liveIntercom.listen(false);
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                // The saved preference is restored, not a plain unmute. The value
                                // 2 means muted, as the mute button stores it.
                                mPlayer.getPlayer().mute(mCurrentDevice.getIsMute() == 2);
                            }
                        }, 2000);
                        break;
                }
            }
            return true;
        });
        //静音按钮
        mViewBinding.imgBtnMute.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && (mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY)) {
                // Mute cannot be toggled while talking, because the talk release later restores
                // mute from getIsMute().
                if (isTalkState) {
                    //如果在对讲，无法关闭静音模式
                    ToastTools.showWarningTips(LiveActivity.this, "对讲中，无法关闭", 0);
                    return;
                }
                // The preference is stored on the device bean before the player changes. It uses 1
                // for sound on and 2 for muted, which is what the talk release reads back.
                if (mPlayer.getPlayer().isMute()) {
                    mCurrentDevice.setIsMute(1);
                    mutePlayer(false);
                } else {
                    mCurrentDevice.setIsMute(2);
                    mutePlayer(true);
                }
            }
        });
        //录制按钮
        mViewBinding.imgBtnRecord.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                // Recording toggles on the isRecording flag, not on any player state.
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        //截屏按钮
        mViewBinding.imgBtnScreenshot.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                //存储卡管理权限
                Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
                XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        // With all false, only some of the requested permissions were granted.
                        // That path goes to the same settings prompt as a permanent denial.
                        if (all) {
                            // A snapshot is attempted only when the picture folder exists or was
                            // just created.
                            if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                String path = DCIM_Util.getNowPicFilePath();
                                // The same path is used for the file, the album copy and the
                                // event. The success toast appears without any result from
                                // snapShotToFile being checked.
                                mPlayer.getPlayer().snapShotToFile(path);
                                Toast.makeText(LiveActivity.this, "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                SaveUtils.saveImgFileToAlbum(LiveActivity.this, path);
                                EventBusManager.postScreenshot(path);
                            } else {
                                Toast.makeText(LiveActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            TipDialogs.showQuestionDialog(LiveActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                //跳转到应用详情设置页
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", LiveActivity.this.getPackageName(), null);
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
                        // With never true the system will not ask again, so the only way left is
                        // the app details settings page.
                        if (never) {
                            // 提示用户前往设置界面授予权限
                            TipDialogs.showQuestionDialog(LiveActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                //跳转到应用详情设置页
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", LiveActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogPermission.dismiss();
                            }, "取消", (dialog, which) -> {
                                dialog.dismiss();
                                dialogPermission.dismiss();
                                ToastUtil.showShort("需要内存卡权限！");
                            });
                        } else {
                            // For an ordinary denial, only the explanation dialog is closed.
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                        }
                    }
                });
            }
        });
        //关闭全屏对讲按钮
        mViewBinding.ivCloseFullTalk.setOnClickListener(v -> showFullTalkView(false));
        //分屏按钮
        mViewBinding.ivDivideScreen.setOnClickListener(view -> {
            // The button is disabled before isSplit is flipped so rapid taps cannot toggle the
            // mode again while the players are rebuilt.
            mViewBinding.ivDivideScreen.setEnabled(false);
            isSplit = !isSplit;
            initSplitPlayer(isSplit, mIndex);
        });
        //单屏点击事件（切换全屏标题栏显示）
        vpPlayer1Adapter.setOnItemClick(position -> {
            // Taps are ignored while the fullscreen talk panel is open, so the title bar does not
            // toggle over it.
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mViewBinding.rlMenuMask.getVisibility() == View.VISIBLE) {
                showFullScreenTitleBar(false);
            } else {
                showFullScreenTitleBar(true);
            }
        });
        //四分屏点击事件（选中设备并切换全屏标题栏显示）
        vpPlayer4Adapter.setOnItemClick(mIndex -> {
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            // Slots on the last page can exist with no device behind them. With 6 devices, page 1
            // has slots 4 to 7, and slots 6 and 7 are at or past size(), so they only show a
            // toast.
            if (mIndex >= mDevices.size()) {
                Toast.makeText(LiveActivity.this, "无视频", Toast.LENGTH_SHORT).show();
                return;
            }
            this.mIndex = mIndex;
            Log.d("split", "四分屏单击选择：mIndex=" + mIndex);
            // The single-screen position is kept in sync so leaving split mode shows the device
            // just picked.
            screenOneModeLastPosition = mIndex;
            mCurrentDevice = mDevices.get(this.mIndex);
            if (mViewBinding.rlMenuMask.getVisibility() == View.VISIBLE) {
                showFullScreenTitleBar(false);
            } else {
                showFullScreenTitleBar(true);
            }
            // mCurrentDevice is updated before the player is re-initialised so the new player
            // binds to the tapped device.
            initCurrentSelectPlayer();
        });
        //单屏幕双击事件（进入四分屏）
        vpPlayer1Adapter.setOnItemDoubleClick((position, scale) -> {
            // A scale other than 1 means the picture is zoomed. The double tap is ignored then so
            // the zoom gesture does not also change the layout.
            if (scale != 1) {
                return;
            }
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            this.mIndex = position;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);
            isSplit = true;
            // Going to four-screen mode selects the page that holds this device. For example,
            // position 5 gives 5 / 4 = page 1.
            screenFourModeLastPosition = position / 4;
            initSplitPlayer(true, position);
        });
        //多屏幕双击事件（进入单屏）
        vpPlayer4Adapter.setOnItemDoubleClick((position, scale) -> {
            if (scale != 1) {
                return;
            }
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            // Empty slots on the last page must not become the single-screen target.
            if (position >= mDevices.size()) {
                Toast.makeText(LiveActivity.this, "无视频", Toast.LENGTH_SHORT).show();
                return;
            }
            this.mIndex = position;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);
            isSplit = false;
            initSplitPlayer(false, position);
        });
        //高清流畅切换按钮
        mViewBinding.imgBtnHd.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Quality 2 means the major stream is playing, so this press switches to the minor
            // stream, and the other way round.
            if (mCurrentDevice.getStreamVideoQuality() == 2) {
                //设置为流畅
                mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
                // The player is stopped before its data source changes and started again
                // afterwards. The stored quality is updated last.
                mPlayer.stop();
                mPlayer.getPlayer().setLiveDataSource(mCurrentDevice.getIotId(), LVStreamType.LV_STREAM_TYPE_MINOR);
                mPlayer.start();
                mCurrentDevice.setStreamVideoQuality(1);
            } else {
                //设置为高清
                mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
                mPlayer.stop();
                mPlayer.getPlayer().setLiveDataSource(mCurrentDevice.getIotId(), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mPlayer.start();
                mCurrentDevice.setStreamVideoQuality(2);
            }
            //更新后查一次设备属性。确保数据同步
            queryPropertiesData();
        });
        //云台方向控制
        mViewBinding.layoutSetPtz.directionView.setDirectionListener((pan, tilt) -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                // Direction commands go through the panelDevice field. The focus and zoom stop
                // calls instead look up the panel device by iotId in
                // GlobalVariable.sPanelDeviceMap.
                mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, pan, tilt);
            }
        });
        //全屏 云台方向控制
        mViewBinding.directionViewScreenFull.setDirectionListener((pan, tilt) -> {
            // The fullscreen title bar is shown on every direction input, even when the device is
            // offline.
            showFullScreenTitleBar(true);
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, pan, tilt);
            }
        });
        //云台速度设置
        mViewBinding.layoutSetPtz.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetPtz.tvSpeedValue.setText(progress + "");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A speed is sent only when it differs from the last released value, and only if
                // the panel device is initialised.
                if (progress != cloudSpeedValue) {
                    if (panelDevice.isInit()) {
                        mViewModel.setCloudSpeed(panelDevice, mCurrentDevice.getIotId(), progress, (success, data) -> {
                            if (!success) {
                                Toast.makeText(LiveActivity.this, "速度设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(LiveActivity.this, "速度设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
                cloudSpeedValue = progress;
            }
        });
        //语音音量设置
        mViewBinding.layoutSetSpeech.sbVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetSpeech.tvVoiceValue.setText(progress + "");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mCurrentDevice.getStatus() != 1) {
                    Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewBinding.layoutSetSpeech.tvVoiceValue.setText(progress + "");
                // Gain is pushed only for user-made changes. Progress set from code updates the
                // label but does not change the intercom gain.
                if (fromUser) {
                    liveIntercom.setGainLevel(progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        //添加预置点
        mViewBinding.layoutSetPtz.tvAddPrePoint.setOnClickListener(view -> addPrePoint());
        //镜头遮蔽开关
        mViewBinding.layoutSetPtz.cbLensCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked from code also fires this listener. The isPressed check limits the action
            // to real user taps.
            if (buttonView.isPressed()) {
                keepOut(isChecked);
            }
        });
        //低功耗模式开关
        mViewBinding.layoutSetPtz.cbLowPower.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                lowPower(isChecked);
            }
        });
        //预置点 配置按钮
        mViewBinding.layoutSetPtz.tvPointConfig.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            showPointEditMenuBar(true);
        });
        //预置点 完成配置按钮(隐藏编辑菜单栏)
        mViewBinding.layoutSetPtz.tvPointConfigFinish.setOnClickListener(v -> showPointEditMenuBar(false));
        //设置HOME
        mViewBinding.layoutSetPtz.tvSetHomeIcon.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHomePoint();
        });
        //清除HOME
        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });
        //删除预置点
        mViewBinding.layoutSetPtz.tvDeletePoint.setOnClickListener(view -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteChoicePrePoint();
        });
        //追踪Tab
        mViewBinding.layoutSetPtz.tvTabTrack.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.TRACK));
        //巡航Tab
        mViewBinding.layoutSetPtz.tvTabCruise.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.CRUISE));
        //扫描Tab
        mViewBinding.layoutSetPtz.tvTabScan.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.SCAN));
        //高级设置（功能设置）关闭按钮
        mViewBinding.layoutSetPtz.ivCloseAdvance.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET));

        //追踪-开始追踪
        mViewBinding.layoutSetPtz.btnStartTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // The PTZ command buttons below share one pattern: check online status, send a numeric
            // ptzControl code, then toast the action name with the result.
            deviceHelper.ptzControl(110, (device, success, data) -> ToastUtil.showShort("启动跟踪" + (success ? "成功" : "失败")));
        });
        //追踪-结束追踪
        mViewBinding.layoutSetPtz.btnStopTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(111, (device, success, data) -> ToastUtil.showShort("停止跟踪" + (success ? "成功" : "失败")));
        });
        //巡航-启动巡航
        mViewBinding.layoutSetPtz.btnStartCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(116, (device, success, data) -> ToastUtil.showShort("启动巡航" + (success ? "成功" : "失败")));
        });
        //巡航-停止巡航
        mViewBinding.layoutSetPtz.btnStopCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(117, (device, success, data) -> ToastUtil.showShort("停止巡航" + (success ? "成功" : "失败")));
        });
        //设置预置位
        mViewBinding.layoutSetPtz.btnCmdSet.setOnClickListener(v -> setOnvifDialog());
        //调用预置位
        mViewBinding.layoutSetPtz.btnCmdCall.setOnClickListener(v -> callOnvifDialog());
        //删除预置位
        mViewBinding.layoutSetPtz.btnCmdDelete.setOnClickListener(v -> deleteOnvifDialog());
        //设置左边界
        mViewBinding.layoutSetPtz.btnSweepLeftBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(126, (device, success, data) -> ToastUtil.showShort("设置左边界" + (success ? "成功" : "失败")));
        });
        //设置右边界
        mViewBinding.layoutSetPtz.btnSweepRightBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(127, (device, success, data) -> ToastUtil.showShort("设置右边界" + (success ? "成功" : "失败")));
        });
        //启动扫描
        mViewBinding.layoutSetPtz.btnStartSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(114, (device, success, data) -> ToastUtil.showShort("启动扫描" + (success ? "成功" : "失败")));
        });
        //停止扫描
        mViewBinding.layoutSetPtz.btnStopSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(115, (device, success, data) -> ToastUtil.showShort("停止扫描" + (success ? "成功" : "失败")));
        });
        //人体追踪开关
        mViewBinding.layoutSetPtz.cbHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                setHumanTrackSwitch(isChecked);
            }
        });
        //扫描方向控制
        mViewBinding.layoutSetPtz.directionViewSweep.setDirectionListener((pan, tilt) -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Unlike the main direction pads, the sweep pad does not require the player to be
            // ready.
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, pan, tilt);
        });

        //远焦近焦镜头控制
        mViewBinding.layoutSetPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            // A press-and-hold control. DOWN starts the move with no callback, and
                            // UP sends stopPtz. The offline toast appears only on release.
                            deviceHelper.ptzControl(105, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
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
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        //画面缩放控件 放大/缩小
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The zoom overlay mirrors its pressed state onto the PTZ panel's zoom
                        // buttons, so both show the same highlight.
                        mViewBinding.layoutSetPtz.ivZoomIn.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetPtz.ivZoomIn.setPressed(false);
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.layoutSetPtz.ivZoomOut.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetPtz.ivZoomOut.setPressed(false);
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });
        //云台面板 放大/缩小
        mViewBinding.layoutSetPtz.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The panel zoom buttons send the same start and stop commands as the
                        // overlay zoom buttons.
                        mViewBinding.layoutSetPtz.ivZoomIn.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetPtz.ivZoomIn.setPressed(false);
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.layoutSetPtz.ivZoomIn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.layoutSetPtz.ivZoomIn1.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetPtz.ivZoomIn1.setPressed(false);
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.layoutSetPtz.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.layoutSetPtz.ivZoomOut.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetPtz.ivZoomOut.setPressed(false);
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.layoutSetPtz.ivZoomOut1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.layoutSetPtz.ivZoomOut1.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetPtz.ivZoomOut1.setPressed(false);
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        //预置点重命名
        mViewBinding.layoutSetPtz.tvPointRename.setOnClickListener(v -> renamePrePointName());

        //预置点列表中item点击
        prePointAdapter.setOnItemClick((position, isLongPress) -> {
            // A tap in edit mode only toggles the item's check mark for later deletion. Outside
            // edit mode, a tap moves the camera to the point.
            if (!isLongPress) {
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                if (mViewBinding.layoutSetPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    boolean isCheck = !pointBean.isCheck();
                    LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);
                    pointBean.setCheck(isCheck);
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    realCallPrePoint(pointBean);
                }
            } else {
                // A long press adds a new point, but not while the edit bar is open.
                if (mViewBinding.layoutSetPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(LiveActivity.this, "当前处于预置点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {
                    addPrePoint();
                }
            }
        });

        //恢复云台
        mViewBinding.layoutSetPtz.tvResetPtz.setOnClickListener(view -> MessageDialog.show(LiveActivity.this, "提醒", "是否恢复云台?", "确定", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    if (mCurrentDevice.getStatus() != 1) {
                        Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    mViewModel.resetPtz(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), null);
                    return false;
                }));

        //OnVif 设置预置位
        mViewBinding.layoutSetPtz.tvOnVifSetPrePoint.setOnClickListener(view -> setOnvifDialog());

        //OnVif 调用预置位
        mViewBinding.layoutSetPtz.tvOnVifCallPrePoint.setOnClickListener(view -> callOnvifDialog());

        //OnVif 删除预置位
        mViewBinding.layoutSetPtz.tvOnVifDeletePrePoint.setOnClickListener(view -> deleteOnvifDialog());

        //消息
        mViewBinding.imgBtnMsg.setOnClickListener(v -> AlarmMsgActivity.startActivity(LiveActivity.this, mCurrentDevice));

        //回放
        mViewBinding.imgBtnPlayBack.setOnClickListener(v -> PlaybackPlayerActivity2.startActivity(LiveActivity.this, mCurrentDevice.getNickName(), mCurrentDevice));

        //吓阻灯-发送吓阻信息
        mViewBinding.imgScareOffLayout.setOnClickListener(v -> sendAlarmWarning());
    }


}
