/*
 * Plays a LAN camera's live stream on screen and adds snapshots, MP4 recording, push-to-talk,
 * speaker mute, HD/SD stream switching and pan-tilt-zoom and preset control. onStart registers the
 * activity as the CaltaTor data listener and calls _StartPlay, which first tears down any earlier
 * session through _StopPlay; onStop calls _StopPlay again. Nearly all session state sits in the
 * single LanPlayChannel mPlayChn. The UI handlers change it, and the decoder callbacks
 * OnYuvDataCB, OnPcmDataCB and OnAudioEncDataCB read it, matching their channel ids against it.
 * The portrait and landscape screens are rebuilt by hand from the same bound views whenever the
 * orientation changes.
 */
package com.bravavio.ac18pro.module.lan_live_player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLanDeviceRealPlayerBinding;
import com.bravavio.ac18pro.module.lan_device.audio.AudioBuffer;
import com.bravavio.ac18pro.module.lan_device.audio.AudioPlayMng;
import com.bravavio.ac18pro.module.lan_device.audio.StreamAudioRecorder;
import com.bravavio.ac18pro.module.lan_device.bean.Device;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_live_player.util.ADecoderParam;
import com.bravavio.ac18pro.module.lan_live_player.util.RecordTimeoutCheckRunnable;
import com.bravavio.ac18pro.module.lan_playback.LanPlaybackActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.editext.RegionNumberEditText;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.sf.ui_library.view.toast.ToastTools;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.libemp4.Emp4Muxer;
import com.caltator.CaltaTor;

import ipc.android.sdk.audio.AudioSendersMng;
import ipc.android.sdk.com.NetSDK_RequestKeyFrame;
import ipc.android.sdk.com.NetSDK_SysControlString;
import ipc.android.sdk.impl.FunclibAgent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.List;

import ua.polohalo.zoomabletextureview.ZoomableTextureView;

/**
 * Implements the CaltaTor data listener, so decoded video, decoded audio and encoded microphone
 * audio all come back through the three On...CB methods near the end of the class.
 */
public class LanDeviceRealPlayerActivity extends BaseActivity<ActivityLanDeviceRealPlayerBinding, LanDeviceRealPlayerViewModel> implements CaltaTor.DataCBListener {
    /**
     * Intent extra key; the extra it names carries the whole serialized LanDevice, and initData
     * takes the serial number from it.
     */
    public static final String ARG_PLAY_UID = "ARG_PLAY_UID";
    public static final String TAG = "LanDeviceRealPlayerActivity";

    /**
     * Serial number (sn_str) of the device, used to start the stream and to look up talk
     * credentials in startSpeech.
     */
    private String mUid;
    /**
     * The one play session shared by every handler and callback; created once in initPlayer and
     * then stopped and restarted in place by _StopPlay and _StartPlay, never replaced.
     */
    private LanPlayChannel mPlayChn;
    /**
     * Speaker output for decoded PCM: started by switchMute or startSpeech, fed by OnPcmDataCB and
     * released in onDestroy.
     */
    AudioPlayMng mAudioPlayer = AudioPlayMng.newInstance();
    private ZoomableTextureView zoomAbleTextureView;
    private LinearLayout layoutBufferingTip;
    /**
     * True in landscape. Only then does a tap on the video toggle the overlay controls, and the
     * talk wave animation is shown only while it is false.
     */
    private boolean isFullScreen;
    /**
     * Device taken from the intent; loadDeviceInfo fills its abilityStr, which the settings button
     * passes on.
     */
    private LanDevice device;
    /**
     * Watchdog for the record time limit; set when recordVideo opens a file and cleared when the
     * user or _StopPlay closes it.
     */
    private Thread mRecordTimeCheckThread;


    /**
     * Puts the LanDevice itself under ARG_PLAY_UID; initData casts it back, so callers must always
     * pass a device.
     */
    public static void startActivity(Context context, LanDevice device) {
        Intent intent = new Intent(context, LanDeviceRealPlayerActivity.class);
        intent.putExtra(ARG_PLAY_UID, device);
        context.startActivity(intent);
    }


    @Override
    protected Class<LanDeviceRealPlayerViewModel> getViewModel() {
        return LanDeviceRealPlayerViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lan_device_real_player;
    }

    @Override
    protected void initData() {
        AppUtils.keepScreenOn(this, true);
        // A missing extra leaves device null and the next line throws, so the intent must come
        // from startActivity or carry a LanDevice under the same key.
        device = (LanDevice) getIntent().getSerializableExtra(ARG_PLAY_UID);
        mUid = device.sn_str;
        // Appending "" makes a null osd show as the text "null" instead of throwing.
        mViewBinding.toolbarTitle.setText(device.osd + "");
        initPortLayoutView();

        initPlayer();

        initTalk();

        loadDeviceInfo();
    }

