/*
 * Plays the two live channels of one camera device, one in each player view, and wraps them with
 * pan-tilt, preset, talk, mute, recording, screenshot and 4G data-plan controls. initData reads
 * the device from the intent, builds the portrait layout, prepares both players and then runs
 * initCurrentData, whose property query feeds updateCurrentDeviceProperties to fill the shared
 * preset list and the control widgets. Rotation is handled in onConfigurationChanged by removing
 * every child of clRootView and re-adding the same bound views. In portrait the two players are
 * stacked; in landscape one fills the screen and the other is a quarter-size overlay that
 * dispatchTouchEvent lets the user drag. Many Handlers hold delayed work: hiding overlays,
 * restoring mute after talk, enabling the talk button, banner auto-scroll and the repeating
 * data-usage reminder. onDestroy clears most of these Handlers and releases the players.
 */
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
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.alibaba.fastjson.JSONPath;
import com.framework.common_lib.util.CacheUtils;
import android.os.Looper;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.LtPlayBackGunBallActivity;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.bitmap.BitmapUtil;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import android.text.InputType;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {

    /**
     * Log tag shared by most log calls in this activity.
     */
    public static final String TAG = "GunBallLtActivity";
    /**
     * Extra key under which startActivity stores the CommonDevice and under which initData reads
     * it back with getSerializableExtra, so both sides must keep using this same constant.
     */
    private static final String intent_key_device = "device";


    /**
     * Interface views of gunBallPlayerView1 and gunBallPlayerView2, assigned in initData before
     * playLive; direction, stream switching, talk, snapshots and release go through them.
     */
    private IPlayerView mPlayer1, mPlayer2;
    private CommonDevice mCommonDevice;
    /**
     * Helper bound to mCommonDevice that sends pan-tilt, preset, speed and mode commands. initData
     * builds one, and queryPropertiesData builds a new one each time the device passes its online
     * and activation checks; later commands use whichever instance was assigned last.
     */
    private CwPanelDeviceHelper deviceHelper;
    /**
     * Horizontal distance between the finger's raw X and the dragged locator's left edge, taken on
     * ACTION_DOWN so the icon keeps the point where it was grabbed while it moves.
     */
    int dX;
    /**
     * 加减速值
     */
    private int cloudSpeedValue;
    /**
     * Pan-tilt state copied from the PtzStatus property when it is an Integer.
     */
    private int mPtzStatus;
    /**
     * Adapter for the top banner, created in the iccid status callback once the pages are built;
     * handleG4Charge later calls notifyItemChanged(0) on it when plan details arrive after the
     * banner is already shown.
     */
    private BannerViewAdapter bannerViewAdapter;
    /**
     * The small landscape player that dispatchTouchEvent moves. initLandLayoutView sets it,
     * switchPlayerBiggerLayout reassigns it after layout, and the portrait branch of
     * onConfigurationChanged sets it back to null.
     */
    private LtGunBallPlayerView canDragGunBallPlayerView;
    /**
     * True while the screen is in landscape; set in onConfigurationChanged and read by touch
     * dispatch, overlay timing, talk and player-click handling.
     */
    private boolean isFullScreen;
    /**
     * True between a successful startRecord and stopRecord; the record button, onStop and both
     * layout builders read it to toggle recording and keep the timer view visible.
     */
    private boolean isRecording;
    /**
     * Size of the portrait play area used by the 3D locator drag; onResume sets the width to the
     * screen width and the height to a 16:9 share of it, so both are zero until onResume has run.
     */
    private int mPortPlayWidth, mPortPlayHeight;
    /**
     * Tab last passed to showPtzSet; the close button of the advanced panel uses it to decide
     * whether to fall back to the preset tab or leave the pan-tilt panel.
     */
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;
    private PrePointSetAdapter prePointAdapter;
    /**
     * Handler whose pending work showTitleBar cancels before showing the toolbar.
     */
    private final Handler showOpBarHandler = new Handler();
    /**
     * Main-looper Handler that runs the banner auto-scroll; query_4G_info clears the old one and
     * creates a new one each time it runs.
     */
    private Handler adHandler;
    /**
     * Pages of the top banner, rebuilt as a fresh list by each query_4G_info call and filled in
     * its status callback.
     */
    private List<View> adViews;
    /**
     * Self-reposting banner scroll task, created by initAutoScroll and removed or re-posted by the
     * banner touch listener.
     */
    private Runnable autoRunnable;
    /**
     * Raw X of the last touch processed in landscape; while dragging it is moved forward on every
     * move so each move event yields a delta from the previous one, not from the first touch.
     */
    float downX;
    float downY;
    /**
     * Saved margins for the small landscape player; switchPlayerBiggerLayout applies them only
     * when at least one is non-zero and otherwise uses a fixed top margin.
     */
    private int dragViewLeftMargin;
    private int dragViewTopMargin;
    /**
     * View model used by the three ONVIF preset dialogs to send set, call and delete commands.
     */
    private LiveViewModel livePlayerViewModel;
    /**
     * View被按下 view底部的位置
     */
    int bottom;
    int dY;
    int top;
    int left;
    int right;
    /**
     * Per-event drag deltas computed in dispatchTouchEvent and reset to zero on each ACTION_DOWN.
     */
    int moveX, moveY;
    /**
     * Touch listener for the pan-tilt locator icon on gunBallPlayerView2. initPortLayoutView
     * attaches it and initLandLayoutView removes it, so it only works in portrait. Moving drags
     * the icon inside the portrait play area; lifting sends the icon's position as a percentage of
     * that area to the device as a 3D positioning request.
     */
    View.OnTouchListener m3DTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取到手指处的横坐标和纵坐标
            int X = (int) event.getRawX();
            // Raw screen coordinates are used because the view itself moves during the drag, which
            // would shift view-relative coordinates under the finger.
            int Y = (int) event.getRawY();
            // ACTION_UP and ACTION_CANCEL share one branch, so a cancelled gesture still sends a
            // positioning request using the last left and top values.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Offsets between the finger and the view's current left and top edges, kept
                    // so the icon does not jump to put its corner under the finger.
                    dX = X - v.getLeft();
                    dY = Y - v.getTop();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // 开始移动
                    left = X - dX;
                    // The new top edge keeps the same grab offset; right and bottom are then
                    // derived from the view's own size.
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
                    // Same clamping vertically against mPortPlayHeight; a negative top is pinned
                    // to 0 and the bottom set to the icon's height.
                    if (top < 0) {
                        top = 0;
                        bottom = mViewBinding.gunBallPlayerView2.getIvPtzLocation().getHeight();
                    } else if (bottom >= mPortPlayHeight) {
                        bottom = mPortPlayHeight;
                        top = mPortPlayHeight - mViewBinding.gunBallPlayerView2.getIvPtzLocation().getHeight();
                    }
                    // Positions the view directly through layout() without changing its layout
                    // params, then asks for a redraw.
                    v.layout(left, top, right, bottom);
                    // 刷新layout
                    v.postInvalidate();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 以百分比发送 3D 定位坐标
                    int locationX = left + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    int locationY = top + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    int screenWidth = mPortPlayWidth;
                    int screenHeight = mPortPlayHeight;
                    // Integer percentages of the play area, truncated. Example: center X 540 in a
                    // width of 1080 gives 540 * 100 / 1080 = 50.
                    int calocationX = locationX * 100 / screenWidth;
                    int calocationY = locationY * 100 / screenHeight;

                    // Wraps the two percentages in the positioning XML, embeds it in a
                    // private-protocol config message with the device's channel number and command
                    // 1128, then sends it on the device model's global channel.
                    NetSDK_positioning_3d xmlObject = new NetSDK_positioning_3d(calocationX, calocationY);
                    String reqXml = xmlObject.toXmlString();
                    LogUtils.dTag(TAG, "reqXml:" + reqXml);

                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE",
                            1128, reqXml);
                    LogUtils.dTag(TAG, "messages:" + messages);

                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
                    break;
                default:
                    break;
            }
            // Returning false lets the view's own touch handling run after this listener.
            return false;
        }
    };
    /**
     * 自动滚动 间隔
     */
    private final long AUTO_SCROLL_DELAY = 3000L;
    /**
     * Handler that onDestroy clears of pending callbacks.
     */
    Handler dialogHandler = new Handler();
    /**
     * Handler for the five-second timers that hide overlays; showFullScreenTitleBar clears it
     * before posting a new timer.
     */
    Handler showMaskHandler = new Handler();


    /**
     * First and second entries of the device's channel list. Both stay null unless the list has
     * exactly two entries; deviceBall is the target of direction and speed commands, and both
     * receive the power level read from properties.
     */
    private CommonDevice deviceBall, deviceGun;

    @Override
    protected void initData() {
        // Every later step reads mCommonDevice, so it is taken from the intent first.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        List<CommonDevice> channelList = mCommonDevice.getChannelList();
        // Only a list of exactly two channels fills deviceBall and deviceGun; with any other size
        // both stay null and playLive prepares no player.
        if (channelList != null && channelList.size() == 2) {
            deviceBall = channelList.get(0);
            deviceGun = channelList.get(1);
        }


        //设置了全屏 无法显示原标题 只好将自定义标题 放到statusbar中
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar, 48);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName());

        //横竖屏保持常亮问题
        AppUtils.keepScreenOn(this, true);


        // Bound to this activity's ViewModelProvider, so repeated calls return the same
        // LiveViewModel for this activity.
        livePlayerViewModel = new ViewModelProvider(this).get(LiveViewModel.class);


        Log.d(TAG, "initData: 是否是nvr-" + mCommonDevice.isNVR());


        // On the first run deviceHelper is still null; the check matters only if initData runs
        // again on an existing instance, so the old helper stops observing before it is replaced.
        if (deviceHelper != null) {
            deviceHelper.removeObserver();
        }


        // The player aliases must be set before playLive and before property results arrive,
        // because updateCurrentDeviceProperties and several listeners call through mPlayer1 and
        // mPlayer2.
        mPlayer1 = mViewBinding.gunBallPlayerView1;
        mPlayer2 = mViewBinding.gunBallPlayerView2;

        // Cancels any data-usage reminder still pending before the 4G query schedules a new one.
        g4FlowDelayHandler.removeCallbacksAndMessages(null);
        deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);

        // The portrait layout is built before playback starts so both player views are attached to
        // clRootView with their final sizes.
        initPortLayoutView();


        playLive();

        // Runs after the layout and players exist, because it reads player mute state and fills
        // the preset grid inside the bottom pan-tilt panel.
        initCurrentData();


    }

    /**
     * 显示分辨率
     */

    private void showHD() {
        // Quality value 2 shows the HD label; any other value shows the non-HD label.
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

        // Order matters here: the preset adapter is created before queryPropertiesData, because
        // the offline path and the property callback both call prePointAdapter.setData.
        showPlayerMuteState();
        //云台默认显示 第一个
        showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();
        queryPropertiesData();
        showHD();


    }

    private void initPrePointSetView() {

        // Four-column vertical grid bound to the shared mPrePointBeans list, which starts empty
        // until properties arrive.
        prePointAdapter = new PrePointSetAdapter(this);
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }


    /**
     * 查询 设备 属性数据
     */
    private void queryPropertiesData() {
        // The 4G banner query runs before the online check, so a 4G device still gets its plan
        // banner when it is offline.
        query_4G_info();

        // Status 1 counts as online. An offline device only gets its preset list cleared, and none
        // of the capability-based visibility updates below are applied.
        if (mCommonDevice.getStatus() != 1) {
            showOfflineState();
            return;
        }

        // Activation defaults to true. Only a 4G device with a non-empty iccid that already has an
        // entry in GlobalVariable.isG4ActivatedMap, which handleG4Charge fills, can turn it false.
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
        // Responses are filtered by iotId because the helper's callback can report a different
        // device; only matches for mCommonDevice update the screen, read with the "$.data" path
        // form.
        deviceHelper.getProperties((device, success, result) -> {

            if (device == null || !device.getIotId().equals(mCommonDevice.getIotId())) {
                return;
            }
            Log.d("onresp", "onResp: ------------------->name=" + device.getNickName() + ",success=" + success + ",thread=" + Thread.currentThread().getName());
            updateCurrentDeviceProperties(device, result, false);


        });

        // The speed row starts hidden and is shown again at the end only when the device supports
        // speed control.
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            //无巡航
            mCommonDevice.getExtraCapabilities().contains("ptz_no_scan");
        }

        // The street-lamp button is shown only for devices that report the "streetlamp"
        // capability.
        if (AbilityConfig.isSupport(mCommonDevice, "streetlamp")) {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.GONE);
        }

        // Sets the advanced pan-tilt tabs from the device's capability flags before the control
        // buttons are enabled.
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

        // Repeats the speed-row check last, after showAdvancePtz has hidden it, so the final state
        // follows the speed capability.
        if (AbilityConfig.isSupportPtzSpeed(mCommonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Holds the 500 ms long-press delay before talk really starts; releasing the button clears it,
     * so a short tap never starts talk.
     */
    private final Handler vibHandler = new Handler();
    /**
     * Holds the 2 s delay before the players return to the user's mute setting after a talk button
     * is released.
     */
    private final Handler talkHandler = new Handler();


    /**
     * Entry point for opening this screen; the device is passed as a Serializable extra under
     * intent_key_device.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, GunBallLtActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    /**
     * View model that reports the iccid status used to build the 4G banner.
     */
    private LiveLtAliViewModel liveViewModel;
    /**
     * Binding of the storage-card dialog, replaced each time showFormatSdCardDialog builds a new
     * dialog.
     */
    private LayoutDownloadingSdForamtBinding mFormatSdCardBinding;
    /**
     * View model that checks third-party card details inside handleG4Charge.
     */
    private MonitorViewModel monitorViewModel;

    /**
     * Besides naming GunBallLtViewModel for the base class, this creates the LiveLtAliViewModel
     * and MonitorViewModel used by the 4G code.
     */
    @Override
    protected Class<GunBallLtViewModel> getViewModel() {
        liveViewModel = new ViewModelProvider(this).get(LiveLtAliViewModel.class);
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return GunBallLtViewModel.class;
    }


    /**
     * Tabs of the bottom pan-tilt panel; showPtzSet switches between the control pad, the preset
     * grid and the cruise, scan and track command rows.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK
    }

    /**
     * View model field declared for device info settings.
     */
    private DeviceInfoSetViewModel deviceInfoSetViewModel;
    /**
     * Presets selected when a delete was confirmed; the delete response handlers remove exactly
     * this list from mPrePointBeans.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;
    /**
     * True while a talk panel is open. It blocks the mute toggle, player swapping in landscape and
     * overlay showing; showBottomLayoutView resets it on every panel change.
     */
    private boolean isTalkState;
    /**
     * True while a talk button is held long enough to start talking, false after release.
     */
    private boolean isTalkBtnDown = false;
    /**
     * 录像保存路径
     */
    private String recordVideoPath1;
    /**
     * Output file of gunBallPlayerView2, derived from the first path by startRecord.
     */
    private String recordVideoPath2;
    /**
     * The one preset list shared by the grid adapter, selection, add, rename and delete. It is
     * cleared and rebuilt on every property response, and addPrePoint keeps its numbers within 1
     * to 16.
     */
    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    /**
     * Whether the overlay controls are shown; clicks on a player toggle it and the five-second
     * timers in showFullScreenTitleBar set it back to false.
     */
    private boolean isShowVideoTitleBar1 = true;
    /**
     * The player currently shown small in landscape; addOpLayoutView hides its menu mask.
     */
    LtGunBallPlayerView smallGunBallPlayerView;
    /**
     * Handler for the delayed data-usage reminder dialog; handleG4Charge and the dialog's continue
     * action clear it before scheduling again.
     */
    private final Handler g4FlowDelayHandler = new Handler();
    /**
     * The reminder dialog currently shown, kept so a new one can dismiss the old one and onDestroy
     * can dismiss it.
     */
    private EyeProtectDialog dialog;
    /**
     * Whether the current landscape gesture started inside the draggable small player; only then
     * do move events change its position.
     */
    boolean isPressSmallPlayer = false;
    /**
     * The player that fills the landscape screen; overlay masks and back buttons are applied to
     * it.
     */
    LtGunBallPlayerView bigGunBallPlayerView;
    /**
     * Holds the one-second delay in startSpeech before the talk button is enabled; stopSpeech
     * clears it.
     */
    Handler talkWaitHandler = new Handler();
    /**
     * Whether the banner may advance itself; the banner touch listener turns it off while a finger
     * is down.
     */
    private boolean isAutoScroll = true;

    /**
     * Pan-tilt protocol families chosen in showAdvancePtz from capability flags; showAdvancePtz
     * assigns AF5, AF4 or UNSUPPORTED.
     */
    private enum DEVICE_TYPE_DEFINE {
        /**
         * 普通
         */
        NORMAL,

        /**
         * 云镜 A4 使用
         */
        AF4,

        /**
         * 云镜 AF5 使用
         */
        AF5,

        /**
         * 其它的，暂不支持
         */
        UNSUPPORTED
    }

    /**
     * Reads each property with a JSONPath built from a prefix and suffix chosen by platform.
     * Example: platform 1 gives "$.TrackHumanSwitch"; other platforms give
     * "$.data.TrackHumanSwitch.value", or "$.items.TrackHumanSwitch.value" when isStereo is true.
     * A key that is missing or not an Integer resets the two tracking modes to 0 and leaves the
     * other stored device values unchanged.
     */
    private void updateCurrentDeviceProperties(CommonDevice commonDevice, Object o, boolean isStereo) {
        String operatePrefix;
        String operateSuffix;
        if (commonDevice.getPlatform() == 1) {
            operatePrefix = "$";
            operateSuffix = "";
        } else {
            if (isStereo) {
                operatePrefix = "$.items";
            } else {
                operatePrefix = "$.data";
            }
            operateSuffix = ".value";
        }
        Log.d(TAG, "updateCurrentDeviceProperties: thread-->" + Thread.currentThread().getName());
        Object mTrackHumanSwitch;
        com.blankj.utilcode.util.LogUtils.dTag(TAG, "==>properties:" + o);
        // The shared preset list is emptied up front; showPresetListState refills it only when a
        // PresetList value is present.
        mPrePointBeans.clear();

        // One Object variable is reused as the temporary result for every property read below.
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".TrackHumanSwitch" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int trackType = (Integer) mTrackHumanSwitch;
            mCommonDevice.setOpenHumanTrack(trackType);
            LogUtils.dTag(TAG, "是否开启了人形跟踪：" + (trackType == 1));
        } else {
            // A missing or non-Integer tracking switch is stored as 0, which the checkbox below
            // shows as unchecked.
            mCommonDevice.setOpenHumanTrack(0);
        }

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".gunball_track_mode" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int trackModeValue = (Integer) mTrackHumanSwitch;
            // gunball_track_mode 0:开启球机活动跟踪 1:开启枪机移动跟踪 2:关闭
            mCommonDevice.setGunballTrackMode(trackModeValue);
            LogUtils.dTag(TAG, "是否开启了枪球跟踪：getIsOpenHumanTrack=" + mCommonDevice.getIsOpenHumanTrack() + ",getGunballTrackMode=" + mCommonDevice.getGunballTrackMode());
        } else {
            // A missing track mode is stored as 0, which shows the checkbox unchecked.
            mCommonDevice.setGunballTrackMode(0);
        }


        // The checkbox listeners send commands only when button.isPressed() is true, so setting
        // the state here from properties does not send anything back to the device.
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setChecked(mCommonDevice.getGunballTrackMode() == 1);
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(mCommonDevice.getGunballTrackMode() == 1 ? "枪球模式" : "球机模式");
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setChecked(mCommonDevice.getIsOpenHumanTrack() == 1);

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".PresetList" + operateSuffix);
        // A present PresetList value rebuilds the grid, adding pictures saved for each preset
        // number.
        if (mTrackHumanSwitch != null) {
            showPresetListState(mTrackHumanSwitch);
        }

        // GET:云台状态，0:不支持云台操作，1:正在运动，2:停止运动
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".PtzStatus" + operateSuffix);
        // Only Integer values are taken; any other type keeps the previous mPtzStatus.
        if (mTrackHumanSwitch instanceof Integer) {
            mPtzStatus = (Integer) mTrackHumanSwitch;
        }

        // 云台步长
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".PtzStepInterval" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int intervalValue = (Integer) mTrackHumanSwitch;
            mCommonDevice.setPtzStepInterval(intervalValue);
        }
        // When PtzStepInterval is absent the value already stored on the device is used.
        // cloudSpeedValue is seeded with it so the next slider release compares against the
        // device's speed.
        int tempInterval = mCommonDevice.getPtzStepInterval();
        cloudSpeedValue = tempInterval;
        mViewBinding.bottomLayoutPtz.sbSpeed.setProgress(tempInterval);
        mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(tempInterval + "");

        if (AbilityConfig.isSupportPtzSpeed(mCommonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        }

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".StorageStatus" + operateSuffix);
        if (mTrackHumanSwitch instanceof Integer) {
            int storageStatus = (Integer) mTrackHumanSwitch;
            // Get:存储卡状态
            // 1:内存不足
            // 2:未插入存储卡
            // 3:正常（有剩余空间）
            // 4:存储卡可用空间不足（超过90%，不足10%）
            // 80:云存已满
            // 81:无法识别TFcard(文件系统错误，防止拔出SD卡的事件偶然发生，可以重试，2次失败再报错)
            // 83:SD卡访问错误（启动循环检测）
            // 84:存储设备无响应
            // 85：存储卡损坏不可用
            mCommonDevice.setStorageStatus(storageStatus);

        }
        // The storage dialog opens when the device supports storage, the status is 2, 81, 83, 84
        // or 85 and the device is online. Each matching property response builds a new dialog.
        int storageStatus = mCommonDevice.getStorageStatus();
        Log.d(TAG, "==>存储卡状态:" + storageStatus);
        if (AbilityConfig.isSupport(mCommonDevice, "storage_support") && (storageStatus == 2 || storageStatus == 81 || storageStatus == 83 || storageStatus == 84 || storageStatus == 85)
                && mCommonDevice.getStatus() == 1) {
            showFormatSdCardDialog(mCommonDevice, storageStatus);
        }


        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".WeakLightSwitch" + operateSuffix);
        Log.d(TAG, "查询到低功耗状态：" + mTrackHumanSwitch);
        // A weak-light value of 1 together with the power-display capability shows the power level
        // on the first player; the combined support flag is only logged.
        if (mTrackHumanSwitch instanceof Integer) {
            // Get/Set:低功耗模式开关,1:开启低功耗模式,2:关闭低功耗模式,3:开启省电模式,4:关闭省电模式
            int weakLight = (Integer) mTrackHumanSwitch;
            mCommonDevice.setWeakLightSwitch(weakLight);

            // 电量百分比
            if (mPlayer1 != null) {
                boolean isSupportFunc = AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_LOW_POWER)
                        && AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_POWER_DISPLAY);

                Log.d("onresp", "updateCurrentDeviceProperties: ---------->support=" + isSupportFunc + ",showPowerLevel=" + (isSupportFunc && mCommonDevice.getWeakLightSwitch() == 1));
                mViewBinding.gunBallPlayerView1.showPowerLevel(weakLight == 1 && AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_POWER_DISPLAY));
            }
        }

        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".streetlampSwitch" + operateSuffix);
        Log.d(TAG, "queryPropertiesData: --->streetLamp=" + mTrackHumanSwitch);
        // The street-lamp button shows as checked only for value 1.
        if (mTrackHumanSwitch instanceof Integer) {
            int streetLampVal = (Integer) mTrackHumanSwitch;
            mViewBinding.imgBtnStreetLamp.setCheck(streetLampVal == 1);
        }
        mTrackHumanSwitch = JSONPath.eval(o, operatePrefix + ".DevicePower" + operateSuffix);
        Log.d("onresp", "查询到低功耗电量: " + mTrackHumanSwitch + ",name=" + mCommonDevice.getNickName() + ",param level=" + mTrackHumanSwitch + "%,iotId=" + mCommonDevice.getIotId());
        // The power level is copied to the device and to both channel entries before the first
        // player refreshes, because the player reads the level from its device when redrawing.
        if (mTrackHumanSwitch instanceof Integer) {
            int powerLevel = (Integer) mTrackHumanSwitch;
            mCommonDevice.setPowerLevel(powerLevel);
            if (deviceBall != null)
                deviceBall.setPowerLevel(powerLevel);
            if (deviceGun != null)
                deviceGun.setPowerLevel(powerLevel);

            //在设置完后再更新界面显示
            mPlayer1.showPowerLevelValue();
        }


    }

    /**
     * Resets every advanced-tab widget to one baseline, then turns parts back on by protocol
     * family and capability. AF5 is checked before AF4, so a device reporting both is treated as
     * AF5.
     */
    private void showAdvancePtz(CommonDevice commonDevice) {
        Log.d(TAG, "showAdvancePtz: 是否支持轮询----" + AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_CRUISE) + ";线扫="
                + AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_AB_SCAN));
        Log.d(TAG, "showAdvancePtz: 是否支持轮A4或者 AF5----" + AbilityConfig.isSupport(commonDevice, "af_protocol_4") + ";"
                + AbilityConfig.isSupport(commonDevice, "af_protocol_5"));
        DEVICE_TYPE_DEFINE type;
        if (AbilityConfig.isSupport(commonDevice, "af_protocol_5")) {
            type = DEVICE_TYPE_DEFINE.AF5;
        } else if (AbilityConfig.isSupport(commonDevice, "af_protocol_4")) {
            type = DEVICE_TYPE_DEFINE.AF4;
        } else {
            type = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }

        // Baseline: home-point buttons, cruise, scan and track tabs, speed row, lens cover, reset
        // and the ONVIF row hidden; tab bar, add-preset and both mode checkboxes shown.
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llSetTabBar.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llOnVifPrePoint.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setVisibility(View.VISIBLE);

        // AF5 shows scan and cruise only for their capabilities and adds the home-point buttons;
        // AF4 shows all three advanced tabs; the other types show only add-preset and reset.
        switch (type) {
            case NORMAL:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
            case AF5:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_AB_SCAN)) {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
                }
                if (AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_PTZ_CRUISE)) {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
                }
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            case AF4:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            case UNSUPPORTED:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
        }

        // 如果是无轮询+无线扫的设备（常规云镜），非常规云镜的轮询还是要保留
        if (AbilityConfig.isSupport(mCommonDevice, "ptz_no_scan")) {
            mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        }

        // The speed row and the lens-cover checkbox come back only with their own capabilities,
        // after the baseline hid them.
        if (AbilityConfig.isSupportPtzSpeed(commonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
        // 防护罩
        if (AbilityConfig.isSupport(commonDevice, AbilityConfig.FUNCTION_KEEP_OUT)) {
            mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 存储卡异常
     */
    private void showFormatSdCardDialog(CommonDevice commonDevice, int storageStatus) {
        // Statuses 2 and 81 get an initialize prompt whose confirm button opens the storage-card
        // settings screen; 83, 84 and 85 get an error notice with a single dismiss button. The
        // notice is skipped only when the login data's abnormal-card flag is explicitly false; a
        // null flag still shows it.
        boolean isSDAbnormal = storageStatus == 83 || storageStatus == 84 || storageStatus == 85;
        // 初始化化存储卡——状态2,81
        // 存储卡异常——状态83,84,85
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // Without cached login data there is no user context, so no dialog is shown.
        if (loginData == null || loginData.getData() == null) {
            return;
        }
        if (isSDAbnormal) {
            if (loginData.getData() != null) {
                Boolean tfCardAbnormalPrompt = loginData.getData().getTFCardAbnormalPrompt();
                Log.d(TAG, "showFormatSdCardDialog: tfCardAbnormalPrompt=" + tfCardAbnormalPrompt);
                if (tfCardAbnormalPrompt != null && !tfCardAbnormalPrompt) {
                    return;
                }
            }
        }
        // The dialog is not cancelable, so only its buttons close it.
        mFormatSdCardBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_downloading_sd_foramt, null, false);
        Dialog mDialog = new AppCompatDialog(GunBallLtActivity.this);
        mDialog.setContentView(mFormatSdCardBinding.getRoot());
        mDialog.setCancelable(false);
        mDialog.show();
        //动态设置dialog显示大小
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams windowlp = mDialog.getWindow().getAttributes();
        windowlp.width = width * 4 / 5;// 设置dialog的宽度为当前屏幕宽度的4/5
        windowlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(windowlp);
        // White rounded background with a one-pixel gray border replaces the window's default
        // background.
        GradientDrawable bg = new GradientDrawable(); // 生成的shape
        bg.setColor(Color.WHITE); // 填充背景色
        bg.setCornerRadius(30);// 圆角半径
        bg.setStroke(1, Color.GRAY); // 边框
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setBackgroundDrawable(bg);
        // Confirm first dismisses the dialog and then opens the storage-card screen for this
        // device; the dismiss check stops a second tap from opening it twice.
        if (storageStatus == 2 || storageStatus == 81) {
            mFormatSdCardBinding.tvFormatContent.setText(getString(R.string.sd_card_exception));
            mFormatSdCardBinding.tvUpdateFirmwareState.setText("初始化存储卡");
            mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    // 跳转到存储卡格式化界面
                    SdcardSetActivity.startActivity(GunBallLtActivity.this, commonDevice, true);
                }
            });
            mFormatSdCardBinding.tvFormatCancel.setOnClickListener(v -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            });
        } else if (isSDAbnormal) {
            // 存储卡异常——状态
            mFormatSdCardBinding.tvUpdateFirmwareState.setText("存储卡异常");
            mFormatSdCardBinding.tvFormatContent.setText("检测到存储卡异常! \n 1、请尝试格式化。 \n 2、更换正常的存储卡使用。");
            mFormatSdCardBinding.tvFormatConfirm.setText("我知道了");
            mFormatSdCardBinding.tvFormatCancel.setVisibility(View.GONE);
            mFormatSdCardBinding.tvFormatConfirm.setOnClickListener(v -> {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            });
        }

    }

    /**
     * Rebuilds the 4G banner. Earlier scroll callbacks are cancelled and the page list reset; for
     * a 4G device with an iccid the status is requested asynchronously, and the callback always
     * adds the plan card first, adds the data ad page only on a successful response with data, and
     * routes the plan data to one of three handlers.
     */
    private void query_4G_info() {
        // Pending scroll callbacks of the previous Handler are removed so an older banner cannot
        // keep advancing after it is replaced.
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        adHandler = new Handler(Looper.getMainLooper());
        adViews = new ArrayList<>();
        mViewBinding.llSomeTips.setVisibility(View.GONE);
        if (mCommonDevice.isIs4GDevice()) {
            String iccid = mCommonDevice.getIccId();
            LogUtils.dTag(TAG, mCommonDevice.getNickName() + "---iccid:" + iccid + ",isIs4GDevice:" + mCommonDevice.isIs4GDevice());
            // An empty iccid ends the query before any request, so the tips area stays hidden.
            if (!mCommonDevice.isIs4GDevice() || TextUtils.isEmpty(iccid)) {
                return;
            }
            liveViewModel.getIccIdStatus(mCommonDevice, iccIdStatusRes -> {
                if (iccIdStatusRes == null) {
                    return;
                }
                // The plan card is added whether or not the response succeeded, so any non-null
                // response yields at least one banner page, with the card at index 0.
                LayoutG4AdBinding layout_g4_ad = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_g4_ad, null, false);
                adViews.add(layout_g4_ad.getRoot());
                if (iccIdStatusRes.isSuccess() && iccIdStatusRes.getData() != null) {
                    mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                    ItemFlowAdsBinding item_flow_ads = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_flow_ads, null, false);
                    adViews.add(item_flow_ads.getRoot());
                    // Tapping the ad page opens the mobile-data page for this device.
                    item_flow_ads.getRoot().setOnClickListener(v -> AppNetUtil.startMobileNet(this, mCommonDevice));
                    String g4DataStr = new Gson().toJson(iccIdStatusRes.getData());
                    Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + g4DataStr);
                    // The plan data is turned into JSON text so JSONPath can read $.isThird before
                    // choosing a typed model. The text "false", in any case, means the provider's
                    // own plan; any other value routes by $.thirdData.type to the mini-app or H5
                    // handler, and an unknown type is only logged.
                    Object isThird = JSONPath.eval(g4DataStr, "$.isThird");
                    if (isThird != null) {
                        String tempIsThird = isThird.toString();
                        if (!TextUtils.isEmpty(tempIsThird)) {
                            if ("false".equalsIgnoreCase(tempIsThird)) {
                                G4DataBean mG4Data = new Gson().fromJson(g4DataStr, G4DataBean.class);
                                handleG4Charge(mCommonDevice, mG4Data, layout_g4_ad);
                            } else {
                                Object eval = JSONPath.eval(g4DataStr, "$.thirdData.type");
                                if (eval != null) {
                                    String type = eval.toString();
                                    if ("wxMiniApp".equals(type.trim())) {
                                        G4ThirdWxData g4ThirdWxData = new Gson().fromJson(g4DataStr, G4ThirdWxData.class);
                                        handleG4ChargeByWx(mCommonDevice, g4ThirdWxData, layout_g4_ad);
                                    } else if ("h5mall".equals(type.trim())) {
                                        G4H5ThirdData g4H5ThirdData = new Gson().fromJson(g4DataStr, G4H5ThirdData.class);
                                        handleG4ChargeByH5(mCommonDevice, g4H5ThirdData, layout_g4_ad);
                                    } else {
                                        LogUtils.eTag(TAG, "un know $.thirdData.type");
                                    }
                                }

                            }
                        }
                    }
                    mViewBinding.llSomeTips.requestLayout();
                } else {
                    iccIdStatusRes.getCode().intValue();
                }
                if (adViews != null && !adViews.isEmpty()) {
                    // Scrolling and indicators are set up before the adapter is attached; the page
                    // list is read by the adapter and by the scroll task.
                    initAutoScroll(mViewBinding.viewPager2, adViews);
                    initIndicator(mViewBinding.pageIndicator, adViews.size());
                    bannerViewAdapter = new BannerViewAdapter(adViews);
                    mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                    mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
                }
            });
        }
    }

    /**
     * Advances the banner one page every 3000 ms and wraps from the last page to the first.
     * Example: with 2 pages and page 1 current, the next page is 0. The task reposts itself only
     * while isAutoScroll is true and there is more than one page, so a single-page banner never
     * moves.
     */
    private void initAutoScroll(ViewPager2 viewPager, List<View> adViews) {
        autoRunnable = new Runnable() {
            @Override
            public void run() {
                if (isAutoScroll && adViews.size() > 1) {
                    int currentItem = viewPager.getCurrentItem();
                    int nextItem = (currentItem + 1 >= adViews.size()) ? 0 : currentItem + 1;
                    viewPager.setCurrentItem(nextItem, true);
                    adHandler.postDelayed(this, 3000);
                }
            }
        };

        // First tick; later ticks are scheduled by the task itself.
        adHandler.postDelayed(autoRunnable, 3000);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 根据索引更新指示器状态
                int index = position % adViews.size();
                updateIndicator(mViewBinding.pageIndicator, index);
            }
        });

        // Child 0 of a ViewPager2 is its internal RecyclerView. Touching it pauses scrolling, and
        // lifting or cancelling restarts a fresh 3000 ms countdown after removing any queued tick
        // so two chains cannot run; returning false keeps swiping working.
        viewPager.getChildAt(0).setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isAutoScroll = false;
                    adHandler.removeCallbacks(autoRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isAutoScroll = true;
                    adHandler.removeCallbacks(autoRunnable); // 确保没有重复的回调
                    adHandler.postDelayed(autoRunnable, 3000);
                    break;
            }

            return false;
        });
    }

    /**
     * Builds one 16 by 16 px dot per page with 8 px side margins and marks the first as selected.
     * Zero or one page leaves the row empty.
     */
    private void initIndicator(LinearLayout indicatorLayout, int size) {
        indicatorLayout.removeAllViews();
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View indicator = new View(this);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams (16, 16);
            params.setMargins(8,0,8,0);
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.bg_indicator_unselected);
            indicatorLayout.addView(indicator);
        }
        // 自动选中第一个
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.bg_indicator_selected);
    }

    /**
     * Marks only the dot at the selected index; an index past the last dot leaves all dots
     * unselected.
     */
    private void updateIndicator(LinearLayout indicatorLayout, int selectedPosition) {
        int size = indicatorLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View indicator = indicatorLayout.getChildAt(i);
            if (i == selectedPosition) {
                indicator.setBackgroundResource(R.drawable.bg_indicator_selected);
            } else {
                indicator.setBackgroundResource(R.drawable.bg_indicator_unselected);
            }
        }
    }

    /**
     * Fills the plan card for the provider's own plan. A specific provider with a main iccid is
     * checked asynchronously with monitorViewModel; other data sets activation from clientKinds
     * and shows flow and expiry with per-field visibility codes. Afterwards a non-zero
     * onlineMonitoringTime schedules the repeating reminder for 4G devices.
     */
    private void handleG4Charge(CommonDevice device, G4DataBean mG4Data, LayoutG4AdBinding layout_g4_ad) {
        // Charge type 0 marks the provider's own plan; the mini-app handler sets 1 and the H5
        // handler sets 2.
        device.setG4ChargeType(0);
        if (mG4Data != null) {
            if ("aiot99".equals(mG4Data.getProvider()) && !TextUtils.isEmpty(mG4Data.getMainIccid())) {
                monitorViewModel.checkThirdCarInfo(mG4Data, (success, mAiot99G4Bean) -> {
                    if (success) {
                        // The check result is stored by the card's iccid so later activation
                        // checks, including queryPropertiesData, can read it.
                        GlobalVariable.isG4ActivatedMap.put(mAiot99G4Bean.getIccId(), !mAiot99G4Bean.isUnActive);
                        boolean isUnActive = mAiot99G4Bean.isUnActive;
                        // Only when the result belongs to the device on screen can an inactive 4G
                        // card reset the card texts and raise the activation dialog.
                        if (device.getIotId().equals(mCommonDevice.getIotId())) {
                            // network type 2: 4G
                            if (mCommonDevice.getNetworkType() == 2 && !Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(mG4Data.getIccid()))) {
                                layout_g4_ad.tvFlowRemaining.setText("---");
                                layout_g4_ad.tvDueTo.setText("未激活");
                                showActiveDialog(device);
                            }
                        }
                        Log.d(TAG, "handleG4Charge: 新平台定量套餐");
                        layout_g4_ad.tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                        layout_g4_ad.tvDueTo.setTextColor(getResources().getColor(R.color.white));
                        // Priority 10 or a packageTraffic of -1 selects the unlimited-plan
                        // display. Priority 100 shows remaining flow as trafficUnit times
                        // packageTrafficReal, with a unit of zero or less counted as 1; example
                        // unit 0 and real 500 gives "500MB". Any other priority shows the flow
                        // with a red expired label.
                        if ((mAiot99G4Bean.prioritys != 10) && (mAiot99G4Bean.packageTraffic != -1)) {
                            if (mAiot99G4Bean.prioritys == 100) {
                                int trafficUnit = mAiot99G4Bean.trafficUnit > 0 ? mAiot99G4Bean.trafficUnit : 1;
                                int RemingFlow = trafficUnit * mAiot99G4Bean.packageTrafficReal;
                                String packageEndTime = mAiot99G4Bean.packageEndTime;
                                layout_g4_ad.tvFlowRemaining.setText(RemingFlow + "MB");
                                layout_g4_ad.tvDueTo.setText(packageEndTime + "");
                            } else {
                                int RemingFlow = mAiot99G4Bean.packageTrafficReal * mAiot99G4Bean.trafficUnit;
                                layout_g4_ad.tvFlowRemaining.setText(RemingFlow + "MB");
                                layout_g4_ad.tvDueTo.setText("已到期");
                                layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                                layout_g4_ad.tvDueTo.setTextColor(Color.RED);
                            }
                        } else {
                            //手机畅享
                            layout_g4_ad.tvFlowRemaining.setText("手机畅享");
                            layout_g4_ad.tvDueTo.setText("---");
                            // The unlimited branch clears any pending reminder and, on 4G,
                            // schedules one after onlineMonitoringTime seconds.
                            g4FlowDelayHandler.removeCallbacksAndMessages(null);
                            if (device.getNetworkType() == 2) {
                                g4FlowDelayHandler.postDelayed(() -> {
                                    showEyeProtectDialog(mG4Data);
                                }, mG4Data.getOnlineMonitoringTime() * 1000L);
                            }
                            layout_g4_ad.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                        }
                        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
                            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
                        });
                        // The card is already on banner page 0, so that page is refreshed to show
                        // the late-arriving texts.
                        if (bannerViewAdapter != null) {
                            bannerViewAdapter.notifyItemChanged(0);
                        }
                    }
                });
            } else {
                String clientKinds = mG4Data.getClientKinds();
                // An empty iccid leaves the card unchanged and skips the scheduling at the end of
                // this method.
                if (TextUtils.isEmpty(mG4Data.getIccid())) {
                    return;
                }
                // Activation is recorded as true only when clientKinds contains "Android";
                // anything else, including empty, is recorded as false.
                if (!TextUtils.isEmpty(clientKinds) && clientKinds.contains("Android")) {
                    GlobalVariable.isG4ActivatedMap.put(mG4Data.getIccid(), true);
                } else {
                    GlobalVariable.isG4ActivatedMap.put(mG4Data.getIccid(), false);
                }
                // With almostExpired 0 the card keeps its layout's default texts. Otherwise each
                // field follows a visibility code: 0 hides it, 1 shows it, 2 shows it in red, and
                // for the expiry field 99 shows the expired label in red.
                if (mG4Data.getAlmostExpired() != 0) {
                    int surplusVisible = mG4Data.getSurplusVisible();
                    int expiryDateVisible = mG4Data.getExpiryDateVisible();
                    String surplusFlow = "" + mG4Data.getSurplusFlow();
                    String expiryDate = mG4Data.getExpiryDate();

                    layout_g4_ad.tvFlowRemaining.setText(surplusFlow + "MB");
                    layout_g4_ad.tvDueTo.setText(expiryDate);

                    if (surplusVisible == 0) {
                        layout_g4_ad.tvFlowRemaining.setVisibility(View.GONE);
                    } else if (surplusVisible == 1) {
                        layout_g4_ad.tvFlowRemaining.setVisibility(View.VISIBLE);
                    } else if (surplusVisible == 2) {
                        layout_g4_ad.tvFlowRemaining.setVisibility(View.VISIBLE);
                        layout_g4_ad.tvFlowRemaining.setTextColor(Color.RED);
                    }

                    if (expiryDateVisible == 0) {
                        layout_g4_ad.tvDueTo.setVisibility(View.GONE);
                    } else if (expiryDateVisible == 1) {
                        layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                    } else if (expiryDateVisible == 2) {
                        layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                        layout_g4_ad.tvDueTo.setTextColor(Color.RED);
                    } else if (expiryDateVisible == 99) {
                        layout_g4_ad.tvDueTo.setText("已到期");
                        layout_g4_ad.tvDueTo.setVisibility(View.VISIBLE);
                        layout_g4_ad.tvDueTo.setTextColor(Color.RED);
                    }
                    if (bannerViewAdapter != null) {
                        bannerViewAdapter.notifyItemChanged(0);
                    }
                }
            }
        }
        // Runs right after the branches above, before the asynchronous check returns. Example:
        // onlineMonitoringTime 600 schedules the reminder after 600000 ms on a 4G device; the
        // asynchronous branch can later clear that and schedule again.
        Log.d(TAG, "handleG4Charge: getOnlineMonitoringTime=" + mG4Data.getOnlineMonitoringTime());
        if (mG4Data.getOnlineMonitoringTime() != 0) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (device.getNetworkType() == 2) {
                g4FlowDelayHandler.postDelayed(() -> showEyeProtectDialog(mG4Data), mG4Data.getOnlineMonitoringTime() * 1000L);
            }
            layout_g4_ad.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
            layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
                AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
            });
        } else {
            Log.d(TAG, "handleG4Charge: 旧平台定量套餐");
            layout_g4_ad.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
        }
        // The same click action is set again at the end, so the card opens the mobile-data page
        // whichever branch ran.
        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
        });
    }

    /**
     * Third-party H5 plans are marked with charge type 2 and their data stored on the device; the
     * card only shows placeholders and opens the mobile-data page when tapped.
     */
    private void handleG4ChargeByH5(CommonDevice device, G4H5ThirdData g4H5ThirdData, LayoutG4AdBinding layout_g4_ad) {
        device.setG4ChargeType(2);
        device.setG4H5ThirdData(g4H5ThirdData);
        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
        });
        layout_g4_ad.tvFlowRemaining.setText("---");
        layout_g4_ad.tvDueTo.setText("---");
    }

    /**
     * Third-party mini-app plans are marked with charge type 1; like the H5 case the card shows
     * placeholders.
     */
    private void handleG4ChargeByWx(CommonDevice device, G4ThirdWxData g4ThirdWxData, LayoutG4AdBinding layout_g4_ad) {
        device.setG4ChargeType(1);
        device.setG4ThirdWxData(g4ThirdWxData);
        layout_g4_ad.flNewG4ChargeLayout.setOnClickListener(view -> {
            AppNetUtil.startMobileNet(GunBallLtActivity.this, device);
        });
        layout_g4_ad.tvFlowRemaining.setText("---");
        layout_g4_ad.tvDueTo.setText("---");
    }

    /**
     * Shows the usage reminder. Stopping stops both ready players and finishes the activity;
     * continuing schedules the same reminder again after onlineMonitoringTime seconds, so it
     * repeats for as long as the user keeps choosing to continue.
     */
    private void showEyeProtectDialog(G4DataBean g4Data) {
        // A reminder posted before the activity closed is dropped here instead of showing on a
        // dead window.
        if (isFinishing() || isDestroyed()) {
            Log.w(TAG, "Activity is finishing or destroyed, cannot show EyeProtectDialog.");
            return;
        }

        // Dismissing a dialog whose window is no longer attached can throw
        // IllegalArgumentException, so the old one is closed inside a try.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Error dismissing old dialog: " + e.getMessage());
            }
        }

        dialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
            @Override
            public void onStopPlay() {
                if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                    mViewBinding.gunBallPlayerView1.stop();
                }
                if (mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView2.isReady()) {
                    mViewBinding.gunBallPlayerView2.stop();
                }
                if (!GunBallLtActivity.this.isFinishing() && !GunBallLtActivity.this.isDestroyed()) {
                    GunBallLtActivity.this.finish();
                }
            }

            @Override
            public void onContinuePlay(boolean isMobile) {
                // The repost and the delayed task both check that the activity is still alive,
                // because the delay can outlast the screen.
                if (!GunBallLtActivity.this.isFinishing() && !GunBallLtActivity.this.isDestroyed()) {
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        if (!GunBallLtActivity.this.isFinishing() && !GunBallLtActivity.this.isDestroyed()) {
                            if (g4Data == null) return;
                            showEyeProtectDialog(g4Data);
                        } else {
                            Log.w(TAG, "Activity finished or destroyed before delayed showEyeProtectDialog.");
                        }
                    }, g4Data.getOnlineMonitoringTime() * 1000L);

                } else {
                    Log.w(TAG, "Activity is finishing or destroyed, cannot post delay for EyeProtectDialog.");
                }
            }
        });

        // Showing can throw BadTokenException when the activity's window token is gone; that case
        // is only logged.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "Error showing EyeProtectDialog: " + e.getMessage());
        }
    }

    /**
     * Offline devices show an empty preset grid.
     */
    private void showOfflineState() {
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * Parses the preset array with org.json, reading PresetNum, PresetName and an optional IsHome
     * per entry. A JSONException stops parsing at the bad entry but keeps the entries already
     * added; a missing IsHome only skips the home flag. Each preset then gets the picture named
     * after its number from the device's preset folder, e.g. number 3 uses "3.jpg".
     */
    private void showPresetListState(Object array) {
        mPrePointBeans.clear();
        if (array != null) {
            LogUtils.dTag(TAG, "预置点列表：" + array);
            try {
                // The JSONPath result is turned back into text so org.json can parse it.
                JSONArray jsonArray = new JSONArray(array.toString());
                mPrePointBeans.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PrePointBean prePointBean = new PrePointBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    int presetNum = jsonObject.getInt("PresetNum");
                    prePointBean.setPrePointValue(presetNum);
                    String presetName = jsonObject.getString("PresetName");
                    prePointBean.setName(presetName);
                    prePointBean.setCheck(false);
                    try {
                        int isHome = jsonObject.getInt("IsHome");
                        LogUtils.dTag(TAG, "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        prePointBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPrePointBeans.add(prePointBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every preset is tagged with the device iotId, which later set-home and rename calls
            // carry to the helper.
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePointBean = mPrePointBeans.get(i);
                prePointBean.setIotId(mCommonDevice.getIotId());

                // The folder is listed once per preset and the file named after the preset number
                // wins; presets without a file keep no picture path.
                File prePointDir = new File(DCIM_Util.getPrePointPicPathDir(mCommonDevice.getIotId()));
                if (prePointDir.exists()) {
                    List<File> prePointFiles = FileUtils.listFilesInDir(prePointDir.getAbsolutePath());
                    for (int j = 0; j < prePointFiles.size(); j++) {
                        File prePointFile = prePointFiles.get(j);
                        String pointName = prePointBean.getPrePointValue() + ".jpg";
                        if (prePointFile.getName().equals(pointName)) {
                            prePointBean.setPicPath(prePointFile.getAbsolutePath());
                        }
                    }
                }
            }

            prePointAdapter.setData(mPrePointBeans);
        } else {
            prePointAdapter.setData(mPrePointBeans);
        }
    }

    /**
     * Bottom panels that showBottomLayoutView switches between.
     */
    private enum SET_VIEW_TYPE {
        HOME,
        SPEECH,
        CLOUD,
        SCARE_OFF
    }


    /**
     * Wires every control. Most device commands first require status 1 and report offline
     * otherwise, then go through deviceHelper; media controls also need a ready first player.
     */
    @Override
    protected void initListener() {
        //点击返回
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            // In portrait, back finishes the activity; in landscape it asks for portrait and
            // resets to the home panel, and onConfigurationChanged then rebuilds the portrait
            // layout.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                //横屏时，切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // Opens the settings screen for the device.
        mViewBinding.imgBtnSetting.setOnClickListener(v -> VideoCameraSetActivity.startActivity(GunBallLtActivity.this, mCommonDevice));

        //点击全屏,切换横屏
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(v -> {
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

        mViewBinding.clRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Tab buttons of the pan-tilt panel.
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
            // Talk needs an online device. In landscape the talk overlay opens in place and the
            // overlays hide; in portrait the talk panel opens at the bottom.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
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

            // Returning to the home panel ends talk and stops speech; the overlay flag is then
            // cleared.
            showBottomLayoutView(SET_VIEW_TYPE.HOME);

            mViewBinding.clFullTalkOpLayout.setVisibility(View.GONE);
            isShowVideoTitleBar1 = false;

        });

        // Opens the pan-tilt panel, which hides both menu bars.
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
            // Shared devices without playback permission get a warning and no playback screen.
            if (!mCommonDevice.isPlaybackSupport()) {
                ToastTools.showWarningTips(GunBallLtActivity.this, "此分享设备，暂无此操作权限！", 0);
                return;
            }

            /**
             * 枪球合调回放页面……
             */
            if (mCommonDevice.getPlatform() == 0) {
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
            // The scare-off action needs settings permission before the confirmation flow in
            // sendAlarmWarning.
            if (!mCommonDevice.isSettingsSupport()) {
                ToastTools.showWarningTips(GunBallLtActivity.this, "此分享设备，暂无此操作权限！", 0);
                return;
            }
            sendAlarmWarning();
        });

        mViewBinding.imgBtnScareOff.setOnClickListener(v -> showBottomLayoutView(SET_VIEW_TYPE.SCARE_OFF));



        // Hold-to-talk in portrait. Events are handled only when the device is online and the
        // first player is ready. A 500 ms hold mutes both players, vibrates, marks the button down
        // and, on platform 1, starts speech on mPlayer2; release resets the texts and restores
        // mute after 2 s. The listener returns true for every event.
        mViewBinding.bottomLayoutTalk.btnLiveTalk.setOnTouchListener((v, event) -> {
            Log.d("talk", "setOnTouchListener start..:status=" + mCommonDevice.getStatus() + ",player=" + mViewBinding.gunBallPlayerView1.getPlayer() + ",isReady=" + mViewBinding.gunBallPlayerView1.isReady());
            if (mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        /**
                         * 按钮按下开始对讲……
                         */
                        talkHandler.removeCallbacksAndMessages(null);
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg));
                        vibHandler.removeCallbacksAndMessages(null);
                        // If the finger lifts before 500 ms, the release branch clears this
                        // Handler and the talk never starts.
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

                        // Cancels a talk start that has not fired yet.
                        vibHandler.removeCallbacksAndMessages(null);
                        this.isTalkBtnDown = false;

                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg_nomal));
                        talkHandler.removeCallbacksAndMessages(null);
                        /**
                         * 开始准备打开啦……
                         */
                        talkHandler.postDelayed(() -> {
                            if (mViewBinding.gunBallPlayerView1 != null) {
                                mViewBinding.gunBallPlayerView1.mute(mCommonDevice.getIsMute() == 2);
                                mViewBinding.gunBallPlayerView2.mute(mCommonDevice.getIsMute() == 2);
                            }
                        }, 2000);


                        // mPlayer2 is unmuted at once and, on platform 1, its speech stopped,
                        // before the delayed restore runs.
                        if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                            mPlayer2.mute(false);
                            if (mCommonDevice.getPlatform()==1 ){
                                mPlayer2.stopSpeech();
                            }
                        }

                        break;
                }
            }

            return true;
        });



        /*
         *******************************************************************************************************
         ******************** 全屏下对讲操作[点击]
         *******************************************************************************************************
         */
        mViewBinding.ivTalkBtn.setOnTouchListener((v, event) -> {

            // Full-screen talk button with the same 500 ms hold. During the hold it grays the
            // portrait button's tint and presses this icon, and the delayed start mutes only the
            // first player directly; release restores it after 2 s.
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.isReady()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        this.isTalkBtnDown = true;
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_13)));
                        mViewBinding.ivTalkBtn.setPressed(true);
                        vibHandler.removeCallbacksAndMessages(null);
                        vibHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //长按事件执行逻辑……
                                //对讲的时候，不在想听到视频的声音！
                                if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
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
            // Screenshots need an online device with both players non-null and ready; otherwise
            // the tap does nothing except the offline message.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(getApplicationContext(), "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            //两个视频view的播放器都不为空且已就绪
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {

                // A rationale overlay is shown before the storage permission request and dismissed
                // in every callback path.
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

                                if (all) {
                                    // The picture folder must exist or be created; the file path
                                    // for this capture is taken only after that.
                                    boolean mkdirsV = FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir());
                                    /* 存在与创建成功！*/
                                    if (mkdirsV) {
                                        String nowPicFilePath = DCIM_Util.getNowPicFilePath();
                                        Bitmap bitmap1 = mViewBinding.gunBallPlayerView1.getPlayer().getFrame();
                                        Bitmap bitmap2 = mViewBinding.gunBallPlayerView2.getPlayer().getFrame();
                                        // If either frame is null nothing is saved and no message
                                        // is shown. Otherwise the frames are stacked top and
                                        // bottom, saved as JPEG, copied to the album and announced
                                        // through the event bus.
                                        if (bitmap1 != null && bitmap2 != null) {
                                            //合并两张bitmap
                                            Bitmap mergeBitmap = BitmapUtil.mergeBitmap_TB(bitmap1, bitmap2, true);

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

                                    // Granted without all requested permissions, the user is
                                    // offered the app's system settings page.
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
                                // A permanent denial offers the settings page; a normal denial
                                // only closes the rationale overlay.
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
            // Recording needs both players ready and toggles on isRecording.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            /**
             * 两个视频view的播放器都不为空且已就绪
             */
            if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView1.isReady() && mViewBinding.gunBallPlayerView2.isReady()) {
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
            // Direction input for the ball channel. Platform 0 sends the two values to deviceBall
            // through the helper when mPlayer1 is ready; other platforms pass them to the player
            // view's setDirection.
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


        // Full-screen direction pad with the same routing as the portrait one.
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
                if (isTalkState) {
                    //正在对讲中……
                    ToastTools.showWarningTips(GunBallLtActivity.this, "对讲中，无法关闭", 0);
                    return;
                }

                // isMute 2 means muted. The toggle switches both players and stores 1 or 2 on the
                // device; it is refused while talking.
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
            // isPressed() separates user taps from setChecked calls made from device properties.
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
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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


        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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

        // Portrait zoom buttons use the same press, release and stop pattern.
        mViewBinding.bottomLayoutPtz.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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

        // Focus buttons follow the same pattern without pressed-state mirroring.
        mViewBinding.bottomLayoutPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_OUT, null);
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
            // Edit mode is only entered for an online device.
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
            // Set-home requires exactly one selected preset, checked inside setHomePoint.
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
            // Deletes the checked presets after a confirmation.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(GunBallLtActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            deleteChoicePrePoint();
        });

        // The label follows every check change, including those made from properties. Only a user
        // press sends the mode, 1 when checked and 0 otherwise; when offline the box stays toggled
        // but nothing is sent.
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setOnCheckedChangeListener((button, isChecked) -> {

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
            // Only user presses send the tracking switch; the property update also sets this box.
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
            // Direction pad of the scan view, routed like the main pad.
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


        //高级功能里面的巡航，扫描，跟踪切换
        mViewBinding.bottomLayoutPtz.tvTabTrack.setOnClickListener(v -> {
            // The cruise, scan and track tabs each need an online device before switching the
            // panel.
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
            // From an advanced tab the close button returns to the preset tab; from any other tab
            // it leaves the pan-tilt panel.
            if (mCurrentCloudViewType == CLOUD_VIEW_TYPE.TRACK || mCurrentCloudViewType == CLOUD_VIEW_TYPE.SCAN || mCurrentCloudViewType == CLOUD_VIEW_TYPE.CRUISE) {
                showPtzSet(CLOUD_VIEW_TYPE.PRE_POINT_SET);
            } else {
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        //开始跟踪
        mViewBinding.bottomLayoutPtz.btnStartTrack.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            //开始触发跟踪……
            //直接发送……
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, (device, success, o) -> {
                ToastUtil.showShort("启动跟踪" + (success ? "成功" : "失败"));
            });
        });

        //停止跟踪
        mViewBinding.bottomLayoutPtz.btnStopTrack.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, (device, success, o) -> {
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
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, (device, success, o) -> {
                ToastUtil.showShort("启动巡航" + (success ? "成功" : "失败"));
            });
        });

        //停止巡航
        mViewBinding.bottomLayoutPtz.btnStopCruise.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, (device, success, o) -> {
                ToastUtil.showShort("停止巡航" + (success ? "成功" : "失败"));
            });
        });

        // Both the command row and the ONVIF row open the same three numbered-preset dialogs.
        mViewBinding.bottomLayoutPtz.btnCmdSet.setOnClickListener(v -> setOnvifDialog());
        mViewBinding.bottomLayoutPtz.btnCmdCall.setOnClickListener(v -> callOnvifDialog());
        mViewBinding.bottomLayoutPtz.btnCmdDelete.setOnClickListener(v -> deleteOnvifDialog());


        mViewBinding.bottomLayoutPtz.tvOnVifSetPrePoint.setOnClickListener(v -> setOnvifDialog());
        mViewBinding.bottomLayoutPtz.tvOnVifCallPrePoint.setOnClickListener(v -> callOnvifDialog());
        mViewBinding.bottomLayoutPtz.tvOnVifDeletePrePoint.setOnClickListener(v -> deleteOnvifDialog());


        //设置左边界
        mViewBinding.bottomLayoutPtz.btnSweepLeftBound.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, (device, success, o) -> ToastUtil.showShort("设置左边界" + (success ? "成功" : "失败")));
        });

        //设置右边界
        mViewBinding.bottomLayoutPtz.btnSweepRightBound.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, (device, success, o) -> ToastUtil.showShort("设置右边界" + (success ? "成功" : "失败")));
        });

        //开始扫描
        mViewBinding.bottomLayoutPtz.btnStartSweep.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANON, (device, success, o) -> {
                ToastUtil.showShort("启动扫描" + (success ? "成功" : "失败"));
            });
        });

        //结束扫描
        mViewBinding.bottomLayoutPtz.btnStopSweep.setOnClickListener(v -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANOFF, (device, success, o) -> {
                ToastUtil.showShort("停止扫描" + (success ? "成功" : "失败"));
            });
        });


        /*
         *****************************************************************************************************************
         ****************************************变倍调节
         *****************************************************************************************************************
         */
        mViewBinding.bottomLayoutPtz.ivZoomIn1.setOnTouchListener(new View.OnTouchListener() {
            // Second pair of zoom buttons with the same press, release and stop behavior.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
            // The adapter's second argument separates the add entry from normal items. In edit
            // mode a normal item toggles its check; outside edit mode it calls the preset. The add
            // entry is refused in edit mode.
            if (!isDel) {
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                //编辑状态下切换选中状态
                if (mViewBinding.bottomLayoutPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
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
            // Asks for confirmation first and checks the online state only when OK is pressed.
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

    @Override
    protected void registerViewModelObserver() {
        // Adds nothing beyond the base class's observer setup.
        super.registerViewModelObserver();

    }

    private void deleteOnvifDialog(){
        // Accepts up to three digits in the range 1 to 255 and sends code 107 with the panel
        // device mapped to this iotId. Empty input and out-of-range numbers only show a message,
        // and a parse failure is caught.
        InputDialog inputDialog = InputDialog.show(this, "删除预置点", null,"确定","取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if(TextUtils.isEmpty(inputStr)){
                ToastUtil.showShort("预置点不能为空");
            }else{
                try {
                    int idx = Integer.parseInt(inputStr);
                    if(idx<1||idx>255){
                        ToastTools.showWarningTips(GunBallLtActivity.this,"请输入正确的预置点(1~255)！",0);
                    }else{
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),107,idx ,((success, data) -> {
                            if(success){
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"删除预置点成功！",0);
                            }else {
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"删除预置点失败！",0);
                            }
                        }));
                    }
                }catch (Exception e){
                    ToastUtil.showShort("预置点删除异常");
                }
            }
            return false;
        });
    }

    private void callOnvifDialog(){
        // Same input rules as the delete dialog; code 102 calls the numbered preset.
        InputDialog inputDialog = InputDialog.show(this, "调用预置点", null,"确定","取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if(TextUtils.isEmpty(inputStr)){
                ToastUtil.showShort("预置点不能为空");
            }else{
                try {
                    int idx = Integer.parseInt(inputStr);
                    if(idx<1||idx>255){
                        ToastTools.showWarningTips(GunBallLtActivity.this,"请输入正确的预置点(1~255)！",0);
                    }else{
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),102,idx ,((success, data) -> {
                            if(success){
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"调用预置点成功！",0);
                            }else {
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"调用预置点失败！",0);
                            }
                        }));
                    }
                }catch (Exception e){
                    ToastUtil.showShort("预置点调用异常");
                }
            }

            return false;
        });

    }

    private void setOnvifDialog(){
        // Same input rules; code 101 stores the current position under the entered number.
        InputDialog inputDialog = InputDialog.show(this, "添加预置点", null,"确定","取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if(TextUtils.isEmpty(inputStr)){
                ToastUtil.showShort("预置点不能为空");
            }else{
                try {
                    int idx = Integer.parseInt(inputStr);
                    if(idx<1||idx>255){
                        ToastTools.showWarningTips(GunBallLtActivity.this,"请输入正确的预置点(1~255)！",0);
                    }else{
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),101,idx ,((success, data) -> {
                            if(success){
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"设置预置点成功！",0);
                            }else {
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"设置预置点失败！",0);
                            }
                        }));
                    }
                }catch (Exception e){
                    ToastUtil.showShort("设置预置点异常");
                }
            }
            return false;
        });
    }


    @Override
    protected void onResume() {
        // Portrait play area for the locator drag. Example: a 1080 px wide screen gives a width of
        // 1080 and a height of 1080 * 9 / 16f = 607.5, truncated to 607.
        super.onResume();
        mPortPlayWidth = (int) ScreenUtils.getScreenWidth(this);
        mPortPlayHeight = (int) (mPortPlayWidth * 9 / 16f);// 16:9
    }

    /**
     * Switches between the pre-point menu bar and the edit menu bar and updates the edit mode of all pre-points.
     *
     * @param isShowEditView whether the edit menu bar is shown
     */
    private void showPointEditMenuBar(boolean isShowEditView){
        mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(isShowEditView ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.bottomLayoutPtz.llPointEditMenuBar.setVisibility(isShowEditView ? View.VISIBLE : View.INVISIBLE);
        // Leaving edit mode also clears every check, so the next set-home, rename or delete starts
        // from no selection.
        final ArrayList<PrePointBean> prePointList = mPrePointBeans;
        if (isShowEditView) {
            for (int i = 0; i < prePointList.size(); i++) {
                PrePointBean prePointBean = prePointList.get(i);
                prePointBean.setEditMode(true);
            }
        } else {
            for (int i = 0; i < prePointList.size(); i++) {
                PrePointBean prePointBean = prePointList.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the single selected pre-point the home point and asks for the home time.
     */
    private void setHomePoint(){
        final ArrayList<PrePointBean> prePointList = mPrePointBeans;
        ArrayList<PrePointBean> selectDeletePrePoint = getSelectDeletePrePoints();
        if (selectDeletePrePoint.size() == 1) {
            final PrePointBean prePointBean = selectDeletePrePoint.get(0);
            //先把原先的Home点去掉
            prePointBean.setHomePoint(1);
            for (int i = 0; i < prePointList.size(); i++) {
                PrePointBean prePoint = prePointList.get(i);
                if (prePoint.isHomePoint()==1 && prePoint != prePointBean) {
                    prePoint.setHomePoint(0);
                }
            }
            // The picked index selects the time string sent to the device, e.g. index 2 sends
            // "30".
            final String[] homeTimes = {"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", homeTimes, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    deviceHelper.setHomePoint(prePointBean, homeTimes[index], new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice commonDevice, boolean isSuccess, Object tag) {
                            if (isSuccess) {
                                Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_set_home_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_set_home_failed), Toast.LENGTH_SHORT).show();
                            }
                            queryPropertiesData();
                            showPointEditMenuBar(false);
                        }
                    });
                }
            });
        } else if (selectDeletePrePoint.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectDeletePrePoint.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteHomePoint(){
        // Deletes the home point without needing a selection, then reloads properties and leaves
        // edit mode whatever the result.
        deviceHelper.deleteHomePoint(new EasyResponse() {
            @Override
            public void onResp(CommonDevice commonDevice, boolean isSuccess, Object tag) {
                if (isSuccess) {
                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_home_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_home_failed), Toast.LENGTH_SHORT).show();
                }
                queryPropertiesData();
                showPointEditMenuBar(false);
            }
        });
    }

    private void deleteChoicePrePoint(){
        // The selection is kept in a field so the response handlers remove the same presets the
        // user confirmed.
        selectDeletePrePoints = getSelectDeletePrePoints();//选中的预置点
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(this, getString(R.string.plz_select_pre_point_to_delete), Toast.LENGTH_SHORT).show();
            return;
        }
        MessageDialog
                .show(this, getString(R.string.friendly_tips), getString(R.string.whether_delete_pre_point), getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // Each selected preset loses its local picture right away and gets its own
                    // delete request. Every response removes the whole selection from the list and
                    // leaves edit mode, so with three selected presets that update runs three
                    // times, and it runs on failures too.
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        final PrePointBean prePointBean = selectDeletePrePoints.get(i);
                        FileUtils.delete(prePointBean.getPicPath());
                        deviceHelper.deletePrePoint(mCommonDevice, prePointBean, new EasyResponse() {
                            @Override
                            public void onResp(CommonDevice device, boolean isSuccess, Object tag) {
                                if (isSuccess) {
                                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_failed), Toast.LENGTH_SHORT).show();
                                }
                                if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                                    mPrePointBeans.removeAll(selectDeletePrePoints);
                                    prePointAdapter.setData(mPrePointBeans);
                                }
                                showPointEditMenuBar(false);
                            }
                        });

                    }
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
    }

    /**
     * Resets both panes and both tab underlines, then shows the pane for the given tab. CLOUD_OP
     * shows the control pad; PRE_POINT_SET shows the grid and menu; cruise, scan and track hide
     * the grid and show their own command row.
     */
    private void showPtzSet(CLOUD_VIEW_TYPE cloudViewType) {
        mCurrentCloudViewType = cloudViewType;
        mViewBinding.bottomLayoutPtz.clCloudView.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.GONE); //这些是子属性 + 预置点，需要全部隐藏
        //隐藏下划线
        mViewBinding.bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.bottomLayoutPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        switch (cloudViewType) {
            case CLOUD_OP:
                mViewBinding.bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            case PRE_POINT_SET:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);//预置点菜单
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.VISIBLE);//预置点列表
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.INVISIBLE);

                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                break;
            case CRUISE:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);

                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);

                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                break;
            case SCAN:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);

                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);

                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);

                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);

                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.VISIBLE);
                break;
            case TRACK:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);

                //关闭和打开跟踪
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);

                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns a new list with the checked presets in list order; an empty result means nothing is
     * selected.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletePrePoint = new ArrayList<>();
        final ArrayList<PrePointBean> prePointList = mPrePointBeans;
        for (int i = 0; i < prePointList.size(); i++) {
            final PrePointBean prePointBean = prePointList.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoint.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoint;
    }


    private void renamePrePointName() {
        // Rename needs exactly one selected preset. The new name goes onto the preset before the
        // request, and the response handler then reloads properties, so the grid ends with the
        // names the device returns.
        ArrayList<PrePointBean> prePointBeans = getSelectDeletePrePoints();
        if (prePointBeans.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }

        PrePointBean prePointBean = prePointBeans.get(0);

        InputDialog.show(this, "预置点重命名", "", "确定", "取消")
                .setInputText(prePointBean.getName())
                .setHintText("请输入新的名称")
                .setOnOkButtonClickListener((baseDialog, v1, inputStr) -> {

                    if (TextUtils.isEmpty(inputStr)) {
                        ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                    } else {
                        try {
                            prePointBean.setName(inputStr);
                            deviceHelper.reNamePrePointName(prePointBean, new EasyResponse() {
                                @Override
                                public void onResp(CommonDevice device, boolean success, Object response) {
                                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_rename_success), Toast.LENGTH_SHORT).show();
                                    queryPropertiesData();
                                    showPointEditMenuBar(false);
                                }
                            });
                        } catch (Exception e) {
                            ToastUtil.showShort(getString(R.string.prepoint_rename_exception) + e.getLocalizedMessage());
                        }
                    }
                    return false;
                });

    }

    /**
     * Sends the preset's number with the call action.
     */
    private void realCallPrePoint(PrePointBean prePointBean) {
        // 102：调用预置点
        deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, prePointBean.getPrePointValue(), new EasyResponse() {
            @Override
            public void onResp(CommonDevice device, boolean success, Object response) {
                ToastUtil.showShort("调用预置点" + (success ? "成功" : "失败"));
            }
        });
    }

    private void keepOut(boolean b) {
        // Sends 1 to cover the lens or 0 to uncover it; the device's stored value is updated only
        // on success.
        deviceHelper.setLensCover(b ? 1 : 0, new EasyResponse() {
            @Override
            public void onResp(CommonDevice device, boolean success, Object response) {
                if (success) {
                    LogUtils.dTag(TAG, "keepOut cmdValue:" + (b ? 1 : 0));
                    if (b) {
                        mCommonDevice.setLensCover(1);
                        Toast.makeText(GunBallLtActivity.this, getString(R.string.set_lenscover_success), Toast.LENGTH_SHORT).show();
                    } else {
                        mCommonDevice.setLensCover(0);
                        Toast.makeText(GunBallLtActivity.this, getString(R.string.set_lenscover_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void addPrePoint() {
        // Requires an online device with an iotId and fewer than 16 presets before the name dialog
        // opens.
        if (mCommonDevice.getStatus() != 1) {
            ToastUtil.showShort(getString(R.string.offline_tip));
            return;
        }

        if (mCommonDevice.getIotId() == null) {
            ToastUtil.showShort("iotId is null");
            return;
        }
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(this, getString(R.string.morethan_16_prepoint), Toast.LENGTH_SHORT).show();
            return;
        }

        InputDialog inputDialog = InputDialog.show(this,
                getString(R.string.add_prepoint),
                getString(R.string.plz_input_prepoint_name),
                getString(R.string.ok), getString(R.string.cancel));
        inputDialog.setInputText(getString(R.string.ptz_preset));
        inputDialog.setOnOkButtonClickListener((baseDialog, v1, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort(getString(R.string.prepoint_name_cant_empty));
            } else {
                try {

                    // 查找 1~16 中第一个未被占用的预置点编号，全部占用时为 0
                    int index = 0;
                    // Finds the lowest free number from 1 to 16. Example: existing numbers 1, 2
                    // and 4 give 3; an empty list gives 1; a full 1 to 16 leaves 0, which shows
                    // the list-full message.
                    if (mPrePointBeans.size() != 0) {
                        for (int i = 0; i < mPrePointBeans.size(); i++) {
                            LogUtils.dTag("GunBallLtActivity", "被用的预置点：" + mPrePointBeans.get(i).getPrePointValue());
                        }

                        for (int i = 1; i <= 16; i++) {
                            boolean existIndex = false;
                            for (int n = 0; n < mPrePointBeans.size(); n++) {
                                if (i == mPrePointBeans.get(n).getPrePointValue()) {
                                    existIndex = true;
                                }
                            }

                            if (!existIndex) {
                                index = i;
                                break;
                            }
                        }

                    } else {
                        index = 1;
                    }
                    if (index != 0) {
                        try {
                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(index);
                            prePointBean.setName(inputStr);
                            deviceHelper.setPrePoint(mCommonDevice, prePointBean, new EasyResponse() {
                                @Override
                                public void onResp(CommonDevice device, boolean success, Object response) {
                                    // On success the first player's current frame is saved as this
                                    // preset's picture in the device's preset folder, replacing
                                    // any older file with the same number, and the preset is
                                    // appended to the grid.
                                    if (success) {
                                        //保存预置点截图，并放在对应的预置点路径下（index命名）
                                        boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(mCommonDevice.getIotId()));
                                        LogUtils.dTag(TAG, "fileDir:" + fileDir);
                                        if (fileDir) {
                                            String path = DCIM_Util.getNowPrePointPicFilePath(mCommonDevice.getIotId(), prePointBean.getPrePointValue());
                                            if (FileUtils.isFileExists(path)) {
                                                FileUtils.delete(path);
                                            }
                                            mPlayer1.snapShotToFile(path);      //当前画面截图并保存
                                            LogUtils.dTag(TAG, "预置点截图保存：path:" + path);
                                            prePointBean.setPicPath(path);      //绑定预置点的图片路径
                                        }

                                        //成功添加该预置点
                                        mPrePointBeans.add(prePointBean);
                                        prePointAdapter.setData(mPrePointBeans);
                                        Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_add_success), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_add_failed_tips), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(GunBallLtActivity.this, getString(R.string.prepoint_full), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(getString(R.string.add_prepoint_exception) + e.getLocalizedMessage());
                }
            }

            return false;
        });
    }

    /**
     * 发送驱赶警示
     */
    private void sendAlarmWarning() {
        // Offline devices are skipped silently. The cached capability text must contain the
        // scare-off token, and the command is sent only after the user confirms.
        if (mCommonDevice.getStatus() != 1) {
            return;
        }

        String cap = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        if (TextUtils.isEmpty(cap) || !cap.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
            return;
        }

        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd),
                getString(R.string.ok), (dialog, which) ->
                        deviceHelper.scareOff(mCommonDevice, new EasyResponse() {
                            @Override
                            public void onResp(CommonDevice device, boolean success, Object response) {
                                if (success) {
                                    TipDialogs.showNormalInfoDialog(GunBallLtActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            }
                        }),
                getString(R.string.cancel));
    }

    /**
     * 开始录像
     */
    private void startRecord() {
        //首先判断是否有存储权限
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.WRITE_EXTERNAL_STORAGE", getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }

                        if (allGranted) {
                            //创建视频文件夹
                            boolean isCreateDirSuccess = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
                            if (isCreateDirSuccess) {
                                mViewBinding.imgBtnRecord.setCheck(true);
                                recordVideoPath1 = DCIM_Util.getNowVideoFilePath();
                                recordVideoPath2 = recordVideoPath1.replace(".mp4", "_2.mp4");
                                mViewBinding.gunBallPlayerView1.startRecordingContent(recordVideoPath1);
                                mViewBinding.gunBallPlayerView2.startRecordingContent(recordVideoPath2);
                                mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
                                mViewBinding.recordTimerView.start();
                                isRecording = true;
                            } else {
                                ToastUtil.showShort("录制失败！[文件创建出错]");
                                isRecording = false;
                                //隐藏计时View
                                mViewBinding.recordTimerView.setVisibility(View.GONE);
                                mViewBinding.recordTimerView.stop();
                            }
                        } else {
                            TipDialogs.showQuestionDialog(GunBallLtActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                GunBallLtActivity.this.startActivity(intent);
                                dialogPermission.dismiss();
                            }, "取消", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                dialogPermission.dismiss();
                                ToastUtil.showShort("需要内存卡权限！");
                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            TipDialogs.showQuestionDialog(GunBallLtActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                GunBallLtActivity.this.startActivity(intent);
                                dialogPermission.dismiss();
                            }, "取消", (dialogInterface, i) -> {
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
     * 停止录像
     */
    private void stopRecord() {
        // Stops both recordings, resets the button and timer, clears isRecording, and copies each
        // non-empty file path to the system album.
        mViewBinding.gunBallPlayerView1.stopRecordingContent();
        mViewBinding.gunBallPlayerView2.stopRecordingContent();
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;

        //保存视频到系统相册
        if (!TextUtils.isEmpty(recordVideoPath1)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath1);
        }
        if (!TextUtils.isEmpty(recordVideoPath2)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath2);
        }
    }

    /**
     * 隐藏底部所有布局
     */
    private void hideBottomLayoutAllLayout() {
        // Hides the talk panel, pan-tilt panel, home panel and scare-off layout, and shows the
        // bottom menu bar again.
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutHome.setVisibility(View.GONE);
        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.llBottomMenuLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait hides the menu mask, shows system UI and rebuilds the stacked layout, and drops
        // the draggable player so dispatchTouchEvent has nothing to move. Landscape hides system
        // UI and rebuilds the overlay layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //横竖屏切换时，清除当前UI元素
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            canDragGunBallPlayerView = null;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }

        // Both players are told about the new size after the layout is rebuilt.
        handlerPlayerViewSizeChange();
    }

    private void handlerPlayerViewSizeChange() {
        mViewBinding.gunBallPlayerView1.onPlayerOnSizeChange(this, isFullScreen);
        mViewBinding.gunBallPlayerView2.onPlayerOnSizeChange(this, isFullScreen);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait with the home panel instead of leaving.
        if (isFullScreen) {
            //切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showBottomLayoutView(SET_VIEW_TYPE.HOME);
        } else {
            finish();
        }
    }

    /**
     * 初始化全屏/横屏布局
     */
    private void initLandLayoutView() {
        // Removes every child and re-adds the same views. The first player fills the screen and
        // the second is a quarter of the screen size at the top left, below the toolbar's last
        // measured height plus 10 px.
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);

        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params1.topToTop = clRootView.getId();
        params1.leftToLeft = clRootView.getId();
        params1.rightToRight = clRootView.getId();
        params1.bottomToBottom = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params1);
        clRootView.addView(mViewBinding.gunBallPlayerView1);
        bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;

        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
        params2.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params2.leftToLeft = clRootView.getId();
        params2.topMargin = mViewBinding.toolbar.getHeight() + 10;
        mViewBinding.gunBallPlayerView2.setLayoutParams(params2);
        clRootView.addView(mViewBinding.gunBallPlayerView2);
        // The second player starts as the draggable one until a swap changes it.
        canDragGunBallPlayerView = mViewBinding.gunBallPlayerView2;
        smallGunBallPlayerView = mViewBinding.gunBallPlayerView2;

        addOpLayoutView(clRootView);

        // The locator drag is turned off and its row hidden while in landscape.
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(null);         //拖拽时禁用控制功能
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.GONE);        //隐藏ptzView
        mViewBinding.imgBtnSetting.setVisibility(View.GONE);

    }


    /**
     * 竖屏布局
     */
    private void initPortLayoutView() {
        // Rebuilds the portrait chain from top to bottom: toolbar, the two 16:9 players, media
        // menu, then the talk and pan-tilt panels, which stretch to the bottom of the root; the
        // home panel and bottom menu follow.
        ConstraintLayout.LayoutParams params;
        ConstraintLayout mRootView = mViewBinding.clRootView;
        mRootView.removeAllViews();

        showTitleBar();
        // toolbar
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = mRootView.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.toolbar.setLayoutParams(params);
        mViewBinding.toolbar.setBackgroundResource(R.drawable.shape_status_bar_bg);
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        mRootView.addView(mViewBinding.toolbar);

        //playerView1
        int w = (int) ScreenUtils.getScreenWidth(this);
        // Example: a 1080 px wide screen gives each player 1080 by 607 px.
        int h = (int) (w * 9 / 16.f);
        params = new ConstraintLayout.LayoutParams(w, h);
        params.topToBottom = mViewBinding.toolbar.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params);
        mRootView.addView(mViewBinding.gunBallPlayerView1);

        //playerView2
        params = new ConstraintLayout.LayoutParams(w, h);
        params.topToBottom = mViewBinding.gunBallPlayerView1.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.gunBallPlayerView2.setLayoutParams(params);
        mRootView.addView(mViewBinding.gunBallPlayerView2);

        mViewBinding.gunBallPlayerView2.rlMenuMask.setVisibility(View.GONE);

        //menu_media_lt_bar
        params = new ConstraintLayout.LayoutParams(0, -2);
        params.topToBottom = mViewBinding.gunBallPlayerView2.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(params);
        mRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        //menu_talk_lt_bar
        params = new ConstraintLayout.LayoutParams(-1, 0);
        params.topToBottom = mViewBinding.llMenuLayout.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        params.bottomToBottom = mRootView.getId();
        mViewBinding.bottomLayoutTalk.getRoot().setLayoutParams(params);
        mRootView.addView(mViewBinding.bottomLayoutTalk.getRoot());
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);

        //menu_ptz_lt_bar
        params = new ConstraintLayout.LayoutParams(-1, 0);
        params.topToBottom = mViewBinding.llMenuLayout.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        params.bottomToBottom = mRootView.getId();
        mViewBinding.bottomLayoutPtz.getRoot().setLayoutParams(params);
        mRootView.addView(mViewBinding.bottomLayoutPtz.getRoot());
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);


        //录像提示
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params.rightToRight = mViewBinding.gunBallPlayerView1.getId();
        mViewBinding.recordTimerView.setLayoutParams(params);
        mRootView.addView(mViewBinding.recordTimerView);
        // The timer keeps its visibility across rotation while a recording continues.
        mViewBinding.recordTimerView.setVisibility(isRecording ? View.VISIBLE : View.GONE);

        //ptz Gesture Lt
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(m3DTouchListener);
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.VISIBLE);

        mViewBinding.imgBtnSetting.setVisibility(View.VISIBLE);

        //menu_home_lt_bar
        params = new ConstraintLayout.LayoutParams(0, -2);
        params.topToBottom = mViewBinding.llMenuLayout.getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        mViewBinding.bottomLayoutHome.setLayoutParams(params);
        mRootView.addView(mViewBinding.bottomLayoutHome);


        // With isFullScreen false this shows the locator row and starts its five-second hide
        // timer.
        showFullScreenTitleBar(true);

        //底部menu
        params = new ConstraintLayout.LayoutParams(0, -2);
        params.bottomToBottom = mViewBinding.getRoot().getId();
        params.leftToLeft = mRootView.getId();
        params.rightToRight = mRootView.getId();
        params.topMargin = ScreenUtils.dpToPx(this, 5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(params);
        mRootView.addView(mViewBinding.llBottomMenuLayout);

        mViewBinding.gunBallPlayerView1.ivBack.setVisibility(View.GONE);
        mViewBinding.imgBtnPtz.setVisibility(View.VISIBLE);

        mViewBinding.imgBtnMic.setTintImgColor(R.color.black);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.black);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.black);
        mViewBinding.imgBtnPtz.setTintImgColor(R.color.black);

        mViewBinding.imgBtnHd.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.black);
        mViewBinding.imgBtnPtz.setDrawTextColor(R.color.black);
        mViewBinding.directionViewScreenFull.setVisibility(View.GONE);

        // The first player is again treated as the big one for later overlay calls.
        bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;
    }


    /**
     * Each call cancels the previous hide timer. In landscape a true flag shows the menu,
     * direction pad, mask and, if supported, the zoom view for 5 s, but returns early while
     * talking; in portrait the menu stays visible and the locator row shows for 5 s.
     */
    private void showFullScreenTitleBar(boolean isFlag) {
        isShowVideoTitleBar1 = isFlag;
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (isShowVideoTitleBar1) {
                if (isTalkState) return;
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(View.VISIBLE);
                bigGunBallPlayerView.rlMenuMask.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                    bigGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
                    if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                        mViewBinding.zoomView.setVisibility(View.GONE);
                    }
                    isShowVideoTitleBar1 = false;
                }, 5000);
            } else {
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                bigGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
                if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.GONE);
                }
            }
        } else {
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.GONE);
            if (isShowVideoTitleBar1) {
                mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.VISIBLE);
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.GONE);
                    isShowVideoTitleBar1 = false;
                }, 5000);
            } else {
                mViewBinding.gunBallPlayerView2.llPtzLocation.setVisibility(View.GONE);
            }
        }
    }

    private void showTitleBar() {
        // Cancels pending work on the toolbar Handler before showing the toolbar.
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }

    private void playLive() {
        // Resets the talk panel before both players are prepared with their channel devices.
        initLiveTalk();
        ArrayList<CommonDevice> channelList = mCommonDevice.getChannelList();
        if (null != channelList && channelList.size() == 2) {
            //视频1
            mViewBinding.gunBallPlayerView1.prepare(deviceBall);
            mViewBinding.gunBallPlayerView1.setGestureDetectListener(new IGestureDetectListener() {
                @Override
                public void click(CommonDevice device) {
                    // In landscape, tapping the wider player toggles the overlays and tapping the
                    // narrower one makes it the big player, unless talking; in portrait a tap
                    // toggles the overlays.
                    if (isFullScreen) {
                        //全屏
                        if (mViewBinding.gunBallPlayerView1.getWidth() > mViewBinding.gunBallPlayerView2.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) return;
                            switchPlayerBiggerLayout(true);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(CommonDevice device, float zoomValue) {

                }
            });
            //视频2
            mViewBinding.gunBallPlayerView2.prepare(deviceGun);
            mViewBinding.gunBallPlayerView2.setGestureDetectListener(new IGestureDetectListener() {
                @Override
                public void click(CommonDevice device) {
                    // Same tap rules for the second player, with the swap putting the second
                    // player in front.
                    if (isFullScreen) {
                        //全屏
                        if (mViewBinding.gunBallPlayerView2.getWidth() > mViewBinding.gunBallPlayerView1.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) return;
                            switchPlayerBiggerLayout(false);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(CommonDevice device, float zoomValue) {

                }
            });

        }
    }

    private void initLiveTalk() {
        // Resets the voice bar and the two talk hints to their idle state.
        mViewBinding.bottomLayoutTalk.sbVoice.setProgress(-1.0f);
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("\u6309\u4e0b\u5bf9\u8bb2");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("\u957f\u6309\u8bed\u97f3\u5bf9\u8bb2");
    }

    /**
     * 切换底部显示布局
     */
    private void showBottomLayoutView(SET_VIEW_TYPE type) {
        // Every panel change first hides all panels, ends talk, reapplies the saved mute state,
        // stops speech and unchecks the panel buttons. Only the SPEECH case turns talk back on,
        // and CLOUD hides both menu bars so the pan-tilt panel gets the space.
        hideBottomLayoutAllLayout();
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);
        switch (type) {
            case HOME://0
                mViewBinding.bottomLayoutHome.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
            case SPEECH://1
                isTalkState = true;
                initSpeech();
                mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
            case CLOUD:
                mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnPtz.setCheck(true);
                mViewBinding.llBottomMenuLayout.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                break;
            case SCARE_OFF:
                mViewBinding.bottomLayoutHome.setVisibility(View.VISIBLE);
                mViewBinding.clScareOffLayout.setVisibility(View.VISIBLE);
                mViewBinding.imgBtnScareOff.setCheck(true);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 按设备设置静音状态
     */
    private void showPlayerMuteState() {
        // Applies the device's mute setting to the first player and the mute icon.
        if (mCommonDevice.getIsMute() == 2) {
            mutePlayer();
        } else {
            unMutePlayer();
        }
    }

    private void initSpeech() {
        // Unmutes the first player, then starts speech directly when audio recording is already
        // allowed or after the user grants it.
        unMutePlayer();

        Dialog dialogPermission = null;
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            dialogPermission = PermissionMaskUtils.showTips(this, Permission.RECORD_AUDIO,
                    getResources().getString(R.string.record_audio_premisson));
            Dialog finalDialogPermission = dialogPermission;
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (finalDialogPermission != null && finalDialogPermission.isShowing()) {
                        finalDialogPermission.dismiss();
                    }
                    if (all) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(GunBallLtActivity.this, "\u6e29\u99a8\u63d0\u793a",
                                "\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01", "\u53bb\u5f00\u542f", (di, i) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finalDialogPermission.dismiss();
                                }, "\u53d6\u6d88", (di, i) -> {
                                    di.dismiss();
                                    finalDialogPermission.dismiss();
                                    ToastUtil.showShort("\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01");
                                });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        TipDialogs.showQuestionDialog(GunBallLtActivity.this, "\u6e29\u99a8\u63d0\u793a",
                                "\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01", "\u53bb\u5f00\u542f", (di, i) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finalDialogPermission.dismiss();
                                }, "\u53d6\u6d88", (di, i) -> {
                                    di.dismiss();
                                    finalDialogPermission.dismiss();
                                    ToastUtil.showShort("\u9700\u8981\u5f55\u97f3\u6743\u9650\uff01");
                                });
                    } else {
                        if (finalDialogPermission != null && finalDialogPermission.isShowing()) {
                            finalDialogPermission.dismiss();
                        }
                    }
                }
            });
        } else {
            startSpeech();
        }
    }

    private void unInitSpeech() {
        // Leaving talk stops speech.
        stopSpeech();
    }

    private void startSpeech() {
        // After one second the second player is unmuted, the talk button enabled and the hints
        // reset; calling again restarts the delay.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            if (mPlayer2 != null && mPlayer2.getPlayer() != null) {
                mPlayer2.mute(false);
            }
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(true);
            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText(getString(R.string.live_press_to_talk));
            mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
            mViewBinding.tvFullTalkState.setText(getString(R.string.live_press_to_talk));
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageTintList(null);
            Log.d("talk", "liveIntercom start.." + mCommonDevice.getIotId());
        }, 1000);
    }

    private void stopSpeech() {
        // Cancels a pending start, shows the preparing hint and disables the talk button until
        // startSpeech runs again.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
        Log.d("talk", "liveIntercom stop.." + mCommonDevice.getIotId());
        mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(false);
    }

    private void unMutePlayer() {
        mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
        // The player is switched only when its state differs, and only when it has a player
        // instance.
        if (mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null) {
            if (mViewBinding.gunBallPlayerView1.isMute()) {
                mViewBinding.gunBallPlayerView1.mute(false);
            }
        }
    }

    private void mutePlayer() {
        mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
        if (mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null) {
            if (!mViewBinding.gunBallPlayerView1.isMute()) {
                mViewBinding.gunBallPlayerView1.mute(true);
            }
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player_gun_ball_lt;
    }

    /**
     * Lays out both players in the root view: one fills it, the other is shown small at the top left.
     * @param isUp true to make the first player the big one
     */
    private void switchPlayerBiggerLayout(boolean isUp) {
        ConstraintLayout rootView = mViewBinding.clRootView;
        rootView.removeAllViews();
        int width = (int) ScreenUtils.getScreenWidth(this);
        int height = (int) ScreenUtils.getScreenHeight(this);
        if (isUp) {
            ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            topParams.topToTop = rootView.getId();
            topParams.leftToLeft = rootView.getId();
            topParams.rightToRight = rootView.getId();
            topParams.bottomToBottom = rootView.getId();
            mViewBinding.gunBallPlayerView1.setLayoutParams(topParams);
            rootView.addView(mViewBinding.gunBallPlayerView1);
            bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;

            ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(
                    width / 4,
                    height / 4);
            bottomParams.topToTop = rootView.getId();
            bottomParams.leftToLeft = rootView.getId();
            // With both saved margins zero the small player sits 160 px from the top; otherwise
            // the saved margins are applied.
            if (dragViewLeftMargin == 0 && dragViewTopMargin == 0) {
                bottomParams.topMargin = 160;
            }else{
                bottomParams.topMargin = dragViewTopMargin;
                bottomParams.leftMargin = dragViewLeftMargin;
            }
            mViewBinding.gunBallPlayerView2.setLayoutParams(bottomParams);
            rootView.addView(mViewBinding.gunBallPlayerView2);
            smallGunBallPlayerView = mViewBinding.gunBallPlayerView2;
        } else {
            ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            topParams.topToTop = rootView.getId();
            topParams.leftToLeft = rootView.getId();
            topParams.rightToRight = rootView.getId();
            topParams.bottomToBottom = rootView.getId();
            mViewBinding.gunBallPlayerView2.setLayoutParams(topParams);
            rootView.addView(mViewBinding.gunBallPlayerView2);
            bigGunBallPlayerView = mViewBinding.gunBallPlayerView2;

            ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(
                    width / 4,
                    height / 4);

            bottomParams.topToTop = rootView.getId();
            bottomParams.leftToLeft = rootView.getId();
            if (dragViewLeftMargin == 0 && dragViewTopMargin == 0) {
                bottomParams.topMargin = 160;
            }else{
                bottomParams.topMargin = dragViewTopMargin;
                bottomParams.leftMargin = dragViewLeftMargin;
            }
            mViewBinding.gunBallPlayerView1.setLayoutParams(bottomParams);
            rootView.addView(mViewBinding.gunBallPlayerView1);
            smallGunBallPlayerView = mViewBinding.gunBallPlayerView1;
        }
        addOpLayoutView(rootView);

        // the narrower player is the one that can be dragged
        mViewBinding.gunBallPlayerView1.post(() -> {
            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1.getWidth() < mViewBinding.gunBallPlayerView2.getWidth() ?
                    mViewBinding.gunBallPlayerView1 : mViewBinding.gunBallPlayerView2;
        });

        // Both players are told their size changed after the swap.
        handlerPlayerViewSizeChange();

    }

    private void addOpLayoutView(ConstraintLayout rootView) {
        // Adds the landscape controls: a 160 dp direction pad 45 dp from the bottom left, the
        // record timer top right, the media menu near the bottom of the big player, and the talk
        // overlay and zoom view top right. It reads bigGunBallPlayerView, smallGunBallPlayerView
        // and canDragGunBallPlayerView, so these must be set before it runs.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 160),
                ScreenUtils.dpToPx(this, 160));
        lp.leftToLeft = rootView.getId();
        lp.bottomToBottom = rootView.getId();
        lp.leftMargin = ScreenUtils.dpToPx(this, 45);
        lp.bottomMargin = ScreenUtils.dpToPx(this, 45);
        mViewBinding.directionViewScreenFull.setLayoutParams(lp);
        rootView.addView(mViewBinding.directionViewScreenFull);
        ConstraintLayout.LayoutParams hLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        hLp.topToTop = rootView.getId();
        hLp.rightToRight = rootView.getId();
        mViewBinding.recordTimerView.setLayoutParams(hLp);
        rootView.addView(mViewBinding.recordTimerView);
        mViewBinding.recordTimerView.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams bottomMenuLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        bottomMenuLp.bottomToBottom = bigGunBallPlayerView.getId();
        bottomMenuLp.leftToLeft = rootView.getId();
        bottomMenuLp.rightToRight = rootView.getId();
        bottomMenuLp.bottomMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.llMenuLayout.setLayoutParams(bottomMenuLp);
        rootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));

        bigGunBallPlayerView.ivBack.setVisibility(View.VISIBLE);
        //设置返回键 和横竖屏切换键
        bigGunBallPlayerView.ivBack.setOnClickListener(ivBackClick -> {
            if (getResources().getConfiguration().orientation != ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });
        bigGunBallPlayerView.ivToFullScreen.setOnClickListener(btnFullClick -> {
            if (getResources().getConfiguration().orientation != ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        smallGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams zoomViewLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        zoomViewLp.topToTop = rootView.getId();
        zoomViewLp.rightToRight = rootView.getId();
        zoomViewLp.rightMargin = ScreenUtils.dpToPx(this, 55);
        zoomViewLp.topMargin = ScreenUtils.dpToPx(this, 55);
        mViewBinding.clFullTalkOpLayout.setLayoutParams(zoomViewLp);
        rootView.addView(mViewBinding.clFullTalkOpLayout);

        rootView.addView(mViewBinding.zoomView);

        mViewBinding.llMenuLayout.setVisibility(View.GONE);
        // During a swap this reads the draggable player as it was before, because
        // switchPlayerBiggerLayout reassigns it only in its posted runnable.
        canDragGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
        //设置取消云台的时候隐藏
        mViewBinding.imgBtnPtz.setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setTintImgColor(R.color.white);
        mViewBinding.imgBtnMute.setTintImgColor(R.color.white);
        mViewBinding.imgBtnRecord.setTintImgColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setTintImgColor(R.color.white);
        mViewBinding.imgBtnHd.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMic.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnMute.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnRecord.setDrawTextColor(R.color.white);
        mViewBinding.imgBtnScreenshot.setDrawTextColor(R.color.white);
        // Shows the landscape overlays and starts their five-second hide timer.
        showFullScreenTitleBar(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both players start whenever the activity becomes visible; a talk panel left open resumes
        // its delayed speech start.
        mViewBinding.gunBallPlayerView1.start();
        mViewBinding.gunBallPlayerView2.start();

        if (isTalkState) {
            startSpeech();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recording is stopped first so both files are finished before the players stop; players
        // are stopped only for an online device.
        if (isRecording) {
            stopRecord();
        }
        if (mCommonDevice.getStatus() == 1) {
            mViewBinding.gunBallPlayerView1.stop();
            mViewBinding.gunBallPlayerView2.stop();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In landscape, a touch that starts strictly inside the draggable player's window bounds
        // moves it by the delta of each move event. Example: down at (100, 200) and a move to
        // (130, 190) shift its left margin by +30 and its top margin by -10. The event is always
        // passed on, so taps still reach the views.
        if(isFullScreen){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;
                    int[] location = new int[2];
                    canDragGunBallPlayerView.getLocationInWindow(location);
                    if(downX > location[0] && downX < location[0] + canDragGunBallPlayerView.getWidth()){
                        if(downY > location[1] && downY < (location[1] + canDragGunBallPlayerView.getHeight())){
                            isPressSmallPlayer = true;
                        }else{
                            isPressSmallPlayer = false;
                        }
                    }else{
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveHereX = ev.getRawX();
                    float moveHereY = ev.getRawY();
                    moveX = (int) (moveHereX - downX);
                    moveY = (int) (moveHereY - downY);
                    if(isPressSmallPlayer){
                        updateSmallPlayerPosition(moveX, moveY);
                        // The reference point moves forward after each applied move, so each delta
                        // is measured from the previous event.
                        downX = moveHereX;
                        downY = moveHereY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateSmallPlayerPosition(int mx, int my){
        // Adds the deltas to the draggable player's margins and applies them.
        ConstraintLayout.LayoutParams smallLp = (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int smallTopMargin = smallLp.topMargin;
        int smallLeftMargin = smallLp.leftMargin;
        smallLp.topMargin = smallTopMargin + my;
        smallLp.leftMargin = smallLeftMargin + mx;
        LogUtils.dTag("drag", "mx=" + mx + ",my=" + my + ",topMargin=" + smallLp.topMargin + ",leftMargin=" + smallLp.leftMargin);
        canDragGunBallPlayerView.setLayoutParams(smallLp);
    }

    private void showActiveDialog(CommonDevice commonDevice) {
        // Both buttons finish the activity; OK first opens the mobile-data page for the device.
        MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.device_active_tips),
                getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    AppNetUtil.startMobileNet(this, commonDevice);
                    finish();
                    return false;
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    finish();
                    return false;
                });
    }

    @Override
    protected void onDestroy() {
        // Releases both players, clears the pending work of the talk, reminder, ad and dialog
        // Handlers, and dismisses an open reminder dialog.
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy");

        mViewBinding.gunBallPlayerView1.release();
        mViewBinding.gunBallPlayerView2.release();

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
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            dialog = null;
        }
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }

        if (mPlayer1 != null) {
            mPlayer1.release();
        }
        if (mPlayer2 != null) {
            mPlayer2.release();
        }
    }
}
