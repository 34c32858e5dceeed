package com.bravavio.ac18pro.module.gun_ball_live_lt;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.gun_ball_live_lt.view.LtGunBallPlayerView;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.LtPlayBackGunBallActivity;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.bitmap.BitmapUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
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
 * 枪球机
 */
public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {
    public static final String TAG = GunBallLtActivity.class.getSimpleName();
    /**
     * 是否是对讲状态
     */
    private boolean isTalkState;
    /**
     * 长按不放，也算点击事件的问题，即长按事件之后不会执行点击事件
     */
    private boolean isTalkBtnDown = false;
    /**
     * Holds the pending long-press start of talking. Clearing it on release cancels a talk that
     * has not begun.
     */
    private final Handler vibHandler = new Handler();
    /**
     * Holds the pending sound restore after talking. It is cleared on every new press so only one
     * restore can wait.
     */
    private final Handler talkHandler = new Handler();

    /**
     * 是否全屏
     */
    private boolean isFullScreen;
    /**
     * 预置点列表
     */
    private PrePointSetAdapter prePointAdapter;
    /**
     * Backs prePointAdapter. Click positions from the adapter index into this list.
     */
    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    /**
     * 是否正在录制
     * true:正在录制，false:没有录制
     */
    private boolean isRecording;

    //防止强退App【全屏状态时】,回来后titleBar的显示异常,这里设置标志加强控制！【默认是显示的】
    private boolean isShowVideoTitleBar1 = true;


    private IPlayerView mPlayer1, mPlayer2;

    /**
     * The panels inside the PTZ area, switched by showPtzSet.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,//巡航
        SCAN,
        TRACK//跟踪
    }

    /**
     * The bottom layouts switched by showBottomLayoutView.
     */
    private enum SET_VIEW_TYPE {
        HOME,
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    /**
     * Direction and speed commands on platform 0 go to this device, while mode and track switches
     * use mCommonDevice.
     */
    private CommonDevice deviceBall;
    private CwPanelDeviceHelper deviceHelper;
    private CommonDevice mCommonDevice;
    /**
     * The last PTZ speed released on the seek bar. It is compared on the next release to skip
     * duplicate sends.
     */
    private int cloudSpeedValue;
    private EyeProtectDialog dialog;
    /**
     * Read when the advanced panel is closed, to pick between going back to presets or back home.
     */
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;


    @Override
    protected void initListener() {
        //点击返回
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            // In landscape, back returns to portrait and the home bottom layout instead of closing
            // the page.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                //横屏时，切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        mViewBinding.imgBtnSetting.setOnClickListener(v -> VideoCameraSetActivity.startActivity(GunBallLtActivity.this, mCommonDevice));

        //点击全屏,切换横屏
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(v -> {
            // Only acts in portrait. In landscape this button does nothing.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切换横屏！
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        //全屏状态
        mViewBinding.gunBallPlayerView1.ivToFullScreen.setOnClickListener(v -> {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切换横屏！
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        //视频状态改变后监听视频流2的状态
        mViewBinding.gunBallPlayerView2.setPlayerState(eState -> {
            // The PTZ location overlay on view 2 appears only when that stream is ready, the page
            // is not full screen and the title bar is meant to be shown. Any other state hides it.
            switch (eState) {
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

        // Returning false leaves the touch to the child views.
        mViewBinding.clRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mViewBinding.bottomLayoutPtz.llShowCloud.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP));
        mViewBinding.bottomLayoutPtz.llShowPrePoint.setOnClickListener(v -> showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET));


        //路灯
        mViewBinding.imgBtnStreetLamp.setOnClickListener(v -> StreetLampSetActivity.startActivity(GunBallLtActivity.this, mCommonDevice));


        /*
         *********************************************************************************************************
         * ******************************讲话相关操作***************start*****************************************
         *********************************************************************************************************
         */
        mViewBinding.imgBtnMic.setOnClickListener(v -> {
            // Status 1 is treated as online here and in every other handler. Any other value
            // counts as offline.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // In full screen, talking uses its own overlay and marks isTalkState. In portrait it
            // opens the talk bottom panel instead.
            if (isFullScreen) {
                /**
                 * 进入讲话状态……
                 */
                isTalkState = true;
                //全屏状态下，显示全屏对讲状态……
                initSpeech();

                mViewBinding.clFullTalkOpLayout.setVisibility(View.VISIBLE);

                //标题栏隐藏
                showFullScreenTitleBar(false);

            } else {
                showBottomLayoutView(SET_VIEW_TYPE.SPEECH);
            }

        });


        //全屏对讲关闭事件
        mViewBinding.ivTalkClose.setOnClickListener(v -> {

            showBottomLayoutView(SET_VIEW_TYPE.HOME);

            mViewBinding.clFullTalkOpLayout.setVisibility(View.GONE);
            // Clearing this flag also keeps the PTZ location overlay hidden on later ready states.
            isShowVideoTitleBar1 = false;

        });

        mViewBinding.imgBtnPtz.setOnClickListener(v -> showBottomLayoutView(SET_VIEW_TYPE.CLOUD));
        //取消对讲……
        mViewBinding.bottomLayoutTalk.ivCloseLayout.setOnClickListener(v -> {
            showBottomLayoutView(SET_VIEW_TYPE.HOME);

        });


        /*
         * ********************************************************************************************
         * ****************告警消息
         * ********************************************************************************************
         */
        mViewBinding.imgBtnMsg.setOnClickListener(v -> AlarmMsgActivity.startActivity(GunBallLtActivity.this, mCommonDevice));



        /*
         ********************************************************************************************
         *****************回放操作****************
         ********************************************************************************************
         */
        mViewBinding.imgBtnPlayBack.setOnClickListener(v -> {
            // Playback is refused for shared devices without playback rights before any page is
            // opened.
            if (!mCommonDevice.isPlaybackSupport()) {
                ToastTools.showWarningTips(GunBallLtActivity.this, "此分享设备，暂无此操作权限！", 0);
                return;
            }

            /**
             * 枪球合调回放页面……
             */
            if (mCommonDevice.getPlatform() == 0) {
                // Platform 0 opens the combined gun-ball playback page. Any other platform opens
                // the LT playback page.
                PlayBackGunBallActivity.startActivity(GunBallLtActivity.this, mCommonDevice.getNickName(), mCommonDevice);
            } else {
                LtPlayBackGunBallActivity.startActivity(this, mCommonDevice.getNickName(), mCommonDevice);
            }

        });


        /*
         * ********************************************************************************************
         * ****************语音告警
         * ********************************************************************************************
         */
        mViewBinding.imgScareOffLayout.setOnClickListener(v -> {
            // Sending the voice alarm needs settings rights, not just playback rights.
            if (!mCommonDevice.isSettingsSupport()) {
                ToastTools.showWarningTips(GunBallLtActivity.this, "此分享设备，暂无此操作权限！", 0);
                return;
            }
            sendAlarmWarning();
        });

        mViewBinding.imgBtnScareOff.setOnClickListener(v -> showBottomLayoutView(SET_VIEW_TYPE.SCARE_OFF));



        mViewBinding.bottomLayoutTalk.btnLiveTalk.setOnTouchListener((v, event) -> {
            Log.d("talk", "setOnTouchListener start..:status=" + mCommonDevice.getStatus() + ",player=" + mViewBinding.gunBallPlayerView1.getPlayer() + ",isReady=" + mViewBinding.gunBallPlayerView1.isReady());
            // Talk only reacts when the device is online (status 1) and player view 1 has a ready
            // player. Otherwise the touch is swallowed and nothing is sent.
            if (mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        /**
                         * 按钮按下开始对讲……
                         */
                        talkHandler.removeCallbacksAndMessages(null);
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg));
                        vibHandler.removeCallbacksAndMessages(null);
                        // The 500 ms delay is the long-press threshold. Muting, vibrating and
                        // starting speech happen only if the finger is still down when it fires.
                        // ACTION_UP clears vibHandler, so a tap shorter than 500 ms never starts
                        // talking.
                        vibHandler.postDelayed(() -> {
                            //长按事件执行逻辑……
                            //对讲的时候，不在想听到视频的声音！
                            if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
                                mViewBinding.gunBallPlayerView1.mute(true);
                                mViewBinding.gunBallPlayerView2.mute(true);
                            }

                            //有一丝停顿的感觉，但还是加上吧！
                            VibrateUtils.vibrate(200);
                            //按下状态
                            this.isTalkBtnDown = true;
                            if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                                mPlayer2.mute(true);
                                // Only platform 1 opens a speech channel on mPlayer2. On other
                                // platforms a long press only mutes and changes the labels.
                                if (mCommonDevice.getPlatform() == 1) {
                                    mPlayer2.startSpeech();
                                }
                            }

                            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲中");
                            mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲中");
                            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.startRecord();
                        }, 500);

                        break;
                    case MotionEvent.ACTION_UP:
                        //抬起啦！
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.stopRecord();

                        vibHandler.removeCallbacksAndMessages(null);
                        this.isTalkBtnDown = false;

                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg_nomal));
                        // Sound comes back 2000 ms after release, not at once. The next
                        // ACTION_DOWN clears talkHandler first, so pressing again within 2 s keeps
                        // the video muted and no old restore fires in the middle of a new talk.
                        talkHandler.removeCallbacksAndMessages(null);
                        /**
                         * 开始准备打开啦……
                         */
                        talkHandler.postDelayed(() -> {
                            if (mViewBinding.gunBallPlayerView1 != null) {
                                // The restore applies the device's own mute state (2 means muted,
                                // as set by the mute button), so a user who had muted the video
                                // stays muted after talking.
                                mViewBinding.gunBallPlayerView1.mute(mCommonDevice.getIsMute() == 2);
                                mViewBinding.gunBallPlayerView2.mute(mCommonDevice.getIsMute() == 2);
                            }
                        }, 2000);


                        // mPlayer2 is unmuted and its speech stopped right away on release, while
                        // the two player views wait out the 2000 ms delay above.
                        if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                            mPlayer2.mute(false);
                            if (mCommonDevice.getPlatform()==1 ){
                                mPlayer2.stopSpeech();
                            }
                        }

                        break;
                }
            }

            // Returning true keeps the button as the gesture target so it receives ACTION_UP. It
            // also consumes the touch when the check above fails.
            return true;
        });



        /*
         *******************************************************************************************************
         ******************** 全屏下对讲操作[点击]
         *******************************************************************************************************
         */
        mViewBinding.ivTalkBtn.setOnTouchListener((v, event) -> {

            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.isReady()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Unlike the bottom-panel button, the full-screen button raises
                        // isTalkBtnDown as soon as the finger goes down, before the 500 ms
                        // threshold.
                        this.isTalkBtnDown = true;
                        // The bottom-panel talk button is greyed while the full-screen one is
                        // held. The tint is cleared again on ACTION_UP.
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_13)));
                        mViewBinding.ivTalkBtn.setPressed(true);
                        vibHandler.removeCallbacksAndMessages(null);
                        vibHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //长按事件执行逻辑……
                                //对讲的时候，不在想听到视频的声音！
                                if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
                                    // In full screen only player view 1 is muted here, and only
                                    // view 1 is restored after release. View 2 is handled only
                                    // through mPlayer2.
                                    mViewBinding.gunBallPlayerView1.mute(true);
                                }

                                //有一丝停顿的感觉，但还是加上吧！
                                VibrateUtils.vibrate(200);

                                if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                                    mPlayer2.mute(true);
                                    if (mCommonDevice.getPlatform() == 1) {
                                        mPlayer2.startSpeech();
                                    }
                                }

                                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText(getString(R.string.live_talking));
                                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText(getString(R.string.live_talking));
                                mViewBinding.tvFullTalkState.setText(getString(R.string.live_talking));
                                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.startRecord();
                            }
                        }, 500);

                        break;
                    case MotionEvent.ACTION_UP:
                        //抬起啦！
                        mViewBinding.ivTalkBtn.setPressed(false);
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.stopRecord();

                        vibHandler.removeCallbacksAndMessages(null);
                        this.isTalkBtnDown = false;

                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText(getString(R.string.live_press_to_talk));
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.tvFullTalkState.setText(getString(R.string.live_press_to_talk));
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(null);

                        talkHandler.removeCallbacksAndMessages(null);
                        talkHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mViewBinding.gunBallPlayerView1 != null) {
                                    // Same 2000 ms rule as the bottom-panel button: the saved mute
                                    // state (2 = muted) decides whether sound comes back.
                                    mViewBinding.gunBallPlayerView1.mute(mCommonDevice.getIsMute() == 2);
                                }
                            }
                        }, 2000);


                        if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                            mPlayer2.mute(false);
                            if (mCommonDevice.getPlatform() == 1) {
                                mPlayer2.stopSpeech();
                            }
                        }

                        break;
                }
            }
            return true;
        });


        /*
         *********************************************************************************************************
         * ********************截图操作[点击]
         *********************************************************************************************************
         */
        mViewBinding.imgBtnScreenshot.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            //两个视频view的播放器都不为空且已就绪
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {

                // The permission explanation is shown before the request starts. Every callback
                // branch below is responsible for dismissing it.
                Dialog dialogPermission = PermissionMaskUtils.showTips(GunBallLtActivity.this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));

                XXPermissions.with(GunBallLtActivity.this)
                        // 申请单个权限
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }

                                // all is false when only part of the request was granted. That
                                // case is treated like a denial and points to the app settings.
                                if (all) {
                                    // Saving goes on only if the picture folder exists or could be
                                    // created.
                                    boolean mkdirsV = FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir());
                                    /* 存在与创建成功！*/
                                    if (mkdirsV) {
                                        String nowPicFilePath = DCIM_Util.getNowPicFilePath();
                                        Bitmap bitmap1 = mViewBinding.gunBallPlayerView1.getPlayer().getFrame();
                                        Bitmap bitmap2 = mViewBinding.gunBallPlayerView2.getPlayer().getFrame();
                                        // If either frame is missing, nothing is saved and no
                                        // message is shown.
                                        if (bitmap1 != null && bitmap2 != null) {
                                            //合并两张bitmap
                                            Bitmap mergeBitmap = BitmapUtil.mergeBitmap_TB(bitmap1, bitmap2, true);

                                            // The two frames are merged top and bottom into one
                                            // JPEG. It is copied to the album and announced only
                                            // after the save succeeds.
                                            boolean success = ImageUtils.save(mergeBitmap, nowPicFilePath, Bitmap.CompressFormat.JPEG);
                                            if (success) {
                                                Toast.makeText(GunBallLtActivity.this, "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                                /* 保存图片到系统相册中 */
                                                SaveUtils.saveImgFileToAlbum(GunBallLtActivity.this, nowPicFilePath);
                                                EventBusManager.postScreenshot(nowPicFilePath);
                                            }
                                        }


                                    } else {
                                        Toast.makeText(GunBallLtActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    TipDialogs.showQuestionDialog(GunBallLtActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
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

                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                // A permanent denial can only be undone in system settings, so the
                                // dialog opens the app's detail page.
                                if (doNotAskAgain) {
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    TipDialogs.showQuestionDialog(GunBallLtActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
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
                                    // A normal denial only closes the explanation. The next click
                                    // asks again.
                                    if (dialogPermission != null && dialogPermission.isShowing()) {
                                        dialogPermission.dismiss();
                                    }
                                }
                            }
                        });
            }

        });


        /*
         ********************************************************************************************************************************************
         *************************************************************录屏操作[start]
         ********************************************************************************************************************************************
         */
        mViewBinding.imgBtnRecord.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            /**
             * 两个视频view的播放器都不为空且已就绪
             */
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {
                // The same button starts and stops recording, chosen by isRecording. Nothing
                // happens unless both players are ready.
                if (isRecording) {
                    //录制中 点击触发 停止录屏
                    stopRecord();
                } else {
                    //开始录像……
                    startRecord();
                }
            }

        });


        /*
         **********************************************************************************************
         * ***********************************方向键
         **********************************************************************************************
         */
        mViewBinding.bottomLayoutPtz.directionView.setDirectionListener((i, i1) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                // Platform 0 sends direction through deviceHelper to deviceBall and needs mPlayer1
                // ready as well. Any other platform steers through mPlayer1, and only when it is
                // an LtGunBallPlayerView; other player types ignore the input.
                if (mCommonDevice.getPlatform() == 0) {
                    if (mPlayer1 == null || mPlayer1.getPlayer() == null || !mPlayer1.isReady())
                        return;
                    deviceHelper.sendDirection(deviceBall, i, i1);
                } else {
                    Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayer1);

                    // On the non-zero platform, a null mPlayer1 makes the direction input do
                    // nothing.
                    if (mPlayer1 != null) {
                        Log.d("playerView", "initListener: ========>playerView=" + mPlayer1);

                        if (mPlayer1 instanceof LtGunBallPlayerView) {
                            ((LtGunBallPlayerView) mPlayer1).setDirection(i, i1);
                        }
                    }
                }

            }
        });


        // The full-screen direction pad follows exactly the same rules as the bottom-panel pad.
        mViewBinding.directionViewScreenFull.setDirectionListener((i, i1) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                if (mCommonDevice.getPlatform() == 0) {
                    if (mPlayer1 == null || mPlayer1.getPlayer() == null || !mPlayer1.isReady())
                        return;
                    deviceHelper.sendDirection(deviceBall, i, i1);
                } else {
                    Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayer1);

                    if (mPlayer1 != null) {
                        Log.d("playerView", "initListener: ========>playerView=" + mPlayer1);

                        if (mPlayer1 instanceof LtGunBallPlayerView) {
                            ((LtGunBallPlayerView) mPlayer1).setDirection(i, i1);
                        }
                    }
                }

            }
        });


        /*
         **********************************************************************************************************************
         ***************************************** 静音
         **********************************************************************************************************************
         */
        mViewBinding.imgBtnMute.setOnClickListener(v -> {
            /**
             * 判断是否离线
             */
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                // Unmuting is refused while isTalkState is set, because talking depends on the
                // video staying muted.
                if (isTalkState) {
                    //正在对讲中……
                    ToastTools.showWarningTips(GunBallLtActivity.this, "对讲中，无法关闭", 0);
                    return;
                }

                // isMute 2 means muted and 1 means sound on. Each click flips both player views
                // and the stored value together, so the talk release logic reads the current
                // choice.
                if (mCommonDevice.getIsMute() == 2) {
                    //证明现在是静音状态，在点一下打开声音……
                    mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
                    mViewBinding.gunBallPlayerView1.mute(false);
                    mViewBinding.gunBallPlayerView2.mute(false);
                    mCommonDevice.setIsMute(1);
                } else {

                    //假如现在是有声状态，设置静音操作……
                    mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
                    mViewBinding.gunBallPlayerView1.mute(true);
                    mViewBinding.gunBallPlayerView2.mute(true);
                    mCommonDevice.setIsMute(2);
                }

            }

        });


        /*
         *******************************************************************************************************
         * **************************** hd清晰度切换
         ******************************************************************************************************
         */
        mViewBinding.imgBtnHd.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            /**
             * hd与标清之间切换
             */
            int streamVideoQuality = mCommonDevice.getStreamVideoQuality();
            // This toggles between qualities 2 and 1. A current quality of 2 requests 1; any other
            // value (1, or 0 if unset) requests 2. Both streams are switched to the same value.
            mPlayer1.streamSwitch(streamVideoQuality == 2 ? 1 : 2);
            mPlayer2.streamSwitch(streamVideoQuality == 2 ? 1 : 2);
            showHD();
        });


        /*
         * ************************************************************************************************
         * *************************************速度调节
         * **********************************************************************************************
         */
        mViewBinding.bottomLayoutPtz.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            /**
             * 滑动过程中实时回调当前进度
             */
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(progress + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // A speed is sent only when the released position differs from the last one.
                // Dragging and releasing on the same value sends nothing.
                if (progress != cloudSpeedValue) {
                    /**
                     * 设置云台速度
                     */
                    deviceHelper.setCloudSpeed(deviceBall, progress, new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice device, boolean success, Object object) {
                            if (!success) {
                                Toast.makeText(GunBallLtActivity.this, getString(R.string.ptz_speed_set_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // The value is stored whether or not the request succeeds. Releasing again on the
                // same value after a failed set therefore sends no retry.
                cloudSpeedValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
            }
        });


        /*
         *******************************************************************************************************
         ********************************** 预置点操作
         *******************************************************************************************************
         */
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setOnClickListener(v -> {
            addPrePoint();
        });


        /*
         * *****************************************************************************************************
         * ***********************************镜头遮蔽
         *******************************************************************************************************
         */
        mViewBinding.bottomLayoutPtz.cbLensCover.setOnCheckedChangeListener((button, isChecked) -> {
            // isPressed() separates a user tap from a programmatic setChecked. Restoring the
            // switch state from the device therefore sends no command.
            if (button.isPressed()) {
                keepOut(isChecked);
            }
        });

        /*
         * ****************************************************************************************************
         * ***************************************缩放(横竖屏)
         *****************************************************************************************************
         */
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The zoom overlay mirrors its pressed look onto the matching bottom-panel
                        // button, so both controls look alike while held.
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        // Offline at press time, nothing is sent and no message is shown. The
                        // offline toast appears only on release.
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(false);
                        // Every zoom or focus press is ended by stopPtz on release. Without it the
                        // motion started on ACTION_DOWN would keep running.
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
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
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });


        mViewBinding.bottomLayoutPtz.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The focus buttons send their command and stop on release, but set no
                        // pressed state.
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(105, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });


        mViewBinding.bottomLayoutPtz.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(106, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });

        /*******************************************************
         * ********************开始编辑预置点…………
         * *****************************************************
         */
        mViewBinding.bottomLayoutPtz.tvPointConfig.setOnClickListener(v -> {
            // Preset editing is only entered while online. Leaving edit mode below needs no check.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            /**
             * 开始编辑预置点
             */
            showPointEditMenuBar(true);
        });


        mViewBinding.bottomLayoutPtz.tvPointConfigFinish.setOnClickListener(v -> {
            //编辑完成…………
            showPointEditMenuBar(false);
        });

        /*
         *设置home
         */
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setOnClickListener(v -> {
            // The home point is set or deleted only while online. Offline taps only show a
            // message.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHomePoint();
        });

        //删除home
        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        //删除选中的预置点
        mViewBinding.bottomLayoutPtz.tvDeletePoint.setOnClickListener(v -> {
            // Deleting the selected presets also requires the device to be online.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            deleteChoicePrePoint();
        });

        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setOnCheckedChangeListener((button, isChecked) -> {

            // The label follows every change, including programmatic ones. The device command
            // below only goes out for a user tap.
            mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(isChecked ? "枪球模式" : "球机模式");
            if (button.isPressed()) {
                LogUtils.dTag(TAG, "---------枪球模式----------" + isChecked);
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }

                //枪球模式
                deviceHelper.setGunBallTrackMode(mCommonDevice, isChecked ? 1 : 0, new EasyResponse() {
                    @Override
                    public void onResp(CommonDevice device, boolean success, Object object) {
                        if (success) {
                            ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                        }
                    }
                });
            }
        });

        //球跟踪功能
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setOnCheckedChangeListener((button, isChecked) -> {
            // As with the other switches, only a user tap sends the tracking switch. Programmatic
            // state changes are ignored.
            if (button.isPressed()) {
                LogUtils.dTag(TAG, "---------开关人形----------" + isChecked);
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }

                deviceHelper.setHumanTrackSwitch(mCommonDevice, isChecked, new EasyResponse() {
                    @Override
                    public void onResp(CommonDevice device, boolean success, Object object) {
                        if (success) {
                            ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                        }
                    }
                });

            }
        });


        /**
         * **************扫描：水平方向键
         *
         */
        mViewBinding.bottomLayoutPtz.directionViewSweep.setDirectionListener((i, i1) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The sweep pad sends through the same path as the main direction pad.
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                if (mCommonDevice.getPlatform() == 0) {
                    if (mPlayer1 == null || mPlayer1.getPlayer() == null || !mPlayer1.isReady())
                        return;
                    deviceHelper.sendDirection(deviceBall, i, i1);
                } else {
                    Log.d("playerView", "initListener: ========>mPlayerStrategy=" + mPlayer1);
                    if (mPlayer1 != null) {
                        Log.d("playerView", "initListener: ========>playerView=" + mPlayer1);
                        if (mPlayer1 instanceof LtGunBallPlayerView) {
                            ((LtGunBallPlayerView) mPlayer1).setDirection(i, i1);
                        }
                    }
                }
            }
        });


        //高级功能里面的巡航，扫描，跟踪切换
        mViewBinding.bottomLayoutPtz.tvTabTrack.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            showPtzSet(CLOUD_VIEW_TYPE.TRACK);
        });


        mViewBinding.bottomLayoutPtz.tvTabCruise.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            showPtzSet(CLOUD_VIEW_TYPE.CRUISE);
        });


        mViewBinding.bottomLayoutPtz.tvTabScan.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            showPtzSet(CLOUD_VIEW_TYPE.SCAN);
        });


        //关闭高级功能，切换回预置点状态
        mViewBinding.bottomLayoutPtz.ivCloseAdvance.setOnClickListener(v -> {
            // From the track, scan or cruise panels, closing returns to the preset panel. From any
            // other panel it returns to the home bottom layout.
            if (mCurrentCloudViewType == CLOUD_VIEW_TYPE.TRACK || mCurrentCloudViewType == CLOUD_VIEW_TYPE.SCAN || mCurrentCloudViewType == CLOUD_VIEW_TYPE.CRUISE) {
                showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET);
            } else {
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        //开始跟踪
        mViewBinding.bottomLayoutPtz.btnStartTrack.setOnClickListener(v -> {
            // Track, cruise and sweep commands are sent only while online. The result is reported
            // as a toast either way, with nothing retried.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            //开始触发跟踪……
            //直接发送……
            deviceHelper.ptzControl(110, (device, success, o) -> {
                ToastUtil.showShort("启动跟踪" + (success ? "成功" : "失败"));
            });
        });

        //停止跟踪
        mViewBinding.bottomLayoutPtz.btnStopTrack.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(111, (device, success, o) -> {
                ToastUtil.showShort("停止跟踪" + (success ? "成功" : "失败"));
            });
        });


        //开始巡航
        mViewBinding.bottomLayoutPtz.btnStartCruise.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            //开始巡航触发指令
            deviceHelper.ptzControl(116, (device, success, o) -> {
                ToastUtil.showShort("启动巡航" + (success ? "成功" : "失败"));
            });
        });

        //停止巡航
        mViewBinding.bottomLayoutPtz.btnStopCruise.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(117, (device, success, o) -> {
                ToastUtil.showShort("停止巡航" + (success ? "成功" : "失败"));
            });
        });

        mViewBinding.bottomLayoutPtz.btnCmdSet.setOnClickListener(v -> setOnvifDialog());
        mViewBinding.bottomLayoutPtz.btnCmdCall.setOnClickListener(v -> callOnvifDialog());
        mViewBinding.bottomLayoutPtz.btnCmdDelete.setOnClickListener(v -> deleteOnvifDialog());


        // This second set of ONVIF preset buttons opens the same dialogs as the command buttons
        // above.
        mViewBinding.bottomLayoutPtz.tvOnVifSetPrePoint.setOnClickListener(v -> setOnvifDialog());
        mViewBinding.bottomLayoutPtz.tvOnVifCallPrePoint.setOnClickListener(v -> callOnvifDialog());
        mViewBinding.bottomLayoutPtz.tvOnVifDeletePrePoint.setOnClickListener(v -> deleteOnvifDialog());


        //设置左边界
        mViewBinding.bottomLayoutPtz.btnSweepLeftBound.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // The left and right sweep bounds are separate commands. Each reports its own result.
            deviceHelper.ptzControl(126, (device, success, o) -> ToastUtil.showShort("设置左边界" + (success ? "成功" : "失败")));
        });

        //设置右边界
        mViewBinding.bottomLayoutPtz.btnSweepRightBound.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(127, (device, success, o) -> ToastUtil.showShort("设置右边界" + (success ? "成功" : "失败")));
        });

        //开始扫描
        mViewBinding.bottomLayoutPtz.btnStartSweep.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(114, (device, success, o) -> {
                ToastUtil.showShort("启动扫描" + (success ? "成功" : "失败"));
            });
        });

        //结束扫描
        mViewBinding.bottomLayoutPtz.btnStopSweep.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(115, (device, success, o) -> {
                ToastUtil.showShort("停止扫描" + (success ? "成功" : "失败"));
            });
        });


        /*
         *****************************************************************************************************************
         ****************************************变倍调节
         *****************************************************************************************************************
         */
        mViewBinding.bottomLayoutPtz.ivZoomIn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same press-and-release pattern as the other zoom buttons: a command on
                        // ACTION_DOWN, stopPtz on ACTION_UP.
                        mViewBinding.bottomLayoutPtz.ivZoomIn1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(8, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomIn1.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });

        mViewBinding.bottomLayoutPtz.ivZoomOut1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(9, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutPtz.ivZoomOut1.setPressed(false);
                        if (mCommonDevice.getStatus() == 1) {
                            //松手 停止云台
                            deviceHelper.stopPtz();
                        } else {
                            Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                return true;
            }
        });


        /**
         * 命名预置点名称
         */
        mViewBinding.bottomLayoutPtz.tvPointRename.setOnClickListener(v -> {
            //修改预置点名称
            renamePrePointName();
        });


        /*
         *****************************************************************************************************************
         * *********************************预置点相关(最重要的部分)
         *****************************************************************************************************************
         */
        prePointAdapter.setOnItemClick((position, isDel) -> {
            // isDel false is a tap on an existing preset. isDel true is the add entry.
            if (!isDel) {
                // The position indexes mPrePointBeans directly, so the adapter must show this list
                // in the same order.
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                //编辑状态下切换选中状态
                if (mViewBinding.bottomLayoutPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    // In edit mode a tap only flips the selection for later delete or rename.
                    // Outside edit mode the same tap moves the camera to the preset.
                    boolean isCheck = !pointBean.isCheck();
                    LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);

                    pointBean.setCheck(isCheck);

                    prePointAdapter.notifyDataSetChanged();

                    //改为选择状态
                } else {
                    //调用预置点
                    realCallPrePoint(pointBean);
                }
            } else {
                // Adding a preset is blocked while the edit bar is visible, so selections are not
                // mixed with a new point.
                if (mViewBinding.bottomLayoutPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(GunBallLtActivity.this, "当前处于预置点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {

                    /*
                    添加预置点
                     */
                    addPrePoint();
                }
            }
        });


        //恢复云台
        mViewBinding.bottomLayoutPtz.tvResetPtz.setOnClickListener(v -> {
            // The online check runs only after the user confirms, so the dialog can be shown while
            // offline.
            MessageDialog.show(GunBallLtActivity.this, "提醒", "是否恢复云台?", "确定", "取消").setOnOkButtonClickListener((baseDialog, view) -> {
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                //发送恢复云台指令
                deviceHelper.resetPtz(new EasyResponse() {
                    @Override
                    public void onResp(CommonDevice device, boolean success, Object object) {

                    }
                });
                return false;
            });

        });

    }
}
