/*
 * Shows live video for a list of devices passed in the intent, one device per ViewPager page or
 * four per page, and drives the talk, pan-tilt and scare-off panels under the video for whichever
 * device is selected. The selected device (mCurrentDevice), its list index (mIndex) and its player
 * view (mPlayer) are shared state: onPageSelected and the adapter click handlers update them, and
 * then initCurrentSelectPlayer rebinds the toolbar and calls queryPropertiesData, which reads
 * capabilities, charge status and device properties to decide what the panels show. showSetView
 * switches the bottom panel and also stops or starts two-way talk through LVLiveIntercom, while
 * preset points are kept in a local cache and mirrored into the grid adapter. Startup order
 * matters: initData builds the intercom and both adapters before initListener attaches handlers to
 * those adapters. onStart and onStop gate playback through isOnStart and register or unregister
 * the EventBus subscriber.
 */
package com.bravavio.ac18pro.module.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLiveBinding;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.ArrayList;
import android.text.TextUtils;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.alibaba.fastjson.JSONPath;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.google.gson.Gson;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.framework.common_lib.util.ScreenUtils;
import java.util.List;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import android.text.InputType;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import java.util.Arrays;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import ipc.android.sdk.com.NetSDK_ScareOff;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds ActivityLiveBinding to LiveViewModel through BaseActivity. It also keeps a
 * MonitorViewModel for the data-card checks and talks to the device through three channels: the
 * view model, a CwPanelDeviceHelper, and a PanelDevice.
 */
