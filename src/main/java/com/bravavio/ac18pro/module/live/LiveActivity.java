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

public class LiveActivity extends BaseActivity<ActivityLiveBinding, LiveViewModel> {

    public static final String TAG = "LiveActivity";
    public static final String device_IntentKey = "device_list_IntentKey";
    public static final String device_list_index_IntentKey = "device_list_index_IntentKey";

    private LivePlayerView mPlayer;
    private ArrayList<CommonDevice> mDevices;
    private int mIndex;
    private CommonDevice mCurrentDevice;
    private boolean isRecording;
    private CwPanelDeviceHelper deviceHelper;//panel设备API cw
    private PanelDevice panelDevice;
    private int mPtzStatus;//当前PTZ控制命令
    private Dialog mDialog;
    private MonitorViewModel monitorViewModel;
    private boolean isTalkState;//是否正在对讲状态
    private boolean isFullTalk;//全屏情况下是否打开对讲模式
    private boolean isFullScreen;//是否全屏

    private SET_VIEW_TYPE lastType;

    private enum SET_VIEW_TYPE {
        SPEECH, CLOUD, SCARE_OFF
    }

    @Override
    protected Class<LiveViewModel> getViewModel() {
        // Side effect: the MonitorViewModel is created here, scoped to this activity, before the
        // base class resolves LiveViewModel.
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return super.getViewModel();
    }

    /**
     * index must be a valid position in list, because initData reads the device at it without a
     * bounds check.
     */
    public static void startActivity(Context context, ArrayList<CommonDevice> list, int index) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(device_IntentKey, list);
        intent.putExtra(device_list_index_IntentKey, index);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing list extra leaves mDevices null, and the get below then throws.
        mDevices = (ArrayList<CommonDevice>) intent.getSerializableExtra(device_IntentKey);
        //设备的起始位置
        mIndex = intent.getIntExtra(device_list_index_IntentKey, 0);
        mCurrentDevice = mDevices.get(mIndex);//设置当前位置Device
        AppUtils.keepScreenOn(this, true);//防止息屏
        //播放
        initPlayer();
        showDefaultView();
    }

    private String recordVideoPath;
    private boolean isTalkBtnDown = false;//用于标记是否按住按钮
    /**
     * Handlers built with no Looper argument bind to the thread that creates the activity.
     */
    private Handler talkHandler = new Handler();
    private Handler vibHandler = new Handler();
    private LVLiveIntercom liveIntercom;
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private VpPlayer4Adapter vpPlayer4Adapter;
    private VpPlayer1Adapter vpPlayer1Adapter;
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private Handler g4FlowDelayHandler = new Handler();
    private int cloudSpeedValue;//云台转动速度

    private boolean isOnStart = false;
    private boolean isSplit = false;
    private int screenFourModeLastPosition;
    private int screenOneModeLastPosition;

    Handler dialogHandler = new Handler();
    Handler showMaskHandler = new Handler();

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Posted so the lookups below run after the ViewPager has settled on the new page;
            // pages are found by an Integer tag equal to their position.
            mViewBinding.vpPlayerList.post(() -> {
                int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                Log.d("split", "onPageSelected currentItem:" + currentItem);
                if (isSplit) {
                    LogUtils.dTag("split", "onPageSelected 四分屏-position[" + position + "],mIndex:" + mIndex);
                    // In four-split mode page p shows devices p*4 to p*4+3, e.g. page 2 covers 8
                    // to 11. An index outside that range (5 here) is reset to the page's first
                    // device (8), and an index already inside it is kept.
                    if (mIndex < position * 4 || mIndex >= position * 4 + 4) {
                        mIndex = position * 4;
                    }
                    // Players of the previous page are stopped only when the page really changed.
                    // That page's view is null if the ViewPager has already dropped it.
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
                    // New players start only while isOnStart is set, so a page change without it
                    // never begins playback.
                    if (isOnStart) {
                        livePlayerView0.start();
                        livePlayerView1.start();
                        livePlayerView2.start();
                        livePlayerView3.start();
                    }
                    // Remembered so the next page change knows which page's players to stop.
                    screenFourModeLastPosition = position;
                } else {
                    LogUtils.dTag("split", "onPageSelected 单屏-position[" + position + "],mIndex:" + mIndex);
                    // In single mode the page position is the device index.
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

    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        // 对讲准备就绪, 此时可以按住说话了
        @Override
        public void onTalkReady() {
            // The talk button is usable only from here until the next error.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(true);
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
            // The button not being held means this failure came from the automatic talk start, so
            // the tip shows talk as still preparing.
            if (!isTalkBtnDown) {
                //说明是自动开启对讲失败
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
                mViewBinding.tvFullTalkTips.setText("对讲准备中");
            } else {
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("开启对讲失败！");
                mViewBinding.tvFullTalkTips.setText("开启对讲失败！");
            }
            // This code and sub-code pair gets its own tip; every other error gets the generic
            // warning.
            if (e.getCode() == 2 && e.getSubCode() == 9543) {
                ToastTools.showTips(LiveActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", 0);
            } else {
                ToastTools.showWarningTips(LiveActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            LogUtils.dTag("talk", e.getLocalizedMessage() + ":" + e.getCode() + "]" + e.getSubCode() + ":" + e.getMessage());
            // Stays disabled until onTalkReady enables it again.
            mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);

            // Restores the settings panel that was shown last, if there was one.
            if (lastType != null) {
                showSetView(lastType);
            }
        }
    };
    Handler talkWaitHandler = new Handler();
}
