package com.bravavio.ac18pro.module.gun_ball_live;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.bitmap.BitmapUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view for a device that shows two players at once: gunBallPlayerView1 and
 * gunBallPlayerView2. Almost every action first needs device status 1. Most also need the first
 * player in STATE_READY; screenshot and record need both players ready.
 */
public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {
    public static final String TAG;

    private CommonDevice mCommonDevice;//设备

    /**
     * Speed last reported on finger lift. It starts at 0, so the first release at any non-zero
     * value sends a request.
     */
    private int cloudSpeedValue;              //云台速度

    /**
     * Preset item clicks index this list by adapter position. It must stay in the same order as
     * the items the adapter shows.
     */
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();//预设点集合

    private LiveViewModel livePlayerViewModel;//直播

    private EyeProtectDialog dialog;

    private boolean isFullScreen;             //全屏或者半屏
    /**
     * Set only by the full-screen mic path. While it is true, the mute toggle is refused.
     */
    private boolean isTalkState;             //对讲状态
    /**
     * Gates the second player's PTZ location bar. Closing the full-screen talk overlay clears it.
     */
    private boolean isShowVideoTitleBar1 = true; //视频title是否显示

    private PrePointSetAdapter prePointAdapter;

    /**
     * Read by the panel close button. TRACK, SCAN and CRUISE go back to the preset page; every
     * other type returns the panel to HOME.
     */
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;

    private enum CLOUD_VIEW_TYPE {CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK}

    private enum SET_VIEW_TYPE {HOME, SPEECH, CLOUD, SCARE_OFF}

    /**
     * On the bottom talk button this becomes true only after the 500 ms hold. On the full-screen
     * button it becomes true as soon as the finger goes down.
     */
    private boolean isTalkBtnDown = false;

    /**
     * Holds at most one delayed talk start, because it is cleared on every press and release.
     */
    private Handler vibHandler = new Handler();

    /**
     * Holds the delayed restore of player audio after a talk release.
     */
    private Handler talkHandler = new Handler();

    private boolean isRecording;

    private PanelDevice panelDevice;

    private CwPanelDeviceHelper deviceHelper;

    /**
     * Wires every view callback of this screen. prePointAdapter is dereferenced directly at the
     * end, and mCommonDevice, deviceHelper, livePlayerViewModel and panelDevice are read inside
     * the callbacks. They must all be set before this runs, or before the first touch in the case
     * of the callback fields.
     */
    @Override
    protected void initListener() {
        // Acts only in portrait. It forces landscape and resets the bottom panel to HOME; taps in
        // landscape do nothing.
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(view -> {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // In landscape, back first returns to portrait and HOME. It finishes the activity only
        // when the screen is already portrait.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            } else {
                finish();
            }
        });

        mViewBinding.imgBtnSetting.setOnClickListener(view -> VideoCameraSetActivity.startActivity(this, mCommonDevice));

        mViewBinding.gunBallPlayerView1.ivToFullScreen.setOnClickListener(view -> {
            //只有竖屏才能进行切换为全屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // The second player's PTZ location bar is shown only in STATE_READY, outside full screen,
        // and while isShowVideoTitleBar1 is true. Every other state hides it.
        mViewBinding.gunBallPlayerView2.setPlayerState(state -> {
            switch (state) {
                case STATE_READY:
                    if (!isFullScreen && isShowVideoTitleBar1) {
                        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.GONE);
                    break;

            }
        });

        // Returning false consumes nothing, so the root view's normal touch handling still runs.
        mViewBinding.clRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        mViewBinding.bottomLayoutPtz.llShowCloud.setOnClickListener(view -> showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP));

        mViewBinding.bottomLayoutPtz.llShowPrePoint.setOnClickListener(view -> showCloudPageView(CLOUD_VIEW_TYPE.PRE_POINT_SET));

        mViewBinding.imgBtnStreetLamp.setOnClickListener(view -> StreetLampSetActivity.startActivity(this, mCommonDevice));

        // Checks the device is online first. In full screen the talk overlay opens over the video;
        // otherwise the talk panel opens at the bottom.
        mViewBinding.imgBtnMic.setOnClickListener(view -> {
            // Throughout this class, any status other than 1 is treated as offline.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }

            if (isFullScreen) {
                isTalkState = true;
                //全屏开启对讲
                initSpeech();
                mViewBinding.clFullTalkOpLayout.setVisibility(View.VISIBLE);
                showFullScreenTitleBar(false);
            } else {
                showBottomLayoutView(SET_VIEW_TYPE.SPEECH);
            }

        });

        mViewBinding.ivTalkClose.setOnClickListener(view -> {
            showBottomLayoutView(SET_VIEW_TYPE.HOME);
            mViewBinding.clFullTalkOpLayout.setVisibility(View.GONE);
            // After this, later READY states of the second player no longer show its PTZ location
            // bar.
            isShowVideoTitleBar1 = false;
        });

        mViewBinding.imgBtnPtz.setOnClickListener(view -> showBottomLayoutView(SET_VIEW_TYPE.CLOUD));

        mViewBinding.bottomLayoutTalk.ivCloseLayout.setOnClickListener(view -> showBottomLayoutView(SET_VIEW_TYPE.HOME));
        mViewBinding.bottomLayoutPtz.ivCloseAdvance.setOnClickListener(view -> {
            // Sub-pages step back one level instead of closing the whole panel.
            if (mCurrentCloudViewType == CLOUD_VIEW_TYPE.TRACK || mCurrentCloudViewType == CLOUD_VIEW_TYPE.SCAN || mCurrentCloudViewType == CLOUD_VIEW_TYPE.CRUISE) {
                showCloudPageView(CLOUD_VIEW_TYPE.PRE_POINT_SET);
            } else {
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }

        });

        mViewBinding.imgBtnMsg.setOnClickListener(view -> {
            AlarmMsgActivity.startActivity(this, mCommonDevice);
        });

        mViewBinding.imgBtnPlayBack.setOnClickListener(view -> {
            PlayBackGunBallActivity.startActivity(this, mCommonDevice.getNickName(), mCommonDevice);
        });

        mViewBinding.imgScareOffLayout.setOnClickListener(view -> {
            // Devices without settings support only get the warning toast; no alarm command is
            // sent.
            if (!mCommonDevice.isSettingsSupport()) {
                ToastTools.showWarningTips(this, "此分享设备，暂无此操作权限！", Toast.LENGTH_SHORT);
                return;
            }
            sendAlarmWarning();
        });

        mViewBinding.imgBtnScareOff.setOnClickListener(view -> showBottomLayoutView(SET_VIEW_TYPE.SCARE_OFF));

        // Push-to-talk for the bottom panel. It reacts only while the device status is 1 and the
        // first player exists and is in STATE_READY; otherwise the touch is swallowed. It always
        // returns true, so after ACTION_DOWN this view also receives the matching ACTION_UP.
        mViewBinding.bottomLayoutTalk.btnLiveTalk.setOnTouchListener((view, motionEvent) -> {
            if (mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null &&
                    (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY)) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        // Cancels any unmute still pending from the previous release. Without
                        // this, a second press within 2 s of letting go would have the audio
                        // restored in the middle of talking.
                        talkHandler.removeCallbacksAndMessages(null);
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg));
                        //视频静音
                        vibHandler.removeCallbacksAndMessages(null);
                        // Talking starts only after a 500 ms hold. Releasing earlier removes this
                        // runnable on ACTION_UP, so a quick tap records nothing and leaves the
                        // mute state unchanged.
                        vibHandler.postDelayed(() -> {
                            if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
                                // Both players are muted for the length of the talk. The inner
                                // check covers only the first player's getPlayer().
                                mViewBinding.gunBallPlayerView1.getPlayer().mute(true);
                                mViewBinding.gunBallPlayerView2.getPlayer().mute(true);
                            }

                            //振动提示
                            VibrateUtils.vibrate(200);
                            isTalkBtnDown = true;
                            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲中");
                            mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲中");
                            //开始录音
                            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.startRecord();
                        }, 500);

                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.stopRecord();
                        vibHandler.removeCallbacksAndMessages(null);
                        isTalkBtnDown = false;
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg_nomal));
                        //取消语音录制
                        talkHandler.removeCallbacksAndMessages(null);
                        // 2000 ms after release, audio goes back to the device setting: isMute 2
                        // stays muted, any other value unmutes. A new press within those 2 s
                        // removes this runnable.
                        talkHandler.postDelayed(() -> {
                            if (mViewBinding.gunBallPlayerView1 != null) {
                                mViewBinding.gunBallPlayerView1.getPlayer().mute(mCommonDevice.getIsMute() == 2);
                                mViewBinding.gunBallPlayerView2.getPlayer().mute(mCommonDevice.getIsMute() == 2);
                            }
                        }, 2000);
                        //视频取消静音
                        break;
                }
            }
            return true;
        });

        // Full-screen push-to-talk. It follows the same 500 ms / 2000 ms timing as the bottom
        // panel, with these differences: isTalkBtnDown is set on touch down rather than after the
        // delay, the button is tinted instead of swapping its drawable, and only the first player
        // is muted and restored.
        mViewBinding.ivTalkBtn.setOnTouchListener((view, motionEvent) -> {
            // Returns before the status check and still consumes the event, so with no player
            // every touch is ignored.
            if (mViewBinding.gunBallPlayerView1.getPlayer() == null) {
                return true;
            }
            if (mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null &&
                    (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY)) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        isTalkBtnDown = true;
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_13)));
                        mViewBinding.ivTalkBtn.setPressed(true);
                        vibHandler.removeCallbacksAndMessages(null);
                        vibHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
                                    mViewBinding.gunBallPlayerView1.getPlayer().mute(true);
                                }
                                //振动提示
                                VibrateUtils.vibrate(200);
                                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText(getString(R.string.live_talking));
                                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText(getString(R.string.live_talking));
                                mViewBinding.tvFullTalkState.setText(getString(R.string.live_talking));
                                //开始录音
                                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.startRecord();
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.ivTalkBtn.setPressed(false);
                        //停止取消录音
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.stopRecord();
                        vibHandler.removeCallbacksAndMessages(null);
                        isTalkBtnDown = false;
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText(getString(R.string.live_press_to_talk));
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.tvFullTalkState.setText(getString(R.string.live_press_to_talk));
                        //取消语音录制
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(null);
                        talkHandler.removeCallbacksAndMessages(null);
                        talkHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mViewBinding.gunBallPlayerView1 != null) {
                                    mViewBinding.gunBallPlayerView1.getPlayer().mute(mCommonDevice.getIsMute() == 2);
                                }
                            }
                        }, 2000);
                        //视频取消静音
                        break;
                }
            }
            return true;
        });

        //截屏
        mViewBinding.imgBtnScreenshot.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer() == null || mViewBinding.gunBallPlayerView2.getPlayer() == null) {
                return;
            }

            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY &&
                    mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) { //直播播放成功
                //申请内存卡权限
                Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
                XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }

                                // all is false when only some of the requested permissions were
                                // granted. In that case the user is offered the app settings page
                                // instead of a screenshot.
                                if (all) {
                                    if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                        String nowPicFilePath = DCIM_Util.getNowPicFilePath();
                                        Bitmap screenshotBitmap1 = mViewBinding.gunBallPlayerView1.getPlayer().snapShot();
                                        Bitmap screenshotBitmap2 = mViewBinding.gunBallPlayerView2.getPlayer().snapShot();
                                        // If either player returns no frame, the method stops
                                        // without a toast and no file is written.
                                        if (screenshotBitmap1 == null || screenshotBitmap2 == null) {
                                            return;
                                        }
                                        Bitmap bitmap= BitmapUtil.mergeBitmap_TB(screenshotBitmap1,screenshotBitmap2,true);
                                        // The image is added to the album and the screenshot event
                                        // is posted only when the save succeeds. A failed save
                                        // shows no message.
                                        if (ImageUtils.save(bitmap, nowPicFilePath
                                                , Bitmap.CompressFormat.JPEG)) {
                                            Toast.makeText(GunBallActivity.this, "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                            // 图片插入到系统图库
                                            SaveUtils.saveImgFileToAlbum(GunBallActivity.this, nowPicFilePath);
                                            EventBusManager.postScreenshot(nowPicFilePath);
                                        }
                                    } else {
                                        Toast.makeText(GunBallActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, button) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", GunBallActivity.this.getPackageName(), null));
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, "取消", (dialog, button) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never means the permission is permanently denied. The only way
                                // back is the app details settings page opened here.
                                if (never) {
                                    TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, button) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", GunBallActivity.this.getPackageName(), null));
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, "取消", (dialog, button) -> {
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
            }
        });

        //录像
        mViewBinding.imgBtnRecord.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mViewBinding.gunBallPlayerView1.getPlayer() == null || mViewBinding.gunBallPlayerView2.getPlayer() == null) {
                return;
            }

            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY &&
                    mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) { //直播播放成功
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });

        //控制
        mViewBinding.bottomLayoutPtz.directionView.setDirectionListener((direction, step) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer() == null) {
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {//直播播放成功
                livePlayerViewModel.sendDirection(mCommonDevice.getIotId(), panelDevice, direction, step);
            }
        });

        mViewBinding.directionViewScreenFull.setDirectionListener((direction, step) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer() == null) {
                return;

            }
            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {//直播播放成功
                livePlayerViewModel.sendDirection(mCommonDevice.getIotId(), panelDevice, direction, step);
            }
        });

        //播放器音量开关
        mViewBinding.imgBtnMute.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mViewBinding.gunBallPlayerView1.getPlayer() == null) {
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {//直播播放成功
                // Refused while isTalkState is true, so the mute applied for talking cannot be
                // undone here. Only the full-screen mic path sets isTalkState to true.
                if (isTalkState) {
                    ToastTools.showWarningTips(this, "对讲中，无法关闭", Toast.LENGTH_SHORT);
                    return;
                }
                //静音
                if (mCommonDevice.getIsMute() == 2) {
                    mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
                    mViewBinding.gunBallPlayerView1.getPlayer().mute(false);
                    mViewBinding.gunBallPlayerView2.getPlayer().mute(false);
                    mCommonDevice.setIsMute(1);
                } else {
                    mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
                    mViewBinding.gunBallPlayerView1.getPlayer().mute(true);
                    mViewBinding.gunBallPlayerView2.getPlayer().mute(true);
                    mCommonDevice.setIsMute(2);
                }
            }
        });

        //清晰度
        mViewBinding.imgBtnHd.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            int streamVideoQuality = mCommonDevice.getStreamVideoQuality();
            //停止播放器
            mViewBinding.gunBallPlayerView1.stop();
            mViewBinding.gunBallPlayerView2.stop();
            if (streamVideoQuality == 2) {
                //清晰-->流畅
                if (mViewBinding.gunBallPlayerView1.getPlayer() == null || mCommonDevice.getChannelList() == null || mCommonDevice.getChannelList().isEmpty()) {
                    ToastUtil.showShort(getString(R.string.data_exception_tips));
                    return;
                }
                // Channel 0 feeds the first player and channel 1 feeds the second, so the order of
                // the channel list decides which view shows which camera.
                mViewBinding.gunBallPlayerView1.getPlayer().setLiveDataSource(mCommonDevice.getChannelList().get(0).getIotId(), LVStreamType.LV_STREAM_TYPE_MINOR);
                mViewBinding.gunBallPlayerView2.getPlayer().setLiveDataSource(mCommonDevice.getChannelList().get(1).getIotId(), LVStreamType.LV_STREAM_TYPE_MINOR);
                //开始播放器
                mViewBinding.gunBallPlayerView1.start();
                mViewBinding.gunBallPlayerView2.start();
                mCommonDevice.setStreamVideoQuality(1);
            } else {
                //流畅-->清晰
                if (mViewBinding.gunBallPlayerView1.getPlayer() == null || mCommonDevice.getChannelList() == null || mCommonDevice.getChannelList().isEmpty()) {
                    ToastUtil.showShort(getString(R.string.data_exception_tips));
                    return;
                }
                mViewBinding.gunBallPlayerView1.getPlayer().setLiveDataSource(mCommonDevice.getChannelList().get(0).getIotId(), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mViewBinding.gunBallPlayerView2.getPlayer().setLiveDataSource(mCommonDevice.getChannelList().get(1).getIotId(), LVStreamType.LV_STREAM_TYPE_MAJOR);
                //开始播放器
                mViewBinding.gunBallPlayerView1.start();
                mViewBinding.gunBallPlayerView2.start();
                mCommonDevice.setStreamVideoQuality(2);

            }

            // Runs only after the new quality has been stored, so showHD sees the updated value.
            showHD();

        });

        //云台速度
        mViewBinding.bottomLayoutPtz.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(i + "");
            }

            // The request goes out only when the finger lifts, and only when the value differs
            // from the last lift. Dragging itself only updates the label.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                if (i != cloudSpeedValue) { //手指松开时再设置
                    // If panelDevice is not initialised, no request is sent and the failure toast
                    // is shown straight away.
                    if (panelDevice.isInit()) {
                        //设置速度
                        livePlayerViewModel.setCloudSpeed(panelDevice, mCommonDevice.getIotId(), i, (success, errorCode) -> {
                            if (!success) {
                                Toast.makeText(GunBallActivity.this, "速度设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(GunBallActivity.this, "速度设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Stored even when no request was sent or the request failed. Releasing again at
                // the same value therefore sends nothing.
                cloudSpeedValue = i;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });

        //添加预设点
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setOnClickListener(view -> {
            addPrePoint();
        });

        //镜头遮挡
        mViewBinding.bottomLayoutPtz.cbLensCover.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (checkBox.isPressed()) {
                keepOut(isChecked);
            }
        });

        // Hold-to-zoom. Press sends a ptzControl command, and release sends stopPtz, so the zoom
        // keeps going until the finger lifts. When the device is offline, the press sends nothing
        // silently and the release shows a toast.
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing this overlay button also highlights the matching button in the
                        // bottom panel.
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            // Looks up the panel device in GlobalVariable.sPanelDeviceMap by iotId
                            // instead of using the panelDevice field.
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        // Hold-to-focus. It follows the same press-command, release-stopPtz pattern as zoom.
        mViewBinding.bottomLayoutPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(105, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(106, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        //预设点编辑
        mViewBinding.bottomLayoutPtz.tvPointConfig.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // Editing presets requires the device to be online, just like opening it from the
            // panel.
            showPointEditMenuBar(true);
        });

        //预设点编辑完成
        mViewBinding.bottomLayoutPtz.tvPointConfigFinish.setOnClickListener(view -> showPointEditMenuBar(false));

        //预设点Home点
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            setHomePoint();

        });

        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        //删除选中的预设点
        mViewBinding.bottomLayoutPtz.tvDeletePoint.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteChoicePrePoint();
        });

        //跟踪
        mViewBinding.bottomLayoutPtz.tvTabTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonDevice.getStatus() != 1) {
                    ToastUtil.showShort(getString(R.string.offline_tip));
                    return;
                }
                showCloudPageView(CLOUD_VIEW_TYPE.TRACK);
            }
        });

        //扫描
        mViewBinding.bottomLayoutPtz.tvTabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonDevice.getStatus() != 1) {
                    ToastUtil.showShort(getString(R.string.offline_tip));
                    return;
                }
                showCloudPageView(CLOUD_VIEW_TYPE.SCAN);
            }
        });

        //巡航
        mViewBinding.bottomLayoutPtz.tvTabCruise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonDevice.getStatus() != 1) {
                    ToastUtil.showShort(getString(R.string.offline_tip));
                    return;
                }
                showCloudPageView(CLOUD_VIEW_TYPE.CRUISE);
            }
        });

        //枪球两用模式开关
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setOnCheckedChangeListener((checkBox, isChecked) -> {
            mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(isChecked ? "枪球模式" : "球机模式");
            if (checkBox.isPressed()) {
                LogUtils.dTag(TAG, "---------开关人形----------" + isChecked);
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewModel.setGunBallTrackMode(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), isChecked ? 1 : 0, (success, error) -> {
                    if (success) {
                        // Only success gives feedback; a failure shows nothing.
                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                    }
                });
            }
        });

        //球机跟踪开关
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (checkBox.isPressed()) {
                LogUtils.dTag(TAG, "---------开关人形----------" + isChecked);
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewModel.setHumanTrack(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), isChecked ? 1 : 0, (success, error) -> {
                    if (success) {
                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                    }
                });
            }
        });
        // Unlike the main direction pad, this one sends without checking the player state.
        mViewBinding.bottomLayoutPtz.directionViewSweep.setDirectionListener((direction, step) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            livePlayerViewModel.sendDirection(mCommonDevice.getIotId(), panelDevice, direction, step);
        });
        //启动跟踪
        mViewBinding.bottomLayoutPtz.btnStartTrack.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(110, (device, success, msg) -> ToastUtil.showShort("启动跟踪".concat(success ? "成功" : "失败")));
        });
        //停止跟踪
        mViewBinding.bottomLayoutPtz.btnStopTrack.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(111, (device, success, msg) -> ToastUtil.showShort("停止跟踪".concat(success ? "成功" : "失败")));
        });

        //启动巡航
        mViewBinding.bottomLayoutPtz.btnStartCruise.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(116, (device, success, msg) -> ToastUtil.showShort("启动巡航".concat(success ? "成功" : "失败")));
        });
        //停止巡航
        mViewBinding.bottomLayoutPtz.btnStopCruise.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(117, (device, success, msg) -> ToastUtil.showShort("停止巡航".concat(success ? "成功" : "失败")));
        });

        //Onvif设置预设点命令

        mViewBinding.bottomLayoutPtz.btnCmdSet.setOnClickListener(view -> setOnvifDialog());

        mViewBinding.bottomLayoutPtz.btnCmdCall.setOnClickListener(view -> callOnvifDialog());

        mViewBinding.bottomLayoutPtz.btnCmdDelete.setOnClickListener(view -> deleteOnvifDialog());
        //ONVIF预设点操作
        mViewBinding.bottomLayoutPtz.tvOnVifSetPrePoint.setOnClickListener(view -> setOnvifDialog());

        mViewBinding.bottomLayoutPtz.tvOnVifCallPrePoint.setOnClickListener(view -> callOnvifDialog());

        mViewBinding.bottomLayoutPtz.tvOnVifDeletePrePoint.setOnClickListener(view -> deleteOnvifDialog());

        //扫描
        mViewBinding.bottomLayoutPtz.btnSweepLeftBound.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(126, (device, success, msg) -> ToastUtil.showShort("设置左边界".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.btnSweepRightBound.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(127, (device, success, msg) -> ToastUtil.showShort("设置右边界".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.btnStartSweep.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(114, (device, success, msg) -> ToastUtil.showShort("启动扫描".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.btnStopSweep.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(115, (device, success, msg) -> ToastUtil.showShort("停止扫描".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.directionViewSweep.setDirectionListener((direction, step) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            livePlayerViewModel.sendDirection(mCommonDevice.getIotId(), panelDevice, direction, step);
        });
        mViewBinding.bottomLayoutPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(105, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(106, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(false);

                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });
        mViewBinding.bottomLayoutPtz.ivZoomIn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn1.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });


        mViewBinding.bottomLayoutPtz.ivZoomOut1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut1.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            livePlayerViewModel.stopPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
                        } else {
                            Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.tvPointRename.setOnClickListener(view -> renamePrePointName());

        // In edit mode, a tap on a preset only toggles its check mark; outside edit mode the tap
        // moves the camera to that preset. The add item is refused while the edit bar is visible.
        prePointAdapter.setOnItemClick((position, isAddItem) -> {
            if (!isAddItem) {
                // Only real preset items reach this index; the add item's position is never used
                // to read the list.
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                if (mViewBinding.bottomLayoutPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) { //如果预设点编辑菜单栏显示的情况下，点击item只能改变选中
                    boolean isCheck = !pointBean.isCheck();
                    LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);
                    pointBean.setCheck(isCheck);
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    realCallPrePoint(pointBean);
                }
            } else {
                if (mViewBinding.bottomLayoutPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(GunBallActivity.this, "当前处于预设点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {
                    addPrePoint();
                }
            }
        });
        // The online check runs when the user confirms, not when the dialog opens.
        mViewBinding.bottomLayoutPtz.tvResetPtz.setOnClickListener(v -> {
            MessageDialog.show(GunBallActivity.this, "提醒", "是否恢复云台?", "确定", "取消").setOnOkButtonClickListener((baseDialog, view1) -> {
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(GunBallActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                livePlayerViewModel.resetPtz(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), null);
                return false;
            });
        });

    }


}
