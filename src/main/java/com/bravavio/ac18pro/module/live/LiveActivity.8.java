package com.bravavio.ac18pro.module.live;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import ipc.android.sdk.com.NetSDK_ScareOff;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {

    public static final String TAG = LiveActivity.class.getSimpleName();

    private CommonDevice mCurrentDevice;
    private LVLiveIntercom liveIntercom;
    private LivePlayerView mPlayer;
    private boolean isFullScreen;
    private boolean isRecording;
    private boolean isTalkState;

    Handler talkWaitHandler = new Handler();
    private PanelDevice panelDevice;

    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF,
    }

    private enum DEVICE_TYPE_DEFINE {
        NORMAL,
        AF4,
        AF5,
        UNSUPPORTED,
    }

    private int mPtzStatus;

    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK,
    }


    private void stopSpeech() {
        // Pending talk-wait callbacks are dropped first, so a delayed callback cannot act after
        // the talk has stopped.
        talkWaitHandler.removeCallbacksAndMessages(null);
        ((ActivityLiveBinding) (mViewBinding)).layoutSetSpeech.tvLiveTalkTips.setText("按住讲话.");
        ((ActivityLiveBinding) (mViewBinding)).tvFullTalkTips.setText(getString(R.string.press_and_talk));
        ((ActivityLiveBinding) (mViewBinding)).layoutSetSpeech.btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
        LogUtils.dTag("talk", "stopSpeech liveIntercom.stop()...." + mCurrentDevice.getIotId());
    }

    /**
     * Sends the scare-off command only when the device status is 1 and its extra capabilities list
     * the scare-off function. Any other status returns without a message, while a missing
     * capability shows a toast.
     */
    private void sendAlarmWarning() {

        if (mCurrentDevice.getStatus() != 1) return;

        String extraCapabilities = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        if (TextUtils.isEmpty(extraCapabilities) || !extraCapabilities.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
            return;
        }

        TipDialogs.showQuestionDialog(this, getString(R.string.tip),
                getString(R.string.send_drive_cmd),
                getString(R.string.ok),
                (dialog, which) -> {
                    try {
                        // The panel device is created once and stored in the global map under the
                        // iotId, so keepOut can look it up later.
                        if (panelDevice == null) {
                            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
                            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
                        }
                        // An initialized panel sends at once. Otherwise it is initialized first
                        // and the same request is sent from the init callback. If init fails,
                        // nothing is sent.
                        if (panelDevice.isInit()) {
                            String reqParam = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                            LogUtils.dTag(TAG, "reqXml:" + reqParam);

                            // The same message code, 1112, is passed to both the config string and
                            // the send call.
                            String msgParam = PrivateProtocolUtil.generateAJNormalConfigString(
                                    mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqParam);

                            LogUtils.dTag(TAG, "messages:" + msgParam);

                            PrivateProtocolUtil.p2PSendXml(panelDevice, msgParam.getBytes(), 1112, (isSuccess, data) -> {
                                if (isSuccess) {
                                    TipDialogs.showNormalInfoDialog(LiveActivity.this,
                                            getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            });
                        } else {
                            panelDevice.init(LiveActivity.this, (isSuccess, data) -> {
                                if (isSuccess) {
                                    String reqParam = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                                    LogUtils.dTag(TAG, "reqXml:" + reqParam);

                                    String msgParam = PrivateProtocolUtil.generateAJNormalConfigString(
                                            mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqParam);

                                    LogUtils.dTag(TAG, "messages:" + msgParam);

                                    PrivateProtocolUtil.p2PSendXml(panelDevice, msgParam.getBytes(), 1112, (isSuccess1, data1) -> {
                                        if (isSuccess1) {
                                            TipDialogs.showNormalInfoDialog(LiveActivity.this,
                                                    getString(R.string.tip), getString(R.string.scare_finished));
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                },
                getString(R.string.cancel));

    }

    //遮挡
    private void keepOut(boolean isKeep) {

        // Takes the panel device from the global map. The local lens-cover value and the toast are
        // updated only when the device reports success.
        mViewModel.setLensCover(mCurrentDevice.getIotId()
                , GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                isKeep ? 1 : 0,
                (isSuccess, data) -> {
                    if (isSuccess) {
                        LogUtils.dTag(TAG, "keepOut cmdValue:" + (isKeep ? 1 : 0));
                        if ((isKeep ? 1 : 0) == 1) {
                            mCurrentDevice.setLensCover(1);
                            Toast.makeText(LiveActivity.this, "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            mCurrentDevice.setLensCover(0);
                            Toast.makeText(LiveActivity.this, "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events for other devices are ignored. The data is cast to int, so for the types handled
        // here it must carry an integer value.
        if (messageEvent.getIotId().equals(mCurrentDevice.getIotId())) {
            LogUtils.dTag("PresetList", "event data:" + messageEvent.getData());
            switch (messageEvent.getMsgType()) {
                // Type 997 carries the power level and refreshes its display in the player.
                case 997:
                    int powerLevelTemp = (int) messageEvent.getData();
                    mCurrentDevice.setPowerLevel(powerLevelTemp);
                    mPlayer.showPowerLevelValue(mCurrentDevice);
                    break;
                // Type 999 carries the PTZ status.
                case 999:
                    showPtzStateView((int) messageEvent.getData());
                    break;
                default:
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back returns to portrait instead of closing the activity.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    private boolean isOnStart = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes a talk session that onStop halted without clearing isTalkState.
        if (isTalkState) {
            startSpeech();
        }
        isOnStart = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device properties are queried again on every resume.
        queryPropertiesData();
    }

    /**
     * Keeps the PTZ status both in this activity and on the current device object.
     */
    private void showPtzStateView(int ptzValue) {
        mPtzStatus = ptzValue;
        mCurrentDevice.setPtzStatus(mPtzStatus);
        LogUtils.dTag(TAG, "云台状态属性：" + mPtzStatus);
    }

    /**
     * isTalkState is left unchanged here, so onStart can restart the intercom for a talk that was
     * active when the activity stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isTalkState) {
            liveIntercom.stop();
        }
        if (isRecording) {
            stopRecord();
        }
        isOnStart = false;
        // Unregisters to match the register in onStart, so events are delivered only while the
        // activity is started.
        EventBus.getDefault().unregister(this);
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks on every handler are removed, so no delayed work runs against the
        // destroyed activity.
        super.onDestroy();

        liveIntercom.stop();
        liveIntercom.release();
        if (mPlayer != null) {
            mPlayer.release();
        }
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
        if (showMaskHandler != null) {
            showMaskHandler.removeCallbacksAndMessages(null);
        }
    }

    Handler dialogHandler = new Handler();

    private Handler talkHandler = new Handler();

    private Handler vibHandler = new Handler();

    private Handler g4FlowDelayHandler = new Handler();

    Handler showMaskHandler = new Handler();

    /**
     * Stops every player view on the current page. The page view is found by a tag equal to its
     * position, and a layout may hold only some of these player ids, so each stop is tried on its
     * own and a missing view or page does not skip the remaining ones.
     */
    private void stopPlayer() {
        int currentPos = ((ActivityLiveBinding) (this.mViewBinding)).vpPlayerList.getCurrentItem();
        View itemView = ((ActivityLiveBinding) (this.mViewBinding)).vpPlayerList.findViewWithTag(currentPos);
        try {
            ((LivePlayerView) itemView.findViewById(R.id.livePlayerView0)).stop();
        } catch (Exception e) {
        }
        try {
            ((LivePlayerView) itemView.findViewById(R.id.livePlayerView1)).stop();
        } catch (Exception e) {
        }
        try {
            ((LivePlayerView) itemView.findViewById(R.id.livePlayerView2)).stop();
        } catch (Exception e) {
        }
        try {
            ((LivePlayerView) itemView.findViewById(R.id.livePlayerView3)).stop();
        } catch (Exception e) {
        }
        try {
            ((LivePlayerView) itemView.findViewById(R.id.livePlayerViewMode1)).stop();
        } catch (Exception e) {
        }

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live;
    }

}
