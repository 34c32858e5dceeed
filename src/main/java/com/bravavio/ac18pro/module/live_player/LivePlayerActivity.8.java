package com.bravavio.ac18pro.module.live_player;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomVoiceChangeListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG;
    private CommonDevice mCurrentDevice;
    private LivePlayerView mPlayer;
    private boolean isRecording;
    private boolean isTalkBtnDown = false;
    private boolean isTalkState = false;

    private LVLiveIntercom liveIntercom;

    private enum SET_VIEW_TYPE {
        SPEECH, CLOUD, SET;
    }

    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP, PRE_POINT_SET
    }

    private Handler talkHandler = new Handler();
    private boolean isFullScreen = false;
    private boolean isShowOperationActionBar2 = false;
    private int mPtzStatus;//云台状态

    private boolean isOnStart = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player_full_screen;
    }

    private VpPlayer4Adapter vpPlayer4Adapter;
    private VpPlayer1Adapter vpPlayer1Adapter;
    private PanelDevice panelDevice;
    private HashSet<LVLivePlayer> playerSet = new HashSet<>();
    private Handler vibHandler = new Handler(), g4FlowDelayHandler = new Handler();
    Handler talkWaitHandler = new Handler();
    Handler dialogHandler = new Handler();


    private void initSplitPlayer(boolean isSplit, int index) {
        // The previous player is released before the adapter is swapped, so two players never hold
        // a stream at once.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (isSplit) {
            LogUtils.dTag("split", "initSplitPlayer 四分屏-index[" + index + "]");
            mViewBinding.ivDivideScreen.setImageLevel(1);
            mViewBinding.ivDivideScreen2.setImageLevel(1);
            mViewBinding.vpPlayerList.setAdapter(vpPlayer4Adapter);
            // Each page of the split adapter holds four channels, so the page is the index divided
            // by four. For example, index 5 goes to page 1, which holds channels 4 to 7.
            int position = index / 4;
            // Selecting the page that is already current does not notify the listener, so page 0
            // gets its setup by calling the listener directly.
            if (position == 0) {
                onPageChangeListener.onPageSelected(position);
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(position, false);
            }

            if (isFullScreen) {
                showVideoActionBar2(false);
            }
        } else {
            LogUtils.dTag("split", "initSplitPlayer 单屏-index[" + index + "]");
            mViewBinding.ivDivideScreen.setImageLevel(0);
            mViewBinding.ivDivideScreen2.setImageLevel(0);
            mViewBinding.vpPlayerList.setAdapter(vpPlayer1Adapter);
            // Same reasoning as the split case: page 0 calls the listener directly, because
            // setCurrentItem would not report a page that is already current.
            if (index == 0) {
                onPageChangeListener.onPageSelected(index);
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(index, false);
            }

            // A single screen in full screen shows the second control bar. The split view hides
            // it.
            if (isFullScreen) {
                isShowOperationActionBar2 = true;
                showVideoActionBar2(true);
            }
        }
    }

    private void initLiveTalk() {
        // 增益默认 -1，音频参数 AUDIOPARAM_MONO_8K_G711A
        int talkEnhance = -1;
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(talkEnhance);
        // 半双工对讲
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalk);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        liveIntercom.setUseExternalVoiceChange(true, new ILVLiveIntercomVoiceChangeListener() {
            // When the talk button is not held, the buffer is overwritten in place with zeros. The
            // intercom keeps sending audio, but it carries silence.
            @Override
            public boolean onAudioData(byte[] data, int size) {
                // 未按下对讲键时发送静音数据
                if (!isTalkBtnDown) {
                    Arrays.fill(data, (byte) 0);
                }
                return true;
            }
        });
        mViewBinding.sbVoice.setProgress(-1.0F);
    }

    private void initPanelDevice() {
        panelDevice = new PanelDevice(mCurrentDevice.getIotId());
        // 物模型使用前初始化
        panelDevice.init(getApplicationContext(), (error, errorMsg) -> {
            if (!error) {
                ToastUtil.showShort("物模型初始化失败：" + errorMsg);
            }
        });
    }

    /**
     * 展示或隐藏顶部操作栏与视频控制栏
     */
    private void showVideoActionBar(boolean isShow) {
        if (isShow) {
            // A View that already has a parent throws when added again, so it is detached first.
            // Re-adding it as the last child of rootView draws it above the video.
            if (mViewBinding.mainToolbar.getParent() != null) {
                ((ViewGroup) mViewBinding.mainToolbar.getParent()).removeView(mViewBinding.mainToolbar);
            }
            mViewBinding.rootView.addView(mViewBinding.mainToolbar);
            if (mViewBinding.llVideoControl.getParent() != null) {
                ((ViewGroup) mViewBinding.llVideoControl.getParent()).removeView(mViewBinding.llVideoControl);
            }
            mViewBinding.rootView.addView(mViewBinding.llVideoControl);
        } else {
            if (mViewBinding.mainToolbar.getParent() != null) {
                ((ViewGroup) mViewBinding.mainToolbar.getParent()).removeView(mViewBinding.mainToolbar);
            }
            if (mViewBinding.llVideoControl.getParent() != null) {
                ((ViewGroup) mViewBinding.llVideoControl.getParent()).removeView(mViewBinding.llVideoControl);
            }
        }

    }

    private void showVideoActionBar2(boolean isShow) {
        if (isShow) {
            mViewBinding.llVideoControl2.setVisibility(View.VISIBLE);
            // The zoom and direction controls are made visible only for devices that support PTZ.
            if (mCurrentDevice.isPtzSupport()) {
                mViewBinding.zoomView.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(View.VISIBLE);
            }
            // Same detach-then-add order as showVideoActionBar, so each bar ends up on top of
            // rootView.
            if (mViewBinding.mainToolbar.getParent() != null) {
                ((ViewGroup) mViewBinding.mainToolbar.getParent()).removeView(mViewBinding.mainToolbar);
            }
            mViewBinding.rootView.addView(mViewBinding.mainToolbar);
            if (mViewBinding.llVideoControl2.getParent() != null) {
                ((ViewGroup) mViewBinding.llVideoControl2.getParent()).removeView(mViewBinding.llVideoControl2);
            }
            mViewBinding.rootView.addView(mViewBinding.llVideoControl2);
            if (mViewBinding.zoomView.getParent() != null) {
                ((ViewGroup) mViewBinding.zoomView.getParent()).removeView(mViewBinding.zoomView);
            }
            mViewBinding.rootView.addView(mViewBinding.zoomView);
            timeCountDownTimer();
        } else {
            mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
            mViewBinding.llVideoControl2.setVisibility(View.GONE);
            mViewBinding.zoomView.setVisibility(View.GONE);
            // The toolbar is detached only in full screen, so it stays in place in portrait.
            if (isFullScreen && mViewBinding.mainToolbar.getParent() != null) {
                ((ViewGroup) mViewBinding.mainToolbar.getParent()).removeView(mViewBinding.mainToolbar);
            }

            if (mViewBinding.llVideoControl2.getParent() != null) {
                ((ViewGroup) mViewBinding.llVideoControl2.getParent()).removeView(mViewBinding.llVideoControl2);
            }
            if (mViewBinding.zoomView.getParent() != null) {
                ((ViewGroup) mViewBinding.zoomView.getParent()).removeView(mViewBinding.zoomView);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // In full screen, Back only returns to portrait. The activity closes only from portrait.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        isOnStart = true;
        // This call is paired with unregister in onStop. Registering the same subscriber twice
        // throws.
        EventBus.getDefault().register(this);
        // isTalkState is left set in onStop, so talk that was running when the page was stopped
        // restarts here.
        if (isTalkState) {
            startSpeech();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events for other devices are ignored.
        if (!event.getIotId().equals(mCurrentDevice.getIotId())) return;
        LogUtils.dTag("PresetList", "event data:" + event.getData());
        switch (event.getMsgType()) {
            case 998: // 预置点列表
                showPresetListState(event.getData());
                break;
            case 999: // 云台状态
                // For type 999 the payload must be an Integer, otherwise this cast throws.
                showPtzStateView((Integer) event.getData());
                break;
            default:
                break;
        }
    }

    private void showPtzStateView(int ptzStatus) {
        mPtzStatus = ptzStatus;
        mCurrentDevice.setPtzStatus(ptzStatus);
        LogUtils.dTag(TAG, "云台状态属性：" + mPtzStatus);
        // At most one of the two switches is ever checked. Any status other than 2 or 3 clears
        // both.
        if (mPtzStatus == 0) {
            mViewBinding.tvPointAutoStart.setChecked(false);
            mViewBinding.tvPointSweep.setChecked(false);
        } else if (mPtzStatus == 2) {
            mViewBinding.tvPointAutoStart.setChecked(true);
            mViewBinding.tvPointSweep.setChecked(false);
        } else if (mPtzStatus == 3) {
            mViewBinding.tvPointAutoStart.setChecked(false);
            mViewBinding.tvPointSweep.setChecked(true);
        } else {
            mViewBinding.tvPointAutoStart.setChecked(false);
            mViewBinding.tvPointSweep.setChecked(false);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        isOnStart = false;
        EventBus.getDefault().unregister(this);
        if (isTalkState) {
            // Talk is stopped but not released here, so onStart can restart it.
            liveIntercom.stop();
        }
        if (isRecording) {
            stopRecord();
        }
        // Only the players on the current page are stopped.
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy");

        // 释放语音
        liveIntercom.stop();
        liveIntercom.release();

        try {
            // The catch is outside the loop, so an exception from one player skips the release of
            // the players after it.
            for (LVLivePlayer player : playerSet) {
                if (player != null) {
                    player.release();
                    LogUtils.dTag("release", "player release..." + player + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pending callbacks are dropped so none of them runs after the activity is destroyed.
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }
        if (talkWaitHandler != null) {
            talkWaitHandler.removeCallbacksAndMessages(null);
        }
        if (talkHandler != null) {
            talkHandler.removeCallbacksAndMessages(null);
        }
        if (vibHandler != null) {
            vibHandler.removeCallbacksAndMessages(null);
        }
        if (g4FlowDelayHandler != null) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }
    }

    // 离开页面时停止当前页的播放器
    private void stopPlayer() {
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
        // Pages are tagged with their position. If the current page has no view yet, no player is
        // stopped.
        if (view == null) return;
        // Each view lookup has its own try block. A page from the other layout lacks some of these
        // ids, so the lookup returns null and the call throws. Catching it separately lets the
        // remaining players still be stopped.
        try {
            LivePlayerView livePlayerView0 = view.findViewById(R.id.livePlayerView0);
            livePlayerView0.stop();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView1 = view.findViewById(R.id.livePlayerView1);
            livePlayerView1.stop();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView2 = view.findViewById(R.id.livePlayerView2);
            livePlayerView2.stop();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView3 = view.findViewById(R.id.livePlayerView3);
            livePlayerView3.stop();
        } catch (Exception e) {
        }
        try {
            LivePlayerView single_live = view.findViewById(R.id.livePlayerViewMode1);
            single_live.stop();
        } catch (Exception e) {
        }
    }

}