public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {

    public static final String TAG = "LiveActivity";
    /**
     * Intent extra key for the serializable ArrayList of devices. initData casts the extra
     * straight back to that type.
     */
    public static final String device_IntentKey = "device_list_IntentKey";
    /**
     * Intent extra key for the starting position in the device list. It defaults to 0 when absent.
     */
    public static final String device_list_index_IntentKey = "device_list_index_IntentKey";

    /**
     * Player view of the selected cell. Mute, record, screenshot, HD switching, preset snapshots
     * and the monitoring-time limit all act on this one view. It is replaced in
     * initCurrentSelectPlayer, and the previous one is released in initSplitPlayer.
     */
    private LivePlayerView mPlayer;
    /**
     * Every device the pages can show. In four-screen mode, page p covers list indexes 4p to 4p+3,
     * and cells past the end of the list show no video.
     */
    private ArrayList<CommonDevice> mDevices;
    /**
     * Absolute index of the selected device in mDevices, not a page number. In four-screen mode
     * the page is mIndex / 4 and the cell is mIndex % 4, so mIndex 6 means page 1, cell 2.
     */
    private int mIndex;
    /**
     * Device the panels and commands act on. It is always reassigned together with mIndex, from
     * mDevices.get(mIndex).
     */
    private CommonDevice mCurrentDevice;
    /**
     * True between a successful startRecord and stopRecord. It is checked before every player
     * switch and in onStop so that a recording never outlives its player.
     */
    private boolean isRecording;
    /**
     * Rebuilt in every queryPropertiesData call for the current device. After removing the old
     * helper's observer, it sends all ptzControl commands: track, cruise, scan bounds, zoom, focus
     * and presets.
     */
    private CwPanelDeviceHelper deviceHelper;//panel设备API cw
    /**
     * PanelDevice created per query for the current device. Property reads, speed changes,
     * direction commands and scare-off messages use this field, while several other commands look
     * up GlobalVariable.sPanelDeviceMap instead.
     */
    private PanelDevice panelDevice;
    /**
     * Last PTZ status received through a type-999 message. It is copied onto mCurrentDevice in
     * showPtzStateView.
     */
    private int mPtzStatus;//当前PTZ控制命令
    private Dialog mDialog;
    private MonitorViewModel monitorViewModel;
    /**
     * Set to true by showSetView(SPEECH) and showFullTalkView(true), and reset to false at the
     * start of every showSetView call. onStart restarts talk and onStop stops the intercom when it
     * is set, and mute toggling is refused while it is set.
     */
    private boolean isTalkState;//是否正在对讲状态
    /**
     * Whether the landscape talk overlay should be open. It is flipped by the mic button only in
     * full-screen single mode.
     */
    private boolean isFullTalk;//全屏情况下是否打开对讲模式
    /**
     * Tracks orientation: true in landscape and false in portrait, as set in
     * onConfigurationChanged. It decides whether the title bar auto-hides, what the mic button
     * does and what Back does.
     */
    private boolean isFullScreen;//是否全屏

    /**
     * Last non-talk panel shown, either CLOUD or SCARE_OFF. SPEECH is never stored, so closing
     * talk or a talk error returns the user to the panel that was open before.
     */
    private SET_VIEW_TYPE lastType;

    /**
     * The three mutually exclusive bottom panels that showSetView chooses between.
     */
    private enum SET_VIEW_TYPE {
        SPEECH, CLOUD, SCARE_OFF
    }

    @Override
    protected Class<LiveViewModel> getViewModel() {
        // Created as a side effect before the base class resolves LiveViewModel. handleG4Charge
        // later uses it for the third-party card check, so it must exist before any charge data
        // arrives.
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return super.getViewModel();
    }

    /**
     * Entry point for opening the screen. The list travels as a Serializable extra, and index must
     * be a valid position in it because initData calls get(index) without a bounds check.
     */
    public static void startActivity(Context context, ArrayList<CommonDevice> list, int index) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(device_IntentKey, list);
        intent.putExtra(device_list_index_IntentKey, index);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Reads the list and starting index, then builds both players and the panels.
        // mCurrentDevice must be set before initPlayer runs because the page selection and panel
        // code read it immediately.
        Intent intent = getIntent();
        mDevices = (ArrayList<CommonDevice>) intent.getSerializableExtra(device_IntentKey);
        //设备的起始位置
        mIndex = intent.getIntExtra(device_list_index_IntentKey, 0);
        // The index is used as given. An index outside the list, or a missing list, throws here
        // before any view is built.
        mCurrentDevice = mDevices.get(mIndex);//设置当前位置Device
        // Keeps the display awake while live video is on screen.
        AppUtils.keepScreenOn(this, true);//防止息屏
        //播放
        initPlayer();
        // Runs after initPlayer so that the portrait layout, panel choice and preset grid are set
        // up once the intercom and adapters exist. showSetView inside it calls stop on the
        // intercom.
        showDefaultView();
    }

    /**
     * Path of the file being recorded. It is set in startRecord and read by stopRecord to copy the
     * video into the album, and it is left at its last value afterwards.
     */
    private String recordVideoPath;
    /**
     * True only while a talk button is physically held. The voice-change callback in initLiveTalk
     * zeroes every captured buffer while it is false, and the intercom listener uses it to choose
     * its tip texts.
     */
    private boolean isTalkBtnDown = false;//用于标记是否按住按钮
    /**
     * Holds the 2000 ms delayed release that turns listening off and restores the player's mute
     * state after the talk button is let go.
     */
    private Handler talkHandler = new Handler();
    /**
     * Holds the 500 ms press-and-hold action that mutes the player, vibrates and starts the talk
     * animation. Releasing the button earlier cancels it.
     */
    private Handler vibHandler = new Handler();
    /**
     * One intercom instance for the whole activity. It is created in initLiveTalk, started per
     * device in startSpeech, stopped on panel and device changes, and released in onDestroy.
     */
    private LVLiveIntercom liveIntercom;
    /**
     * Snapshot of the checked presets taken when deletion starts. The deletePrePointState observer
     * removes these same objects from mPrePointBeans.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;
    /**
     * Pager adapter for the four-per-page layout. It shares mDevices with the single adapter.
     */
    private VpPlayer4Adapter vpPlayer4Adapter;
    private VpPlayer1Adapter vpPlayer1Adapter;
    /**
     * The list object handed to prePointAdapter. The code clears and refills it in place, never
     * replacing it, so the adapter and this activity always see the same list.
     */
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    /**
     * Holds at most one pending stop of live playback, posted by handleG4Charge when the card data
     * gives an online monitoring time.
     */
    private Handler g4FlowDelayHandler = new Handler();
    /**
     * Speed last reported by the device or last released on the seek bar. A release with the same
     * value sends nothing.
     */
    private int cloudSpeedValue;//云台转动速度

    /**
     * True between onStart and onStop. onPageSelected starts the page's players only when it is
     * set, so pages selected during initData, before onStart, are not started there.
     */
    private boolean isOnStart = false;
    /**
     * Current layout: true for four screens per page, false for one. It is flipped by the divide
     * button and by double taps before initSplitPlayer swaps adapters.
     */
    private boolean isSplit = false;
    /**
     * Page index whose four players were last started. When another page is selected, those four
     * are stopped.
     */
    private int screenFourModeLastPosition;
    /**
     * Page index of the last started single-screen player. It is stopped when a different page
     * becomes current.
     */
    private int screenOneModeLastPosition;

    /**
     * Cleared in onDestroy together with the other handlers.
     */
    Handler dialogHandler = new Handler();
    /**
     * Runs the 10 second auto-hide of the full-screen controls. Every showFullScreenTitleBar call
     * cancels it first, so each touch restarts the countdown.
     */
    Handler showMaskHandler = new Handler();

    /**
     * Central place where a page change takes effect. It stops the old page's players, starts the
     * new ones, fixes mIndex and mCurrentDevice, rebinds mPlayer through initCurrentSelectPlayer
     * and re-enables the divide button. initSplitPlayer calls it directly for page 0 because
     * setting the current item to 0 on a fresh adapter does not report a change.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Deferred with post so the ViewPager has created and tagged the page before
            // findViewWithTag runs. Pages are found by a tag equal to their position, and the new
            // page's view is used without a null check.
            mViewBinding.vpPlayerList.post(() -> {
                int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                Log.d("split", "onPageSelected currentItem:" + currentItem);
                if (isSplit) {
                    LogUtils.dTag("split", "onPageSelected 四分屏-position[" + position + "],mIndex:" + mIndex);
                    // Keeps mIndex when it already falls inside the new page and otherwise moves
                    // it to the page's first cell. For example, on page 1 (indexes 4 to 7), mIndex
                    // 6 stays 6 but mIndex 2 becomes 4.
                    if (mIndex < position * 4 || mIndex >= position * 4 + 4) {
                        mIndex = position * 4;
                    }
                    // The old page can already be gone from the pager with an offscreen limit of
                    // 1, so a missing view is skipped.
                    if (screenFourModeLastPosition != position) {
                        View lastView = mViewBinding.vpPlayerList.findViewWithTag(screenFourModeLastPosition);
                        if (lastView != null) {
                            LivePlayerView livePlayerView0 = lastView.findViewById(R.id.livePlayerView0);
                            LivePlayerView livePlayerView1 = lastView.findViewById(R.id.livePlayerView1);
                            LivePlayerView livePlayerView2 = lastView.findViewById(R.id.livePlayerView2);
                            LivePlayerView livePlayerView3 = lastView.findViewById(R.id.livePlayerView3);
                            livePlayerView0.stop();
                            livePlayerView1.stop();
                            livePlayerView2.stop();
                            livePlayerView3.stop();
                        }
                    }
                    //开启新的播放
                    Log.d("split", "四分屏 currentItem:" + currentItem);
                    View currentView = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                    LivePlayerView livePlayerView0 = currentView.findViewById(R.id.livePlayerView0);
                    LivePlayerView livePlayerView1 = currentView.findViewById(R.id.livePlayerView1);
                    LivePlayerView livePlayerView2 = currentView.findViewById(R.id.livePlayerView2);
                    LivePlayerView livePlayerView3 = currentView.findViewById(R.id.livePlayerView3);
                    // Players start only while the activity is started. The stops above run
                    // regardless.
                    if (isOnStart) {
                        livePlayerView0.start();
                        livePlayerView1.start();
                        livePlayerView2.start();
                        livePlayerView3.start();
                    }
                    screenFourModeLastPosition = position;
                } else {
                    LogUtils.dTag("split", "onPageSelected 单屏-position[" + position + "],mIndex:" + mIndex);
                    // In single-screen mode the page position is the device index itself.
                    mIndex = position;

                    if (screenOneModeLastPosition != position) {
                        View lastView = mViewBinding.vpPlayerList.findViewWithTag(screenOneModeLastPosition);
                        if (lastView != null) {
                            LivePlayerView livePlayerViewMode1 = lastView.findViewById(R.id.livePlayerViewMode1);
                            livePlayerViewMode1.stop();
                        }
                    }
                    //开启新的播放
                    Log.d("split", "单屏 currentItem:" + currentItem);
                    // Only the cell with id livePlayerViewMode1 exists on a single-screen page.
                    // After this branch, mCurrentDevice is reloaded from mIndex and
                    // initCurrentSelectPlayer rebinds every control to the new player.
                    View currentView = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                    LivePlayerView livePlayerViewMode1 = currentView.findViewById(R.id.livePlayerViewMode1);
                    if (isOnStart) {
                        livePlayerViewMode1.start();
                    }
                    screenOneModeLastPosition = position;
                }
                //重新设置当前设备
                mCurrentDevice = mDevices.get(mIndex);
                //初始化当前可以操作的播放器
                initCurrentSelectPlayer();
                //启用分屏按钮
                mViewBinding.ivDivideScreen.setEnabled(true);
            });
        }
    };

    /**
     * Callbacks from the intercom. They only update the talk tips and button: onTalkReady enables
     * pressing and onError disables it and closes the talk panel.
     */
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        // 对讲准备就绪, 此时可以按住说话了
        @Override
        public void onTalkReady() {
            // The talk button stays disabled from stopSpeech until this callback, so presses made
            // before the intercom is ready cannot start listening.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(true);
            // Tip text follows the button state: "talking" if the user is already holding,
            // otherwise "press to talk".
            if (isTalkBtnDown) {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲中");
                mViewBinding.tvFullTalkTips.setText(getString(R.string.live_talking));
            } else {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                mViewBinding.tvFullTalkTips.setText(getString(R.string.live_press_to_talk));
            }
        }

        @Override
        public void onRecorderStart() {
            LogUtils.dTag("talk", "onRecorderStart...");
        }

        @Override
        public void onRecorderVolume(int volume) {
        }

        @Override
        public void onRecorderEnd() {
            LogUtils.dTag("talk", "onRecorderEnd...");
        }

        @Override
        public void onError(LVLiveIntercomError e) {
            // A failure while the button is not held comes from the automatic start in
            // startSpeech, so the tip returns to the preparing text. A failure while holding shows
            // an open-failed tip instead.
            if (!isTalkBtnDown) {
                //说明是自动开启对讲失败
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
                mViewBinding.tvFullTalkTips.setText("对讲准备中");
            } else {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("开启对讲失败！");
                mViewBinding.tvFullTalkTips.setText("开启对讲失败！");
            }
            // One specific code and sub-code pair gets the first toast text. Every other error
            // gets the generic retry warning.
            if (e.getCode() == 2 && e.getSubCode() == 9543) {
                ToastTools.showTips(LiveActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", 0);
            } else {
                ToastTools.showWarningTips(LiveActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            LogUtils.dTag("talk", e.getLocalizedMessage() + ":" + e.getCode() + "]" + e.getSubCode() + ":" + e.getMessage());
            // Disables pressing until a later onTalkReady.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);

            // Switching back to the last non-talk panel also stops the intercom, because
            // showSetView always calls unInitSpeech.
            if (lastType != null) {
                showSetView(lastType);
            }
        }
    };
    /**
     * Delays the intercom start by one second in startSpeech. stopSpeech and each new startSpeech
     * clear it, so only the last request within that second runs.
     */
    Handler talkWaitHandler = new Handler();

    /**
     * Refreshes every panel for mCurrentDevice. It sets up the charge cards, replaces deviceHelper
     * and panelDevice, asynchronously reads device properties into the PTZ controls, and then
     * synchronously sets visibility from capabilities and permissions. It runs on every device
     * switch, in onResume, after HD toggling and after several preset results, so repeated calls
     * each build a fresh helper and PanelDevice.
     */
    private void queryPropertiesData() {
        // Sizes the direction pads before anything is shown.
        dynamicChangeSomeViewAttribute();
        // Both charge cards start hidden, so a device that qualifies for neither shows no card.
        mViewBinding.ilG4ChargeLayout.setVisibility(View.GONE);
        mViewBinding.ilCloudChargeLayout.setVisibility(View.GONE);
        // Only devices reporting isIs4GDevice reach either card. The cloud card appears when the
        // ICCID is empty, and the data-card query runs otherwise.
        if (mCurrentDevice.isIs4GDevice()) {
            String iccId = mCurrentDevice.getIccId();
            LogUtils.dTag(LiveActivity.TAG, mCurrentDevice.getNickName() + "---iccid:" + iccId + ",isIs4GDevice:" + mCurrentDevice.isIs4GDevice());
            if (!mCurrentDevice.isIs4GDevice() || TextUtils.isEmpty(iccId)) {
                // The cloud storage card needs getOwned equal to 1 and cloud support together.
                if (mCurrentDevice.getOwned() == 1 && mCurrentDevice.isSupportCloud()) {//是不是自己的设备
                    mViewBinding.ilCloudChargeLayout.setVisibility(View.VISIBLE);
                    mViewBinding.ilG4ChargeLayout.setVisibility(View.GONE);
                    // With cloud enabled, the texts change only when an end time is present.
                    // Without cloud, the card shows the introductory service texts and the try-it
                    // label.
                    if (mCurrentDevice.isEnableCloud()) {//是否开通了云存储服务
                        if (!TextUtils.isEmpty(mCurrentDevice.getCloudEndTime())) {
                            String cloudEndTime = mCurrentDevice.getCloudEndTime();
                            mViewBinding.tvCloudDueTime.setText(mCurrentDevice.getCloudType() + "");
                            mViewBinding.tvCloudExpValue.setText(getString(R.string.expiration_time) + ":" + cloudEndTime);
                            mViewBinding.tvCloudCharge.setText(getString(R.string.renewal_recharge));
                        }
                    } else {
                        mViewBinding.tvCloudDueTime.setText(getString(R.string.cloud_storage_sevice));
                        mViewBinding.tvCloudExpValue.setText(getString(R.string.cloud_storage_sevice_introduce));
                        mViewBinding.tvCloudCharge.setText(getString(R.string.try_it_now));
                    }
                    mViewBinding.llSomeTips.requestLayout();
                    // Recharge opens the cloud purchase flow for the device that is current when
                    // the button is tapped.
                    mViewBinding.tvCloudCharge.setOnClickListener(v -> {
                        AppNetUtil.startBuyCloud(this, mCurrentDevice);
                    });
                }
            } else {
                // Asynchronous status query for the card. The callback runs after the user may
                // already have switched device, and it still applies to the views and to the
                // mCurrentDevice of that moment.
                mViewModel.getIccIdStatus(mCurrentDevice, res -> {
                    // A null response leaves both cards hidden as set at the top.
                    if (res == null) {
                        return;
                    }
                    if (res.isSuccess() && res.getData() != null) {
                        mViewBinding.ilG4ChargeLayout.setVisibility(View.VISIBLE);
                        // The data is re-serialized with Gson so JSONPath can probe isThird and
                        // thirdData.type. The same JSON is then parsed into the bean type that
                        // matches the branch.
                        String iccIdStatusRes = new Gson().toJson(res.getData());
                        Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + iccIdStatusRes);
                        // isThird is compared as text without case, so "false" or "FALSE" means
                        // the app's own charge data. Any other non-empty value is treated as
                        // third-party, and a missing or empty value skips the type-specific
                        // handling.
                        Object isThirdObj = JSONPath.eval(iccIdStatusRes, "$.isThird");
                        String isThird;
                        if (isThirdObj != null) {
                            isThird = isThirdObj.toString();
                            if (!TextUtils.isEmpty(isThird)) {
                                if ("false".equalsIgnoreCase(isThird)) {
                                    G4DataBean bean = new Gson().fromJson(iccIdStatusRes, G4DataBean.class);
                                    handleG4Charge(mCurrentDevice, bean);
                                } else {
                                    // Third-party data is told apart by thirdData.type after
                                    // trimming: "wxMiniApp" and "h5mall" each select a bean and a
                                    // handler, and any other type is only logged.
                                    Object thirdDataObj = JSONPath.eval(iccIdStatusRes, "$.thirdData.type");
                                    if (thirdDataObj != null) {
                                        String type = thirdDataObj.toString();
                                        if ("wxMiniApp".equals(type.trim())) {
                                            G4ThirdWxData data4G = new Gson().fromJson(iccIdStatusRes, G4ThirdWxData.class);
                                            handleG4ChargeByWx(mCurrentDevice, data4G);
                                        } else if ("h5mall".equals(type.trim())) {
                                            G4H5ThirdData g4H5ThirdData = new Gson().fromJson(iccIdStatusRes, G4H5ThirdData.class);
                                            handleG4ChargeByH5(mCurrentDevice, g4H5ThirdData);
                                        } else {
                                            LogUtils.eTag(TAG, "un know $.thirdData.type");
                                        }
                                    }
                                }
                            }
                        }
                        // Set after the branch handlers, so the button label is always the
                        // recharge text whenever the query succeeds.
                        mViewBinding.tvG4Charge.setText(getString(R.string.recharge_now));
                        mViewBinding.llSomeTips.requestLayout();
                    } else {
                        // For this one failure code the card is shown with flow and due time
                        // hidden and the charge button invisible. INVISIBLE keeps its space, while
                        // other failures leave the card hidden.
                        if (res.getCode() == 100105001) {
                            mViewBinding.ilG4ChargeLayout.setVisibility(View.VISIBLE);
                            mViewBinding.tvG4Flow.setVisibility(View.GONE);
                            mViewBinding.tvG4DueTime.setVisibility(View.GONE);
                            mViewBinding.tvG4Charge.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }

        // 提前初始化云台相关
        if (deviceHelper != null) {
            // Drops the previous helper's observer before a new helper for the current device
            // replaces it.
            deviceHelper.removeObserver();
        }
        deviceHelper = new CwPanelDeviceHelper(this, mCurrentDevice);
        // A new PanelDevice is made on every call and is not put into
        // GlobalVariable.sPanelDeviceMap here. Handlers that read the map can therefore use a
        // different instance from this field.
        panelDevice = new PanelDevice(mCurrentDevice.getIotId());
        // Properties can only be read after init succeeds, so the property read is nested in the
        // init callback, and a failed init only shows a toast.
        panelDevice.init(this, (initSuccess, initResult) -> {
            if (initSuccess) {
                panelDevice.getProperties((success, properties) -> {
                    if (success) {
                        // Each property is read by JSONPath, and only Integer values are applied.
                        // A missing property or one of another type leaves the checkbox and the
                        // device field unchanged.
                        Object trackHumanSwitchObj = JSONPath.eval(properties, "$.data.TrackHumanSwitch.value");
                        if (trackHumanSwitchObj != null && trackHumanSwitchObj instanceof Integer) {
                            int trackHumanSwitchValue = (int) trackHumanSwitchObj;
                            mCurrentDevice.setOpenHumanTrack(trackHumanSwitchValue);
                            mViewBinding.layoutSetPtz.cbHumanTrack.setChecked(trackHumanSwitchValue == 1);
                            LogUtils.dTag(LiveActivity.TAG, "是否开启了人形跟踪：" + (trackHumanSwitchValue == 1));
                        }

                        // PtzStepInterval is stored on the device first. The seek bar and
                        // cloudSpeedValue then read it back from the device, so a missing property
                        // keeps whatever value the device object already held.
                        Object ptzStepIntervalObj = JSONPath.eval(properties, "$.data.PtzStepInterval.value");//云台转动速度
                        if (ptzStepIntervalObj != null && ptzStepIntervalObj instanceof Integer) {
                            int ptzStepIntervalValue = (int) ptzStepIntervalObj;
                            mCurrentDevice.setPtzStepInterval(ptzStepIntervalValue);
                        }
                        // Syncing cloudSpeedValue to the shown progress means the first seek-bar
                        // release only sends a command if the user actually changes the value.
                        cloudSpeedValue = mCurrentDevice.getPtzStepInterval();
                        mViewBinding.layoutSetPtz.sbSpeed.setProgress(cloudSpeedValue);
                        mViewBinding.layoutSetPtz.tvSpeedValue.setText("" + cloudSpeedValue);
                        //云台预置位功能
                        showPresetListState();

                        // WeakLightSwitch equal to 1 checks the low-power box. The checkbox
                        // listener ignores this programmatic change because the view is not
                        // pressed.
                        Object weakLightSwitchObj = JSONPath.eval(properties, "$.data.WeakLightSwitch.value");
                        LogUtils.dTag(LiveActivity.TAG, "查询到低功耗状态：" + weakLightSwitchObj);
                        if (weakLightSwitchObj != null && weakLightSwitchObj instanceof Integer) {
                            int weakLightSwitchValue = (int) weakLightSwitchObj;
                            mViewBinding.layoutSetPtz.cbLowPower.setChecked(weakLightSwitchValue == 1);
                        }

                        // DevicePower is only stored on the device here. It is shown later through
                        // type-997 messages or the low-power toggle.
                        Object DevicePowerObj = JSONPath.eval(properties, "$.data.DevicePower.value");
                        if (DevicePowerObj != null && DevicePowerObj instanceof Integer) {
                            int DevicePowerValue = (int) DevicePowerObj;
                            mCurrentDevice.setPowerLevel(DevicePowerValue);
                        }
                    }
                });
            } else {
                ToastUtil.showShort("未知错误！");
            }
        });
        // Everything below runs at once, without waiting for the property callbacks above.
        LogUtils.dTag(LiveActivity.TAG, mCurrentDevice.getNickName() + "==>能力集：" + mCurrentDevice.getExtraCapabilities());
        // Sets the PTZ tab and button visibility by protocol family. The lens-cover and low-power
        // checks further down run after it and decide those two boxes last.
        showAdvancePtz(mCurrentDevice);

        //能力集控制浮动窗
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            // The scare-off button follows AbilityConfig for FUNCTION_SCARE_OFF, while
            // sendAlarmWarning checks the cached capability string again before sending.
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }

        // Capabilities here come from AbilityCache as one string, tested with contains, so an
        // empty or missing string hides the lens-cover box.
        String capabilities = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        if (!TextUtils.isEmpty(capabilities) && capabilities.contains(AbilityConfig.FUNCTION_KEEP_OUT)) {
            LogUtils.dTag(TAG, "mCurrentDevice.getLensCover():" + mCurrentDevice.getLensCover());
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
            // A lens-cover value of 1 checks the box and any other value unchecks it. The listener
            // only acts on pressed changes, so this sends no command.
            if (mCurrentDevice.getLensCover() == 1) {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(true);
            } else {
                mViewBinding.layoutSetPtz.cbLensCover.setChecked(false);
            }
        } else {
            // 隐藏镜头遮蔽功能
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);
        }

        Log.d(TAG, "queryPropertiesData: ====>" + mCurrentDevice.getNickName() + ",zoom:" + AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM));
        // Zoom controls appear on both the panel pair and the floating zoomView only when the
        // device supports PTZ zoom.
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {//放大缩小功能
            mViewBinding.layoutSetPtz.ivBgSpeedLeft.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivBgSpeedLeft1.setVisibility(View.VISIBLE);
            mViewBinding.zoomView.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomIn1.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvChangeSpeed.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvChangeSpeed1.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomOut.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivZoomOut1.setVisibility(View.VISIBLE);
        } else {
            // 隐藏放大缩小的布局
            mViewBinding.layoutSetPtz.ivBgSpeedLeft.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivBgSpeedLeft1.setVisibility(View.GONE);
            mViewBinding.zoomView.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomIn1.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvChangeSpeed.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvChangeSpeed1.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomOut.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivZoomOut1.setVisibility(View.GONE);
        }

        // Focus buttons and their label appear only with PTZ focus support.
        if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {//调节焦距功能
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {
            // 隐藏调节焦距的布局
            mViewBinding.layoutSetPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.ivFocusOut.setVisibility(View.GONE);
        }

        /**
         * 根据流的视频质量设置高清按钮文字
         */
        if (mCurrentDevice.getStreamVideoQuality() == 2) {
            // Quality 2 is what the HD toggle stores when switching to the major stream. Any other
            // value shows the non-HD label.
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }

        LogUtils.dTag(TAG, "权限控制：" + mCurrentDevice.getNickName() + ",isLivePlaySupport:" + mCurrentDevice.isLivePlaySupport() + ",isSettingsSupport:" + mCurrentDevice.isSettingsSupport() + ",isPlaybackSupport:" + mCurrentDevice.isPlaybackSupport() + ",isTalkSupport:" + mCurrentDevice.isTalkSupport() + ",isPtzSupport:" + mCurrentDevice.isPtzSupport());
        // 对讲 控制
        mViewBinding.imgBtnMic.setEnabled(mCurrentDevice.isTalkSupport());
        // 云台 控制
        boolean isPtzSupport = mCurrentDevice.isPtzSupport();
        // The PTZ button is disabled without PTZ permission, and the panel falls back to
        // scare-off. That call also resets talk state and stops the intercom through showSetView.
        mViewBinding.imgBtnPtz.setEnabled(isPtzSupport);
        if (!isPtzSupport) {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }
        // 回播 控制
        mViewBinding.imgBtnPlayBack.setEnabled(mCurrentDevice.isPlaybackSupport());
        // 设置 控制
        mViewBinding.imgBtnSetting.setEnabled(mCurrentDevice.isSettingsSupport());
        //低功耗
        if (TextUtils.isEmpty(capabilities) || !capabilities.contains(AbilityConfig.FUNCTION_LOW_POWER)) {
            // The low-power box is hidden unless the cached capability string contains
            // FUNCTION_LOW_POWER.
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.GONE);
        } else {
            mViewBinding.layoutSetPtz.cbLowPower.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Protocol families used by showAdvancePtz to choose PTZ tabs and buttons.
     */
    private enum DEVICE_TYPE_DEFINE {
        NORMAL, AF4, AF5,UNSUPPORTED
    }

    /**
     * Sub-views of the PTZ panel: plain direction control, the preset grid, and the cruise, scan
     * and track tabs that share the preset area.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK
    }


    // updates the 4G flow / expiry / recharge views and the live time limit from the card data
    private void handleG4Charge(CommonDevice device, G4DataBean data) {
        // Charge type 0 marks the app's own card data. The wx and H5 handlers set 1 and 2, and
        // AppNetUtil.startMobileNet receives the device carrying this type.
        device.setG4ChargeType(0);
        if (data != null) {
            // Reset before deciding: flow and due-time hidden, charge button invisible, white
            // text. Values from a previous device therefore never remain visible.
            mViewBinding.tvG4Flow.setVisibility(View.GONE);
            mViewBinding.tvG4DueTime.setVisibility(View.GONE);
            mViewBinding.tvG4Charge.setVisibility(View.INVISIBLE);
            mViewBinding.tvG4Flow.setTextColor(Color.WHITE);
            mViewBinding.tvG4DueTime.setTextColor(Color.WHITE);
            mViewBinding.tvG4Charge.setText(getString(R.string.recharge_now));

            // For this provider with a main ICCID, activation comes from an asynchronous check,
            // which records it in GlobalVariable.isG4ActivatedMap under the card's ICCID and
            // disables recharge once the card is active.
            if ("aiot99".equals(data.getProvider()) && !TextUtils.isEmpty(data.getMainIccid())) {
                monitorViewModel.checkThirdCarInfo(data, (isOk, carInfo) -> {
                    if (isOk) {
                        GlobalVariable.isG4ActivatedMap.put(carInfo.getIccId(), !carInfo.isUnActive);

                        if (!carInfo.isUnActive) {
                            mViewBinding.tvG4Charge.setEnabled(false);
                        }
                    }
                });
            } else {
                String kinds = data.getClientKinds();
                // An empty ICCID returns from the whole method. The monitoring-time timer and the
                // click listener at the end are then skipped too, so the charge button keeps
                // whatever listener it had.
                if (TextUtils.isEmpty(data.getIccid())) {
                    return;
                }

                // Activation is taken from the client-kinds text: it counts as activated only when
                // the text contains "Android".
                if (!TextUtils.isEmpty(kinds) && kinds.contains("Android")) {
                    GlobalVariable.isG4ActivatedMap.put(data.getIccid(), true);
                } else {
                    GlobalVariable.isG4ActivatedMap.put(data.getIccid(), false);
                }

                // An almost-expired value of 0 only disables the button and leaves flow and due
                // time hidden. Any other value shows the button and fills both texts.
                if (data.getAlmostExpired() == 0) {
                    mViewBinding.tvG4Charge.setEnabled(false);
                } else {
                    mViewBinding.tvG4Charge.setVisibility(View.VISIBLE);
                    // The visibility codes decide each line separately. Codes outside those
                    // handled below leave the line hidden as reset above.
                    int flowRemainDays = data.getSurplusVisible();
                    int timeRemainDays = data.getExpiryDateVisible();
                    String surplusFlow = "" + data.getSurplusFlow();
                    String expiryDate = data.getExpiryDate();
                    mViewBinding.tvG4Flow.setText(getString(R.string.surplusflow) + ":" + surplusFlow + "MB");
                    mViewBinding.tvG4DueTime.setText(getString(R.string.expiration_time) + ":" + expiryDate);

                    // remaining flow: 0 hidden, 1 shown, 2 shown in red
                    if (flowRemainDays == 0) {
                        mViewBinding.tvG4Flow.setVisibility(View.GONE);
                    } else if (flowRemainDays == 1) {
                        mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);

                    } else if (flowRemainDays == 2) {
                        mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);
                        mViewBinding.tvG4Flow.setTextColor(Color.RED);
                    }
                    // expiry date: 0 hidden, 1 shown, 2 shown in red, 99 expired
                    if (timeRemainDays == 0) {
                        mViewBinding.tvG4DueTime.setVisibility(View.GONE);
                    } else if (timeRemainDays == 1) {
                        mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                    } else if (timeRemainDays == 2) {
                        mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                        mViewBinding.tvG4DueTime.setTextColor(Color.RED);
                    } else if (timeRemainDays == 99) {
                        mViewBinding.tvG4DueTime.setText("已到期");
                        mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                        mViewBinding.tvG4DueTime.setTextColor(Color.RED);
                    }
                }
            }
        }

        Log.d(TAG, "handleG4Charge: getOnlineMonitoringTime=" + (data != null ? data.getOnlineMonitoringTime() : 0));

        // A non-zero online monitoring time arms a stop of live playback after that many seconds.
        // For example, 300 schedules the stop after 300000 ms.
        if (data != null && data.getOnlineMonitoringTime() != 0) {
            // Any earlier pending stop, possibly for another device, is dropped first, so only the
            // newest limit can fire.
            g4FlowDelayHandler.removeCallbacksAndMessages(null);

            // The limit is enforced only for network type 2. Other network types get no timer.
            if (device.getNetworkType() == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    // When the timer fires, the check uses the mPlayer selected at that moment,
                    // and it only stops a player that is still in the READY state.
                    if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                        mPlayer.getPlayer().stop();
                        ToastTools.showWarningTips(this, getString(R.string.live_play_long_time_limit), Toast.LENGTH_SHORT);
                    }
                }, data.getOnlineMonitoringTime() * 1000L);
            }
        }

        // Own-data and third-party cards all open the same mobile-network flow, which receives the
        // device with its charge type and attached data.
        mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }


    // stores the H5 recharge data and binds the recharge button
    private void handleG4ChargeByH5(CommonDevice device, G4H5ThirdData g4H5ThirdData) {
        // Each recharge channel sets its charge type and rebinds the button to the same handler.
        device.setG4ChargeType(2);
        // Stored on the device so the shared recharge flow can read it when the button is tapped.
        device.setG4H5ThirdData(g4H5ThirdData);
        mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }

    /**
     * Same pattern as the H5 handler, but with charge type 1 and the wx data attached.
     */
    private void handleG4ChargeByWx(CommonDevice device, G4ThirdWxData thirdWxData) {
        device.setG4ChargeType(1);
        device.setG4ThirdWxData(thirdWxData);
        mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(this, device));
    }

    /**
     * Sizes both direction pads, the main one and the sweep one, as squares of 0.4 times the
     * shorter screen side. The parameter objects are edited in place.
     */
    private void dynamicChangeSomeViewAttribute() {
        // set view size, force square
        float screenWidth = ScreenUtils.getScreenWidth(this);
        float screenHeight = ScreenUtils.getScreenHeight(this);

        // Uses the shorter side so the pads fit in either orientation. For example, 1080 by 2340
        // gives 1080, and 1080 * 1.2 / 3 is 432 px.
        float min = screenWidth < screenHeight ? screenWidth : screenHeight;

        // pan tilt view size
        ViewGroup.LayoutParams ptLayoutParams = mViewBinding.layoutSetPtz.directionView.getLayoutParams();
        ptLayoutParams.width = (int) (min * 1.2f / 3);
        ptLayoutParams.height = (int) (min * 1.2f / 3);

        ViewGroup.LayoutParams sweepLayoutParams = mViewBinding.layoutSetPtz.directionViewSweep.getLayoutParams();
        sweepLayoutParams.width = (int) (min * 1.2f / 3);
        sweepLayoutParams.height = (int) (min * 1.2f / 3);
    }

    /**
     * Chooses AF5 before AF4, so a device reporting both protocols gets AF5, and a device with
     * neither gets UNSUPPORTED. All optional PTZ controls are hidden first and the switch re-shows
     * only those the family allows, so nothing from a previous device remains.
     */
    private void showAdvancePtz(CommonDevice device) {
        DEVICE_TYPE_DEFINE deviceType;
        if(AbilityConfig.isSupport(device,"af_protocol_5")){
            deviceType = DEVICE_TYPE_DEFINE.AF5;
        }else if(AbilityConfig.isSupport(device,"af_protocol_4")){
            deviceType = DEVICE_TYPE_DEFINE.AF4;
        }else{
            deviceType = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }
        Log.d(TAG, "deviceType: " + deviceType.name()+",device:"+mCurrentDevice.getNickName());

        mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.GONE);

        mViewBinding.layoutSetPtz.llSetTabBar.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
        mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.GONE);
        // The human-track box depends only on its capability, independent of protocol family.
        if(AbilityConfig.isSupport(mCurrentDevice,AbilityConfig.FUNCTION_HUMANTRACK)){
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.VISIBLE);
        }else{
            mViewBinding.layoutSetPtz.cbHumanTrack.setVisibility(View.GONE);
        }

        mViewBinding.layoutSetPtz.cbGunBallLiangYong.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.cbBallGenZong.setVisibility(View.GONE);
        // AF4 shows reset and all three function tabs. AF5 shows reset, the home buttons, and scan
        // or cruise only when each capability is present. UNSUPPORTED shows only the numeric
        // preset panel, without quick add.
        switch (deviceType) {
            case NORMAL:
                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                break;
            case AF4:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            case AF5:
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.VISIBLE);
                if(AbilityConfig.isSupport(device,AbilityConfig.FUNCTION_PTZ_AB_SCAN)){
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.VISIBLE);
                }else{
                    mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
                }

                if(AbilityConfig.isSupport(device,AbilityConfig.FUNCTION_PTZ_CRUISE)){
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.VISIBLE);
                }else{
                    mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
                }

                mViewBinding.layoutSetPtz.tvTabTrack.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            case UNSUPPORTED:
                mViewBinding.layoutSetPtz.llOnVifPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.tvAddPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.tvResetPtz.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // no cruise and no scan
        if(AbilityConfig.isSupport(mCurrentDevice,"ptz_no_scan")){
            // This capability overrides the protocol choice and hides both cruise and scan.
            mViewBinding.layoutSetPtz.tvTabCruise.setVisibility(View.GONE);
            mViewBinding.layoutSetPtz.tvTabScan.setVisibility(View.GONE);
        }

        // Added after the switch so any family can show the speed row.
        if(AbilityConfig.isSupportPtzSpeed(device)) {
            mViewBinding.layoutSetPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
        // lens cover
        if(AbilityConfig.isSupport(device,AbilityConfig.FUNCTION_KEEP_OUT)){
            // Lens cover can be shown here, but queryPropertiesData re-decides it right after this
            // method from the cached capability string.
            mViewBinding.layoutSetPtz.cbLensCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the preset grid from PrePointCacheUtil for the current device. The shared list is
     * cleared first, so a null cache leaves an empty grid rather than the previous device's
     * points.
     */
    private void showPresetListState() {
        mPrePointBeans.clear();
        List<PrePointBean> cachePrePoints = PrePointCacheUtil.getAllPrePoints(mCurrentDevice);
        Log.d(TAG, "===============start query preset===============" + mCurrentDevice.getNickName());

        // Logging only. It lists cached values so mismatches between cache and device can be
        // traced.
        if(cachePrePoints != null){
            for (int i=0;i<cachePrePoints.size();i++){
                Log.d(TAG, "showPresetListState: ==>iotId=" + cachePrePoints.get(i).getIotId() +"==>value=" + cachePrePoints.get(i).getPrePointValue());
            }

        }else {
            Log.d(TAG, "showPresetListState: ==> preset is empty");
        }
        Log.d(TAG, "===============end query preset===============" + mCurrentDevice.getNickName());

        if (cachePrePoints != null) {
            mPrePointBeans.addAll(cachePrePoints);
        }
        // The same list instance is passed each time, keeping prePointAdapter and mPrePointBeans
        // in step.
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * Empties the preset grid.
     */
    private void showOfflineState() {
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * Initial screen state: portrait layout, the PTZ panel when permitted or scare-off otherwise,
     * plain direction control, and the preset grid bound to its adapter.
     */
    private void showDefaultView() {
        initPortLayoutView();
        showSetView(mCurrentDevice.isPtzSupport() ? SET_VIEW_TYPE.CLOUD : SET_VIEW_TYPE.SCARE_OFF);
        showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();
    }

    /**
     * Presets are laid out four per row.
     */
    private void initPrePointSetView() {
        mViewBinding.layoutSetPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.layoutSetPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }

    @Override
    protected void initToolbar() {
        // Pulls the toolbar into the status bar area with a height value of 48.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);
        mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());


    }

    @Override
    protected void registerViewModelObserver() {
        // Each observer below reports a preset or home-point result with a toast. Rename, home and
        // delete results also leave edit mode, and several re-run queryPropertiesData, which
        // reloads the grid from cache.
        mViewModel.callPrePointState.observe(this, callSuccess -> {
            if (callSuccess) {
                Toast.makeText(getApplicationContext(), "预置点调用成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "预置点调用失败！", Toast.LENGTH_SHORT).show();
            }
        });

        // A non-null bean means success. The name was already changed on the item before the
        // request, so the grid shows the new name even when this reports failure.
        mViewModel.renamePrePointState.observe(this, homePointBean -> {
            if (homePointBean != null) {
                Toast.makeText(getApplicationContext(), "重命名成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "重命名失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        // The selection captured in deleteChoicePrePoint is removed from the list whatever the
        // result.
        mViewModel.deletePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(getApplicationContext(), "预置点删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "预置点删除失败", Toast.LENGTH_SHORT).show();
            }

            if(selectDeletePrePoints!=null&&selectDeletePrePoints.size()>0){
                mPrePointBeans.removeAll(selectDeletePrePoints);
                prePointAdapter.setData(mPrePointBeans);
            }
            showPointEditMenuBar(false);
        });

        // On success the chosen point is saved as home in the cache before the grid reload.
        mViewModel.setHomePrePointState.observe(this, homePointBean -> {
            if (homePointBean != null) {
                Toast.makeText(getApplicationContext(), "看守位设置成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.saveHomePoint(mCurrentDevice, homePointBean);
            } else {
                Toast.makeText(getApplicationContext(), "看守位设置失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        // On success the home point is removed from the cache.
        mViewModel.deleteHomePrePointState.observe(this, success -> {
            if (success) {
                Toast.makeText(LiveActivity.this, "删除看守位成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.deleteHomePoint(mCurrentDevice);
            } else {
                Toast.makeText(LiveActivity.this, "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        // Only a successful reset reloads properties.
        mViewModel.resetPtzState.observe(this, success -> {
            if (success) {
                Toast.makeText(LiveActivity.this, "云台恢复成功", Toast.LENGTH_SHORT).show();
                queryPropertiesData();
            } else {
                Toast.makeText(LiveActivity.this, "云台恢复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches between the normal preset bar and the edit bar. Entering edit mode flags every item
     * for editing, and leaving it also clears all check marks, so the next edit starts with
     * nothing selected.
     */
    private void showPointEditMenuBar(boolean isEdit) {
        mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.layoutSetPtz.llPointEditMenuBar.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        // Works on the shared list, so the changes show in the adapter after notifyDataSetChanged.
        List<PrePointBean> prePointBeans = this.mPrePointBeans;
        if (isEdit) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(true);
            }
        } else {
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // Wires every control on the screen. It uses vpPlayer1Adapter and vpPlayer4Adapter, which
        // initPlayer creates, so it depends on initData having run before it.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> finish());

        //全屏按钮 点击事件
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(v -> {
            // Only requests the opposite orientation. The layout rebuild and isFullScreen update
            // happen in onConfigurationChanged.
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
            // Back in the full-screen bar only returns to portrait. It does nothing in portrait,
            // where the toolbar back button finishes the activity.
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
                // The full-screen talk button only toggles isTalkBtnDown and its tip. Audio gating
                // then happens in the voice-change callback set in initLiveTalk, which zeroes
                // captured buffers while the flag is false.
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
                // Consuming the event is required to receive the matching ACTION_UP.
                return true;
            }
        });
        //对讲 按钮
        mViewBinding.imgBtnMic.setOnClickListener(v -> {
            // In full screen the mic toggles the talk overlay, and not at all in four-screen mode.
            // In portrait it opens the talk panel, and only for an online device (status 1).
            if (isFullScreen) {
                if (isSplit) {
                    return;
                }
                // The overlay's current visibility decides the new state, so repeated taps
                // alternate open and closed.
                if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                    isFullTalk = false;
                } else {
                    isFullTalk = true;
                }
                showFullTalkView(isFullTalk);
            } else {
                // Status 1 is treated as online throughout this class. Any other status blocks
                // device commands with an offline toast.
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
            // Press-to-talk acts only when the device is online and the player is READY. Otherwise
            // the touch is still consumed but does nothing.
            if (mCurrentDevice.getStatus() == 1 && mPlayer != null && mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Listening starts on touch-down, before the 500 ms hold completes.
                        // Captured audio is sent only while isTalkBtnDown is true, because the
                        // voice-change callback zeroes it otherwise.
                        liveIntercom.listen(true);
                        isTalkBtnDown = true;
                        //按钮置灰
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_13)));
                        //按住超过500ms，播放器静音并震动
                        vibHandler.removeCallbacksAndMessages(null);
                        // After 500 ms of holding, the player is muted to avoid echo, the phone
                        // vibrates for 200 ms and the tip animation starts. A release within 500
                        // ms cancels all of this.
                        vibHandler.postDelayed(() -> {
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
                                mPlayer.getPlayer().mute(true);
                            }
                            VibrateUtils.vibrate(200L);
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲中");
                            mViewBinding.layoutSetSpeech.tvLiveTalkTips.startRecord();
                        }, 500);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.stopRecord();
                        //释放手机震动handler
                        vibHandler.removeCallbacksAndMessages(null);
                        // Clearing the flag makes the voice-change callback zero captured audio
                        // immediately, even though listening stays on for up to 2 seconds.
                        isTalkBtnDown = false;
                        //状态还原
                        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.layoutSetSpeech.btnLiveTalk.setImageTintList(null);
                        //释放按钮，播放器静音还原
                        talkHandler.removeCallbacksAndMessages(null);
                        // Listening ends 2000 ms after release, and mute is restored from the
                        // device's own setting (getIsMute of 2 means muted).
                        talkHandler.postDelayed(() -> {
                            liveIntercom.listen(false);
                            if (mPlayer != null && mPlayer.getPlayer() != null) {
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
            // Mute toggling requires an online device and a READY player.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && (mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY)) {
                // Sound cannot be changed during talk.
                if (isTalkState) {
                    //如果在对讲，无法关闭静音模式
                    ToastTools.showWarningTips(LiveActivity.this, "对讲中，无法关闭", 0);
                    return;
                }
                // The choice is stored on the device as 1 for sound on and 2 for muted.
                // showPlayerMuteState reapplies it after panel and device switches.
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
            // Recording needs an online device and a READY player. The same button starts and
            // stops.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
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
            // The screenshot path runs only for a READY player. An explanatory mask dialog is
            // shown while the storage permission request is pending and is dismissed on every
            // outcome below.
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                //存储卡管理权限
                Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
                XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        if (all) {
                            // The picture folder is created if missing. The snapshot is written
                            // only when the folder exists, and a folder failure gets its own
                            // toast.
                            if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                String path = DCIM_Util.getNowPicFilePath();
                                // The success toast, album copy and screenshot event follow
                                // without checking the snapshot result.
                                mPlayer.getPlayer().snapShotToFile(path);
                                Toast.makeText(LiveActivity.this, "截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();
                                SaveUtils.saveImgFileToAlbum(LiveActivity.this, path);
                                EventBusManager.postScreenshot(path);
                            } else {
                                Toast.makeText(LiveActivity.this, "截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A partial grant offers the app settings page, and cancelling it
                            // shows the storage-permission toast.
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
                        // A permanent denial offers the settings page. A one-time denial only
                        // closes the mask dialog.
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
            // Disabled until onPageSelected finishes with the new adapter, so a second tap cannot
            // start another swap in the middle.
            mViewBinding.ivDivideScreen.setEnabled(false);
            isSplit = !isSplit;
            // Passes the current mIndex so the same device stays selected. For example, mIndex 5
            // opens four-screen page 1 with cell 1 selected, and going back opens single page 5.
            initSplitPlayer(isSplit, mIndex);
        });
        //单屏点击事件（切换全屏标题栏显示）
        vpPlayer1Adapter.setOnItemClick(position -> {
            // Taps on the video are ignored while the full-screen talk overlay is open.
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            // A tap hides the full-screen controls if visible and shows them otherwise. In
            // portrait, showFullScreenTitleBar only keeps the menu shown.
            if (mViewBinding.rlMenuMask.getVisibility() == View.VISIBLE) {
                showFullScreenTitleBar(false);
            } else {
                showFullScreenTitleBar(true);
            }
        });
        //四分屏点击事件（选中设备并切换全屏标题栏显示）
        vpPlayer4Adapter.setOnItemClick(mIndex -> {
            // The lambda's mIndex is the absolute index of the tapped cell and shadows the field.
            // Tapped cells past the end of mDevices show a no-video toast.
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mIndex >= mDevices.size()) {
                Toast.makeText(LiveActivity.this, "无视频", Toast.LENGTH_SHORT).show();
                return;
            }
            // Selecting a cell changes the target device without changing the page.
            this.mIndex = mIndex;
            Log.d("split", "四分屏单击选择：mIndex=" + mIndex);
            // Recorded as the single-screen position so that a later switch to single mode does
            // not stop this index's player as an old page.
            screenOneModeLastPosition = mIndex;
            mCurrentDevice = mDevices.get(this.mIndex);
            if (mViewBinding.rlMenuMask.getVisibility() == View.VISIBLE) {
                showFullScreenTitleBar(false);
            } else {
                showFullScreenTitleBar(true);
            }
            initCurrentSelectPlayer();
        });
        //单屏幕双击事件（进入四分屏）
        vpPlayer1Adapter.setOnItemDoubleClick((position, scale) -> {
            // Double taps only count when the video is not zoomed (scale 1), since zoomed double
            // taps belong to the player's own gestures.
            if (scale != 1) {
                return;
            }
            if (mViewBinding.llLayoutFullTalk.getVisibility() == View.VISIBLE) {
                return;
            }
            this.mIndex = position;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);
            isSplit = true;
            // Stores the page the four-screen mode will open on. For example, position 6 gives
            // page 1.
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
            // Double-tapping an empty four-screen cell is refused before switching to single mode.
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
            // Quality 2 switches to the minor stream and stores 1. Anything else switches to the
            // major stream and stores 2. The player is stopped, the source replaced and the player
            // restarted, in that order.
            if (mCurrentDevice.getStreamVideoQuality() == 2) {
                //设置为流畅
                mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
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
            // Direction commands need an online device and a READY player, and they go through the
            // view model with this activity's panelDevice.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer() != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, pan, tilt);
            }
        });
        //全屏 云台方向控制
        mViewBinding.directionViewScreenFull.setDirectionListener((pan, tilt) -> {
            // Any movement on the full-screen pad first restarts the 10 second auto-hide of the
            // controls.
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
                // Dragging only updates the label. The command is sent once on release.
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
                // A release sends the new speed only if it differs from cloudSpeedValue and
                // panelDevice has finished init. cloudSpeedValue then takes the released value
                // even if sending failed.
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
                // The label follows the drag. Gain is applied only in getProgressOnFinally, and
                // only for user-made changes.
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
                // Programmatic progress changes, such as the initial -1, never reach setGainLevel
                // here.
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
            // The isPressed filter means only user taps send commands. The setChecked calls in
            // queryPropertiesData do not.
            if (buttonView.isPressed()) {
                keepOut(isChecked);
            }
        });
        //低功耗模式开关
        mViewBinding.layoutSetPtz.cbLowPower.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same pressed-only filter, so property refreshes cannot echo a low-power command back
            // to the device.
            if (buttonView.isPressed()) {
                lowPower(isChecked);
            }
        });
        //预置点 配置按钮
        mViewBinding.layoutSetPtz.tvPointConfig.setOnClickListener(v -> {
            // Edit mode for presets is reachable only while the device is online.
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
            // Setting home requires an online device and exactly one checked preset, which
            // setHomePoint verifies.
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
            // Deletes the checked presets after a confirmation dialog.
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
            // Each of these buttons first checks that the device is online, then sends one
            // ptzControl action through deviceHelper and toasts the action name with the result.
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // The PTZ command buttons below share one pattern: check online status, send a
            // ptzControl code, then toast the action name with the result.
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, (device, success, data) -> ToastUtil.showShort("启动跟踪" + (success ? "成功" : "失败")));
        });
        //追踪-结束追踪
        mViewBinding.layoutSetPtz.btnStopTrack.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            // Stops human tracking through the same pattern.
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, (device, success, data) -> ToastUtil.showShort("停止跟踪" + (success ? "成功" : "失败")));
        });
        //巡航-启动巡航
        mViewBinding.layoutSetPtz.btnStartCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, (device, success, data) -> ToastUtil.showShort("启动巡航" + (success ? "成功" : "失败")));
        });
        //巡航-停止巡航
        mViewBinding.layoutSetPtz.btnStopCruise.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, (device, success, data) -> ToastUtil.showShort("停止巡航" + (success ? "成功" : "失败")));
        });
        //设置预置位
        mViewBinding.layoutSetPtz.btnCmdSet.setOnClickListener(v -> setOnvifDialog());
        //调用预置位
        mViewBinding.layoutSetPtz.btnCmdCall.setOnClickListener(v -> callOnvifDialog());
        //删除预置位
        mViewBinding.layoutSetPtz.btnCmdDelete.setOnClickListener(v -> deleteOnvifDialog());
        //设置左边界
        mViewBinding.layoutSetPtz.btnSweepLeftBound.setOnClickListener(v -> {
            // Scan bounds are set from wherever the camera is pointing when the button is tapped.
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, (device, success, data) -> ToastUtil.showShort("设置左边界" + (success ? "成功" : "失败")));
        });
        //设置右边界
        mViewBinding.layoutSetPtz.btnSweepRightBound.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, (device, success, data) -> ToastUtil.showShort("设置右边界" + (success ? "成功" : "失败")));
        });
        //启动扫描
        mViewBinding.layoutSetPtz.btnStartSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANON, (device, success, data) -> ToastUtil.showShort("启动扫描" + (success ? "成功" : "失败")));
        });
        //停止扫描
        mViewBinding.layoutSetPtz.btnStopSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANOFF, (device, success, data) -> ToastUtil.showShort("停止扫描" + (success ? "成功" : "失败")));
        });
        //人体追踪开关
        mViewBinding.layoutSetPtz.cbHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                setHumanTrackSwitch(isChecked);
            }
        });
        //扫描方向控制
        mViewBinding.layoutSetPtz.directionViewSweep.setDirectionListener((pan, tilt) -> {
            // The sweep pad sends direction while scan bounds are being set. Unlike the main pad,
            // it does not require a READY player.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, pan, tilt);
        });

        //远焦近焦镜头控制
        mViewBinding.layoutSetPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            // Press and hold: touch-down starts focusing through deviceHelper, and touch-up stops
            // all PTZ motion through the view model. An offline device gets no command on down,
            // and a toast on up.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_IN, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            // The stop uses the PanelDevice stored in
                            // GlobalVariable.sPanelDeviceMap, not this activity's panelDevice
                            // field.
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_OUT, null);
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
            // The floating zoom buttons use the same down-start, up-stop pattern and mirror their
            // pressed state onto the PTZ panel's zoom buttons so both look pressed together.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.layoutSetPtz.ivZoomIn.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
            // Panel zoom-in. ivZoomIn1 and the two zoom-out buttons below repeat this pattern with
            // their own pressed state.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.layoutSetPtz.ivZoomIn.setPressed(true);
                        if (mCurrentDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
            // A short tap toggles the check mark in edit mode and calls the preset otherwise. A
            // long press adds a new preset, except in edit mode.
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
                    // The reset is confirmed through the dialog, and the online check happens
                    // after confirming.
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

	
    /**
     * Numeric preset removal. A dialog accepts up to three digits, checks the range 1 to 255 and
     * sends the view model command value 107 with that number. callOnvifDialog and setOnvifDialog
     * differ only in title, command value and messages.
     */
    private void deleteOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "删除预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo=new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    // Input is restricted to digits, so empty input and values outside 1 to 255
                    // are the cases handled here. For example, 0 or 300 gets the range warning and
                    // sends nothing.
                    int prePoint = Integer.parseInt(inputText);
                    if(prePoint>=1&&prePoint<=255){
                        mViewModel.onVifPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), 107, prePoint, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object o) {
                                if(b){
                                    ToastTools.showSuccessTips(LiveActivity.this, "删除预置点成功！", 0);
                                }else ToastTools.showSuccessTips(LiveActivity.this, "删除预置点失败！", 0);
                            }
                        });
                    }else ToastTools.showWarningTips(LiveActivity.this, "请输入正确的预置点(1~255)！", 0);
                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }
            }
            // Returns false from the OK handler in every case.
            return false;
        });
    }

    /**
     * Numeric preset call. Same dialog and range as deletion, but with command value 102.
     */
    private void callOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "调用预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo=new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int prePoint = Integer.parseInt(inputText);
                    if(prePoint>=1&&prePoint<=255){
                        mViewModel.onVifPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), 102, prePoint, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object o) {
                                if(b){
                                    ToastTools.showSuccessTips(LiveActivity.this, "调用预置点成功！", 0);
                                }else ToastTools.showSuccessTips(LiveActivity.this, "调用预置点失败！", 0);
                            }
                        });
                    }else ToastTools.showWarningTips(LiveActivity.this, "请输入正确的预置点(1~255)！", 0);
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }
            }
            return false;
        });
    }

    /**
     * Numeric preset set. Same dialog and range, but with command value 101.
     */
    private void setOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "添加预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo=new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showShort("预置点不能为空");
                } else {
                    try {
                        int prePoint = Integer.parseInt(inputText);
                        if(prePoint>=1&&prePoint<=255){
                            mViewModel.onVifPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), 101, prePoint, new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    if(b){
                                        ToastTools.showSuccessTips(LiveActivity.this, "设置预置点成功！", 0);
                                    }else ToastTools.showSuccessTips(LiveActivity.this, "设置预置点失败！", 0);
                                }
                            });
                        }else ToastTools.showWarningTips(LiveActivity.this, "请输入正确的预置点(1~255)！", 0);
                    } catch (Exception e) {
                        ToastUtil.showShort("设置预置点异常");
                    }
                }
                return false;
            }
        });
    }

    /**
     * 人形跟踪控制
     *
     * @param isCheck 是否开启
     */
    private void setHumanTrackSwitch(boolean isCheck) {
        // Sends the tracking switch for the current device. On success, the global device record
        // gets the checkbox state as it is when the callback runs, 1 for checked and 0 for
        // unchecked. Failure leaves the box as the user set it.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        mViewModel.setHumanTrackSwitch(mCurrentDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), isCheck, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            Toast.makeText(LiveActivity.this, "人形跟踪设置成功", Toast.LENGTH_SHORT).show();
                            boolean isOpenHumanTrace = mViewBinding.layoutSetPtz.cbHumanTrack.isChecked();
                            CommonDevice deviceByIotId = GlobalVariable.getDeviceByIotId(mCurrentDevice.getIotId());
                            deviceByIotId.setOpenHumanTrack(isOpenHumanTrace ? 1 : 0);//成功就赋值
                        }
                    }
                });
    }

    //删除选中的预置点
    private void deleteChoicePrePoint() {
        // The selection is kept in a field because the deletePrePointState observer reads it
        // later.
        selectDeletePrePoints = getSelectDeletePrePoints();
        if(selectDeletePrePoints.size()==0){
            Toast.makeText(this, "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        MessageDialog.show(this, "提示", "是否删除该预置点？", "确定", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // Each checked point gets a delete command without waiting for a reply. Its
                    // snapshot file and cache entry are removed at once, so the grid reload below
                    // reflects the cache rather than the device's answers.
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        PrePointBean item = selectDeletePrePoints.get(i);
                        deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, item.getPrePointValue(), null);
                        FileUtils.delete(item.getPicPath());//删除图片
                        PrePointCacheUtil.deletePrePoint(mCurrentDevice, item);//删除缓存
                    }
                    showPresetListState();
                    showPointEditMenuBar(false);
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });


    }

    //删除看守位
    private void deleteHomePoint() {
        // Clears the home point on the device. The result comes back through
        // deleteHomePrePointState, which updates the cache.
        mViewModel.deleteHomePoint(mCurrentDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
    }

    //设置看守位
    private void setHomePoint() {
        Log.d(TAG, "setHomePoint: 111111");
        // Local copies of the list and the current selection shadow the fields of the same names.
        ArrayList<PrePointBean> mPrePointBeans = this.mPrePointBeans;
        ArrayList<PrePointBean> selectDeletePrePoints = getSelectDeletePrePoints();
        // Exactly one checked preset is required, with separate toasts for none and for more than
        // one.
        if (selectDeletePrePoints.size() == 1) {
            PrePointBean selectHomePoint = selectDeletePrePoints.get(0);
            // The home flag moves to the chosen point in memory and is cleared from all others
            // before the device confirms.
            selectHomePoint.setHomePoint(1);//设置该选中的预置点为看守位

            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean item = mPrePointBeans.get(i);
                if (item.isHomePoint() == 1 && item != selectHomePoint) {
                    item.setHomePoint(0);
                }
            }

            // The chosen menu text, for example "30", is passed unchanged as the home time.
            String homeTimes[] = new String[]{"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", homeTimes, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    mViewModel.setHomePoint(mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            selectHomePoint, homeTimes[index]);
                }
            });
        } else if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectDeletePrePoints.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }

    }

    //实际调用预置点
    private void realCallPrePoint(PrePointBean item) {
        // Moves the camera to the preset's stored value and toasts the result.
        deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, item.getPrePointValue(),
                (device, isSuccess, response) -> ToastUtil.showShort("调用预置点" + (isSuccess ? "成功" : "失败")));
    }

    //重命名预置点名称
    private void renamePrePointName() {
        // Renaming needs exactly one checked preset.
        ArrayList<PrePointBean> selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        PrePointBean item = selectDeletePrePoints.get(0);

        InputDialog.show(this, "预置点重命名", "", "确定", "取消")
                .setInputText(item.getName())
                .setHintText("请输入新的名称")
                .setOnOkButtonClickListener((baseDialog, v, inputText) -> {
                    if (TextUtils.isEmpty(inputText)) {
                        ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                    } else {
                        try {
                            // The name is changed on the shared item before the request, and the
                            // renamePrePointState observer reports the outcome.
                            item.setName(inputText);
                            mViewModel.reNamePrePointName(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), item);
                        } catch (Exception e) {
                            ToastUtil.showShort("预置点重命名异常：" + e.getLocalizedMessage());
                        }
                    }
                    return false;
                });
    }

    //获取选择删除的预置点信息
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        // Returns a new list of the checked presets in grid order, empty when none are checked.
        // Deleting, setting home and renaming all use it as their selection.
        ArrayList<PrePointBean> data = new ArrayList<>();
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean item = prePointBeans.get(i);
            if (item.isCheck()) {
                data.add(item);
                LogUtils.dTag(TAG, "预置点选择了：" + item);
            }
        }
        return data;
    }

    //快速添加预置点
    private void addPrePoint() {
        // Adds a preset at the camera's current position. The device must be online and the list
        // must hold fewer than 255 entries before the name dialog opens.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LiveActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mPrePointBeans.size() >= 255) {
            Toast.makeText(LiveActivity.this, "最多只能添加255个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        InputDialog inputDialog = InputDialog.show(this, "添加预置点", "请输入预置点名称", "确定", "取消");
        // The name field is pre-filled with a default name, which the user can edit.
        inputDialog.setInputText("预置点");
        inputDialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showShort("预置点名称不能为空");
                } else {
                    try {
                        int addPrePoint;//需要添加的预置点，0 表示没有可用的
                        if (mPrePointBeans.size() != 0) {
                            for (int index = 0; index < mPrePointBeans.size(); index++) {
                                LogUtils.dTag("LiveViewModel", "被用的预置点：" + mPrePointBeans.get(index).getPrePointValue());
                            }
                            // The new slot is the smallest value from 1 to 16 not used by any
                            // listed preset, and 0 means all sixteen are taken. For example, with
                            // 1, 2 and 4 in use the loop picks 3.
                            addPrePoint = 1;
                            while (true) {
                                if (addPrePoint > 16) {
                                    addPrePoint = 0;
                                    break;
                                }
                                boolean isUse = false;//是否被用了
                                for (int index = 0; index < mPrePointBeans.size(); index++) {
                                    if (addPrePoint == mPrePointBeans.get(index).getPrePointValue()) {
                                        isUse = true;
                                    }
                                }
                                if (!isUse) {
                                    break;
                                }
                                addPrePoint++;
                            }
                        } else {
                            // An empty list always starts at slot 1.
                            addPrePoint = 1;
                        }
                        if (addPrePoint != 0) {
                            //有可用的预置点
                            try {
                                PrePointBean data = new PrePointBean();
                                data.setPrePointValue(addPrePoint);//预置点
                                data.setIotId(mCurrentDevice.getIotId());
                                data.setName(inputText);
                                // A thumbnail is saved only if the per-device preset picture
                                // folder exists or can be created. Otherwise the preset is added
                                // without a picture path.
                                boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(data.getIotId()));
                                LogUtils.dTag(TAG, "fileDir:" + fileDir);

                                if (fileDir) {
                                    String path = DCIM_Util.getNowPrePointPicFilePath(data.getIotId(), data.getPrePointValue());
                                    // An old file at the same slot path is deleted first so the
                                    // new snapshot replaces it.
                                    if (FileUtils.isFileExists(path)) FileUtils.delete(path);//已经存在就删除
                                    // The snapshot comes from mPlayer when the preset is created,
                                    // before the device confirms the set command.
                                    LogUtils.dTag(TAG, "预置点截图保存：" + mPlayer.getPlayer().snapShotToFile(path).getValue() + ",path:" + path);
                                    data.setPicPath(path);
                                }

                                // The cache and grid change only after the device accepts the set
                                // command, and the toast reports whether the cache save succeeded.
                                deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, data.getPrePointValue(), (device, isSuccess, response) -> {
                                    if (isSuccess) {
                                        ToastUtil.showShort("预置点添加" + (PrePointCacheUtil.savePrePoint(mCurrentDevice, data) ? "成功" : "失败"));
                                        showPresetListState();
                                    } else {
                                        ToastUtil.showShort("预置点添加失败");
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //添加失败
                            Toast.makeText(LiveActivity.this, "无可用预置位", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                    }
                }
                return false;
            }
        });
    }


    /**
     * Opens or closes the landscape talk overlay. Opening hides the full-screen controls, marks
     * talk as active and starts the intercom. Closing releases the button state, stops the
     * intercom and reshows the last non-talk panel.
     */
    private void showFullTalkView(boolean isShow) {
        if (isShow) {
            mViewBinding.llLayoutFullTalk.setVisibility(View.VISIBLE);
            showFullScreenTitleBar(false);
            isTalkState = true;
            initSpeech();//初始化对讲
        } else {
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();//停止对讲
            if (lastType != null) showSetView(lastType);
        }
    }

    /**
     * Sends the low-power switch as 1 or 0. On success the current single-screen player shows or
     * hides its power level.
     */
    private void lowPower(boolean isOpen) {
        mViewModel.setWeakLightSwitch(mCurrentDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), isOpen ? 1 : 0, new IPanelCallback() {
            @Override
            public void onComplete(boolean result, Object response) {
                if (result) {
                    ToastTools.showSuccessTips(LiveActivity.this, isOpen ? "开启成功" : "关闭成功", 0);
                    // In four-screen mode the page has no single-screen player, so the lookup
                    // fails and the caught exception skips the display update.
                    int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                    View viewWithTag = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                    try {
                        LivePlayerView livePlayerView = viewWithTag.findViewById(R.id.livePlayerViewMode1);
                        livePlayerView.showPowerLevel(isOpen);
                    } catch (Exception ignored) {
                    }
                } else {
                    ToastTools.showSuccessTips(LiveActivity.this, isOpen ? "开启失败" : "关闭失败", 0);
                }
            }
        });
    }

    /**
     * 开始视频录制
     */
    private void startRecord() {
        // Starts recording on mPlayer after the storage permission is granted, in the same
        // mask-dialog and settings-page flow as the screenshot handler.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.WRITE_EXTERNAL_STORAGE", getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                if (all) {
                    // The video folder must exist before recording. When it cannot be created, the
                    // state is reset to not recording and the timer is hidden.
                    boolean res = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
                    if (res) {
                        //开始录制
                        mViewBinding.imgBtnRecord.setCheck(true);
                        // Each recording gets a fresh path, which stopRecord later copies to the
                        // album.
                        recordVideoPath = DCIM_Util.getNowVideoFilePath();
                        mPlayer.getPlayer().startRecordingContent(recordVideoPath);
                        mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
                        mViewBinding.recordTimerView.start();
                        isRecording = true;

                    } else {
                        ToastUtil.showShort("录制失败！[文件创建出错]");
                        isRecording = false;
                        mViewBinding.recordTimerView.setVisibility(View.GONE);
                        mViewBinding.recordTimerView.stop();
                    }
                } else {
                    String desStr = "此次操作需要文件访问权限！";
                    TipDialogs.showQuestionDialog(LiveActivity.this,
                            "温馨提示",
                            desStr,
                            "去开启",
                            (dialogInterface, i) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogPermission.dismiss();
                            },
                            "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                dialogPermission.dismiss();
                                ToastUtil.showShort("需要内存卡权限！");
                            });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    String desStr = "此次操作需要文件访问权限！";
                    TipDialogs.showQuestionDialog(LiveActivity.this,
                            "温馨提示",
                            desStr,
                            "去开启",
                            (dialogInterface, i) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogPermission.dismiss();
                            },
                            "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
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

    /**
     * 停止视频录制
     */
    private void stopRecord() {
        //停止录制
        mPlayer.getPlayer().stopRecordingContent();
        // Ends recording on mPlayer, resets the button and timer, and notifies listeners. The
        // video is copied to the album only when a path was recorded.
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;
        if (!TextUtils.isEmpty(recordVideoPath)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }


    /**
     * 设置-显示云台
     */
    private void showPtzSet(CLOUD_VIEW_TYPE cloudViewType) {
        // Resets both PTZ sub-views and both tab indicators, and shows the close button, before
        // showing the requested view. The switch then only turns on what the chosen tab needs.
        mViewBinding.layoutSetPtz.clCloudView.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        switch (cloudViewType) {
            case CLOUD_OP:
                // Plain direction control has no close button, while all other views return to the
                // preset grid through it.
                mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.layoutSetPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            case PRE_POINT_SET:
                //预置点设置
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                // The preset grid hides the command area. Cruise, scan and track reuse the same
                // container with the grid hidden and their own button rows shown.
                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.INVISIBLE);

                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);

                break;
            case CRUISE:
                //巡航
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);
                break;
            case SCAN:
                //扫描 SCAN（扫边）
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);
                break;
            case TRACK:
                //跟踪 TRACK(跟踪)
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llTrackOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.layoutSetPtz.llCallCmd.setVisibility(View.VISIBLE);

                mViewBinding.layoutSetPtz.llCruiseOpenClose.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.clPtzLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 监听屏幕旋转事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the new orientation. Portrait shows the system UI and rebuilds the stacked
        // layout, and landscape hides the system UI and keeps only the video with overlays. The
        // mask visibility set here is then adjusted by showFullScreenTitleBar inside each layout
        // method.
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换竖屏
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换横屏
            mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();

        }
    }

    /**
     * Rebuilds the portrait screen by removing every child of the root layout and adding back the
     * toolbar, video area, menu, charge and advert area, panel area and bottom menu, each with new
     * constraints. It ends by closing full-screen talk if it was active.
     */
    private void initPortLayoutView() {
        LogUtils.dTag("livetag", "initPortLayoutView");
        //清除子view
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        //mainToolbar
        ConstraintLayout.LayoutParams innerMainToolbarParams = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        innerMainToolbarParams.topToTop = clRootView.getId();
        innerMainToolbarParams.leftToLeft = clRootView.getId();
        innerMainToolbarParams.rightToRight = clRootView.getId();
        mViewBinding.mainToolbar.setLayoutParams(innerMainToolbarParams);
        clRootView.addView(mViewBinding.mainToolbar);

        //rlVideoArea
        ConstraintLayout.LayoutParams innerRlVideoAreaParams = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The video area is screen width by 16:9. For example, a width of 1080 gives a height of
        // 1080 * 9 / 16, which is 607.
        innerRlVideoAreaParams.width = (int) ScreenUtils.getScreenWidth(this);
        innerRlVideoAreaParams.height = (innerRlVideoAreaParams.width * 9) / 16;
        innerRlVideoAreaParams.topToBottom = mViewBinding.mainToolbar.getId();
        innerRlVideoAreaParams.leftToLeft = clRootView.getId();
        innerRlVideoAreaParams.rightToRight = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(innerRlVideoAreaParams);
        clRootView.addView(mViewBinding.rlVideoArea);

        //vpPlayerList
        RelativeLayout.LayoutParams innerVpPlayerListParams = new RelativeLayout.LayoutParams(
                0,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The pager's parameters are RelativeLayout ones to match its parent inside the video
        // area.
        innerVpPlayerListParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        innerVpPlayerListParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mViewBinding.vpPlayerList.setLayoutParams(innerVpPlayerListParams);


        //llMenuLayout
        ConstraintLayout.LayoutParams innerLlMenuLayout = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        innerLlMenuLayout.topToBottom = mViewBinding.rlVideoArea.getId();
        innerLlMenuLayout.leftToLeft = clRootView.getId();
        innerLlMenuLayout.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(innerLlMenuLayout);
        clRootView.addView(mViewBinding.llMenuLayout);
        // The menu gets a white background in portrait. Landscape replaces it with the overlay
        // drawable.
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));


        //g4AndAdLayout
        ConstraintLayout.LayoutParams g4AndAdLayout = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        g4AndAdLayout.topToBottom = mViewBinding.llMenuLayout.getId();
        g4AndAdLayout.leftToLeft = clRootView.getId();
        g4AndAdLayout.rightToRight = clRootView.getId();
        mViewBinding.g4AndAdLayout.setLayoutParams(g4AndAdLayout);
        clRootView.addView(mViewBinding.g4AndAdLayout);


        // Height 0 with top and bottom constraints makes the panel area fill the space between the
        // charge area and the bottom menu.
        ConstraintLayout.LayoutParams innerClOtherLayout = new ConstraintLayout.LayoutParams(
                0,
                0);
        innerClOtherLayout.topToBottom = mViewBinding.g4AndAdLayout.getId();
        innerClOtherLayout.bottomToTop = mViewBinding.llBottomMenuLayout.getId();
        innerClOtherLayout.leftToLeft = clRootView.getId();
        innerClOtherLayout.rightToRight = clRootView.getId();
        innerClOtherLayout.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.clOtherLayout.setLayoutParams(innerClOtherLayout);
        clRootView.addView(mViewBinding.clOtherLayout);

        //llBottomMenuLayout
        ConstraintLayout.LayoutParams innerLlBottomMenuLayout = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        innerLlBottomMenuLayout.bottomToBottom = mViewBinding.getRoot().getId();
        innerLlBottomMenuLayout.leftToLeft = clRootView.getId();
        innerLlBottomMenuLayout.rightToRight = clRootView.getId();
        innerLlBottomMenuLayout.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(innerLlBottomMenuLayout);
        clRootView.addView(mViewBinding.llBottomMenuLayout);


        //----------------------------------------------------------------------------------------
        //---------------------------恢复竖屏模式下的一些属性与样式--------------------------------
        //----------------------------------------------------------------------------------------
        //显示full-Title
        showFullScreenTitleBar(true);
        // Portrait uses the normal toolbar title. The full-screen title and back button are
        // hidden.
        mViewBinding.toolbarTitleFullScreen.setVisibility(View.GONE);
        //隐藏返回按钮
        mViewBinding.ivBack.setVisibility(View.GONE);

        // The PTZ button and black tints return in portrait. Landscape hides the button and tints
        // everything white.
        mViewBinding.imgBtnPtz.setVisibility(View.VISIBLE);
        //-----------------------------------恢复颜色-------------------------------------------------
        mViewBinding.imgBtnMic.setTintImgColor(R.color.black);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.black);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.black);
        mViewBinding.ivDivideScreen.setTintImgColor(R.color.black);
        mViewBinding.imgBtnPtz.setTintImgColor(R.color.black);

        mViewBinding.imgBtnHd.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.black);
        mViewBinding.ivDivideScreen.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnPtz.setDrawTextColor(R.color.black);


        mViewBinding.directionViewScreenFull.setVisibility(View.GONE);

        //退出全屏对讲
        if (isTalkState) {
            // Leaving landscape during talk closes the overlay and switches to the PTZ panel.
            showFullTalkView(false);
            showSetView(SET_VIEW_TYPE.CLOUD);
        }
    }


    /**
     * Rebuilds the landscape screen with the video area filling the root and the menu and zoom
     * view on top. All other panels are removed from the hierarchy until the next portrait
     * rebuild.
     */
    private void initLandLayoutView()
    {
        LogUtils.dTag("livetag", "initLandLayoutView");
        ConstraintLayout constraintLayout = mViewBinding.clRootView;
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
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(com.bravavio.ac18pro.R.drawable.shape_fullscreen_menu_bg));

        // The zoom view is added back with its existing parameters. Its visibility is driven by
        // showFullScreenTitleBar.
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

        // Talk stays active across rotation, so the overlay is reopened and the controls hidden.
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
        // In landscape, true shows the mask, menu, direction pad (only for PTZ devices) and zoom
        // view (only with zoom support), and schedules their hiding after 10000 ms. False hides
        // them at once. In portrait the mask is hidden and the menu always shown.
        showMaskHandler.removeCallbacksAndMessages(null);
        if(isFullScreen) {
            if(fullScreenTitle){
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(mCurrentDevice.isPtzSupport()?View.VISIBLE:View.GONE);
                if(AbilityConfig.isSupport(mCurrentDevice,AbilityConfig.FUNCTION_PTZ_ZOOM)){
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }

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
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the intercom first, because showSetView later calls stop on it, then creates both
     * adapters over mDevices and shows the starting layout.
     */
    private void initPlayer() {
        initLiveTalk();
        // Keeps one neighbour page alive on each side. onPageSelected stops the previous page
        // explicitly, because living neighbours would otherwise keep playing.
        mViewBinding.vpPlayerList.setOffscreenPageLimit(1);
        mViewBinding.vpPlayerList.addOnPageChangeListener(onPageChangeListener);
        vpPlayer4Adapter = new VpPlayer4Adapter(LiveActivity.this);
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
        // Releases the previously selected player before the adapter is swapped, because its view
        // is about to be discarded.
        if (mPlayer != null) {//为null时没有初始化不可以停
            mPlayer.release();
        }
        if (isSplit) {
            LogUtils.dTag("split", "initSplitPlayer 四分屏-index[" + index + "]");
            mViewBinding.vpPlayerList.setAdapter(vpPlayer4Adapter);
            // Example: index 9 opens page 2, and onPageSelected keeps mIndex 9 because it lies in
            // 8 to 11.
            int pos = index / 4;//四分屏每页4个设备，第一个页面的索引0,1,2,3，第二个页面的索引4,5,6,7
            if (pos == 0) {
                onPageChangeListener.onPageSelected(pos);//点击页为当前页,在vp初始化时手动调用PageSelected初始化
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(pos, false);
            }
        } else {
            LogUtils.dTag("split", "initSplitPlayer 单屏-index[" + index + "]");
            mViewBinding.vpPlayerList.setAdapter(vpPlayer1Adapter);
            // Single mode opens the page equal to the index. Index 0 needs the manual callback
            // because the pager reports no change to 0.
            if (index == 0) {
                onPageChangeListener.onPageSelected(index);//点击页为当前页,在vp初始化时手动调用PageSelected初始化
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(index, false);
            }
        }
        // The divide icon shows the action the next tap will take.
        if (isSplit) {
            mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_un_split);
        } else {
            mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_split);
        }
    }

    //选中一个播放器进行设置，仅一个播放器-------------------------------------------------
    private void initCurrentSelectPlayer()
    {
        // Channels of a device with isNVR true are titled with their channel number appended after
        // "-CH".
        if (mCurrentDevice.isNVR()) {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName()+"-CH"+ mCurrentDevice.getChannelNumber());
            mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName()+"-CH"+ mCurrentDevice.getChannelNumber());
        } else {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
            mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName());
        }

        LogUtils.dTag(TAG, "mCurrentDevice status:" + mCurrentDevice.getStatus());
        // The current page is looked up by the same position tag as in onPageSelected.
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();//返回当前选中的viewpager索引，0开始，如第一个页面返回0
        // A recording is tied to the old mPlayer, so it is finished before another player is
        // chosen.
        if (isRecording) {
            stopRecord();
        }
        if (isSplit) {
            View tag = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            LivePlayerView livePlayerView0 = tag.findViewById(R.id.livePlayerView0);
            LivePlayerView livePlayerView1 = tag.findViewById(R.id.livePlayerView1);
            LivePlayerView livePlayerView2 = tag.findViewById(R.id.livePlayerView2);
            LivePlayerView livePlayerView3 = tag.findViewById(R.id.livePlayerView3);
            // The cell inside the page is mIndex % 4. For example, mIndex 6 selects
            // livePlayerView2.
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
            // Only the selected cell gets the highlighted border. Single mode shows no border.
            livePlayerView0.setSelectBgShape(false);
            livePlayerView1.setSelectBgShape(false);
            livePlayerView2.setSelectBgShape(false);
            livePlayerView3.setSelectBgShape(false);
            mPlayer.setSelectBgShape(true);
            // Audio focus goes to the newly selected player so its sound is the one heard.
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

        // The HD label follows the new device's stored quality.
        if(mCurrentDevice.getStreamVideoQuality()==2){
            mViewBinding.imgBtnHd.setBottomText(com.bravavio.ac18pro.R.string.live_hd);
        }else{
            mViewBinding.imgBtnHd.setBottomText(com.bravavio.ac18pro.R.string.live_hd_no);
        }
        // The new device's own mute setting is applied to the new player.
        showPlayerMuteState();
        queryPropertiesData();
        // The intercom is stopped because it was started for the previous device's iotId.
        if(liveIntercom!=null) {
            liveIntercom.stop();
            LogUtils.dTag("talk", "initCurrentSelectPlayer liveIntercom.release()...." + mCurrentDevice.getIotId());
        }
        // The talk overlay closes on device change. The showSetView call below resets isTalkState.
        if(isTalkState){
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
        }
        // Opens PTZ for devices with PTZ permission and scare-off for the rest.
        showSetView(mCurrentDevice.isPtzSupport()?SET_VIEW_TYPE.CLOUD:SET_VIEW_TYPE.SCARE_OFF);
    }

    //整个布局的隐藏显示---------------------------------------------------------
    private void showSetView(SET_VIEW_TYPE view)
    {
        // Switches the bottom panel. Every call first hides all three panels, unchecks all three
        // buttons, clears talk state, reapplies the device mute setting and stops the intercom,
        // then shows only the requested one. Opening talk therefore always restarts the intercom.
        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);

        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();

        switch (view) {
            case SPEECH://对讲
                // initSpeech unmutes the player and starts talk after the permission check. Talk
                // state is set after it so the reset above does not clear it.
                initSpeech();
                isTalkState = true;
                mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                break;
            case CLOUD://云台
                mViewBinding.layoutSetPtz.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnPtz.setCheck(true);
                // Only CLOUD and SCARE_OFF are remembered, so talk always closes back to one of
                // them.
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
        // A mute value of 2 means muted. Every other value plays sound.
        if (mCurrentDevice.getIsMute() == 2) {
            mutePlayer(true);
        } else {
            mutePlayer(false);
        }
    }

    /**
     * The icon is updated even when no player exists yet, so the button shows the right state
     * before playback starts.
     */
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
        // Mono 8 kHz G.711A audio with the default gain (-1).
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);

        // Half-duplex talk over the live stream. Listening is switched on and off around button
        // presses, through listen calls, rather than left open.
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalkWithLive);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        // External voice change is enabled only to gate audio: each captured buffer is overwritten
        // with zeros unless a talk button is held. Returning true reports the buffer as handled.
        liveIntercom.setUseExternalVoiceChange(true, (data, dataLen) -> {
            // 需要外部实现变声算法
            if (!isTalkBtnDown) {
                // 未按下对讲键时静音
                Arrays.fill(data, (byte) 0);
            }
            return true;
        });
        // The volume seek bar starts at -1, matching the default gain.
        mViewBinding.layoutSetSpeech.sbVoice.setProgress(-1.0f);
    }

    /**
     * Stops talk when a panel switch happens.
     */
    private void unInitSpeech(){
        stopSpeech();
    }

    /**
     * 显示对讲布局部分
     */
    private void initSpeech()
    {
        // Unmutes the player so the device's reply can be heard, then starts talk at once if
        // recording permission is held. Otherwise it asks for the permission and starts only after
        // a full grant.
        mutePlayer(false);

        if (!XXPermissions.isGranted(LiveActivity.this, Manifest.permission.RECORD_AUDIO)) {
            // A mask dialog explaining the permission stays up while the request is pending and is
            // dismissed on each outcome.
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
                    // A permanent denial offers the app settings page, and a one-time denial only
                    // closes the mask.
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


    /**
     * Waits one second, then shows the preparing tip, starts the intercom for the iotId that is
     * current when the delay ends and turns listening off. Audio is sent only after a button press
     * turns listening on.
     */
    private void startSpeech(){
        // A pending start from an earlier call is cancelled, so rapid panel changes start talk
        // only once.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(()->{
            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
            mViewBinding.tvFullTalkTips.setText("对讲准备中");
            liveIntercom.start(mCurrentDevice.getIotId());
            liveIntercom.listen(false);
            LogUtils.dTag("talk", "liveIntercom start.." + mCurrentDevice.getIotId());
        },1000);
    }


    /**
     * Cancels any pending start, resets both tips, disables the talk button until a future
     * onTalkReady, and stops the intercom.
     */
    private void stopSpeech() {
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按住讲话.");
        mViewBinding.tvFullTalkTips.setText(getString(R.string.press_and_talk));
        mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
        LogUtils.dTag("talk", "stopSpeech liveIntercom.stop()...." + mCurrentDevice.getIotId());
    }

    /**
     * Sends the scare-off command to an online device that has the capability, after a
     * confirmation dialog. An offline device returns silently.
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
                        // Without a PanelDevice one is created and also stored in
                        // GlobalVariable.sPanelDeviceMap for this iotId.
                        if (panelDevice == null) {
                            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
                            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
                        }
                        // An initialized PanelDevice sends at once. Otherwise init runs first and
                        // sends from its success callback, and a failed init sends nothing.
                        if (panelDevice.isInit()) {
                            String reqParam = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                            LogUtils.dTag(TAG, "reqXml:" + reqParam);

                            // The request XML is wrapped in the private-protocol message with the
                            // device's channel number and the fixed type and code shown. The same
                            // code is passed again to p2PSendXml.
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
                        // Exceptions anywhere in building or sending are printed and swallowed, so
                        // the confirmation dialog closes without an error message.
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

        // Sends the lens-cover switch as 1 or 0. Only on success is the device's lens-cover value
        // updated and a toast shown. Failure shows nothing and leaves the box as the user set it.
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

    /**
     * Receives EventBus messages on the main thread and acts only on those for the current
     * device's iotId. Type 997 carries an int power level shown on mPlayer, and type 999 carries
     * an int PTZ status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getIotId().equals(mCurrentDevice.getIotId())) {
            LogUtils.dTag("PresetList", "event data:" + messageEvent.getData());
            switch (messageEvent.getMsgType()) {
                case 997:
                    int powerLevelTemp = (int) messageEvent.getData();
                    mCurrentDevice.setPowerLevel(powerLevelTemp);
                    // The power level is shown on whichever player is selected now.
                    mPlayer.showPowerLevelValue(mCurrentDevice);
                    break;
                case 999:
                    showPtzStateView((int) messageEvent.getData());
                    break;
                default:
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait. In portrait it closes the activity.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Talk that was active when the activity stopped is restarted. onStop stops the intercom
        // but keeps isTalkState.
        if (isTalkState) {
            startSpeech();
        }
        // From here on, page selections start playback.
        isOnStart = true;
        // Registered here and unregistered in onStop, so events arrive only while the screen is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries device state each time the screen returns, for example after leaving the
        // settings or recharge screens.
        queryPropertiesData();
    }

    /**
     * Stores the status from a type-999 message on the device.
     */
    private void showPtzStateView(int ptzValue) {
        mPtzStatus = ptzValue;
        mCurrentDevice.setPtzStatus(mPtzStatus);
        LogUtils.dTag(TAG, "云台状态属性：" + mPtzStatus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the intercom is stopped. Talk state stays set so onStart can restart it.
        if (isTalkState) {
            liveIntercom.stop();
        }
        // A recording in progress is finished and saved before the activity stops.
        if (isRecording) {
            stopRecord();
        }
        isOnStart = false;
        EventBus.getDefault().unregister(this);
        // The current page's players are stopped. onPageSelected starts them again on the next
        // page selection after onStart.
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the intercom and the selected player, and clears every handler so no delayed
        // action runs after destruction.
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

    /**
     * Stops whatever players the current page holds without knowing the mode.
     */
    private void stopPlayer() {
        int currentPos = mViewBinding.vpPlayerList.getCurrentItem();
        View itemView = mViewBinding.vpPlayerList.findViewWithTag(currentPos);
        // Each lookup is wrapped separately. On a single-screen page the four cell ids do not
        // exist, and on a four-screen page the single id does not, so the failing lookups are
        // skipped and the existing players are stopped.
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

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live;
    }
}