    /**
     * The observer is registered before command 1020 is sent, so the reply cannot arrive
     * unobserved. It is bound to this activity's lifecycle and is removed on destroy. The LiveData
     * is shared and also carries replies to other commands, hence the cmd check. As LiveData, it
     * hands a new observer its latest value at once, so a 1020 reply stored earlier is parsed
     * right away.
     */
    private void loadDeviceInfo() {
        LanDeviceManager.lanSettingExchangeLiveData.observe(this, result -> {
            if (result != null && result.cmd == 1020) {
                try {
                    // Any parse error lands in the catch and leaves abilityStr as it was.
                    NetSDK_SysControlString info = (NetSDK_SysControlString) new NetSDK_SysControlString().fromXML(result.response);
                    device.abilityStr = info.SystemConfigString;
                    Log.d(TAG, "loadDeviceInfo: abilityStr-->" + info.SystemConfigString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Sends command 1020 on the device's user handle; the answer returns through
        // lanSettingExchangeLiveData above.
        FunclibAgent.getInstance().SystemControl(device.mUserHandle, 1020, "");
    }

    private void initTalk() {
        // Sets the label of the talk wave view once, before any talk starts.
        mViewBinding.lineWaveAnimation.setText(getString(R.string.talking));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The orientation is read from getResources() after super has applied the new
        // configuration; a value that is neither portrait nor landscape leaves the layout as it
        // is.
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }
    }


    private void initPortLayoutView() {
        // Rebuilds the portrait screen: toolbar, player, playerCtrl, PTZ panel and the
        // more-settings bar, stacked top to bottom. llVideoControl2 and directionView2 from
        // landscape are not added back, so they vanish. For example, on a 1080 px wide screen the
        // player height is 9 * 1080 / 16f = 607.5, cast to 607.
        ConstraintLayout clRootView = mViewBinding.clRootView;
        // Detaches the bound views so they can be added again with new params; mViewBinding keeps
        // them alive meanwhile.
        clRootView.removeAllViews();
        visiblePortLayoutView();

        showTitleBar();
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = clRootView.getId();
        params.leftToLeft = clRootView.getId();
        params.rightToRight = clRootView.getId();
        mViewBinding.toolbar.setLayoutParams(params);
        mViewBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.gray_13)));
        // The right toolbar icon enters landscape and is shown only in this layout.
        mViewBinding.mainToolbarIvRight.setVisibility(View.VISIBLE);
        clRootView.addView(mViewBinding.toolbar);

        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(screenWidth, (int) (9 * screenWidth / 16f));
        params1.topToBottom = mViewBinding.toolbar.getId();
        params1.leftToLeft = clRootView.getId();
        params1.rightToRight = clRootView.getId();
        mViewBinding.playerRootView.setLayoutParams(params1);
        clRootView.addView(mViewBinding.playerRootView);

        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params2.topToBottom = mViewBinding.playerRootView.getId();
        params2.leftToLeft = clRootView.getId();
        params2.rightToRight = clRootView.getId();
        mViewBinding.playerCtrl.setLayoutParams(params2);
        clRootView.addView(mViewBinding.playerCtrl);


        // A height of 0 is match-constraint in ConstraintLayout. With top tied to playerCtrl and
        // bottom to llMoreSetting, the PTZ panel takes whatever height is left between them.
        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params3.leftToLeft = clRootView.getId();
        params3.rightToRight = clRootView.getId();
        params3.topToBottom = mViewBinding.playerCtrl.getId();
        params3.bottomToTop = mViewBinding.llMoreSetting.getId();
        params3.leftMargin = 0;
        params3.bottomMargin = 0;
        mViewBinding.clLanPtzRootView.setLayoutParams(params3);
        clRootView.addView(mViewBinding.clLanPtzRootView);


        // Pinned to the root's bottom with wrap height. It is the lower anchor for the PTZ panel
        // and is added last, since constraints resolve by view id at layout time.
        ConstraintLayout.LayoutParams params4 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params4.bottomToBottom = clRootView.getId();
        mViewBinding.llMoreSetting.setLayoutParams(params4);
        clRootView.addView(mViewBinding.llMoreSetting);
    }

    private void visiblePortLayoutView() {
        // Views can be left GONE by the landscape tap toggle, so their visibility is restored
        // before the portrait layout reuses them.
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
        mViewBinding.playerRootView.setVisibility(View.VISIBLE);
        mViewBinding.playerCtrl.setVisibility(View.VISIBLE);
        mViewBinding.llMoreSetting.setVisibility(View.VISIBLE);
    }


    /**
     * showTitleBar clears every callback and message queued on this handler before it shows the
     * toolbar.
     */
    private Handler showOpBarHandler = new Handler();

    private void showTitleBar() {
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }

    private void initLandLayoutView() {
        // Rebuilds the landscape screen. The video fills the root and the toolbar overlays its top
        // with a white back icon and no right icon. A control column sits on the right edge with
        // 16 dp margins, and a 160 dp square direction pad sits 48 dp in from the bottom-left.
        // playerCtrl, the PTZ panel and llMoreSetting are not added back.
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.topToTop = clRootView.getId();
        params.leftToLeft = clRootView.getId();
        params.rightToRight = clRootView.getId();
        params.bottomToBottom = clRootView.getId();
        mViewBinding.playerRootView.setLayoutParams(params);
        clRootView.addView(mViewBinding.playerRootView);


        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params1.topToTop = clRootView.getId();
        params1.leftToLeft = clRootView.getId();
        params1.rightToRight = clRootView.getId();
        mViewBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.full_screen_back_bar_bg_color));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        mViewBinding.toolbar.setLayoutParams(params1);
        mViewBinding.mainToolbarIvRight.setVisibility(View.GONE);
        clRootView.addView(mViewBinding.toolbar);


        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params2.rightToRight = clRootView.getId();
        params2.rightMargin = ScreenUtils.dpToPx(this, 16);
        params2.topMargin = ScreenUtils.dpToPx(this, 16);
        params2.bottomMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.llVideoControl2.setLayoutParams(params2);
        clRootView.addView(mViewBinding.llVideoControl2);

        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 160), ScreenUtils.dpToPx(this, 160));
        params3.leftToLeft = clRootView.getId();
        params3.bottomToBottom = clRootView.getId();
        params3.leftMargin = ScreenUtils.dpToPx(this, 48);
        params3.bottomMargin = ScreenUtils.dpToPx(this, 48);
        mViewBinding.directionView2.setLayoutParams(params3);
        clRootView.addView(mViewBinding.directionView2);
    }


    /**
     * Record limit in seconds; passed as is to the muxer and, times 1000 (600000 ms), to the
     * timeout watchdog.
     */
    public static final int MAX_RECORD_DURATION_IN_SEC = 600;


    @Override
    protected void onStart() {
        // The listener is set before play starts so that the first decoded frames reach this
        // activity. Each onStart after an onStop restarts the stream from scratch.
        super.onStart();
        CaltaTor.getInstance().SetDataCbListener(this);
        _StartPlay(mPlayChn);
    }


    private void initPlayer() {
        // Must run before onStart, because _StartPlay and every handler dereference mPlayChn. The
        // channel holds the texture view to render into and the buffering tip layout.
        zoomAbleTextureView = findViewById(R.id.zoomAbleTextureView);
        layoutBufferingTip = findViewById(R.id.layout_bufferingTip);
        zoomAbleTextureView.setViewMode(1);
        mPlayChn = new LanPlayChannel(zoomAbleTextureView, layoutBufferingTip);
    }


    void _StartPlay(LanPlayChannel chn) {
        // Stops first, so a restart from switchHd or from onStart after onStop never leaves the
        // old decoders, talk sender or recording open. It then starts stream mPlayStream for mUid
        // into chn and launches a WaitStreamTask, which OnYuvDataCB cancels on the channel's first
        // frame. Exceptions are only printed, and the button state is refreshed either way.
        try {
            //先停止上一次的播放
            _StopPlay(chn);
            LogUtils.dTag(TAG, "-------_StartPlay---------");
            // Reads the stream index from mPlayChn but targets chn; both callers pass mPlayChn, so
            // the two are the same object.
            LanDeviceManager.getInstance().startPlay(mUid, mPlayChn.mPlayStream, chn);
            chn.mWaitStreamTask = new WaitStreamTask(chn);
            chn.mWaitStreamTask.execute(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新按钮状态
        updateCtrlBtnState();
    }

    private void _StopPlay(LanPlayChannel chn) {
        // Teardown order: speaker and microphone, then the talk sender, the LAN stream, the
        // decoder channels, the talk encoder, any open recording, the wait task, and last
        // chn.reset(). An id below 0 or a zero record handle means not open, and each step writes
        // that marker back, so a second call skips what is already closed.
        Log.d(TAG, "Lan stop play:" + chn.mDecodeChn);
        try {
            //停止语音播放
            mAudioPlayer.StopPlay();
            StreamAudioRecorder.getInstance().stop();
            //停止发送语音到摄像机
            AudioSendersMng.getInstance().RemoveSender(chn.lUser);

            //关闭LAN播放
            LanDeviceManager.getInstance().stopPlay(chn);

            //销毁音视频解码器通道
            if (chn.mDecodeChn >= 0) {
                // A non-zero result throws into the catch, which prints it and ends this call
                // there, so the later steps, chn.reset() among them, do not run.
                int ret = CaltaTor.getInstance().DestroyPlayChn(chn.mDecodeChn);
                if (ret != 0) {
                    throw new Exception();
                }
                Log.i(TAG, "onStop DestroyPlayChn " + chn.mDecodeChn);
                chn.mDecodeChn = -1;
            }

            if (chn.mAudioDecodeChn >= 0) {
                int ret = CaltaTor.getInstance().DestroyPlayChn(chn.mAudioDecodeChn);
                if (ret != 0) {
                    throw new Exception();
                }
                Log.i(TAG, "onStop DestroyPlayChn " + chn.mAudioDecodeChn);
                chn.mAudioDecodeChn = -1;
            }
            //销毁音频编码器通道
            if (chn.mAudioEncChn >= 0) {
                // Unlike the decoder channels, a failure here is only logged, and the id is
                // cleared anyway.
                int ret = CaltaTor.destroyAudioEncChn(chn.mAudioEncChn);
                if (ret != 0) {
                    Log.e(TAG, "destroyAudioEncChn fail, check here.");
                }
                chn.mAudioEncChn = -1;
            }

            //关闭录像
            if (chn.mRecHandle != 0) {
                // A recording still open when the stream stops is closed here too, and its
                // watchdog thread is interrupted. The short-duration toast appears under 5000 ms,
                // but the file is closed either way.
                Emp4Muxer.Emp4MuxerClose(chn.mRecHandle);
                chn.mRecHandle = 0;
                mViewBinding.RecordIndicator0.Hide();
                if (null != mRecordTimeCheckThread) {
                    mRecordTimeCheckThread.interrupt();
                    mRecordTimeCheckThread = null;
                }
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (null != chn.mWaitStreamTask) {
                // The task is marked before it is cancelled with interruption; the field is
                // cleared even when no task existed.
                chn.mWaitStreamTask.SetCancelSignalNotSend();
                chn.mWaitStreamTask.cancel(true);
            }
            chn.mWaitStreamTask = null;
            chn.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCtrlBtnState() {
        // Keeps the portrait buttons (idPortraitCtrlBtn2/3) and the landscape ones (ivMute2,
        // ivRatio2, tvVideoQuality2) in step. The sound icon uses level 0 while audio plays and
        // level 1 when muted. Stream 0 shows the HD icon and level 1, and any other stream index
        // shows the low-quality icon and level 0.
        if (mPlayChn.isAudioPlay) {
            mViewBinding.idPortraitCtrlBtn2.setImageResource(R.drawable.sound_enable_icon);
            mViewBinding.ivMute2.setImageLevel(0);
        } else {
            mViewBinding.idPortraitCtrlBtn2.setImageResource(R.drawable.sound_disable_icon);
            mViewBinding.ivMute2.setImageLevel(1);
        }

        if (mPlayChn.mPlayStream == 0) {
            mViewBinding.idPortraitCtrlBtn3.setImageResource(R.drawable.hd_icon_cn);
            mViewBinding.ivRatio2.setImageLevel(1);
            mViewBinding.tvVideoQuality2.setText("高清");
        } else {
            mViewBinding.idPortraitCtrlBtn3.setImageResource(R.drawable.low_icon_cn);
            mViewBinding.ivRatio2.setImageLevel(0);
            mViewBinding.tvVideoQuality2.setText("标清");
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            // In portrait, back closes the screen. In landscape it only requests portrait; the
            // layout switch then arrives through onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mViewBinding.directionView2.setVisibility(View.GONE);
            }
        });
        mViewBinding.mainToolbarIvRight.setOnClickListener(view -> {
            // Acts only from portrait; the icon is hidden in landscape anyway.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mViewBinding.directionView2.setVisibility(View.VISIBLE);
            }
        });
        mViewBinding.zoomAbleTextureView.setListener(view -> {
            // In landscape, a tap hides or shows toolbar, control column and direction pad
            // together, going by the toolbar's current visibility; in portrait taps do nothing.
            if (isFullScreen) {
                if (mViewBinding.toolbar.getVisibility() == View.VISIBLE) {
                    mViewBinding.toolbar.setVisibility(View.GONE);
                    mViewBinding.llVideoControl2.setVisibility(View.GONE);
                    mViewBinding.directionView2.setVisibility(View.GONE);
                } else {
                    mViewBinding.toolbar.setVisibility(View.VISIBLE);
                    mViewBinding.llVideoControl2.setVisibility(View.VISIBLE);
                    mViewBinding.directionView2.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each action has a portrait button and a landscape button wired to the same method, so
        // both layouts behave the same.
        mViewBinding.llRecord2.setOnClickListener(view -> recordVideo());
        mViewBinding.idPortraitCtrlBtn1.setOnClickListener(view -> recordVideo());
        mViewBinding.llScreenShot2.setOnClickListener(view -> screenShot());
        mViewBinding.idPortraitCtrlBtn0.setOnClickListener(view -> screenShot());
        mViewBinding.llMute2.setOnClickListener(view -> switchMute());
        mViewBinding.idPortraitCtrlBtn2.setOnClickListener(view -> switchMute());
        mViewBinding.llRatio2.setOnClickListener(view -> switchHd());
        mViewBinding.idPortraitCtrlBtn3.setOnClickListener(view -> switchHd());

        // Talk is press-and-hold and is handled by talkTouchListener, not a click.
        mViewBinding.btnTalkF.setOnTouchListener(talkTouchListener);
        mViewBinding.btnPlayBack.setOnClickListener(v -> LanPlaybackActivity.startActivity(LanDeviceRealPlayerActivity.this, device));

        mViewBinding.btnSettings.setOnClickListener(view -> {
            // Builds a CommonDevice from LAN data: the nickname is the IP address, the iot id is
            // the serial, the status is 1, and the capabilities are abilityStr as filled by
            // loadDeviceInfo, or whatever it held if the 1020 reply has not come yet.
            CommonDevice cDevice = new CommonDevice();
            cDevice.isSupport = true;
            cDevice.setLanDevice(true);
            cDevice.setNickName(device.ipaddr);
            cDevice.setUserHandle(device.mUserHandle);
            cDevice.setIotId(device.sn_str);
            cDevice.setStatus(1);
            cDevice.setExtraCapabilities(device.abilityStr);
            VideoCameraSetActivity.startActivity(LanDeviceRealPlayerActivity.this, cDevice);
        });
        // Both direction pads, portrait and landscape, send the same horizontal and vertical pair
        // through the view model for mPlayChn.
        mViewBinding.directionView.setDirectionListener((h, v) -> {
            mViewModel.sendDirection(mPlayChn, h, v);
        });

        mViewBinding.directionView2.setDirectionListener((h, v) -> {
            mViewModel.sendDirection(mPlayChn, h, v);
        });
        mViewBinding.ivZoomIn.setOnTouchListener((v, event) -> {
            // Zoom runs while held: ACTION_DOWN starts it and ACTION_UP sends None/None to stop
            // motion. Returning true consumes ACTION_DOWN, so ACTION_UP is delivered to this
            // listener; ACTION_CANCEL falls into default and sends nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewModel.ptzZoomIn(mPlayChn);
                    break;
                case MotionEvent.ACTION_UP:
                    mViewModel.sendDirection(mPlayChn, DirectionView.PtzAction.Direction.None, DirectionView.PtzAction.Direction.None);
                    break;
                default:
                    break;
            }
            return true;
        });

        mViewBinding.ivZoomOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewModel.ptzZoomOut(mPlayChn);
                    break;
                case MotionEvent.ACTION_UP:
                    mViewModel.sendDirection(mPlayChn, DirectionView.PtzAction.Direction.None, DirectionView.PtzAction.Direction.None);
                    break;
                default:
                    break;
            }
            return true;
        });
        // Focus sends one command per click and has no matching stop command.
        mViewBinding.ivFocusIn.setOnClickListener(view -> {
            mViewModel.ptzFocusIn(mPlayChn);
        });
        mViewBinding.ivFocusOut.setOnClickListener(view -> {
            mViewModel.ptzFocusOut(mPlayChn);
        });
        // Quick buttons call presets 1 to 5; the "more" button opens a dialog for any preset from
        // 1 to 255.
        mViewBinding.tvPresetCall1.setOnClickListener(view -> {
            mViewModel.ptzPresentCall(mPlayChn, 1);
        });
        mViewBinding.tvPresetCall2.setOnClickListener(view -> {
            mViewModel.ptzPresentCall(mPlayChn, 2);
        });
        mViewBinding.tvPresetCall3.setOnClickListener(view -> {
            mViewModel.ptzPresentCall(mPlayChn, 3);
        });
        mViewBinding.tvPresetCall4.setOnClickListener(view -> {
            mViewModel.ptzPresentCall(mPlayChn, 4);
        });
        mViewBinding.tvPresetCall5.setOnClickListener(view -> {
            mViewModel.ptzPresentCall(mPlayChn, 5);
        });

        mViewBinding.tvPresetCallMore.setOnClickListener(view -> {
            showPresetCallDialog();
        });
        mViewBinding.tvEditPreset.setOnClickListener(view -> showPresetEditDialog());


        // Tab position 0 shows the cloud page and 1 the preset page, through showPtzPage.
        mViewBinding.tabLayoutPtzTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: " + tab.getPosition());
                showPtzPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showPresetEditDialog() {
        // The field is limited to 1..255 and prefilled with "1", selected on focus. On OK, the
        // trimmed number goes into a setpreset request with flag 1, e.g. " 12 " gives
        // <preset>12</preset>, sent through ptzCtrl.
        View view = LayoutInflater.from(this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog.show(LanDeviceRealPlayerActivity.this, getString(R.string.ptz_preset_set_tip), "", getString(R.string.ptz_preset_set), getString(R.string.cancel)).setCustomView(view).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                try {
                    String request = String.format("<xml><cmd>setpreset</cmd><preset>%d</preset><flag>1</flag></xml>", Integer.parseInt(et_input_preset.getEditableText().toString().trim()));
                    LanDeviceManager.getInstance().ptzCtrl(mPlayChn, request);
                    // In this dialog library the return value says whether to intercept the
                    // default dismissal: false after a send lets the dialog close, and true after
                    // a parse or send exception, e.g. on empty text, keeps it open.
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
        });
    }

    private void showPresetCallDialog() {
        // Same input field as the edit dialog, but OK builds a callpreset request, e.g. "5" gives
        // <preset>5</preset>.
        View view = LayoutInflater.from(this).inflate(R.layout.preset_input_dialog_layout, null);
        RegionNumberEditText et_input_preset = view.findViewById(R.id.et_input_preset);
        et_input_preset.setRegion(1, 255);
        et_input_preset.setText("1");
        et_input_preset.setSelectAllOnFocus(true);
        MessageDialog.show(LanDeviceRealPlayerActivity.this, getString(R.string.ptz_preset_call_tip), "", getString(R.string.ptz_preset_call), getString(R.string.cancel)).setCustomView(view).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                try {
                    String request = String.format("<xml><cmd>callpreset</cmd><preset>%d</preset></xml>", Integer.parseInt(et_input_preset.getEditableText().toString()));
                    LanDeviceManager.getInstance().ptzCtrl(mPlayChn, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                et_input_preset.selectAll();
                // Always returns true and reselects the text, so the dialog stays open and the
                // user can call several presets in a row.
                return true;
            }
        });
    }


    private void showPtzPage(int position) {
        // Both pages are hidden first, so at most one is visible; positions other than 0 and 1
        // leave both hidden.
        mViewBinding.clPageCloud.setVisibility(View.GONE);
        mViewBinding.clPagePreset.setVisibility(View.GONE);
        switch (position) {
            case 0:
                mViewBinding.clPageCloud.setVisibility(View.VISIBLE);
                break;
            case 1:
                mViewBinding.clPagePreset.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    private void recordVideo() {
        // A non-zero mRecHandle means a recording is open, so each press toggles between closing
        // it and opening a new file.
        if (mPlayChn.mRecHandle != 0) {
            //当前正在录像，执行关闭录像操作
            mViewBinding.RecordIndicator0.Hide();
            Emp4Muxer.Emp4MuxerClose(mPlayChn.mRecHandle);
            mPlayChn.mRecHandle = 0;
            if (null != mRecordTimeCheckThread) {
                mRecordTimeCheckThread.interrupt();
                mRecordTimeCheckThread = null;
            }

            if (System.currentTimeMillis() - mPlayChn.mStartRecTime < 5000) {
                ToastUtils.showShort(R.string.record_duration_too_short);
            }

            // Shown on every manual stop, also right after the too-short toast.
            ToastTools.showSuccessTips(LanDeviceRealPlayerActivity.this, "录像已保存，请到系统相册查看！", 0);
        } else {
            //当前没有录像，开始录像
            ADecoderParam info = mPlayChn.mCurrPlayParam;
            if (null == info) {
                Log.w(TAG, "Start record but stream format not get?");
                return;
            }

            // Files go to DCIM/weitdy on external storage, named by the current epoch
            // milliseconds, e.g. 1700000000000.mp4.
            String storage_path = Environment.getExternalStorageDirectory()
                    + "/" + Environment.DIRECTORY_DCIM + "/weitdy";
            String filePath = storage_path + "/" + String.valueOf(System.currentTimeMillis()) + ".mp4";
            FileUtils.createOrExistsDir(storage_path);

            // The video codec id is 2 for H265 and 1 for anything else.
            int video_codec_id = info.getVideoParam().getCodec().equals("H265") ? 2 : 1;
            int audio_codec_id = -1;
            int have_audio = 0;
            int nAudioFrameSize = 1024;
            // Audio codec ids: PCMU gives 11 and PCMA gives 12, both with a 320-byte frame (160 *
            // 2); MPEG4-GENERIC gives 10 with a 1024 frame. An unknown codec or no audio keeps
            // have_audio 0 and id -1, so the file has video only.
            if (info.getbHaveAudio() == 1) {
                if (info.getAudioParam().getCodec().equals("PCMU")) {
                    audio_codec_id = 11;
                    nAudioFrameSize = 160 * 2;
                    have_audio = 1;
                } else if (info.getAudioParam().getCodec().equals("PCMA")) {
                    audio_codec_id = 12;
                    nAudioFrameSize = 160 * 2;
                    have_audio = 1;
                } else if (info.getAudioParam().getCodec().equals("MPEG4-GENERIC")) {
                    audio_codec_id = 10;
                    nAudioFrameSize = 1024;
                    have_audio = 1;
                } else {
                    Log.e(TAG, "not found audio codec type");
                }
            }


            // The frame timestamp counters are cleared before opening, so no value from an earlier
            // recording carries into the new file.
            mPlayChn.mPreFrameTimestamp = 0;
            mPlayChn.mFrameTimestamp = 0;
            // The frame rate goes in both rate slots. Any channel count other than 2 is sent as 1,
            // and the muxer also gets the 600-second limit.
            mPlayChn.mRecHandle = Emp4Muxer.Emp4MuxerOpen(filePath, video_codec_id,
                    info.getVideoParam().getWidth(), info.getVideoParam().getHeight(),
                    info.getVideoParam().getFramerate(), info.getVideoParam().getFramerate(),
                    have_audio, audio_codec_id, info.getAudioParam().getSamplerate(),
                    info.getAudioParam().getChannels() == 2 ? 2 : 1, nAudioFrameSize, MAX_RECORD_DURATION_IN_SEC);
            mPlayChn.mRecFilePath = filePath;
            // The start time is set even when opening fails; the short-duration check compares
            // against it.
            mPlayChn.mStartRecTime = System.currentTimeMillis();
            Log.d(TAG, "New record handle:" + mPlayChn.mRecHandle);
            if (mPlayChn.mRecHandle == 0) {
                Log.e(TAG, "Open record fail..");
            } else {
                //显示录像指示
                mViewBinding.RecordIndicator0.Show();
                // Asks the camera for a key frame on the current stream right after the file
                // opens.
                requestKeyFrame();

                //启动录像时间监视
                mRecordTimeCheckThread = new Thread(new RecordTimeoutCheckRunnable(mPlayChn.mStartRecTime,
                        MAX_RECORD_DURATION_IN_SEC * 1000, new RecordTimeoutCheckRunnable.RecordTimeoutListener() {
                    @Override
                    public void OnRecordTimeout() {
                        LanDeviceRealPlayerActivity.this.runOnUiThread(() -> {
                            ToastUtils.showLong(R.string.record_reach_max_time);
                            if (mPlayChn.mRecHandle != 0) {
                                Emp4Muxer.Emp4MuxerClose(mPlayChn.mRecHandle);
                                mPlayChn.mRecHandle = 0;
                                mViewBinding.RecordIndicator0.Hide();
                            }
                            updateCtrlBtnState();
                        });
                    }

                    @Override
                    public void OnRecordTimeUpdate(long seconds) {
                        Log.d(TAG, "record seconds:" + seconds);
                    }
                }));
                mRecordTimeCheckThread.start();
            }
        }
        //更新录像按钮
        updateCtrlBtnState();
    }


    private void requestKeyFrame() {
        // Sends command 1032 on the stream's user handle, with the XML that NetSDK_RequestKeyFrame
        // builds for the current stream index.
        FunclibAgent.getInstance().SystemControl(mPlayChn.lUser, 1032, new NetSDK_RequestKeyFrame(mPlayChn.mPlayStream).toXmlString());
    }

    private void screenShot() {
        // A tips dialog about the storage permission is shown before the request. Every outcome
        // dismisses it, either directly or when the settings or cancel button of the follow-up
        // dialog is pressed.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                if (all) {
                    //判断文件夹
                    if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                        String screenPath = DCIM_Util.getNowPicFilePath();
                        if (mViewBinding.zoomAbleTextureView.shotScreen(screenPath, null)) {
                            Toast.makeText(LanDeviceRealPlayerActivity.this, "截屏成功，可到系统相册中查看！", Toast.LENGTH_SHORT).show();
                            SaveUtils.saveImgFileToAlbum(LanDeviceRealPlayerActivity.this, screenPath);
                            EventBusManager.postScreenshot(screenPath);
                        }
                    } else {
                        Toast.makeText(LanDeviceRealPlayerActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A grant that did not cover everything asks the user to open this app's
                    // system settings page.
                    TipDialogs.showQuestionDialog(LanDeviceRealPlayerActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                        //去开启权限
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
            public void onDenied(List<String> permissions, boolean never) {
                // never is true when the permission was denied for good, so only the settings page
                // can change it; a plain denial just closes the tips dialog.
                if (never) {
                    TipDialogs.showQuestionDialog(LanDeviceRealPlayerActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                        //去开启权限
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
    }


    private void switchMute() {
        // When stream details are known but the sample rate is not positive, the press is ignored
        // and the flag stays. Otherwise StartPlay runs on every toggle, on and off alike, and
        // whether sound is heard is decided by isAudioPlay in OnPcmDataCB. With no details yet,
        // only the flag flips.
        if (mPlayChn.mCurrPlayParam != null) {
            if (mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate() <= 0) {
                return;
            }

            int ch = mPlayChn.mCurrPlayParam.getAudioParam().getChannels() == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            mAudioPlayer.StartPlay(mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate(), ch, AudioFormat.ENCODING_PCM_16BIT);
        }
        mPlayChn.isAudioPlay = !mPlayChn.isAudioPlay;
        updateCtrlBtnState();
    }

    private void switchHd() {
        // Flips the stream between 0 and 1 and restarts the whole session, which also closes any
        // open recording, talk sender and encoder.
        if (mPlayChn.mPlayStream == 0) {
            mPlayChn.mPlayStream = 1;
        } else {
            mPlayChn.mPlayStream = 0;
        }
        _StartPlay(mPlayChn);
        updateCtrlBtnState();
    }


    /**
     * Push-to-talk. Touches are ignored until the first video frame sets isLivePlay. Pressing
     * opens talk, and releasing or cancel stops sending packets.
     */
    View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtils.dTag(TAG, "talkTouchListener---------");
            if (!mPlayChn.isLivePlay) {
                Log.d(TAG, "play not start.");
                return false;
            }

            // ACTION_MASK strips the pointer index bits, so multi-touch action codes compare
            // correctly.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    Log.d(TAG, "ACTION_DOWN: " + mPlayChn.mAudioEncChn);
                    // Without the record permission the request runs asynchronously, and
                    // startSpeech runs from its grant callback instead of this touch event.
                    if (!XXPermissions.isGranted(LanDeviceRealPlayerActivity.this, Permission.RECORD_AUDIO)) {
                        Dialog dialogPermission = PermissionMaskUtils.showTips(LanDeviceRealPlayerActivity.this, Permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));
                        XXPermissions.with(LanDeviceRealPlayerActivity.this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (dialogPermission != null && dialogPermission.isShowing()) {
                                    dialogPermission.dismiss();
                                }
                                if (all) {
                                    startSpeech();
                                } else {
                                    TipDialogs.showQuestionDialog(LanDeviceRealPlayerActivity.this, "温馨提示", "需要录音权限！", "去开启", (dialog, which) -> {
                                        //去开启权限
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要录音权限！");
                                    });
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    TipDialogs.showQuestionDialog(LanDeviceRealPlayerActivity.this, "温馨提示", "需要录音权限！", "去开启", (dialog, which) -> {
                                        //去开启权限
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    }, "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要录音权限！");
                                    });
                                } else {
                                    if (dialogPermission != null && dialogPermission.isShowing()) {
                                        dialogPermission.dismiss();
                                    }
                                }
                            }
                        });
                    } else {
                        startSpeech();
                    }
                }
                break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Releasing only stops sending and the animation. The encoder, microphone and
                    // sender stay open until _StopPlay, so later presses take the short path in
                    // startSpeech.
                    mPlayChn.mIsTalkOpen = false;
                    mViewBinding.lineWaveAnimation.stopRecord();
                    mViewBinding.lineWaveAnimation.setVisibility(View.GONE);
                }
                break;

                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Microphone PCM is pushed into the talk encoder channel; the encoded packets come back
     * through OnAudioEncDataCB. Data arriving before an encoder exists is dropped.
     */
    private StreamAudioRecorder.AudioDataCallback audioDataCallback = new StreamAudioRecorder.AudioDataCallback() {
        @Override
        public void onAudioRecordError() {
            Log.e(TAG, "onAudioRecordError happend.");
        }

        @Override
        public void onAudioRawDataCB(byte[] data, int length, long timestamp) {
            if (mPlayChn.mAudioEncChn < 0)
                return;
            CaltaTor.addPcmData(mPlayChn.mAudioEncChn, data, length, 1);
            if (mPlayChn.mIsTalkOpen) {
                // The amplitude is computed only while the talk button is held.
                calculateAmplitude(data, length);
            }
        }
    };


    private void startSpeech() {
        // The first press creates the encoder, the sender to the camera and the microphone stream,
        // then turns the speaker on. Later presses skip all that while mAudioEncChn stays valid
        // and only set mIsTalkOpen. Without stream details it returns without setting anything.
        if (mPlayChn.mAudioEncChn < 0) {
            if (mPlayChn.mCurrPlayParam == null) {
                return;
            }
            int enctype = -1;
            String audioType = "G711";
            // Talk codec table: PCMU gives 10 with "G711", PCMA gives 11 with "G711A", and
            // MPEG4-GENERIC gives 12 with "AAC". These ids differ from the muxer ids in
            // recordVideo, and any other codec ends the call.
            if (mPlayChn.mCurrPlayParam.getAudioParam().getCodec().equals("PCMU")) {
                enctype = 10;
                audioType = "G711";
            } else if (mPlayChn.mCurrPlayParam.getAudioParam().getCodec().equals("PCMA")) {
                enctype = 11;
                audioType = "G711A";
            } else if (mPlayChn.mCurrPlayParam.getAudioParam().getCodec().equals("MPEG4-GENERIC")) {
                enctype = 12;
                audioType = "AAC";
            }

            if (enctype < 0) {
                Log.e(TAG, "Audio codec not support!!");
                return;
            }

            // The encoder uses the stream's sample rate and channel count for both input and
            // output; any channel count other than 2 is treated as mono.
            mPlayChn.mAudioEncChn = CaltaTor.createAudioEncChn(mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate(),
                    mPlayChn.mCurrPlayParam.getAudioParam().getChannels() == 2 ? 2 : 1,
                    mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate(),
                    mPlayChn.mCurrPlayParam.getAudioParam().getChannels() == 2 ? 2 : 1, enctype);

            // A failed encoder is only logged and the setup goes on.
            if (mPlayChn.mAudioEncChn < 0) {
                Log.e(TAG, "Create audio encoder fail!!!");
            }

            Device device = LanDeviceManager.getInstance().findDevice(mUid);

            // Registers a sender under the stream's user handle, using the host name, username and
            // password from LanDeviceManager's device record, port 8091, and the codec name,
            // channels, sample rate and bitrate as strings.
            AudioSendersMng.getInstance().AddSender(mPlayChn.lUser, device.titleName, 8091, device.username,
                    device.password, audioType, String.valueOf(mPlayChn.mCurrPlayParam.getAudioParam().getChannels()),
                    String.valueOf(mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate()), String.valueOf(mPlayChn.mCurrPlayParam.getAudioParam().getBitrate()));

            try {
                // Captures 16-bit PCM at the stream's rate and channel layout, with a buffer of
                // 1280 * 2 = 2560 bytes; a failure to start shows a not-supported toast and ends
                // the call.
                StreamAudioRecorder.getInstance().start(mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate(),
                        mPlayChn.mCurrPlayParam.getAudioParam().getChannels() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, 1280 * 2, audioDataCallback);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LanDeviceRealPlayerActivity.this, R.string.tip_not_support_talk, Toast.LENGTH_SHORT).show();
                return;
            }

            Log.i(TAG, "Open talk success!");
            // Opening talk also turns the speaker on and updates the sound buttons to match.
            mPlayChn.isAudioPlay = true;

            if (mPlayChn.mCurrPlayParam != null) {
                int ch = mPlayChn.mCurrPlayParam.getAudioParam().getChannels() == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                mAudioPlayer.StartPlay(mPlayChn.mCurrPlayParam.getAudioParam().getSamplerate(), ch, AudioFormat.ENCODING_PCM_16BIT);
            }
            updateCtrlBtnState();
        }

        mPlayChn.mIsTalkOpen = true;
        // The wave animation appears only in portrait.
        if (!isFullScreen) {
            mViewBinding.lineWaveAnimation.setVisibility(View.VISIBLE);
            mViewBinding.lineWaveAnimation.startRecord();
        }
    }

    /**
     * Reads the bytes as 16-bit samples in ByteBuffer's default big-endian order, length / 2 of
     * them, ignoring an odd last byte, and maps the largest positive sample to a grade from 0 to
     * 7.
     */
    public static int calculateAmplitude(byte[] data, int length) {
        ShortBuffer sBuf;
        sBuf = ByteBuffer.wrap(data, 0, length).asShortBuffer();
        short max = 0;
        for (int i = 0; i < sBuf.capacity(); i++) {
            short cur = sBuf.get(i);
            if (cur > max) {
                max = cur;
            }
        }
        // Worked example: a max of 5000 gives 5000 / 500 = 10, and log10(10) = 1, so 20 * 1 / 5 =
        // 4. A max under 500 divides to 0, log10(0) is negative infinity, and the cast gives a
        // large negative int, which the clamp below turns into 0.
        int grade = (int) (20.0 * Math.log10(Math.abs(max / 500))) / 5;
        if (grade < 0) {
            grade = 0;
        }
        if (grade > 7) {
            grade = 7;
        }

        return grade;
    }


    /**
     * 收到YUV数据回调
     */
    @Override
    public void OnYuvDataCB(int decode_chn, int type, long timestamp, int len, int width, int height, int extra) {
        // The 16-byte buffer is in native byte order, with the timestamp in its first 8 bytes and
        // zeros after. It is what Render receives, together with len, height and extra.
        ByteBuffer buffer1 = ByteBuffer.allocate(16);
        buffer1.order(ByteOrder.nativeOrder());
        buffer1.putLong(timestamp);

        // Frames from any other decode channel are ignored.
        if (mPlayChn.mDecodeChn == decode_chn) {
            //渲染到渲染通道中
            if (null != mPlayChn.mRenderView) {
                mPlayChn.mRenderView.Render(buffer1.array(), 1, len, height, extra);
            }

            //取消拉流任务
            if (null != mPlayChn.mWaitStreamTask) {
                // The first frame of this channel cancels the WaitStreamTask started in
                // _StartPlay.
                mPlayChn.mWaitStreamTask.cancel(true);
                mPlayChn.mWaitStreamTask = null;
            }

            //第一次画面来更新标志位
            if (!mPlayChn.isLivePlay) {
                // isLivePlay gates talkTouchListener, so talk cannot start before the first frame
                // arrives.
                mPlayChn.isLivePlay = true;
            }
        }
    }

    /**
     * 收到PCM数据回调
     */
    @Override
    public void OnPcmDataCB(int audio_decode_chn, int type, byte[] pcm, int len, int bits_ps, int samplerate, int channels) {
        // PCM is queued for the speaker only while sound is on, the channel matches, and the talk
        // button is not held, so the speaker is silent while the user speaks.
        if (mPlayChn.isAudioPlay && mPlayChn.mAudioDecodeChn == audio_decode_chn) {
            //播放语音
            if (!mPlayChn.mIsTalkOpen)
                mAudioPlayer.AddPcmDataToPlay(new AudioBuffer(ByteBuffer.wrap(pcm), len));
        }
    }

    /**
     * 收到了音频编码帧回调
     */
    @Override
    public void OnAudioEncDataCB(int channel, byte[] data, int len) {
        // Encoded packets reach the camera only while the talk button is held; packets that arrive
        // after release are dropped. Each packet is stamped with wall-clock milliseconds.
        if (mPlayChn.mIsTalkOpen) {
            //直接发送给摄像机
            AudioSendersMng.getInstance().SendAudioData(mPlayChn.lUser, data, len, System.currentTimeMillis());
            Log.d(TAG, "send a audio packet.");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity tears down the whole session; onStart builds it again from
        // scratch.
        _StopPlay(mPlayChn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the render view and calls stopPlay once more after onStop's teardown. The
        // speaker player is released only here, since _StopPlay merely stops it.
        mPlayChn.mRenderView = null;
        LanDeviceManager.getInstance().stopPlay(mPlayChn);
        mAudioPlayer.release();
        Log.w(TAG, "onDestroy");
    }

}
