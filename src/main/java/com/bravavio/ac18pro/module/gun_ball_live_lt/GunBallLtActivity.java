package com.bravavio.ac18pro.module.gun_ball_live_lt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.databinding.LayoutDownloadingSdForamtBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetViewModel;
import com.bravavio.ac18pro.module.gun_ball_live_lt.view.LtGunBallPlayerView;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;

import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.util.ArrayList;
import java.util.List;

public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {

    public static final String TAG = "GunBallLtActivity";
    private static final String intent_key_device = "device";


    private IPlayerView mPlayer1, mPlayer2;
    private CommonDevice mCommonDevice;
    private CwPanelDeviceHelper deviceHelper;
    int dX;
    /**
     * 加减速值
     */
    private int cloudSpeedValue;
    private int mPtzStatus;
    private BannerViewAdapter bannerViewAdapter;
    private LtGunBallPlayerView canDragGunBallPlayerView;
    private boolean isFullScreen;
    private boolean isRecording;
    private int mPortPlayWidth, mPortPlayHeight;
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;
    private PrePointSetAdapter prePointAdapter;
    private final Handler showOpBarHandler = new Handler();
    private Handler adHandler;
    private List<View> adViews;
    private Runnable autoRunnable;
    float downX;
    float downY;
    private int dragViewLeftMargin;
    private int dragViewTopMargin;
    private LiveViewModel livePlayerViewModel;
    /**
     * View被按下 view底部的位置
     */
    int bottom;
    int dY;
    int top;
    int left;
    int right;
    int moveX, moveY;
    /**
     * Drags the 3D positioning marker over the second player and, on release, sends the marker
     * centre to the device as a 3D positioning command.
     */
    View.OnTouchListener m3DTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取到手指处的横坐标和纵坐标
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The finger's offset inside the view, kept so the view does not jump to put
                    // its corner under the finger while dragging.
                    dX = (int) event.getX();
                    dY = Y - v.getTop();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // 开始移动
                    left = X - dX;
                    top = Y - dY;

                    right = X + v.getWidth() - dX;
                    bottom = Y - dY + v.getHeight();

                    // 限制在播放区域内
                    if (left < 0) {
                        left = 0;
                        right = mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth();
                    } else if (right >= mPortPlayWidth) {
                        right = mPortPlayWidth;
                        left = mPortPlayWidth - mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = mViewBinding.gunBallPlayerView2.getIvPtzLocation().getHeight();
                    } else if (bottom >= mPortPlayHeight) {
                        bottom = mPortPlayHeight;
                        top = mPortPlayHeight - mViewBinding.gunBallPlayerView2.getIvPtzLocation().getHeight();
                    }
                    // Places the view directly at the new bounds instead of changing its layout
                    // params.
                    v.layout(left, top, right, bottom);
                    // 刷新layout
                    v.postInvalidate();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 以百分比发送 3D 定位坐标
                    int locationX = left + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    // Percent of the play area, truncated: left 150 with a 100 px marker gives a
                    // centre of 200, and 200 * 100 / 400 = 50. mPortPlayWidth and mPortPlayHeight
                    // must be non-zero here or the division throws. Without a prior move, the last
                    // stored left and top are used (0 at first).
                    int locationY = top + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    int screenWidth = mPortPlayWidth;
                    int screenHeight = mPortPlayHeight;
                    int calocationX = locationX * 100 / screenWidth;
                    int calocationY = locationY * 100 / screenHeight;

                    NetSDK_positioning_3d xmlObject = new NetSDK_positioning_3d(calocationX, calocationY);
                    String reqXml = xmlObject.toXmlString();
                    LogUtils.dTag(TAG, "reqXml:" + reqXml);

                    // Wraps the positioning XML as a system control message for this device's
                    // channel, then sends it on the global channel.
                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE",
                            1128, reqXml);
                    LogUtils.dTag(TAG, "messages:" + messages);

                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
                    break;
                default:
                    break;
            }
            // Returning false does not consume the event, so later moves and the release reach
            // this listener only if the view itself takes the touch down.
            return false;
        }
    };
    /**
     * 自动滚动 间隔
     */
    private final long AUTO_SCROLL_DELAY = 3000L;
    Handler dialogHandler = new Handler();
    Handler showMaskHandler = new Handler();


    private CommonDevice deviceBall, deviceGun;

    @Override
    protected void initData() {
        // The device comes from startActivity as a Serializable extra. It must be present, because
        // it is used without a null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        List<CommonDevice> channelList = mCommonDevice.getChannelList();
        // Only a list of exactly two channels is split: index 0 is the ball camera and index 1 the
        // gun camera. Otherwise both stay null.
        if (channelList != null && channelList.size() == 2) {
            deviceBall = channelList.get(0);
            deviceGun = channelList.get(1);
        }


        //设置了全屏 无法显示原标题 只好将自定义标题 放到statusbar中
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar, 48);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName());

        //横竖屏保持常亮问题
        AppUtils.keepScreenOn(this, true);


        livePlayerViewModel = new ViewModelProvider(this).get(LiveViewModel.class);


        Log.d(TAG, "initData: 是否是nvr-" + mCommonDevice.isNVR());


        // Removes the old helper's observer before a new helper replaces it.
        if (deviceHelper != null) {
            deviceHelper.removeObserver();
        }


        mPlayer1 = mViewBinding.gunBallPlayerView1;
        mPlayer2 = mViewBinding.gunBallPlayerView2;

        // Drops any pending 4G traffic callbacks before the screen is set up again.
        g4FlowDelayHandler.removeCallbacksAndMessages(null);
        deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);

        initPortLayoutView();


        playLive();

        initCurrentData();


    }

    /**
     * 显示分辨率
     */

    private void showHD() {
        // Quality 2 shows the HD label. Any other value shows the non-HD label.
        if (mCommonDevice.getStreamVideoQuality() == 2) {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }
    }

    /**
     * 设定 云台等 布局 数据
     */

    private void initCurrentData() {

        showPlayerMuteState();
        //云台默认显示 第一个
        showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();
        queryPropertiesData();
        showHD();


    }

    private void initPrePointSetView() {

        prePointAdapter = new PrePointSetAdapter(this);
        // Preset points are laid out in a vertical grid of four columns.
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }


    /**
     * 查询 设备 属性数据
     */
    private void queryPropertiesData() {
        // 4G info is queried even for an offline device, so this runs before the status check.
        query_4G_info();

        // Any status other than 1 shows the offline state and skips all property and capability
        // setup.
        if (mCommonDevice.getStatus() != 1) {
            showOfflineState();
            return;
        }

        // Counts as activated unless this is a 4G device with an ICCID whose entry in the global
        // map is false. A missing entry also counts as activated.
        boolean activated = true;
        if (mCommonDevice != null && mCommonDevice.isIs4GDevice() && !TextUtils.isEmpty(mCommonDevice.getIccId())) {
            Boolean g4ActivatedState = GlobalVariable.isG4ActivatedMap.get(mCommonDevice.getIccId());
            if (g4ActivatedState != null) {
                activated = g4ActivatedState;
            }
        }

        //4G 未激活 弹出激活提示
        if (!activated && mCommonDevice.getNetworkType() == 2) {
            showActiveDialog(mCommonDevice);
            return;
        }


        deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);
        deviceHelper.getProperties((device, success, result) -> {

            // Ignores replies for a null device or for a device with a different iotId.
            if (device == null || !device.getIotId().equals(mCommonDevice.getIotId())) {
                return;
            }
            Log.d("onresp", "onResp: ------------------->name=" + device.getNickName() + ",success=" + success + ",thread=" + Thread.currentThread().getName());
            updateCurrentDeviceProperties(device, result, false);


        });

        // Hidden first and shown again below only if the device supports PTZ speed.
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            //无巡航
            mCommonDevice.getExtraCapabilities().contains("ptz_no_scan");
        }

        if (AbilityConfig.isSupport(mCommonDevice, "streetlamp")) {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.GONE);
        }

        showAdvancePtz(mCommonDevice);

        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }

        //是否支持对讲
        mViewBinding.imgBtnMic.setEnabled(mCommonDevice.isTalkSupport());
        //是否支持云台
        mViewBinding.imgBtnPtz.setEnabled(mCommonDevice.isPtzSupport());
        //是否支持回放
        mViewBinding.imgBtnPlayBack.setEnabled(mCommonDevice.isPlaybackSupport());
        //是否支持设置
        mViewBinding.imgBtnSetting.setEnabled(mCommonDevice.isSettingsSupport());


        //ptz zoom 功能
        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
            mViewBinding.bottomLayoutPtz.ivBgSpeedLeft.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivZoomIn.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.tvChangeSpeed.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivZoomOut.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.bottomLayoutPtz.ivBgSpeedLeft.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivZoomIn.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvChangeSpeed.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivZoomOut.setVisibility(View.GONE);
        }
        //ptz focus功能
        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {
            mViewBinding.bottomLayoutPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.bottomLayoutPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivFocusOut.setVisibility(View.GONE);
        }

        if (AbilityConfig.isSupportPtzSpeed(mCommonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }

    }


    private final Handler vibHandler = new Handler();
    private final Handler talkHandler = new Handler();


    /**
     * Opens the screen for one device. The device is read back as a Serializable extra under the
     * same key.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, GunBallLtActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    private LiveLtAliViewModel liveViewModel;
    private LayoutDownloadingSdForamtBinding mFormatSdCardBinding;
    private MonitorViewModel monitorViewModel;

    @Override
    protected Class<GunBallLtViewModel> getViewModel() {
        liveViewModel = new ViewModelProvider(this).get(LiveLtAliViewModel.class);
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return GunBallLtViewModel.class;
    }


    /**
     * Pages of the PTZ panel.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK
    }

    private DeviceInfoSetViewModel deviceInfoSetViewModel;
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private boolean isTalkState;
    private boolean isTalkBtnDown = false;
    /**
     * 录像保存路径
     */
    private String recordVideoPath1;
    private String recordVideoPath2;
    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private boolean isShowVideoTitleBar1 = true;
    LtGunBallPlayerView smallGunBallPlayerView;
    private final Handler g4FlowDelayHandler = new Handler();
    private EyeProtectDialog dialog;
    boolean isPressSmallPlayer = false;
    LtGunBallPlayerView bigGunBallPlayerView;
    Handler talkWaitHandler = new Handler();
    private boolean isAutoScroll = true;


}
