package com.bravavio.ac18pro.module.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {

    public static final String TAG;
    private boolean isTalkBtnDown = false;
    private VpPlayer4Adapter vpPlayer4Adapter;
    private VpPlayer1Adapter vpPlayer1Adapter;
    private boolean isFullScreen;
    private boolean isRecording;
    private SET_VIEW_TYPE lastType;
    private LVLiveIntercom liveIntercom;
    private boolean isSplit = false;//N宫格，false=1宫格；true=4宫格
    Handler showMaskHandler = new Handler();
    Handler talkWaitHandler = new Handler();
    private LivePlayerView mPlayer;
    private ArrayList<CommonDevice> mDevices;
    private CommonDevice mCurrentDevice;
    private boolean isTalkState;
    private int mIndex;


    private enum SET_VIEW_TYPE {
        SPEECH, CLOUD, SCARE_OFF
    }


    private void initLandLayoutView()
    {
        LogUtils.dTag("livetag", "initLandLayoutView");
        ConstraintLayout constraintLayout = mViewBinding.clRootView;
        // All children are removed here. Only the video area, the menu and the zoom view are added
        // back, so every other child of the root is absent in landscape.
        constraintLayout.removeAllViews();

        ConstraintLayout.LayoutParams layoutParamsVideo1 = new ConstraintLayout.LayoutParams(0, 0);
        layoutParamsVideo1.topToTop = constraintLayout.getId();
        layoutParamsVideo1.leftToLeft = constraintLayout.getId();
        layoutParamsVideo1.rightToRight = constraintLayout.getId();
        layoutParamsVideo1.bottomToBottom = constraintLayout.getId();
        mViewBinding.rlVideoArea.setLayoutParams(layoutParamsVideo1);
        constraintLayout.addView(mViewBinding.rlVideoArea);

        //显示全屏播放的toolbar(返回、标题等)---包括四分屏
        showFullScreenTitleBar(true);

        //全屏时，VpPlayer和LivePlayerView窗口变大
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewBinding.vpPlayerList.setLayoutParams(params);

        ConstraintLayout.LayoutParams menuParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        menuParams.bottomToBottom = mViewBinding.rlVideoArea.getId();
        menuParams.leftToLeft = constraintLayout.getId();
        menuParams.rightToRight = constraintLayout.getId();
        menuParams.bottomMargin = ScreenUtils.dpToPx(LiveActivity.this,16.0F);
        mViewBinding.llMenuLayout.setLayoutParams(menuParams);
        constraintLayout.addView(mViewBinding.llMenuLayout);
        // The menu gets its own background in full screen, drawn over the video.
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(com.bravavio.ac18pro.R.drawable.shape_fullscreen_menu_bg));

        constraintLayout.addView(mViewBinding.zoomView);

        mViewBinding.toolbarTitleFullScreen.setVisibility(View.VISIBLE);
        mViewBinding.ivBack.setVisibility(View.VISIBLE);
        mViewBinding.imgBtnPtz.setVisibility(View.GONE);

        mViewBinding.imgBtnMic.setTintImgColor(R.color.white);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.white);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.white);
        mViewBinding.ivDivideScreen.setTintImgColor(R.color.white);
        mViewBinding.imgBtnPtz.setTintImgColor(R.color.white);
        mViewBinding.imgBtnHd.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.white);
        mViewBinding.ivDivideScreen.setDrawTextColor(R.color.white);

        // While talking, the full-screen talk panel is shown and the title bar is hidden again.
        // This call must come after showFullScreenTitleBar(true) so that it overrides it.
        if(isTalkState){
            mViewBinding.llLayoutFullTalk.setVisibility(View.VISIBLE);
            showFullScreenTitleBar(false);
        }
    }


    /**
     * 显示全屏的toolbar
     * 静默10秒，然后自动隐藏
     * @param fullScreenTitle true:显示，false:隐藏
     */
    private void showFullScreenTitleBar(boolean fullScreenTitle)
    {
        // Any pending auto-hide is cancelled first. Otherwise an earlier 10 s timer could hide a
        // bar that was just shown again.
        showMaskHandler.removeCallbacksAndMessages(null);
        if(isFullScreen) {
            if(fullScreenTitle){
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                // mCurrentDevice must be set before this runs in full screen.
                mViewBinding.directionViewScreenFull.setVisibility(mCurrentDevice.isPtzSupport()?View.VISIBLE:View.GONE);
                if(AbilityConfig.isSupport(mCurrentDevice,AbilityConfig.FUNCTION_PTZ_ZOOM)){
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }

                // The mask, menu, direction pad and zoom view hide together after 10000 ms (10 s)
                // of no new call.
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.rlMenuMask.setVisibility(View.GONE);
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                    if(AbilityConfig.isSupport(mCurrentDevice,AbilityConfig.FUNCTION_PTZ_ZOOM)){
                        mViewBinding.zoomView.setVisibility(View.GONE);
                    }
                },10000);
            }else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                if(AbilityConfig.isSupport(mCurrentDevice,AbilityConfig.FUNCTION_PTZ_ZOOM)){
                    mViewBinding.zoomView.setVisibility(View.GONE);
                }
            }
        }else{
            // Outside full screen the menu always stays visible, and no timer is scheduled.
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayer() {
        initLiveTalk();
        // Keeps one page on each side alive, so neighbouring players stay instantiated while
        // paging.
        mViewBinding.vpPlayerList.setOffscreenPageLimit(1);
        mViewBinding.vpPlayerList.addOnPageChangeListener(onPageChangeListener);
        vpPlayer4Adapter = new VpPlayer4Adapter(LiveActivity.this);
        // Both adapters share the same device list, so a device index is valid for either layout.
        vpPlayer4Adapter.setData(mDevices);
        vpPlayer1Adapter = new VpPlayer1Adapter(LiveActivity.this);
        vpPlayer1Adapter.setData(mDevices);
        initSplitPlayer(isSplit, mIndex);
    }

    /**
     * VpPlayer变换时：可能1分屏，可能4分屏，index为当前选中的1分屏序号
     *
     * @param isSplit 是否为4分屏，true,4分屏；false,1分屏
     * @param index   1分屏序号
     */
    private void initSplitPlayer(boolean isSplit, int index) {
        // The previous player is released before the adapter is swapped. It is null only before
        // the first selection.
        if (mPlayer != null) {//为null时没有初始化不可以停
            mPlayer.release();
        }
        if (isSplit) {
            LogUtils.dTag("split", "initSplitPlayer 四分屏-index[" + index + "]");
            mViewBinding.vpPlayerList.setAdapter(vpPlayer4Adapter);
            // Each four-split page holds 4 devices. For example, index 6 gives page 1, and 6 % 4 =
            // 2 selects the third view on that page.
            int pos = index / 4;//四分屏每页4个设备，第一个页面的索引0,1,2,3，第二个页面的索引4,5,6,7
            // After setAdapter, page 0 is already the current item, so setCurrentItem(0) would not
            // fire onPageSelected. The listener is called directly instead. Any other page is
            // reached through setCurrentItem, which fires the listener.
            if (pos == 0) {
                onPageChangeListener.onPageSelected(pos);//点击页为当前页,在vp初始化时手动调用PageSelected初始化
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(pos, false);
            }
        } else {
            LogUtils.dTag("split", "initSplitPlayer 单屏-index[" + index + "]");
            mViewBinding.vpPlayerList.setAdapter(vpPlayer1Adapter);
            if (index == 0) {
                onPageChangeListener.onPageSelected(index);//点击页为当前页,在vp初始化时手动调用PageSelected初始化
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(index, false);
            }
        }
        if (isSplit) {
            mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_un_split);
        } else {
            mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_split);
        }
    }

    //选中一个播放器进行设置，仅一个播放器-------------------------------------------------
    private void initCurrentSelectPlayer()
    {
        if (mCurrentDevice.isNVR()) {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName()+"-CH"+ mCurrentDevice.getChannelNumber());
            mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName()+"-CH"+ mCurrentDevice.getChannelNumber());
        } else {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
            mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName());
        }

        LogUtils.dTag(TAG, "mCurrentDevice status:" + mCurrentDevice.getStatus());
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();//返回当前选中的viewpager索引，0开始，如第一个页面返回0
        // Recording is stopped while mPlayer still refers to the old player, before it is
        // reassigned below.
        if (isRecording) {
            stopRecord();
        }
        if (isSplit) {
            // This relies on the adapter tagging each page view with its position. If the page is
            // not yet instantiated, tag is null and the lookups below throw.
            View tag = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            LivePlayerView livePlayerView0 = tag.findViewById(R.id.livePlayerView0);
            LivePlayerView livePlayerView1 = tag.findViewById(R.id.livePlayerView1);
            LivePlayerView livePlayerView2 = tag.findViewById(R.id.livePlayerView2);
            LivePlayerView livePlayerView3 = tag.findViewById(R.id.livePlayerView3);
            // mIndex must be non-negative. A negative remainder matches no branch and leaves
            // mPlayer pointing at the previous view.
            int _index = mIndex % 4;
            if (_index == 0) {
                mPlayer = livePlayerView0;
            } else if (_index == 1) {
                mPlayer = livePlayerView1;
            } else if (_index == 2) {
                mPlayer = livePlayerView2;
            } else if (_index == 3) {
                mPlayer = livePlayerView3;
            }
            livePlayerView0.setSelectBgShape(false);
            livePlayerView1.setSelectBgShape(false);
            livePlayerView2.setSelectBgShape(false);
            livePlayerView3.setSelectBgShape(false);
            mPlayer.setSelectBgShape(true);
            if (mPlayer != null && mPlayer.getPlayer() != null && !mPlayer.getPlayer().isAudioFocus()) {
                mPlayer.getPlayer().audioFocus();
            }
        } else {
            View tag = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            mPlayer = tag.findViewById(R.id.livePlayerViewMode1);
            mPlayer.setSelectBgShape(false);
            if (mPlayer != null && mPlayer.getPlayer() != null && !mPlayer.getPlayer().isAudioFocus()) {
                mPlayer.getPlayer().audioFocus();
            }
        }
        LogUtils.dTag("split", "initCurrentSelectPlayer index:" + mIndex + ",isSplit:" + isSplit + ",mPlayer:" + mPlayer);

        // Only quality value 2 shows the HD label; any other value shows the non-HD label.
        if(mCurrentDevice.getStreamVideoQuality()==2){
            mViewBinding.imgBtnHd.setBottomText(com.bravavio.ac18pro.R.string.live_hd);
        }else{
            mViewBinding.imgBtnHd.setBottomText(com.bravavio.ac18pro.R.string.live_hd_no);
        }
        showPlayerMuteState();
        queryPropertiesData();
        // Any intercom session for the previous device is stopped before the panels are reset for
        // the new one.
        if(liveIntercom!=null) {
            liveIntercom.stop();
            LogUtils.dTag("talk", "initCurrentSelectPlayer liveIntercom.release()...." + mCurrentDevice.getIotId());
        }
        if(isTalkState){
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
        }
        // The default panel is PTZ when the device supports it, otherwise scare-off. Speech is
        // never restored automatically.
        showSetView(mCurrentDevice.isPtzSupport()?SET_VIEW_TYPE.CLOUD:SET_VIEW_TYPE.SCARE_OFF);
    }

    //整个布局的隐藏显示---------------------------------------------------------
    private void showSetView(SET_VIEW_TYPE view)
    {
        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);

        // Every switch first clears talk state and stops speech. Only the SPEECH case turns it
        // back on, and it does so after initSpeech.
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();

        switch (view) {
            case SPEECH://对讲
                initSpeech();
                isTalkState = true;
                mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                break;
            case CLOUD://云台
                mViewBinding.layoutSetPtz.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnPtz.setCheck(true);
                // lastType is recorded only for CLOUD and SCARE_OFF, never for SPEECH.
                lastType = SET_VIEW_TYPE.CLOUD;
                break;
            case SCARE_OFF://驱离
                mViewBinding.clScareOffLayout.setVisibility(View.VISIBLE);
                mViewBinding.imgBtnScareOff.setCheck(true);
                lastType = SET_VIEW_TYPE.SCARE_OFF;
                break;

        }
    }

    /**
     * 设置播放器静音，或者打开声音
     */
    private void showPlayerMuteState() {
        // Only the value 2 means muted; every other value plays sound.
        if (mCurrentDevice.getIsMute() == 2) {
            mutePlayer(true);
        } else {
            mutePlayer(false);
        }
    }

    private void mutePlayer(boolean mute) {
        if (mute) {
            mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
            if(mPlayer!=null&&mPlayer.getPlayer()!=null){
                mPlayer.getPlayer().mute(true);
                LogUtils.dTag("mute", "mute:" + mute);
            }

        } else {
            mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
            if(mPlayer!=null&&mPlayer.getPlayer()!=null){
                mPlayer.getPlayer().mute(false);
                LogUtils.dTag("mute", "mute:" + mute);
            }
        }
    }



    private void initLiveTalk() {
        // Mono 8 kHz G.711 A-law audio is used for talk.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        // Gain starts at -1, matching the voice slider's initial progress of -1.0 set below.
        liveIntercom.setGainLevel(-1);

        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalkWithLive);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        // The intercom runs half-duplex with live audio. This hook receives each captured buffer
        // before sending. While the talk button is not held, the buffer is zero-filled, so silence
        // is sent instead of the microphone. Returning true lets the buffer continue on its way.
        liveIntercom.setUseExternalVoiceChange(true, (data, dataLen) -> {
            // 需要外部实现变声算法
            if (!isTalkBtnDown) {
                // 未按下对讲键时静音
                Arrays.fill(data, (byte) 0);
            }
            return true;
        });
        mViewBinding.layoutSetSpeech.sbVoice.setProgress(-1.0f);
    }

    private void unInitSpeech(){
        stopSpeech();
    }

    /**
     * 显示对讲布局部分
     */
    private void initSpeech()
    {
        // Live audio is unmuted on entering talk mode, so the half-duplex session can still play
        // the device side.
        mutePlayer(false);

        // The tip dialog stays visible while the system request is pending. Each outcome dismisses
        // it, either directly or from the settings dialog buttons.
        if (!XXPermissions.isGranted(LiveActivity.this, Manifest.permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(LiveActivity.this, Manifest.permission.RECORD_AUDIO, getResources().getString(com.bravavio.ac18pro.R.string.record_audio_premisson));
            XXPermissions.with(LiveActivity.this).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    if (all) {
                        startSpeech();

                    } else {
                        TipDialogs.showQuestionDialog(LiveActivity.this, "温馨提示", "需要录音权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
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
                    if (never) {//永久禁止弹框
                        TipDialogs.showQuestionDialog(LiveActivity.this, "温馨提示", "需要录音权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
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

        }else{
            startSpeech();
        }
    }


    private void startSpeech(){
        // Any pending start is cancelled first, so repeated calls within the 1000 ms delay start
        // the intercom only once, for the device current when the delay ends.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(()->{
            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
            mViewBinding.tvFullTalkTips.setText("对讲准备中");
            liveIntercom.start(mCurrentDevice.getIotId());
            // listen(false) is applied right after start for each new session.
            liveIntercom.listen(false);
            LogUtils.dTag("talk", "liveIntercom start.." + mCurrentDevice.getIotId());
        },1000);
    }
}
