/*
 * Shows live video from a device with two channels in two GunBallPlayerView players, and drives
 * its talk, PTZ, preset, recording, screenshot, deterrent and 4G-data banner controls. initData
 * reads the CommonDevice from the intent, initialises a PanelDevice, builds the portrait layout,
 * starts both players and then queries device properties, which fill the preset grid and the PTZ
 * toggles. The layout is rebuilt by hand on each orientation change. initPortLayoutView stacks the
 * two players; initLandLayoutView and switchPlayerBiggerLayout make one player fill the screen and
 * the other a draggable quarter-size window. The flags isFullScreen, isTalkState, isTalkBtnDown
 * and isRecording are shared by the listeners, the lifecycle callbacks and the layout builders.
 * Talk audio reaches the device only while isTalkBtnDown is true.
 */
package com.bravavio.ac18pro.module.gun_ball_live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBinding;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorViewModel;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.adapter.BannerViewAdapter;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import ipc.android.sdk.com.NetSDK_positioning_3d;
import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import android.util.Log;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.alibaba.fastjson.JSONPath;
import com.framework.common_lib.ui.toast.ToastUtil;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBinding;
import com.bravavio.ac18pro.databinding.LayoutG4AdBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.bean.G4DataBean;
import com.bravavio.ac18pro.module.live.bean.G4H5ThirdData;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.bitmap.BitmapUtil;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import android.text.InputType;
import androidx.lifecycle.Observer;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import android.Manifest;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.framework.common_lib.ui.status.StatusBarUtil;
import ipc.android.sdk.com.NetSDK_ScareOff;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import java.util.Arrays;

/**
 * Overrides the base class hooks getViewModel, getViewLayoutId, initData, initListener and
 * registerViewModelObserver. mViewBinding and mViewModel, used throughout, come from that base
 * class.
 */
public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    public static final String TAG = "GunBallActivity";

    /**
     * Extra key written by startActivity and read back by initData; both sides must use the same
     * key or initData gets a null device.
     */
    private static final String intent_key_device = "device";
    /**
     * Main-looper handler that drives the banner auto-scroll. query_4G_info replaces it on each
     * call after clearing its queue, and onDestroy clears it.
     */
    private Handler adHandler;
    /**
     * Banner pages for viewPager2. When the ICCID status reply is non-null, the G4 charge layout
     * is added first, so it sits at index 0; the notifyItemChanged(0) calls in handleG4Charge
     * refresh that page.
     */
    private List<View> adViews;
    /**
     * Self-reposting banner scroll task created in initAutoScroll; the banner touch listener
     * removes and reposts it.
     */
    private Runnable autoRunnable;
    private BannerViewAdapter bannerViewAdapter;
    /**
     * The player that currently fills the screen. It is set by initPortLayoutView,
     * initLandLayoutView and switchPlayerBiggerLayout, and read for its menu mask and back button.
     */
    GunBallPlayerView bigGunBallPlayerView;
    /**
     * Fetched from a ViewModelProvider on this activity, as livePlayerViewModel is, so both fields
     * refer to the same LiveViewModel instance.
     */
    private LiveViewModel liveViewModel;
    /**
     * The one eye-protect dialog kept at a time; showEyeProtectDialog dismisses any old one before
     * making a new one, and onDestroy dismisses it.
     */
    private EyeProtectDialog dialog;
    private LiveViewModel livePlayerViewModel;
    private Handler showOpBarHandler = new Handler();
    private CommonDevice mCommonDevice;
    private CwPanelDeviceHelper deviceHelper;
    /**
     * True while a talk button is held long enough to talk. The voice-change callback set in
     * initLiveTalk zeroes each audio buffer while this is false, so the device hears silence until
     * then.
     */
    private boolean isTalkBtnDown = false;
    /**
     * Runs the delayed press-and-hold actions of the talk buttons; an ACTION_UP before the delay
     * runs cancels them.
     */
    private Handler vibHandler = new Handler();
    /**
     * Runs the delayed restore of the mute state after a talk button is released.
     */
    private Handler talkHandler = new Handler();
    /**
     * Intercom session created in initLiveTalk, started by startSpeech, stopped by stopSpeech,
     * onStop and onDestroy, and released in onDestroy.
     */
    private int mPtzStatus;
    private PanelDevice panelDevice;
    private LVLiveIntercom liveIntercom;
    /**
     * Output files of the current recording, one per player; set by startRecord and handed to the
     * album by stopRecord.
     */
    private String recordVideoPath1, recordVideoPath2;
    /**
     * True in landscape; set only by onConfigurationChanged and read by the tap, drag and overlay
     * logic.
     */
    private boolean isFullScreen;
    /**
     * True between a successful startRecord and stopRecord; layout builders use it to keep the
     * record timer visible across rebuilds.
     */
    private boolean isRecording;
    /**
     * True while the talk panel or the fullscreen talk layout is open. It blocks muting, overlay
     * showing and player swapping, and onStart uses it to restart the intercom.
     */
    private boolean isTalkState;
    /**
     * Preset list shown by the grid. Each refresh clears and refills this same list object before
     * passing it to prePointAdapter.setData, and item clicks index into it by position.
     */
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;
    /**
     * Presets selected when the delete button was pressed, kept for the confirm dialog's OK
     * callback.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;
    /**
     * Whether the overlay controls are currently shown. Taps flip it, and the 5 s hide task in
     * showFullScreenTitleBar sets it back to false.
     */
    private boolean isShowVideoTitleBar1 = true;
    /**
     * Holds the pending eye-protect timer for mobile-network playback; every scheduling call
     * clears it first, so at most one timer from this handler is pending.
     */
    private Handler g4FlowDelayHandler = new Handler();
    /**
     * Last page shown by showCloudPageView; the close button of the PTZ panel reads it to go back
     * one level.
     */
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;
    /**
     * Last PTZ speed sent or read from the device; the seek bar sends a new value only when the
     * released value differs from it.
     */
    private int cloudSpeedValue;
    private MonitorViewModel monitorViewModel;
    /**
     * Height of the portrait play area, set in onResume as 9/16 of the screen width. The preset
     * icon drag is clamped to it, and it is the divisor for the vertical percentage.
     */
    private int mPortPlayHeight;
    /**
     * Width of the portrait play area (the screen width), set in onResume; the clamp bound and
     * divisor for the horizontal percentage.
     */
    private int mPortPlayWidth;
    private final long AUTO_SCROLL_DELAY = 3000L;
    /**
     * Cleared while a finger is on the banner so the scroll task stops rescheduling; set again on
     * release.
     */
    private boolean isAutoScroll = true;

    /**
     * intent跳转
     */
    public static void startActivity(Context context, CommonDevice mCommonDevice) {
        // The device goes in as an extra that initData reads with getSerializableExtra, so
        // CommonDevice must stay Serializable for this round trip.
        Intent intent = new Intent(context, GunBallActivity.class);
        intent.putExtra(intent_key_device, mCommonDevice);
        context.startActivity(intent);
    }

    @Override
    protected Class<GunBallViewModel> getViewModel() {
        // Besides returning the view-model class, this hook fetches LiveViewModel and
        // MonitorViewModel scoped to this activity; query_4G_info and handleG4Charge rely on them
        // being set.
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return GunBallViewModel.class;
    }

    @Override
    protected void initData() {
        // The device is read without a null check, and nearly every method below dereferences
        // mCommonDevice, so callers must start this screen through startActivity.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar, 48);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName());

        // Keeps the screen awake for the whole live session.
        AppUtils.keepScreenOn(this, true);
        livePlayerViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        // Initialises a panel device for the iotId asynchronously. A failed init shows a warning
        // and finishes the activity; success only leads to realLoadData. queryPropertiesData
        // initialises it again before reading properties.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (isSuccess, info) -> {
            if (!isSuccess) {
                ToastTools.showWarningTips(GunBallActivity.this, "数据异常！", Toast.LENGTH_SHORT);
                finish();
                return;
            }
            realLoadData();
        });
        // Builds the portrait layout before anything else; it also sets bigGunBallPlayerView,
        // which onConfigurationChanged dereferences later.
        initPortLayoutView();
        playLive();
        // Runs after playLive, so both players already have their channels when properties are
        // queried.
        initCurrentData();
    }

    /**
     * 面板设备初始化成功后调用
     */
    private void realLoadData() {
        // Logs only for an online device; status 1 is the online value, as the offline toasts
        // across this class show.
        if (mCommonDevice.getStatus() != 1) return;
        LogUtils.dTag(TAG, "panelDevice is init...");
    }

    /**
     * 初始化页面
     */
    private void initCurrentData() {
        // Order matters: initPrePointSetView creates prePointAdapter before queryPropertiesData,
        // whose offline path and property callbacks call prePointAdapter.setData.
        showPlayerMuteState();
        showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();
        queryPropertiesData();
        showHD();
    }

    private void showHD(){
        // Quality 2 is the main-stream setting chosen by the HD toggle (which stores 1 for the
        // minor stream), so the label follows the stored value.
        if(mCommonDevice.getStreamVideoQuality() == 2){
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        }else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }
    }

    private void showCloudPageView(CLOUD_VIEW_TYPE type) {
        // Each call first hides both PTZ sub-panels and greys both tab dots, so each case only has
        // to switch on what its page needs. CLOUD_OP shows just the direction-pad page.
        mCurrentCloudViewType = type;
        mViewBinding.bottomLayoutPtz.clCloudView.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.bottomLayoutPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        switch (type) {
            case CLOUD_OP:
                mViewBinding.bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            // The preset page shows the grid and its menu bar and hides the row controls used by
            // cruise, scan and track.
            case PRE_POINT_SET:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                break;
            // CRUISE, SCAN and TRACK all light the preset tab dot and hide the grid and menu. They
            // differ only in which of the cruise, sweep-bound and track rows is visible; each also
            // shows the PTZ pad and call-command row.
            case CRUISE:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);
                break;
            case SCAN:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                break;
            case TRACK:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);
                break;
        }
    }



    /**
     * downX, downY, moveX and moveY serve the small-window drag in dispatchTouchEvent; dX, dY and
     * the four edges serve m3DTouchListener.
     */
    float downX, downY;
    int dX, dY;
    int left, top, right, bottom;
    int moveX, moveY;
    /**
     * The small draggable player in landscape; null in portrait. dispatchTouchEvent reads it only
     * while isFullScreen is true.
     */
    private GunBallPlayerView canDragGunBallPlayerView;
    /**
     * Attached by initPortLayoutView to player 2's PTZ location icon. It lets the user drag the
     * icon inside the 16:9 play area, and on release sends the icon centre to the device as a 3D
     * positioning request in percent.
     */
    View.OnTouchListener m3DTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // y, x1 and y1 are screen coordinates, so both offsets below are taken against the
            // view's left and top.
            int y = (int) event.getRawY();

            int x1 = (int) event.getRawX();
            int y1 = (int) event.getRawY();

            switch (event.getAction()) {
                // Records how far the finger is from the icon's left and top edges, so the icon
                // keeps that offset while dragging instead of jumping under the finger.
                case MotionEvent.ACTION_DOWN:
                    //获取拖动控件在本view中的坐标
                    dX = x1 - view.getLeft();
                    dY = y - view.getTop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //每次拖动时，都需要更新控件的left，right，bottom，top，这样控件就可以实现拖动效果。
                    left = x1 - dX;
                    // Example: icon at left 100, finger down at raw x 130 gives dX 30; moving the
                    // finger to 400 places left at 370 and right at 370 plus the icon width.
                    top = y1 - dY;
                    right = x1 + view.getWidth() - dX;
                    bottom = y1 - dY + view.getHeight();

                    //限制控件不超出播放区域的左右边界
                    if (left < 0) {
                        // Clamping uses the size of player 2's location icon, which is the view
                        // this listener is attached to. Example: a computed left of -20 becomes 0
                        // and right becomes the icon width.
                        left = 0;
                        right = left + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth();
                    } else if (right >= mPortPlayWidth) {
                        right = mPortPlayWidth;
                        left = right - mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth();
                    }
                    //限制控件不超出播放区域的上下边界
                    if (top < 0) {
                        top = 0;
                        bottom = top + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getHeight();
                    } else if (bottom >= mPortPlayHeight) {
                        bottom = mPortPlayHeight;
                        top = bottom - mViewBinding.gunBallPlayerView2.getIvPtzLocation().getHeight();
                    }

                    // Positions the icon with layout() directly rather than through layout params,
                    // then requests a redraw.
                    view.layout(left, top, right, bottom);
                    view.postInvalidate();
                    break;
                // UP and CANCEL both send a position, so the camera is moved to wherever the icon
                // was left even when the gesture is cancelled.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Converts the icon's left edge to its centre and then to an integer
                    // percentage. Example: a 1080-wide area, left 500 and an 80-wide icon give
                    // center_x 540, so c_x = 100 * 540 / 1080 = 50.
                    int center_x = left + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    int center_y = top + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    //中心点换算为播放区域内的百分比坐标
                    int c_x = 100 * center_x / mPortPlayWidth;
                    int c_y = 100 * center_y / mPortPlayHeight;
                    // The positioning object renders the percentages as XML, which is wrapped with
                    // the device channel number and message code 0x468 and sent over p2PSendXml
                    // with the same code. The result is only logged.
                    NetSDK_positioning_3d netSDK_positioning_3d = new NetSDK_positioning_3d(c_x, c_y);
                    String reqXml = netSDK_positioning_3d.toXmlString();
                    LogUtils.dTag(TAG, "reqXml:" + reqXml);
                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 0x468, reqXml);
                    LogUtils.dTag(TAG, "messages:" + messages);
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 0x468, (isSuccess, info) -> LogUtils.dTag(TAG,"发送坐标状态："+isSuccess));
                    break;
            }
            // Returns false so the view's own touch handling still runs for each event.
            return false;
        }
    };

    //对讲mode
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
            // The talk button is enabled only once the intercom reports ready; stopSpeech and
            // onError disable it.
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(true);
            if (isTalkBtnDown) {
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲中");
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲中");

            } else {
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
            }

        }

        @Override
        public void onRecorderStart() {
            LogUtils.dTag("talk", "onRecorderStart...");
        }

        @Override
        public void onRecorderEnd() {
            LogUtils.dTag("talk", "onRecorderEnd...");
        }

        @Override
        public void onRecorderVolume(int percent) {
        }

        @Override
        public void onError(LVLiveIntercomError error) {
            // The text depends on whether the user is holding the button: not held shows the
            // preparing text, held shows the failure text.
            if (!isTalkBtnDown) {
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
            } else {
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("开启对讲失败！");
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("开启对讲失败！");
            }
            // This one error code pair gets its own toast; every other error gets the generic
            // failure toast.
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(GunBallActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", Toast.LENGTH_SHORT);

            } else {
                ToastTools.showWarningTips(GunBallActivity.this, "开启对讲失败，请稍后重试！", Toast.LENGTH_SHORT);
            }
            LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
            // After disabling the button, returning to HOME runs unInitSpeech, which stops the
            // intercom, so the user has to reopen talk to try again.
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(false);
            showBottomLayoutView(SET_VIEW_TYPE.HOME);
        }
    };


    Handler dialogHandler = new Handler();

    /**
     * Runs the 5 s auto-hide of the overlay controls; showFullScreenTitleBar clears it on each
     * call so only the latest hide is pending.
     */
    Handler showMaskHandler = new Handler();

    /**
     * Set on ACTION_DOWN when the touch lands inside the small player in landscape; while true,
     * ACTION_MOVE drags that player.
     */
    boolean isPressSmallPlayer = false;
    /**
     * Delays the intercom start by 1 s; stopSpeech clears it so a pending start is dropped.
     */
    Handler talkWaitHandler = new Handler();

    /**
     * Which bottom panel showBottomLayoutView displays: the home bar, the talk panel, the PTZ
     * panel or the scare-off controls.
     */
    private enum SET_VIEW_TYPE {
        HOME, SPEECH, CLOUD, SCARE_OFF
    }

    /**
     * Pages of the PTZ panel chosen by showCloudPageView; the close button steps from CRUISE, SCAN
     * or TRACK back to PRE_POINT_SET.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK
    }

    /**
     * Protocol class that showAdvancePtz derives from the device capability flags to pick which
     * advanced PTZ controls appear.
     */
    private enum DEVICE_TYPE_DEFINE {
        NORMAL,//普通设备
        AF4,//AF4协议设备
        AF5,//AF5协议设备
        UNSUPPORTED//非AF4/AF5协议设备
    }

    /**
     * 初始化预置点列表
     */
    private void initPrePointSetView() {
        // Presets are shown in a vertical four-column grid.
        prePointAdapter = new PrePointSetAdapter(this);
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.bottomLayoutPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        // Starts with the shared, still empty list; queryPropertiesData fills it later.
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * 查询设备属性
     */
    private void queryPropertiesData() {
        //获取4G网络信息
        query_4G_info();
        // query_4G_info runs before the online check, so the 4G banner is fetched for offline
        // devices too. An offline device empties the preset grid and returns before any of the
        // capability toggles below.
        if (mCommonDevice.getStatus() != 1) {
            showOfflineState();
            return;
        }
        // 初始化物模型
        deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);
        // Property reading needs an initialised panel device, so the read is nested in the init
        // callback; an init failure only shows a toast.
        panelDevice.init(this, (success, response) -> {
            if (success) {
                //获取具体的property
                panelDevice.getProperties((status, props) -> {
                    if (status) {
                        // The preset list is cleared only when the read succeeded; the preset
                        // refresh further down then refills it.
                        mPrePointBeans.clear();
                        //人形跟踪
                        Object openHumanTrackObj = JSONPath.eval(props, "$.data.TrackHumanSwitch.value");
                        // JSONPath yields an Integer only for an integer JSON value; a missing or
                        // non-integer value falls to the else branch and is treated as off (0).
                        if (openHumanTrackObj instanceof Integer) {
                            int openHumanTrack = (int) openHumanTrackObj;
                            //是否开启了人形跟踪
                            mCommonDevice.setOpenHumanTrack(openHumanTrack);
                            LogUtils.dTag(TAG, "是否开启了人形跟踪：" + (openHumanTrack == 1));
                        } else {
                            mCommonDevice.setOpenHumanTrack(0);
                        }
                        // setChecked here fires the checkbox listener, but that listener writes to
                        // the device only when the box is pressed, so showing the device state
                        // does not send it back.
                        mViewBinding.bottomLayoutPtz.cbBallGenZong.setChecked(mCommonDevice.getIsOpenHumanTrack() == 1);
                        //枪球跟踪模式（0-球机模式，1-枪球模式）
                        Object trackModeObj = JSONPath.eval(props, "$.data.gunball_track_mode.value");
                        if (trackModeObj instanceof Integer) {
                            int trackMode = (int) trackModeObj;
                            mCommonDevice.setGunballTrackMode(trackMode);
                            LogUtils.dTag(TAG, "是否开启了枪球跟踪：" + "getIsOpenHumanTrack=" + mCommonDevice.getIsOpenHumanTrack() + ",getGunballTrackMode=" + mCommonDevice.getGunballTrackMode());
                        } else {
                            mCommonDevice.setGunballTrackMode(0);
                        }
                        // The mode text is set here as well as in the checkbox listener: 1 is
                        // shown as gun-ball mode, anything else as ball-camera mode.
                        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setChecked(mCommonDevice.getGunballTrackMode() == 1);
                        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(mCommonDevice.getGunballTrackMode() == 1 ? "枪球模式" : "球机模式");

                        //云台速度
                        Object ptzStepIntervalObj = JSONPath.eval(props, "$.data.PtzStepInterval.value");
                        // A missing or non-integer speed leaves the value already stored on the
                        // CommonDevice; cloudSpeedValue then mirrors it so the seek bar's release
                        // check compares against the device's value.
                        if (ptzStepIntervalObj instanceof Integer) {
                            int ptzStepInterval = (int) ptzStepIntervalObj;
                            mCommonDevice.setPtzStepInterval(ptzStepInterval);
                        }
                        cloudSpeedValue = mCommonDevice.getPtzStepInterval();
                        mViewBinding.bottomLayoutPtz.sbSpeed.setProgress(cloudSpeedValue);
                        mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(cloudSpeedValue + "");

                        //路灯
                        Object streetLampObj = JSONPath.eval(props, "$.data.streetlampSwitch.value");
                        Log.d(TAG, "queryPropertiesData: --->streetLamp=" + streetLampObj);
                        // The street-lamp button is checked when the switch value is 1 and
                        // unchecked for any other integer; a non-integer leaves the button as it
                        // was.
                        if (streetLampObj instanceof Integer) {
                            int streeLamp = (int) streetLampObj;
                            mViewBinding.imgBtnStreetLamp.setCheck(streeLamp == 1 ? true : false);
                        }


                    }

                    // This branch runs whether or not the property read succeeded. AF5 devices
                    // take their preset list from the PresetList property, and only when it is
                    // present; other devices load presets from the local PrePointCacheUtil cache.
                    if (AbilityConfig.isSupport(mCommonDevice, "af_protocol_5")) {
                        Log.d(TAG, "updateCurrentDeviceProperties: af5 支持云端存预置点");
                        // 解析AF5设备的预置点列表
                        Object prePointListObj = JSONPath.eval(props, "$.data.PresetList.value");
                        if (prePointListObj != null) showPresetListState(prePointListObj);
                    } else {
                        Log.d(TAG, "updateCurrentDeviceProperties: 非af5 不支持云端存预置点");
                        showPresetListState();
                    }

                });
            } else {
                // Init failure leaves the toggles and preset list as they were.
                ToastUtil.showShort("物模型初始化失败！");
            }
        });
        // Hides the scan, cruise and speed rows up front; showAdvancePtz, called below, decides
        // them again from the capability flags.
        mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            if (mCommonDevice.getExtraCapabilities().contains("ptz_no_scan")) {
            }
        }
        //路灯
        boolean isStreetLamp = AbilityConfig.isSupport(mCommonDevice, "streetlamp");
        // The street-lamp button appears only when the device advertises the streetlamp
        // capability.
        if (isStreetLamp) {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnStreetLamp.setVisibility(View.GONE);
        }
        // Runs synchronously, before the asynchronous property read above returns.
        showAdvancePtz(mCommonDevice);

        // The scare-off button is shown only with FUNCTION_SCARE_OFF; sendAlarmWarning checks the
        // cached capability string again before sending.
        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_SCARE_OFF)) {
            mViewBinding.imgBtnScareOff.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imgBtnScareOff.setVisibility(View.GONE);
        }
        // Each toolbar button is enabled from the matching support getter on the device.
        mViewBinding.imgBtnMic.setEnabled(mCommonDevice.isTalkSupport());
        //云台按钮
        mViewBinding.imgBtnPtz.setEnabled(mCommonDevice.isPtzSupport());
        mViewBinding.imgBtnPlayBack.setEnabled(mCommonDevice.isPlaybackSupport());
        mViewBinding.imgBtnSetting.setEnabled(mCommonDevice.isSettingsSupport());

        // Zoom controls and their background appear only with FUNCTION_PTZ_ZOOM.
        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
            mViewBinding.bottomLayoutPtz.ivBgSpeedLeft.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivZoomIn.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.tvChangeSpeed.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivZoomOut.setVisibility(View.VISIBLE);
        } else {//不支持变倍
            mViewBinding.bottomLayoutPtz.ivBgSpeedLeft.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivZoomIn.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvChangeSpeed.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivZoomOut.setVisibility(View.GONE);
        }

        // Focus controls and their background appear only with FUNCTION_PTZ_FOCUS.
        if (AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_PTZ_FOCUS)) {
            mViewBinding.bottomLayoutPtz.ivBgSpeedRight.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.tvFouc.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivFocusIn.setVisibility(View.VISIBLE);
            mViewBinding.bottomLayoutPtz.ivFocusOut.setVisibility(View.VISIBLE);
        } else {//不支持聚焦
            mViewBinding.bottomLayoutPtz.ivBgSpeedRight.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.tvFouc.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivFocusIn.setVisibility(View.GONE);
            mViewBinding.bottomLayoutPtz.ivFocusOut.setVisibility(View.GONE);
        }

        // Only switches the speed row on; it stays hidden from the step above when speed is
        // unsupported.
        if (AbilityConfig.isSupportPtzSpeed(mCommonDevice)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 按设备协议显示云台高级功能
     *
     * @param deviceType 设备
     */
    private void showAdvancePtz(CommonDevice deviceType) {
        DEVICE_TYPE_DEFINE deviceTypeDefine;
        // af_protocol_5 is checked first, so a device advertising both protocols is treated as
        // AF5; a device with neither is UNSUPPORTED.
        if (AbilityConfig.isSupport(deviceType, "af_protocol_5")) {
            deviceTypeDefine = DEVICE_TYPE_DEFINE.AF5;

        } else if (AbilityConfig.isSupport(deviceType, "af_protocol_4")) {
            deviceTypeDefine = DEVICE_TYPE_DEFINE.AF4;
        } else {
            deviceTypeDefine = DEVICE_TYPE_DEFINE.UNSUPPORTED;
        }
        Log.d(TAG, "deviceType: " + deviceTypeDefine.name() + ",device:" + deviceType.getNickName());

        // First hides every optional PTZ item, then shows the tab bar and both gun-ball
        // checkboxes, so each case below only has to turn items on.
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.GONE);
        //巡航
        mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
        //隐藏扫描列表
        mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        //跟踪
        mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.GONE);
        //镜头遮挡
        mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llSetTabBar.setVisibility(View.VISIBLE);
        //添加预置点
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.llOnVifPrePoint.setVisibility(View.GONE);
        //枪球指令
        mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setVisibility(View.VISIBLE);
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setVisibility(View.VISIBLE);

        // Every case shows add-preset and reset. AF4 also shows the cruise, scan and track tabs
        // unconditionally. AF5 gates scan and cruise on their own capability flags, hides track
        // and adds the set/delete home-point icons.
        switch (deviceTypeDefine) {
            case NORMAL:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
            case AF4:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                // 巡航
                mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                //扫描列表
                mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                //跟踪
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.VISIBLE);
                break;
            case AF5:
                //支持云端存预置点
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                if (AbilityConfig.isSupport(deviceType, AbilityConfig.FUNCTION_PTZ_AB_SCAN)) {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
                }
                if (AbilityConfig.isSupport(deviceType, AbilityConfig.FUNCTION_PTZ_CRUISE)) {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
                }
                mViewBinding.bottomLayoutPtz.tvTabTrack.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setVisibility(View.VISIBLE);
                break;
            case UNSUPPORTED:
                mViewBinding.bottomLayoutPtz.tvAddPrePoint.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.tvResetPtz.setVisibility(View.VISIBLE);
                break;
        }
        //不支持云台扫描
        if (AbilityConfig.isSupport(deviceType, "ptz_no_scan")) {
            //隐藏巡航
            mViewBinding.bottomLayoutPtz.tvTabCruise.setVisibility(View.GONE);
            //隐藏扫描
            mViewBinding.bottomLayoutPtz.tvTabScan.setVisibility(View.GONE);
        }

        // This step and the ptz_no_scan step just before it run after the switch. They override
        // the protocol case: ptz_no_scan hides the cruise and scan tabs even on AF4.
        if (AbilityConfig.isSupportPtzSpeed(deviceType)) {
            mViewBinding.bottomLayoutPtz.llDirectSpeech.setVisibility(View.VISIBLE);
        }
        //镜头遮挡
        if (AbilityConfig.isSupport(deviceType, AbilityConfig.FUNCTION_KEEP_OUT)) {
            // Lens cover appears only with FUNCTION_KEEP_OUT.
            mViewBinding.bottomLayoutPtz.cbLensCover.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds the 4G data banner for 4G devices. queryPropertiesData runs this, and the
     * delete-home observer runs queryPropertiesData again, so the old handler and its queued
     * scroll tasks are dropped first to keep a single auto-scroll loop.
     */
    private void query_4G_info() {
        // 清理之前的 Handler
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }

        adHandler = new Handler(Looper.getMainLooper());
        // A fresh page list on each call; the ICCID callback adds pages to it.
        adViews = new ArrayList<>();

        // 先隐藏提示区域
        mViewBinding.llSomeTips.setVisibility(View.GONE);

        // Only 4G devices with a non-empty ICCID query the ICCID status; other devices keep the
        // banner area hidden.
        if (mCommonDevice.isIs4GDevice()) {
            String iccId = mCommonDevice.getIccId();
            LogUtils.dTag(TAG, mCommonDevice.getNickName() + "---iccid:" + iccId + "," +
                "isIs4GDevice:" + mCommonDevice.isIs4GDevice());

            if (mCommonDevice.isIs4GDevice() && !TextUtils.isEmpty(iccId)) {
                // A non-null reply always adds the charge page first, even when the reply reports
                // failure; only a successful reply with data shows the tips area and adds the flow
                // icon page.
                liveViewModel.getIccIdStatus(mCommonDevice, iccIdStatusRes -> {
                    if (iccIdStatusRes != null) {
                        LayoutG4AdBinding newG4Charge =
                            DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_g4_ad, null
                                , false);
                        // Index 0 of the banner, which handleG4Charge later refreshes with
                        // notifyItemChanged(0).
                        adViews.add(newG4Charge.getRoot());

                        // iccid 有效 可以解析显示 4G 图标
                        if (iccIdStatusRes.isSuccess() && iccIdStatusRes.getData() != null) {
                            mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                            // 4G流量图标
                            ItemFlowAdsBinding flowAdsBinding =
                                DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_flow_ads, null,
                                    false);
                            adViews.add(flowAdsBinding.getRoot());
                            flowAdsBinding.getRoot().setOnClickListener(view -> {
                                AppNetUtil.startMobileNet(GunBallActivity.this, mCommonDevice);
                            });
                            // The data is turned back into JSON with Gson, so JSONPath can probe
                            // its fields and Gson can parse it into the matching card bean.
                            String json = new Gson().toJson(iccIdStatusRes.getData());
                            Log.d(TAG, "initCurrentSelectView: iccIdStatusRes-->" + json);
                            // isThird is compared as text. Only "false", in any case, takes the
                            // own-card path; any other non-empty value is treated as a third-party
                            // card, and a missing or empty value does nothing.
                            Object isThid = JSONPath.eval(json, "$.isThird");
                            if (isThid != null) {
                                String value = isThid.toString();
                                if (!TextUtils.isEmpty(value)) {
                                    if ("false".equalsIgnoreCase(value)) {
                                        //旧平台，或者自己家的4G卡，定量使用
                                        G4DataBean g4DataBean = new Gson().fromJson(json, G4DataBean.class);
                                        handleG4Charge(mCommonDevice, g4DataBean, newG4Charge);
                                    } else {
                                        // 第三方的流量卡
                                        Object value1 = JSONPath.eval(json, "$.thirdData.type");
                                        // The trimmed thirdData.type picks the handler:
                                        // "wxMiniApp" goes to handleG4ChargeByWx, "h5mall" to
                                        // handleG4ChargeByH5, anything else is only logged; a
                                        // missing type does nothing.
                                        if (value1 != null) {
                                            String value2 = value1.toString();
                                            if ("wxMiniApp".equals(value2.trim())) {
                                                G4ThirdWxData g4thirdWxData = new Gson().fromJson(json,
                                                    G4ThirdWxData.class);
                                                handleG4ChargeByWx(mCommonDevice, g4thirdWxData, newG4Charge);
                                            } else if ("h5mall".equals(value2.trim())) {
                                                G4H5ThirdData g4H5ThirdData = new Gson().fromJson(json,
                                                    G4H5ThirdData.class);
                                                handleG4ChargeByH5(mCommonDevice, g4H5ThirdData, newG4Charge);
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

                        // The banner is wired only when there is at least one page. initAutoScroll
                        // can run before the adapter is set because ViewPager2's first child is
                        // its internal RecyclerView, which exists from construction.
                        if (adViews != null && !adViews.isEmpty()) {
                            initAutoScroll(mViewBinding.viewPager2, adViews);
                            initIndicator(mViewBinding.pageIndicator, adViews.size());
                            bannerViewAdapter = new BannerViewAdapter(adViews);
                            mViewBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                            mViewBinding.viewPager2.setAdapter(bannerViewAdapter);
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化自动轮换逻辑
     */
    private void initAutoScroll(ViewPager2 viewPager, List<View> adViews) {
        // Moves to the next page every 3000 ms and reposts itself. It stops rescheduling when
        // isAutoScroll is false or there is only one page; the touch listener restarts it.
        autoRunnable = new Runnable() {
            @Override
            public void run() {
                if (isAutoScroll && adViews.size() > 1) {
                    int currentItem = viewPager.getCurrentItem();
                    // Wraps to the first page. Example with 3 pages: item 2 gives nextItem 3,
                    // which is not below 3, so it becomes 0.
                    int nextItem = currentItem + 1;
                    if (nextItem >= adViews.size()) {
                        nextItem = 0; // 回到第一页
                    }
                    viewPager.setCurrentItem(nextItem, true);
                    adHandler.postDelayed(this, 3000); // 每次延迟 3 秒轮换
                }
            }
        };

        // 开始轮换
        adHandler.postDelayed(autoRunnable, 3000);

        // 页面滑动监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Keeps the dots in step with swipes as well as auto-scroll; with positions inside the
            // page count, the modulo leaves the position unchanged.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int realPosition = position % adViews.size();
                updateIndicator(mViewBinding.pageIndicator, realPosition);
            }
        });

        // 手动滑动时禁用自动轮换
        viewPager.getChildAt(0).setOnTouchListener((v, event) -> {
            // A touch stops the scroll task; release removes any pending copy and posts one fresh
            // 3 s countdown, so only one task is queued after each gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isAutoScroll = false;
                    adHandler.removeCallbacks(autoRunnable); // 停止自动轮播
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isAutoScroll = true;
                    adHandler.removeCallbacks(autoRunnable); // 重新启动自动轮播
                    adHandler.postDelayed(autoRunnable, 3000);
                    break;
            }
            // Returns false so ViewPager2 still handles the swipe.
            return false;
        });
    }

    private void initIndicator(LinearLayout indicatorLayout, int size) {
        // One dot per page, each 16×16 raw pixels with 8-pixel side margins. With one page or
        // none, the layout is left empty, and updateIndicator then finds no children to update.
        indicatorLayout.removeAllViews();

        if (size <= 1) {
            return; // 如果只有一张图片，不显示指示器
        }

        for (int i = 0; i < size; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    16, 16); // 指示器点的大小
            params.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_indicator_unselected); // 默认背景
            indicatorLayout.addView(dot);
        }

        // 初始化第一个指示器为选中状态
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.bg_indicator_selected);
    }

    private void updateIndicator(LinearLayout indicatorLayout, int position) {
        // Gives the selected style to the dot at the given position and the unselected style to
        // all others.
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = indicatorLayout.getChildAt(i);
            if (i == position) {
                child.setBackgroundResource(R.drawable.bg_indicator_selected); // 选中样式
            } else {
                child.setBackgroundResource(R.drawable.bg_indicator_unselected); // 未选中样式
            }
        }
    }

    /**
     * Fills the charge page for an own card. Provider "aiot99" with a main ICCID gets package
     * details through monitorViewModel.checkThirdCarInfo; any other provider is read straight from
     * g4DataBean. A non-zero online monitoring time then arms the eye-protect timer for
     * mobile-network playback, and the page click opens the mobile-data screen.
     */
    private void handleG4Charge(CommonDevice commonDevice, G4DataBean g4DataBean,
                                LayoutG4AdBinding newG4Charge) {
        // Charge type 0 marks an own card; the wx handler stores 1 and the h5 handler 2.
        commonDevice.setG4ChargeType(0);

        if (g4DataBean != null) {
            String provider = g4DataBean.getProvider();
            if ("aiot99".equals(provider) && !TextUtils.isEmpty(g4DataBean.getMainIccid())) {
                //新平台定量套餐
                monitorViewModel.checkThirdCarInfo(g4DataBean, (flag, info) -> {
                    if (flag) {
                        // The activation map is keyed by ICCID and stores the opposite of
                        // isUnActive, so true means activated.
                        GlobalVariable.isG4ActivatedMap.put(info.getIccId(), !info.isUnActive);
                        boolean isUnActive = info.isUnActive;
                        // When called from query_4G_info, commonDevice is mCommonDevice itself, so
                        // this check passes.
                        if (commonDevice.getIotId().equals(mCommonDevice.getIotId())) {
                            //手机网络下且未激活
                            if (mCommonDevice.getNetworkType() == 2 && !Boolean.TRUE.equals(GlobalVariable.isG4ActivatedMap.get(g4DataBean.getIccid()))) {
                                newG4Charge.tvFlowRemaining.setText("---");
                                newG4Charge.tvDueTo.setText("未激活");
                                showActiveDialog(commonDevice);
                            }
                        }
                        Log.d(TAG, "handleG4Charge: 新平台定量套餐");
                        newG4Charge.tvFlowRemaining.setTextColor(getResources().getColor(R.color.white));
                        newG4Charge.tvDueTo.setTextColor(getResources().getColor(R.color.white));
                        // Priority 10 or a package traffic of -1 means unlimited. Otherwise
                        // priority 100 shows the remaining amount with its end date, and any other
                        // priority shows the amount with a red expired label.
                        if (info.prioritys.intValue() == 10 || info.packageTraffic.intValue() == -1) {
                            // 无限流量
                            newG4Charge.tvFlowRemaining.setText("手机畅享");
                            newG4Charge.tvDueTo.setText("---");
                            // Clears any pending timer first so only one is pending. The delay is
                            // the monitoring time in seconds turned into milliseconds: 600 gives
                            // 600000 ms, that is 10 minutes.
                            g4FlowDelayHandler.removeCallbacksAndMessages(null);
                            if (commonDevice.getNetworkType()
                                == 2) {
                                //手机网络播放
                                g4FlowDelayHandler.postDelayed(() -> {
                                    showEyeProtectDialog(g4DataBean);
                                }, g4DataBean.getOnlineMonitoringTime() * 1000L);
                            }
                            newG4Charge.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (info.prioritys.intValue() == 100) {
                                //正常优先级
                                int osdDate = info.trafficUnit > 0 ? info.trafficUnit: 1;
                                int flowSurplus = info.packageTrafficReal * osdDate;
                                String endDate = info.packageEndTime;
                                newG4Charge.tvFlowRemaining.setText(flowSurplus + "MB");
                                newG4Charge.tvDueTo.setText(endDate + "");
                            } else {
                                //超限或者禁用
                                int osdDate = info.trafficUnit.intValue();
                                int flowSurplus = info.packageTrafficReal * osdDate;
                                newG4Charge.tvFlowRemaining.setText(flowSurplus + "MB");
                                newG4Charge.tvDueTo.setText("已到期");
                                newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                                newG4Charge.tvDueTo.setTextColor(Color.RED);
                            }
                        }
                        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
                            }
                        });
                        // The charge page is index 0 of the banner, so refreshing that item
                        // redraws the new text.
                        if (bannerViewAdapter != null) {
                            bannerViewAdapter.notifyItemChanged(0);
                        }
                    }
                });
            } else {
                //旧平台流量卡
                String clientKinds = g4DataBean.getClientKinds();
                // A card without an ICCID returns before anything else, including the timer and
                // click setup below.
                if (TextUtils.isEmpty(g4DataBean.getIccid())) {
                    return;
                }
                // The card counts as activated only when clientKinds mentions "Android".
                if (TextUtils.isEmpty(clientKinds) || !clientKinds.contains("Android")) {
                    GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), false);
                } else {
                    GlobalVariable.isG4ActivatedMap.put(g4DataBean.getIccid(), true);
                }
                // Fields are filled only when getAlmostExpired is non-zero; otherwise the page
                // keeps its layout defaults.
                if (g4DataBean.getAlmostExpired() != 0) {
                    int surplusVisible = g4DataBean.getSurplusVisible();
                    int expiryDateVisible = g4DataBean.getExpiryDateVisible();
                    String surplusFlow = g4DataBean.getSurplusFlow() + "";
                    String expiryDate = g4DataBean.getExpiryDate();
                    newG4Charge.tvFlowRemaining.setText(surplusFlow + "MB");
                    newG4Charge.tvDueTo.setText(expiryDate);
                    // Visibility code for the remaining amount: 0 hides it, 1 shows it, 2 shows it
                    // in red; other values leave it unchanged.
                    if (surplusVisible == 0) {
                        newG4Charge.tvFlowRemaining.setVisibility(View.GONE);
                    } else if (surplusVisible == 1) {
                        newG4Charge.tvFlowRemaining.setVisibility(View.VISIBLE);
                    } else if (surplusVisible == 2) {
                        newG4Charge.tvFlowRemaining.setVisibility(View.VISIBLE);
                        newG4Charge.tvFlowRemaining.setTextColor(Color.RED);
                    }
                    // Same codes for the expiry date, plus 99, which replaces the date with the
                    // expired label in red.
                    if (expiryDateVisible == 0) {
                        newG4Charge.tvDueTo.setVisibility(View.GONE);
                    } else if (expiryDateVisible == 1) {
                        newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                    } else if (expiryDateVisible == 2) {
                        newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                        newG4Charge.tvDueTo.setTextColor(Color.RED);
                    } else if (expiryDateVisible == 99) {
                        newG4Charge.tvDueTo.setText("已到期");
                        newG4Charge.tvDueTo.setVisibility(View.VISIBLE);
                        newG4Charge.tvDueTo.setTextColor(Color.RED);
                    }
                    if (bannerViewAdapter != null) {
                        bannerViewAdapter.notifyItemChanged(0);
                    }
                }
            }
        }
        Log.d(TAG, "handleG4Charge: getOnlineMonitoringTime="+g4DataBean.getOnlineMonitoringTime());
        // A non-zero monitoring time re-arms the eye-protect timer for mobile-network devices.
        // Zero only shows the page and leaves any timer already pending.
        if (g4DataBean.getOnlineMonitoringTime() != 0) {
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (commonDevice.getNetworkType() == 2) {
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(g4DataBean);
                }, g4DataBean.getOnlineMonitoringTime() * 1000L);
            }
            newG4Charge.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
            newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
                }
            });
        } else {
            Log.d(TAG, "handleG4Charge: 旧平台定量套餐");
            newG4Charge.flNewG4ChargeLayout.setVisibility(View.VISIBLE);
        }

        // Sets the page's click target once more, so the page opens the mobile-data screen
        // whichever branch ran.
        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
            }
        });
    }

    /**
     * Third-party card sold through the h5 mall: charge type 2, the data is stored on the device
     * for the mobile-data screen, and placeholders are shown since no usage is read here.
     */
    private void handleG4ChargeByH5(CommonDevice commonDevice, G4H5ThirdData g4thirdDataHt,
                                    LayoutG4AdBinding newG4Charge) {
        commonDevice.setG4ChargeType(2);
        commonDevice.setG4H5ThirdData(g4thirdDataHt);

        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
            }
        });
        newG4Charge.tvFlowRemaining.setText("---");
        newG4Charge.tvDueTo.setText("---");
    }

    /**
     * Third-party card handled through the wx mini app: charge type 1, data stored on the device,
     * and placeholders shown.
     */
    private void handleG4ChargeByWx(CommonDevice commonDevice, G4ThirdWxData g4thirdWxData,
                                    LayoutG4AdBinding newG4Charge) {
        commonDevice.setG4ChargeType(1);
        commonDevice.setG4ThirdWxData(g4thirdWxData);

        newG4Charge.flNewG4ChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNetUtil.startMobileNet(GunBallActivity.this, commonDevice);
            }
        });
        newG4Charge.tvFlowRemaining.setText("---");
        newG4Charge.tvDueTo.setText("---");
    }

    /**
     * Reached from delayed posts, so it first gives up if the activity is finishing or destroyed.
     * The dialog offers stopping playback, which finishes the activity, or continuing, which
     * schedules the same dialog again after the same interval.
     */
    private void showEyeProtectDialog(G4DataBean g4Data) {
        // 检查 Activity 状态
        if (isFinishing() || isDestroyed()) {
            Log.w(TAG, "Activity is finishing or destroyed, cannot show EyeProtectDialog.");
            return;
        }
        // 检查 dialog 是否为 null 或正在显示
        if (dialog != null && dialog.isShowing()) {
            // Dismissal is wrapped because the dialog's window may already be gone.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 捕获 IllegalArgumentException，防止 View 被移除后尝试 dismiss 导致崩溃
                Log.w(TAG, "Error dismissing old dialog: " + e.getMessage());
            }
        }

        // 创建新的 EyeProtectDialog 实例
        dialog = new EyeProtectDialog(this, new EyeProtectDialog.OnActionListener() {
            // Stops each player only when it is in the READY state, then finishes the activity
            // unless it is already finishing.
            @Override
            public void onStopPlay() {
                // 停止播放之前检测播放器状态
                if (mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                    mViewBinding.gunBallPlayerView1.getPlayer().stop();
                }
                if (mViewBinding.gunBallPlayerView2.getPlayer() != null && mViewBinding.gunBallPlayerView2.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                    mViewBinding.gunBallPlayerView2.getPlayer().stop();
                }
                // 检查 Activity 状态再调用 finish()
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }


            // Continuing re-arms the timer on g4FlowDelayHandler, so the dialog keeps reappearing
            // every monitoring interval until the user stops or the activity is destroyed.
            @Override
            public void onContinuePlay(boolean isChecked) {
                // 检查 Activity 状态
                if (!isFinishing() && !isDestroyed()) {
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    // 延迟后再次弹窗
                    g4FlowDelayHandler.postDelayed(() -> {
                        // 再次检查 Activity 状态，防止在延迟期间 Activity 被销毁
                        if (!isFinishing() && !isDestroyed()) {
                            if (g4Data == null) {
                                return;
                            }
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

        // 显示 dialog 之前捕获异常
        try {
            // Showing can throw BadTokenException if the window token is gone; it is logged.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 捕获 BadTokenException，以处理 Activity 已销毁的情况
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
     * 显示云端返回的预置点列表
     */
    private void showPresetListState(Object param) {
        // Rebuilds presets from the device's PresetList value and matches each with a saved
        // picture.
        mPrePointBeans.clear();

        if (param != null) {
            LogUtils.dTag(TAG, "预置点列表：" + param);
            try {
                // The value must be JSON array text. The JSONException handler sits outside the
                // loop, so presets parsed before a bad element are kept and later ones are
                // dropped.
                JSONArray jsonArray = new JSONArray(param.toString());
                mPrePointBeans.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    PrePointBean prePointBean = new PrePointBean();
                    // PresetNum and PresetName are required: a missing one throws and ends
                    // parsing. IsHome is optional and caught per element, so a missing IsHome
                    // keeps the preset with the bean's default home flag.
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    int presetNum = jsonObj.getInt("PresetNum");
                    prePointBean.setPrePointValue(presetNum);
                    String presetName = jsonObj.getString("PresetName");
                    prePointBean.setName(presetName);
                    prePointBean.setCheck(false);
                    try {
                        int isHome = jsonObj.getInt("IsHome");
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

            // Each preset gets the device iotId and, if present, the picture named after its
            // number in the device's preset picture folder; for example preset 3 matches "3.jpg".
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePoint = mPrePointBeans.get(i);
                prePoint.setIotId(mCommonDevice.getIotId());
                File file = new File(DCIM_Util.getPrePointPicPathDir(mCommonDevice.getIotId()));
                if (file.exists()) {
                    List<File> files = FileUtils.listFilesInDir(file.getAbsolutePath());
                    for (int j = 0; j < files.size(); j++) {
                        File file1 = files.get(j);
                        String picName = prePoint.getPrePointValue() + ".jpg";
                        if (file1.getName().equals(picName)) {
                            prePoint.setPicPath(file1.getAbsolutePath());
                        }
                    }
                }
            }

            // Both branches hand the same refilled list to the adapter; a null value leaves the
            // grid empty.
            prePointAdapter.setData(mPrePointBeans);
        } else {
            prePointAdapter.setData(mPrePointBeans);
        }


    }

    /**
     * Used for devices without the af_protocol_5 capability, whose presets live only in the local
     * cache; a null cache result shows an empty grid.
     */
    private void showPresetListState() {
        mPrePointBeans.clear();
        List<PrePointBean> allPrePoints = PrePointCacheUtil.getAllPrePoints(mCommonDevice);
        if (allPrePoints != null) {
            mPrePointBeans.addAll(allPrePoints);
        }
        prePointAdapter.setData(mPrePointBeans);
    }

    @Override
    protected void initListener() {
        // Switches to landscape only from portrait; onConfigurationChanged then rebuilds the
        // landscape layout.
        mViewBinding.ivToFullScreenPortrait.setOnClickListener(view -> {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Showing HOME also stops any intercom and resets the panels before the rotation.
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // Back arrow: in landscape it returns to portrait, in portrait it closes the screen,
        // matching onBackPressed.
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            } else {
                finish();
            }
        });

        mViewBinding.imgBtnSetting.setOnClickListener(view -> VideoCameraSetActivity.startActivity(this, mCommonDevice));

        // Same portrait-only switch as the toolbar button, from the player's own full-screen icon.
        mViewBinding.gunBallPlayerView1.ivToFullScreen.setOnClickListener(view -> {
            //只有竖屏才能进行切换为全屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // Player 2's PTZ location icon is visible only while that player is READY, in portrait,
        // with the overlay controls showing; any other state hides it.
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

        mViewBinding.clRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        mViewBinding.bottomLayoutPtz.llShowCloud.setOnClickListener(view -> showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP));

        mViewBinding.bottomLayoutPtz.llShowPrePoint.setOnClickListener(view -> showCloudPageView(CLOUD_VIEW_TYPE.PRE_POINT_SET));

        mViewBinding.imgBtnStreetLamp.setOnClickListener(view -> StreetLampSetActivity.startActivity(this, mCommonDevice));

        // Talk needs an online device. In landscape it starts the intercom directly, shows the
        // floating talk layout and hides the overlay controls; in portrait it opens the talk panel
        // through showBottomLayoutView.
        mViewBinding.imgBtnMic.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }

            if (isFullScreen) {
                // Set before initSpeech so the mute button and the player-swap tap are blocked
                // from the start.
                isTalkState = true;
                //全屏开启对讲
                initSpeech();
                mViewBinding.clFullTalkOpLayout.setVisibility(View.VISIBLE);
                showFullScreenTitleBar(false);
            } else {
                showBottomLayoutView(SET_VIEW_TYPE.SPEECH);
            }

        });

        // Closing fullscreen talk goes through HOME, which clears isTalkState and stops the
        // intercom, then hides the floating layout.
        mViewBinding.ivTalkClose.setOnClickListener(view -> {
            showBottomLayoutView(SET_VIEW_TYPE.HOME);
            mViewBinding.clFullTalkOpLayout.setVisibility(View.GONE);
            isShowVideoTitleBar1 = false;
        });

        mViewBinding.imgBtnPtz.setOnClickListener(view -> showBottomLayoutView(SET_VIEW_TYPE.CLOUD));

        mViewBinding.bottomLayoutTalk.ivCloseLayout.setOnClickListener(view -> showBottomLayoutView(SET_VIEW_TYPE.HOME));
        // From the cruise, scan or track page the close button steps back to the preset page; from
        // any other page it closes the PTZ panel.
        mViewBinding.bottomLayoutPtz.ivCloseAdvance.setOnClickListener(view -> {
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

        // Shared devices without settings rights cannot trigger the deterrent.
        mViewBinding.imgScareOffLayout.setOnClickListener(view -> {
            if (!mCommonDevice.isSettingsSupport()) {
                ToastTools.showWarningTips(this, "此分享设备，暂无此操作权限！", Toast.LENGTH_SHORT);
                return;
            }
            sendAlarmWarning();
        });

        mViewBinding.imgBtnScareOff.setOnClickListener(view -> showBottomLayoutView(SET_VIEW_TYPE.SCARE_OFF));

        // The push-to-talk button reacts only while the device is online and player 1 is READY,
        // and returns true so it receives the whole gesture.
        mViewBinding.bottomLayoutTalk.btnLiveTalk.setOnTouchListener((view, motionEvent) -> {
            if (mCommonDevice.getStatus() == 1 && mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null &&
                    (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY)) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        talkHandler.removeCallbacksAndMessages(null);
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg));
                        //视频静音
                        vibHandler.removeCallbacksAndMessages(null);
                        // Talking starts only after a 500 ms hold: then both players are muted,
                        // the phone vibrates and isTalkBtnDown turns true, which lets microphone
                        // audio through. A release inside 500 ms cancels this, so a tap sends only
                        // silence.
                        vibHandler.postDelayed(() -> {
                            if (mViewBinding.gunBallPlayerView1.getPlayer() != null) {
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
                    // Release cancels a pending hold action, closes the audio gate and restores
                    // the button image.
                    case MotionEvent.ACTION_UP:
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.stopRecord();
                        vibHandler.removeCallbacksAndMessages(null);
                        isTalkBtnDown = false;
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
                        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
                        mViewBinding.bottomLayoutTalk.btnLiveTalk.setImageDrawable(getResources().getDrawable(R.mipmap.ic_speech_bg_nomal));
                        //取消语音录制
                        talkHandler.removeCallbacksAndMessages(null);
                        // Two seconds after release both players return to the stored mute choice,
                        // where 2 means muted.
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

        // Fullscreen talk button. Unlike the panel button it opens the audio gate at once on
        // ACTION_DOWN, and only the 500 ms delayed part mutes player 1 and vibrates.
        mViewBinding.ivTalkBtn.setOnTouchListener((view, motionEvent) -> {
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
                        // Release closes the audio gate, cancels a pending hold action and
                        // schedules player 1's mute restore after 2 s.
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
            // A screenshot needs an online device and both players in READY.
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

                                // With every permission granted, both players are snapshotted; if
                                // either snapshot is null nothing is saved and no toast is shown.
                                if (all) {
                                    if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                                        String nowPicFilePath = DCIM_Util.getNowPicFilePath();
                                        Bitmap screenshotBitmap1 = mViewBinding.gunBallPlayerView1.getPlayer().snapShot();
                                        Bitmap screenshotBitmap2 = mViewBinding.gunBallPlayerView2.getPlayer().snapShot();
                                        if (screenshotBitmap1 == null || screenshotBitmap2 == null) {
                                            return;
                                        }
                                        // The two frames are combined with
                                        // BitmapUtil.mergeBitmap_TB and saved as one JPEG. On
                                        // success the file is added to the album and announced
                                        // through EventBusManager.
                                        Bitmap bitmap= BitmapUtil.mergeBitmap_TB(screenshotBitmap1,screenshotBitmap2,true);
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
                                    // A partial grant offers a shortcut to the app's system
                                    // settings page.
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
                                // A permanent denial offers the settings shortcut; an ordinary
                                // denial only removes the mask.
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
            // Recording needs an online device and both players in READY; each click toggles
            // between startRecord and stopRecord.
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
            // Direction commands go out through the activity's panelDevice, and only while player
            // 1 is READY.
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

        // Same direction handling for the pad shown over the fullscreen player.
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
            // Muting needs an online device with player 1 READY and is refused while talk is open.
            // A stored value of 2 means muted: a click unmutes both players and stores 1,
            // otherwise it mutes both and stores 2.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mViewBinding.gunBallPlayerView1.getPlayer() == null) {
                return;
            }
            if (mViewBinding.gunBallPlayerView1.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {//直播播放成功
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
            // Stops both players before switching the source. From quality 2 both players move to
            // the minor stream and 1 is stored; from any other value they move to the major stream
            // and 2 is stored. Channel 0 feeds player 1 and channel 1 feeds player 2.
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

            // Refreshes the HD label from the newly stored quality.
            showHD();

        });

        //云台速度
        mViewBinding.bottomLayoutPtz.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The number next to the bar follows the drag live; nothing is sent while
                // dragging.
                mViewBinding.bottomLayoutPtz.tvSpeedValue.setText(i + "");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Sent only on release and only when the value changed. Example: moving from 5 to
                // 7 sends 7 once. cloudSpeedValue takes the new value even when the panel is not
                // initialised or the send fails.
                if (i != cloudSpeedValue) { //手指松开时再设置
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
                cloudSpeedValue = i;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });

        //添加预设点
        mViewBinding.bottomLayoutPtz.tvAddPrePoint.setOnClickListener(view -> {
            // Same entry point as the add item in the preset grid.
            addPrePoint();
        });

        //镜头遮挡
        mViewBinding.bottomLayoutPtz.cbLensCover.setOnCheckedChangeListener((checkBox, isChecked) -> {
            // isPressed limits device writes to user taps.
            if (checkBox.isPressed()) {
                keepOut(isChecked);
            }
        });

        // Zoom is held down: press starts zooming through deviceHelper, release stops PTZ using
        // the panel device stored in GlobalVariable.sPanelDeviceMap rather than this activity's
        // panelDevice field. The pressed state is mirrored on the bottom panel's zoom-in button.
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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

        // Focus works like zoom: press starts, release stops through stopPtz.
        mViewBinding.bottomLayoutPtz.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_OUT, null);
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
            // Editing presets needs an online device; edit mode turns grid taps into selection
            // toggles.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            showPointEditMenuBar(true);
        });

        //预设点编辑完成
        mViewBinding.bottomLayoutPtz.tvPointConfigFinish.setOnClickListener(view -> showPointEditMenuBar(false));

        //预设点Home点
        mViewBinding.bottomLayoutPtz.tvSetHomeIcon.setOnClickListener(view -> {
            // Setting a home point works on the selection made in edit mode.
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            setHomePoint();

        });

        // Deletes the home point on the device; the deleteHomePrePointState observer reports the
        // result.
        mViewBinding.bottomLayoutPtz.tvDeleteHomeIcon.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        //删除选中的预设点
        mViewBinding.bottomLayoutPtz.tvDeletePoint.setOnClickListener(view -> {
            // Deletes every preset checked in edit mode after a confirmation.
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
                // Opening the track, scan or cruise pages needs an online device.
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
            // The label follows every change, including setChecked from queryPropertiesData. Only
            // a real press writes the mode (1 for checked, 0 for unchecked) to the device, and
            // only when online.
            mViewBinding.bottomLayoutPtz.cbGunBallLiangYong.setText(isChecked ? "枪球模式" : "球机模式");
            if (checkBox.isPressed()) {
                LogUtils.dTag(TAG, "---------开关人形----------" + isChecked);
                if (mCommonDevice.getStatus() != 1) {
                    Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mViewModel.setGunBallTrackMode(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), isChecked ? 1 : 0, (success, error) -> {
                    if (success) {
                        ToastUtils.showShort(getString(R.string.ptz_preset_set_success));
                    }
                });
            }
        });

        //球机跟踪开关
        mViewBinding.bottomLayoutPtz.cbBallGenZong.setOnCheckedChangeListener((checkBox, isChecked) -> {
            // Only a real press writes the tracking switch (1 or 0); a failure is silent.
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
        // Pad on the sweep page that steers the camera while the scan bounds are being set.
        mViewBinding.bottomLayoutPtz.directionViewSweep.setDirectionListener((direction, step) -> {
            if (mCommonDevice.getStatus() != 1) {
                Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            livePlayerViewModel.sendDirection(mCommonDevice.getIotId(), panelDevice, direction, step);
        });
        //启动跟踪
        mViewBinding.bottomLayoutPtz.btnStartTrack.setOnClickListener(view -> {
            // Each track, cruise and sweep button sends one deviceHelper PTZ action and toasts
            // success or failure from its callback.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEON, (device, success, msg) -> ToastUtil.showShort("启动跟踪".concat(success ? "成功" : "失败")));
        });
        //停止跟踪
        mViewBinding.bottomLayoutPtz.btnStopTrack.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_HUMANTRACEOFF, (device, success, msg) -> ToastUtil.showShort("停止跟踪".concat(success ? "成功" : "失败")));
        });

        //启动巡航
        mViewBinding.bottomLayoutPtz.btnStartCruise.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEON, (device, success, msg) -> ToastUtil.showShort("启动巡航".concat(success ? "成功" : "失败")));
        });
        //停止巡航
        mViewBinding.bottomLayoutPtz.btnStopCruise.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_CURISEOFF, (device, success, msg) -> ToastUtil.showShort("停止巡航".concat(success ? "成功" : "失败")));
        });

        //Onvif设置预设点命令

        mViewBinding.bottomLayoutPtz.btnCmdSet.setOnClickListener(view -> setOnvifDialog());

        // Both the command buttons and the ONVIF text items open the same numeric preset dialogs.
        mViewBinding.bottomLayoutPtz.btnCmdCall.setOnClickListener(view -> callOnvifDialog());

        mViewBinding.bottomLayoutPtz.btnCmdDelete.setOnClickListener(view -> deleteOnvifDialog());
        //ONVIF预设点操作
        mViewBinding.bottomLayoutPtz.tvOnVifSetPrePoint.setOnClickListener(view -> setOnvifDialog());

        mViewBinding.bottomLayoutPtz.tvOnVifCallPrePoint.setOnClickListener(view -> callOnvifDialog());

        mViewBinding.bottomLayoutPtz.tvOnVifDeletePrePoint.setOnClickListener(view -> deleteOnvifDialog());

        //扫描
        mViewBinding.bottomLayoutPtz.btnSweepLeftBound.setOnClickListener(view -> {
            // The sweep bounds are taken from where the camera points when each button is pressed.
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_LEFTMARGIN, (device, success, msg) -> ToastUtil.showShort("设置左边界".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.btnSweepRightBound.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_RIGHTMARGIN, (device, success, msg) -> ToastUtil.showShort("设置右边界".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.btnStartSweep.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANON, (device, success, msg) -> ToastUtil.showShort("启动扫描".concat(success ? "成功" : "失败")));
        });
        mViewBinding.bottomLayoutPtz.btnStopSweep.setOnClickListener(view -> {
            if (mCommonDevice.getStatus() != 1) {
                ToastUtil.showShort(getString(R.string.offline_tip));
                return;
            }
            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_AREASCANOFF, (device, success, msg) -> ToastUtil.showShort("停止扫描".concat(success ? "成功" : "失败")));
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_FOCUS_OUT, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
        // Second zoom-in control on the PTZ panel; behaves like the others and mirrors its own
        // pressed state.
        mViewBinding.bottomLayoutPtz.ivZoomIn1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomIn1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_IN, null);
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
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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


        // Second zoom-out control, mirroring ivZoomIn1.
        mViewBinding.bottomLayoutPtz.ivZoomOut1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewBinding.bottomLayoutPtz.ivZoomOut1.setPressed(true);
                        if (mCommonDevice.getStatus() == 1) {
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_ZOOM_OUT, null);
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

        // In edit mode a tap on a preset toggles its selection; outside edit mode it moves the
        // camera to that preset. The trailing add item adds a preset, but not while editing.
        prePointAdapter.setOnItemClick((position, isAddItem) -> {
            if (!isAddItem) {
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                if (mViewBinding.bottomLayoutPtz.llPointEditMenuBar.getVisibility() == View.VISIBLE) { //如果预设点编辑菜单栏显示的情况下，点击item只能改变选中
                    // Only the bean's check flag changes; the whole grid is redrawn to show it.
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
        // Reset asks for confirmation, then checks the online state before sending, so going
        // offline while the dialog is open still shows the offline toast.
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

    @Override
    protected void registerViewModelObserver() {
        super.registerViewModelObserver();
        // A non-null bean means the home point was set; it is then also stored in the local cache.
        livePlayerViewModel.setHomePrePointState.observe(this, new Observer<PrePointBean>() {
            @Override
            public void onChanged(PrePointBean prePointBean) {
                if (prePointBean != null) {
                    Toast.makeText(GunBallActivity.this, "看守位设置成功", Toast.LENGTH_SHORT).show();
                    PrePointCacheUtil.saveHomePoint(mCommonDevice, prePointBean);
                } else {
                    Toast.makeText(GunBallActivity.this, "设置看守位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Whatever the result, presets are queried again and edit mode is left.
        // queryPropertiesData also rebuilds the 4G banner.
        livePlayerViewModel.deleteHomePrePointState.observe(this, prePointBean -> {
            if (prePointBean) {
                Toast.makeText(this, "删除看守位成功", Toast.LENGTH_SHORT).show();
                PrePointCacheUtil.deleteHomePoint(mCommonDevice);
            } else {
                Toast.makeText(this, "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);

        });
    }


    /**
     * Number-only input of at most 3 digits, accepted in 1..255. Example: "300" fits the length
     * but fails the range check and shows the warning. The valid index is sent with command code
     * 107 through onVifPrePoint.
     */
    private void deleteOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "删除预置点", null, "确定", "取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int presetIndex = Integer.parseInt(inputStr);
                    if (presetIndex >= 1 && presetIndex <= 255) {
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                                107, presetIndex, (b, data) -> {
                                    if (b) {
                                        ToastTools.showSuccessTips(this, "删除预置点成功！",
                                                0);
                                    } else {
                                        ToastTools.showSuccessTips(this, "删除预置点失败！",
                                                0);
                                    }
                                });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！",
                                0);

                    }

                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }
            }
            return false;
        });
    }

    /**
     * Same input rules as the other ONVIF dialogs; the index is sent with command code 102.
     */
    private void callOnvifDialog() {
        InputDialog inputDialog = InputDialog.show(this, "调用预置点", null, "确定", "取消");

        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int presetIndex = Integer.parseInt(inputStr);
                    if (presetIndex >= 1 && presetIndex <= 255) {
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                                102, presetIndex, (b, data) -> {
                                    if (b) {
                                        ToastTools.showSuccessTips(this, "调用预置点成功！",
                                                0);
                                    } else {
                                        ToastTools.showSuccessTips(this, "调用预置点失败！",
                                                0);
                                    }
                                });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！",
                                0);

                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }
            }
            return false;
        });
    }


    /*设置枪机预置点-输入预置点值*/
    private void setOnvifDialog() {
        // Same input rules; the index is sent with command code 101.
        InputDialog inputDialog = InputDialog.show(this, "添加预置点", null, "确定", "取消");

        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);
        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点不能为空");
            } else {
                try {
                    int presetIndex = Integer.parseInt(inputStr);
                    if (presetIndex >= 1 && presetIndex <= 255) {
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                                101, presetIndex, (b, data) -> {
                                    if (b) {
                                        ToastTools.showSuccessTips(this, "设置预置点成功！",
                                                0);
                                    } else {
                                        ToastTools.showSuccessTips(this, "设置预置点失败！",
                                                0);
                                    }
                                });
                    } else {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！",
                                0);

                    }
                } catch (Exception e) {
                    ToastUtil.showShort("设置预置点异常");
                }
            }
            return false;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets the portrait play area used by the preset icon drag. Example: a 1080-wide screen
        // gives a height of (int)(1080 * 9 / 16f) = (int)607.5 = 607.
        mPortPlayWidth = (int) ScreenUtils.getScreenWidth(this);
        mPortPlayHeight = (int) (mPortPlayWidth * 9 / 16f);
    }

    private void setMonitoringMode() {
        int status = mCommonDevice.getStatus();
        if (status != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        int currentMode = mCommonDevice.getMonitoringMode();
        if (currentMode == -1) {
            Toast.makeText(this, "设备不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        livePlayerViewModel.setMonitoringMode(mCommonDevice.getIotId(),
                GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),
                currentMode == 1 ? 0 : 1, (b, data) -> {
                    if (b) {
                        if (currentMode == 1) {
                            Toast.makeText(this, "布防成功！", Toast.LENGTH_SHORT).show();
                            mCommonDevice.setMonitoringMode(0);
                        } else {
                            Toast.makeText(this, "撤防成功！", Toast.LENGTH_SHORT).show();
                            mCommonDevice.setMonitoringMode(1);
                        }
                    } else {
                        if (currentMode == 1) {
                            Toast.makeText(this, "布防失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "撤防失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showPointEditMenuBar(boolean show) {
        // The two bars swap: edit mode hides the normal bar and shows the edit bar. Leaving edit
        // mode also clears every selection, so a later edit session starts empty.
        mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.bottomLayoutPtz.llPointEditMenuBar.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
        ArrayList<PrePointBean> prePointBeans = this.mPrePointBeans;
        if (show) {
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
        this.prePointAdapter.notifyDataSetChanged();
    }

    /**
     * Needs exactly one selected preset. It is marked as home and every other home mark is cleared
     * locally before the device is asked. The device call is sent only after the user picks a time
     * from the menu.
     */
    private void setHomePoint() {
        ArrayList<PrePointBean> prePointBeans = this.mPrePointBeans;
        ArrayList<PrePointBean> selectList = getSelectDeletePrePoints();
        if (selectList.size() == 1) {
            PrePointBean selectedPrePoint = selectList.get(0);
            selectedPrePoint.setHomePoint(1);
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean1 = prePointBeans.get(i);
                if (prePointBean1.isHomePoint() == 1 && prePointBean1 != selectedPrePoint) {
                    prePointBean1.setHomePoint(0);
                }
            }
            // The chosen label is passed as the time string; the setHomePrePointState observer
            // reports the result.
            String[] items = new String[]{"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", items, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    livePlayerViewModel.setHomePoint(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), selectedPrePoint, items[index]);
                }
            });


        } else if (selectList.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectList.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the panel device from the global map; the observer refreshes the list afterwards.
     */
    private void deleteHomePoint() {//删除看守位
        livePlayerViewModel.deleteHomePoint(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()));
    }

    private void deleteChoicePrePoint() {//删除选中的预置点
        // Stored in a field because the confirm callback reads it later.
        selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(this, "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageDialog.show(this, "提示", "是否删除该预置点？", "确定", "取消")
                .setOnOkButtonClickListener(((baseDialog, v) -> {
                    // For each selected preset: the device delete is sent, its picture file is
                    // removed and it is dropped from the local cache. Device results are not
                    // waited for.
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        PrePointBean prePointBean = selectDeletePrePoints.get(i);
                        deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_DEL, prePointBean.getPrePointValue(), null);
                        FileUtils.delete(prePointBean.getPicPath());
                        PrePointCacheUtil.deletePrePoint(mCommonDevice, prePointBean);
                    }
                    // AF5 devices reload presets from the device; others reload from the cache
                    // that was just updated.
                    if (AbilityConfig.isSupport(mCommonDevice, "af_protocol_5")) {
                        queryPropertiesData();
                    } else {
                        showPresetListState();
                    }
                    showPointEditMenuBar(false);

                    baseDialog.doDismiss();
                    return false;
                }))
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
    }

    /**
     * Returns a new list of the checked presets in grid order; an empty list means nothing is
     * selected.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletePrePoints = new ArrayList<>();
        ArrayList<PrePointBean> prePointBeans = this.mPrePointBeans;
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean prePointBean = prePointBeans.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoints.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoints;
    }

    private void renamePrePointName() {
        ArrayList<PrePointBean> selectList = getSelectDeletePrePoints();
        // Renaming needs exactly one selected preset.
        if (selectList.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        PrePointBean prePointBean = selectList.get(0);
        InputDialog.show(this, "预置点重命名", "",
                        "确定", "取消")
                .setInputText(prePointBean.getName())
                .setHintText("请输入新的名称")
                .setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
                    if (TextUtils.isEmpty(inputStr)) {
                        ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                    } else {
                        try {
                            // The name is changed on the bean before the device call, so the grid
                            // shows the new name whatever the device answers.
                            prePointBean.setName(inputStr);
                            livePlayerViewModel.reNamePrePointName(mCommonDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), prePointBean);
                        } catch (Exception e) {
                            ToastUtil.showShort("预置点重命名异常：" + e.getLocalizedMessage());
                        }
                    }
                    return false;
                });
    }

    private void realCallPrePoint(PrePointBean prePointBean) {
        // Sends the preset number to the device and toasts the outcome.
        deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_CALL, prePointBean.getPrePointValue(),
                (iotDevice, b, data) -> {
                    ToastUtil.showShort("调用预置点" + (b ? "成功" : "失败"));
                });
    }

    private void keepOut(boolean keepOut) {
        // The CommonDevice keeps the new cover state only after a successful reply; failures are
        // silent.
        livePlayerViewModel.setLensCover(mCommonDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()), keepOut ? 1 : 0, (b, data) -> {
            if (b) {
                LogUtils.dTag(TAG, "keepOut cmdValue:" + (keepOut ? 1 : 0));
                if ((keepOut ? 1 : 0) == 1) {
                    mCommonDevice.setLensCover(1);
                    Toast.makeText(this, "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                } else {
                    mCommonDevice.setLensCover(0);
                    Toast.makeText(this, "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 预置点
     */
    private void addPrePoint() {
        // Adding needs an online device and fewer than 255 presets in the list.
        if (mCommonDevice.getStatus() != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPrePointBeans.size() >= 255) {
            Toast.makeText(this, "最多只能添加255个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        final InputDialog dialog = InputDialog.show(this, "添加预置点", "请输入预置点名称", "确定", "取消");
        dialog.setInputText("预置点");
        dialog.setOnOkButtonClickListener((baseDialog, v, inputText) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showShort("预置点名称不能为空");
            } else {
                try {
                    //找出未使用的预置点值
                    int freePrePointValue = 0;
                    if (mPrePointBeans.size() != 0) {

                        for (int j = 0; j < mPrePointBeans.size(); j++) {
                            LogUtils.dTag("LiveViewModel", "被用的预置点：" + mPrePointBeans.get(j).getPrePointValue());
                        }

                        // Picks the smallest preset number from 1 to 16 not yet used. Example:
                        // used numbers 1, 2 and 4 give 3. If all 16 are used the value stays 0 and
                        // the dialog reports that no slot is free.
                        for (int i = 1; i <= 16; i++) {
                            boolean isUsed = false;
                            for (int j = 0; j < mPrePointBeans.size(); j++) {
                                if (i == mPrePointBeans.get(j).getPrePointValue()){
                                    isUsed = true;
                                }
                            }
                            if (!isUsed){
                                freePrePointValue = i;
                                break;
                            }
                        }

                    } else {
                        freePrePointValue = 1;

                    }

                    if (freePrePointValue == 0) {
                        Toast.makeText(this, "无可用预置位", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        try {

                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(freePrePointValue);
                            prePointBean.setName(inputText);
                            prePointBean.setIotId(mCommonDevice.getIotId());

                            boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePointBean.getIotId()));
                            LogUtils.dTag(TAG, "fileDir:" + fileDir);
                            if (fileDir) {
                                // Any older picture for the same number is deleted first, so
                                // player 1's new snapshot stands for this preset.
                                String fullPicPath = DCIM_Util.getNowPrePointPicFilePath(prePointBean.getIotId(), prePointBean.getPrePointValue());
                                if (FileUtils.isFileExists(fullPicPath)) {
                                    FileUtils.delete(fullPicPath);
                                }
                                // The picture comes from player 1 only; the path is stored on the
                                // bean even if the snapshot fails.
                                LogUtils.dTag(TAG, "预置点截图保存：" + mViewBinding.gunBallPlayerView1.getPlayer().snapShotToFile(fullPicPath).getValue() + ",path:" + fullPicPath);
                                prePointBean.setPicPath(fullPicPath);
                            }

                            // The preset is saved to the local cache only after the device accepts
                            // it, and the grid then reloads from that cache.
                            deviceHelper.ptzControl(CwPanelDeviceHelper.PTZ_ACTION_PRESET_SET, prePointBean.getPrePointValue(), ((device, success, data) -> {
                                if (success) {
                                    ToastUtil.showShort("预置点添加" + (PrePointCacheUtil.savePrePoint(mCommonDevice, prePointBean) ? "成功" : "失败"));
                                    showPresetListState();
                                } else {
                                    ToastUtil.showShort("预置点添加失败");
                                }
                            }));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (Exception e) {
                    ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                }
            }
            return false;
        });

    }

    /**
     * 发送报警信号
     */
    private void sendAlarmWarning() {
        // The deterrent needs an online device and the scare-off capability in the cached
        // capability string, then a confirmation.
        if (mCommonDevice.getStatus() != 1) {
            return;
        }
        String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), (dialogInterface, i) -> {
                try {
                    // Creates the panel device if it is missing and registers it in the global map
                    // for the other PTZ calls.
                    if (null == panelDevice) {
                        panelDevice = new PanelDevice(mCommonDevice.getIotId());
                        GlobalVariable.sPanelDeviceMap.put(mCommonDevice.getIotId(), panelDevice);
                    }
                    // An initialised panel sends the deterrent XML, built with code 1112, at once;
                    // otherwise it is initialised first and the same message is sent on success. A
                    // finished dialog appears only when the device reports success.
                    if (panelDevice.isInit()) {
                        String alarmXml = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                        LogUtils.dTag(TAG, "reqXml:" + alarmXml);
                        String xml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, alarmXml);
                        LogUtils.dTag(TAG, "messages:" + xml);
                        PrivateProtocolUtil.p2PSendXml(panelDevice, xml.getBytes(), 1112, ((deviceState, requestResult) -> {
                            if (deviceState) {
                                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.scare_finished));
                            }
                        }));
                    } else {
                        panelDevice.init(this, ((status, result) -> {
                            if (status) {
                                String alarmXml = new NetSDK_ScareOff(1, 1, 1).toXmlString();
                                LogUtils.dTag(TAG, "reqXml:" + alarmXml);
                                String xml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, alarmXml);
                                LogUtils.dTag(TAG, "messages:" + xml);
                                PrivateProtocolUtil.p2PSendXml(panelDevice, xml.getBytes(), 1112, ((deviceState, requestResult) -> {
                                    if (deviceState) {
                                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.scare_finished));
                                    }
                                }));

                            }
                        }));
                    }

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }


            }, getString(R.string.cancel));
        } else {
            Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // Asks for storage permission while a mask explains why; each callback dismisses the mask.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (dialogPermission != null && dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
                if (all) {
                    if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
                        mViewBinding.imgBtnRecord.setCheck(true);
                        recordVideoPath1 = DCIM_Util.getNowVideoFilePath();
                        // The second player's file is derived from the first. Example: ".../a.mp4"
                        // gives ".../a_2.mp4" for player 2.
                        recordVideoPath2 = recordVideoPath1.replace(".mp4", "_2.mp4");
                        mViewBinding.gunBallPlayerView1.getPlayer().startRecordingContent(recordVideoPath1);
                        mViewBinding.gunBallPlayerView2.getPlayer().startRecordingContent(recordVideoPath2);
                        mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
                        // The timer and isRecording are switched on only after both recordings
                        // have been started.
                        mViewBinding.recordTimerView.start();
                        isRecording = true;
                    } else {
                        ToastUtil.showShort("录制失败！[文件创建出错]");
                        isRecording = false;
                        mViewBinding.recordTimerView.setVisibility(View.GONE);
                        mViewBinding.recordTimerView.stop();
                    }

                } else {
                    TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialogPermission.dismiss();
                    }, "取消", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        dialogPermission.dismiss();
                        ToastUtil.showShort("需要内存卡权限！");

                    });
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialogInterface, i) -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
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
     * 停止录制
     */
    private void stopRecord() {
        // Stops both recordings, resets the UI, then hands each non-empty file path to the album.
        mViewBinding.gunBallPlayerView1.getPlayer().stopRecordingContent();
        mViewBinding.gunBallPlayerView2.getPlayer().stopRecordingContent();
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        // Posted with an empty path, unlike screenshots, which post the file path.
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;
        if (!TextUtils.isEmpty(recordVideoPath1)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath1);
        }
        if (!TextUtils.isEmpty(recordVideoPath2)) {
            SaveUtils.saveVideoToAlbum(this, recordVideoPath2);
        }
    }

    /**
     * 隐藏底部布局所有栏布局
     */
    private void hideBottomLayoutAllLayout() {
        // Hides the talk, PTZ, home and scare-off panels and shows the bottom menu bar;
        // showBottomLayoutView then switches on the requested one.
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.bottomLayoutHome.setVisibility(View.GONE);

        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.llBottomMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout for the new orientation and updates isFullScreen and the system UI.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            bigGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);

            initPortLayoutView();
            // The small draggable window exists only in landscape, so it is cleared here.
            canDragGunBallPlayerView = null;

        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            bigGunBallPlayerView.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);

            initLandLayoutView();
        }
    }

    @Override
    public void onBackPressed() {

        // Back leaves fullscreen first; only in portrait does it close the screen.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showBottomLayoutView(SET_VIEW_TYPE.HOME);

        } else {
            finish();
        }

    }

    /**
     * 横屏布局
     */
    private void initLandLayoutView() {

        // Clears the root and re-adds player 1 filling the screen, player 2 as a quarter-size
        // window near the top left, and the overlay controls.
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();

        int width = (int) ScreenUtils.getScreenWidth(this);
        int height = (int) ScreenUtils.getScreenHeight(this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topToTop = clRootView.getId();
        layoutParams.leftToLeft = clRootView.getId();
        layoutParams.rightToRight = clRootView.getId();
        layoutParams.bottomToBottom = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(layoutParams);
        clRootView.addView(mViewBinding.gunBallPlayerView1);
        bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;


        //初始化视频窗口2,成小窗可拖拽
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(width / 4, height / 4);
        // Example: a 2400×1080 screen gives the small player a 600×270 window.
        layoutParams2.topToTop = mViewBinding.gunBallPlayerView1.getId();
        layoutParams2.leftToLeft = clRootView.getId();
        // Uses the toolbar height from the last portrait layout, since the toolbar is not added
        // back here.
        layoutParams2.topMargin = mViewBinding.toolbar.getHeight() + 10;
        mViewBinding.gunBallPlayerView2.setLayoutParams(layoutParams2);
        clRootView.addView(mViewBinding.gunBallPlayerView2);
        canDragGunBallPlayerView = mViewBinding.gunBallPlayerView2;

        //添加操作布局
        addOpLayoutView(clRootView);

        // The preset drag icon is disabled and hidden in landscape; initPortLayoutView restores
        // both.
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(null);
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.GONE);
        //隐藏设置按钮
        mViewBinding.imgBtnSetting.setVisibility(View.GONE);

    }

    /**
     * Clears the root and stacks toolbar, player 1, player 2, the menu row and the bottom panels,
     * each as a ConstraintLayout child with fresh constraints.
     */
    private void initPortLayoutView() {
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();
        showTitleBar();
        ConstraintLayout.LayoutParams params_mToolbar = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mToolbar.topToTop = clRootView.getId();
        params_mToolbar.leftToLeft = clRootView.getId();
        params_mToolbar.rightToRight = clRootView.getId();
        mViewBinding.toolbar.setLayoutParams(params_mToolbar);
        mViewBinding.toolbar.setBackgroundResource(R.drawable.shape_status_bar_bg);
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        clRootView.addView(mViewBinding.toolbar);

        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        // Both players get a 16:9 box. Example: a 1080-wide screen gives 1080×607.
        int relHeight = (int) (screenWidth * 9 / 16f);

        //播放视频1
        ConstraintLayout.LayoutParams params_container1 = new ConstraintLayout.LayoutParams(screenWidth, relHeight);
        params_container1.topToBottom = mViewBinding.toolbar.getId();
        params_container1.leftToLeft = clRootView.getId();
        params_container1.rightToRight = clRootView.getId();
        mViewBinding.gunBallPlayerView1.setLayoutParams(params_container1);
        clRootView.addView(mViewBinding.gunBallPlayerView1);

        //播放视频2
        ConstraintLayout.LayoutParams params_container2 = new ConstraintLayout.LayoutParams(screenWidth, relHeight);
        params_container2.topToBottom = mViewBinding.gunBallPlayerView1.getId();
        params_container2.leftToLeft = clRootView.getId();
        params_container2.rightToRight = clRootView.getId();
        mViewBinding.gunBallPlayerView2.setLayoutParams(params_container2);
        clRootView.addView(mViewBinding.gunBallPlayerView2);

        //隐藏预览遮罩层
        mViewBinding.gunBallPlayerView2.rlMenuMask.setVisibility(View.GONE);


        //底部布局-菜单按钮，录像，截图，麦克风
        ConstraintLayout.LayoutParams params_mTalkView = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // A width of 0 with left and right constraints makes the row span the parent.
        params_mTalkView.topToBottom = mViewBinding.gunBallPlayerView2.getId();
        params_mTalkView.leftToLeft = clRootView.getId();
        params_mTalkView.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(params_mTalkView);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        //对讲布局
        ConstraintLayout.LayoutParams params_mLayoutTalk = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        // A height of 0 between the menu row and the bottom makes the talk panel fill the space
        // that is left; the PTZ panel below uses the same rule.
        params_mLayoutTalk.topToBottom = mViewBinding.llMenuLayout.getId();
        params_mLayoutTalk.leftToLeft = clRootView.getId();
        params_mLayoutTalk.rightToRight = clRootView.getId();
        params_mLayoutTalk.bottomToBottom = clRootView.getId();
        mViewBinding.bottomLayoutTalk.getRoot().setLayoutParams(params_mLayoutTalk);
        clRootView.addView(mViewBinding.bottomLayoutTalk.getRoot());
        mViewBinding.bottomLayoutTalk.getRoot().setVisibility(View.GONE);

        //云台控制
        ConstraintLayout.LayoutParams params_mBottomLayoutPtz = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params_mBottomLayoutPtz.topToBottom = mViewBinding.llMenuLayout.getId();
        params_mBottomLayoutPtz.leftToLeft = clRootView.getId();
        params_mBottomLayoutPtz.rightToRight = clRootView.getId();
        params_mBottomLayoutPtz.bottomToBottom = clRootView.getId();
        mViewBinding.bottomLayoutPtz.getRoot().setLayoutParams(params_mBottomLayoutPtz);
        clRootView.addView(mViewBinding.bottomLayoutPtz.getRoot());
        mViewBinding.bottomLayoutPtz.getRoot().setVisibility(View.GONE);

        //录像时间布局
        ConstraintLayout.LayoutParams params_mFrRecord = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mFrRecord.topToTop = mViewBinding.gunBallPlayerView1.getId();
        params_mFrRecord.rightToRight = mViewBinding.gunBallPlayerView1.getId();
        mViewBinding.recordTimerView.setLayoutParams(params_mFrRecord);
        clRootView.addView(mViewBinding.recordTimerView);
        // Keeps the record timer showing if recording continues across a rotation.
        mViewBinding.recordTimerView.setVisibility(isRecording ? View.VISIBLE : View.GONE);

        // Re-attaches the drag listener that initLandLayoutView removed.
        mViewBinding.gunBallPlayerView2.getIvPtzLocation().setOnTouchListener(m3DTouchListener);
        mViewBinding.gunBallPlayerView2.getLlPtzLocation().setVisibility(View.VISIBLE);
        //显示设置按钮
        mViewBinding.imgBtnSetting.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams params_mHomeLayout = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params_mHomeLayout.topToBottom = mViewBinding.llMenuLayout.getId();
        params_mHomeLayout.leftToLeft = clRootView.getId();
        params_mHomeLayout.rightToRight = clRootView.getId();
        mViewBinding.bottomLayoutHome.setLayoutParams(params_mHomeLayout);
        clRootView.addView(mViewBinding.bottomLayoutHome);

        // Shows the menu row and player 2's location icon, and schedules the icon to hide after 5
        // s.
        showFullScreenTitleBar(true);

        ConstraintLayout.LayoutParams mLlBottomMenuLayout = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mLlBottomMenuLayout.bottomToBottom = mViewBinding.getRoot().getId();
        mLlBottomMenuLayout.leftToLeft = clRootView.getId();
        mLlBottomMenuLayout.rightToRight = clRootView.getId();
        mLlBottomMenuLayout.topMargin = ScreenUtils.dpToPx(this,5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(mLlBottomMenuLayout);
        clRootView.addView(mViewBinding.llBottomMenuLayout);

        mViewBinding.gunBallPlayerView1.ivBack.setVisibility(View.GONE);
        mViewBinding.imgBtnPtz.setVisibility(View.VISIBLE);

        // Black tints suit the white menu background of portrait; addOpLayoutView switches them to
        // white for landscape.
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

        bigGunBallPlayerView =mViewBinding.gunBallPlayerView1;
    }






    private void showFullScreenTitleBar(boolean isShow) {
        // In landscape, showing reveals the menu, direction pad, mask and (with zoom support) the
        // zoom view, then hides them after 5 s. While talk is open the request returns right after
        // the flag and the queue clear, so nothing is shown.
        isShowVideoTitleBar1 = isShow;
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (isShow) {
                if (isTalkState) {
                    return;
                }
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
            // In portrait the menu row stays visible; only player 2's location icon is toggled,
            // again with a 5 s auto-hide.
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
            mViewBinding.gunBallPlayerView1.rlMenuMask.setVisibility(View.GONE);
            if (isShow) {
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
        // Drops any queued toolbar action before making the toolbar visible.
        showOpBarHandler.removeCallbacksAndMessages(null);
        mViewBinding.toolbar.setVisibility(View.VISIBLE);
    }



    private void playLive() {
        // Sets up the intercom, then gives each player one of the two channels; with any other
        // channel count the players get no source.
        initLiveTalk();
        ArrayList<CommonDevice> list = mCommonDevice.getChannelList();
        if (list != null && list.size() == 2) {
            ArrayList<CommonDevice> arrayList1 = new ArrayList<>();
            arrayList1.add(list.get(0));
            mViewBinding.gunBallPlayerView1.setCurrentDevice(this, mCommonDevice, arrayList1, 0, new GunBallPlayerView.IGestureDetectListener() {
                @Override
                public void click(int type) {
                    if (isFullScreen) {
                        // In landscape the wider player is the full-screen one. Tapping it toggles
                        // the overlay controls; tapping the small one swaps the two, unless talk
                        // is open.
                        if (mViewBinding.gunBallPlayerView1.getWidth() > mViewBinding.gunBallPlayerView2.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) {
                                return;
                            }
                            switchPlayerBiggerLayout(true);
                        }
                    } else {
                        // In portrait a tap toggles the overlay state.
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(int type, float scale) {

                }
            });

            ArrayList<CommonDevice> arrayList2 = new ArrayList<>();
            arrayList2.add(list.get(1));
            mViewBinding.gunBallPlayerView2.setCurrentDevice(this, mCommonDevice, arrayList2, 0, new GunBallPlayerView.IGestureDetectListener() {
                @Override
                public void click(int type) {
                    if (isFullScreen) {
                        if (mViewBinding.gunBallPlayerView2.getWidth() > mViewBinding.gunBallPlayerView1.getWidth()) {
                            isShowVideoTitleBar1 = !isShowVideoTitleBar1;
                            showFullScreenTitleBar(isShowVideoTitleBar1);
                        } else {
                            if (isTalkState) {
                                return;
                            }
                            switchPlayerBiggerLayout(false);
                        }
                    } else {
                        showFullScreenTitleBar(!isShowVideoTitleBar1);
                    }
                }

                @Override
                public void doubleClick(int type, float scale) {
                }

            });
        }
    }

    private void initLiveTalk() {
        // Mono 8 kHz G.711A audio in half-duplex mode alongside the live stream.
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        liveIntercom.setGainLevel(-1);
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalkWithLive);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        // External voice change is used as a gate: each buffer is zeroed while no talk button is
        // held, so the device receives silence until the user presses and holds.
        liveIntercom.setUseExternalVoiceChange(true, (bufferData, dataSize) -> {
            if (!isTalkBtnDown) {
                Arrays.fill(bufferData, (byte) 0);
            }
            return true;
        });

        //初始化数据
        mViewBinding.bottomLayoutTalk.sbVoice.setProgress(-1f);
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("按下对讲");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("长按语音对讲");
    }

    private void showBottomLayoutView(SET_VIEW_TYPE type) {
        // Each call hides all panels, clears isTalkState, reapplies the stored mute state and
        // stops the intercom. Leaving the talk panel ends talk, and SPEECH starts it again.
        hideBottomLayoutAllLayout();
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();//关掉对讲

        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);

        // HOME and SCARE_OFF keep the menu row; CLOUD hides both the menu row and the bottom menu
        // bar to give the PTZ panel the space.
        switch (type) {
            case HOME:
                mViewBinding.bottomLayoutHome.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                break;
            case SPEECH:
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

    private void showPlayerMuteState() {
        // Brings the player and mute icon into line with the stored choice, where 2 means muted.
        if (mCommonDevice.getIsMute()==2){
            mutePlayer();//做一次校验，如果底层mute状态是开启，那上层也是开的
        } else {
            unMutePlayer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Players start each time the screen becomes visible and stop in onStop; an open talk
        // session is restarted too.
        mViewBinding.gunBallPlayerView1.start();
        mViewBinding.gunBallPlayerView2.start();
        // 如果是对讲状态下，需要恢复对讲
        if (isTalkState) {
            startSpeech();
        }
    }

    /**
     * 停止播放
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Ends intercom and recording when the screen is hidden, so files are finished before the
        // players stop.
        if (isTalkState) {
            liveIntercom.stop();
        }
        if (isRecording){
            stopRecord();
        }
        mViewBinding.gunBallPlayerView1.stop();
        mViewBinding.gunBallPlayerView2.stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only in landscape: a press inside the small player starts a drag, and each move shifts
        // it by the distance since the last event. The event is always passed on afterwards, so
        // the views below still receive it.
        if (isFullScreen) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    moveX = 0;
                    moveY = 0;
                    // 判断是否按中可拖动的小画面
                    int[] location = new int[2];
                    canDragGunBallPlayerView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                    if (downX > location[0] && downX < location[0] + canDragGunBallPlayerView.getWidth() && downY > location[1] && downY < location[1] + canDragGunBallPlayerView.getHeight()) {
                        isPressSmallPlayer = true;
                    } else {
                        isPressSmallPlayer = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float movingX = ev.getRawX();
                    float movingY = ev.getRawY();
                    // Example: down at (100,100) then a move to (110,95) gives moveX 10 and moveY
                    // -5; the down point is then reset so the next move is measured from (110,95).
                    moveX = (int) (movingX - downX);
                    moveY = (int) (movingY - downY);
                    if (isPressSmallPlayer) {
                        updateSmallPlayerPosition(moveX, moveY);
                        downX = movingX;
                        downY = movingY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPressSmallPlayer = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateSmallPlayerPosition(int mx, int my) {
        // Shifts the small player's left and top margins by the deltas; there is no bound, so the
        // window can be dragged past the screen edges.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) canDragGunBallPlayerView.getLayoutParams();
        int topMarginOld = layoutParams.topMargin;
        int leftMarginOld = layoutParams.leftMargin;
        layoutParams.topMargin = topMarginOld + my;
        layoutParams.leftMargin = leftMarginOld + mx;
        LogUtils.dTag("drag", "mx=" + mx + ",my=" + my + ",topMargin=" + layoutParams.topMargin + ",leftMargin=" + layoutParams.leftMargin);
        canDragGunBallPlayerView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化对讲的设置
     */
    private void initSpeech() {
        // Player 1 is unmuted for the talk session without changing the stored mute choice. Talk
        // starts after the record-audio permission is granted, or at once if it already is.
        unMutePlayer();
        if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this,
                    Manifest.permission.RECORD_AUDIO,
                    getResources().getString(R.string.record_audio_premisson));
            OnPermissionCallback permissionCallback = new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    if (all) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (di, which) -> {
                            di.dismiss();
                            dialogPermission.dismiss();
                            ToastUtil.showShort("需要录音权限！");
                        });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        TipDialogs.showQuestionDialog(GunBallActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (di, which) -> {
                            di.dismiss();
                            dialogPermission.dismiss();
                            ToastUtil.showShort("需要录音权限！");
                        });
                    } else {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            };
            XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(permissionCallback);
        } else {
            startSpeech();
        }
    }

    private void unInitSpeech() {
        stopSpeech();
    }

    private void startSpeech() {
        // Only the latest request runs: the intercom starts 1 s later with the device iotId, and
        // stopSpeech drops it if it is still pending.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
            mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
            liveIntercom.start(mCommonDevice.getIotId());
            LogUtils.dTag("talk", "liveIntercom start.." + mCommonDevice.getIotId());
        }, 1000);
    }

    private void stopSpeech() {
        // Drops a pending start, resets the texts, disables the talk button until onTalkReady, and
        // stops the intercom.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
        mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
        mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
    }

    /**
     * 取消静音
     */
    private void unMutePlayer() {
        // Only player 1 is touched, and only when its mute state differs; the icon is updated in
        // either case.
        mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
        if (mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null && mViewBinding.gunBallPlayerView1.getPlayer().isMute()) {
            mViewBinding.gunBallPlayerView1.getPlayer().mute(false);
        }
    }

    /**
     * 设置成静音
     */
    private void mutePlayer() {
        // Mirrors unMutePlayer: only player 1, only if it is not already muted.
        mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
        if (mViewBinding.gunBallPlayerView1 != null && mViewBinding.gunBallPlayerView1.getPlayer() != null && !(mViewBinding.gunBallPlayerView1.getPlayer().isMute())) {
            mViewBinding.gunBallPlayerView1.getPlayer().mute(true);
        }
    }

    /**
     * 切换大小画面的布局
     * isBIgscreen1=true，gunBallPlayerView1 显示大画面，滑动2号画面
     * isBIgscreen1=false，gunBallPlayerView2 显示大画面，滑动1号画面
     *
     * @param isBIgscreen1 是否由1号画面显示大画面
     */
    private void switchPlayerBiggerLayout(boolean isBIgscreen1) {
        // Rebuilds the landscape layout with the chosen player filling the screen and the other as
        // a quarter-size window 160 px from the top, then records which view is big and which is
        // draggable.
        ConstraintLayout clRootView = mViewBinding.clRootView;
        clRootView.removeAllViews();
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);
        if (isBIgscreen1) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.topToTop = clRootView.getId();
            params.leftToLeft = clRootView.getId();
            params.rightToRight = clRootView.getId();
            params.bottomToBottom = clRootView.getId();
            mViewBinding.gunBallPlayerView1.setLayoutParams(params);
            clRootView.addView(mViewBinding.gunBallPlayerView1);

            bigGunBallPlayerView = mViewBinding.gunBallPlayerView1;

            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
            params1.topToTop = clRootView.getId();
            params1.leftToLeft = clRootView.getId();
            params1.topMargin = 160;
            mViewBinding.gunBallPlayerView2.setLayoutParams(params1);
            clRootView.addView(mViewBinding.gunBallPlayerView2);

            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView2;
        } else {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.topToTop = clRootView.getId();
            params.leftToLeft = clRootView.getId();
            params.rightToRight = clRootView.getId();
            params.bottomToBottom = clRootView.getId();
            mViewBinding.gunBallPlayerView2.setLayoutParams(params);
            clRootView.addView(mViewBinding.gunBallPlayerView2);

            bigGunBallPlayerView = mViewBinding.gunBallPlayerView2;

            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(screenWidth / 4, screenHeight / 4);
            params1.topToTop = clRootView.getId();
            params1.leftToLeft = clRootView.getId();
            params1.topMargin = 160;
            mViewBinding.gunBallPlayerView1.setLayoutParams(params1);
            clRootView.addView(mViewBinding.gunBallPlayerView1);

            canDragGunBallPlayerView = mViewBinding.gunBallPlayerView1;
        }
        // Overlay controls are re-added on top of the new pair of players.
        addOpLayoutView(clRootView);
    }

    /**
     * 在大画面上添加操作layout
     */
    private void addOpLayoutView(ConstraintLayout clRootView) {
        // 添加方向操作view
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 160), ScreenUtils.dpToPx(this, 160));
        // Example: the 160 dp direction pad sits 45 dp in from the bottom-left corner.
        params.leftToLeft = clRootView.getId();
        params.bottomToBottom = clRootView.getId();
        params.leftMargin = ScreenUtils.dpToPx(this, 45);
        params.bottomMargin = ScreenUtils.dpToPx(this, 45);
        mViewBinding.directionViewScreenFull.setLayoutParams(params);
        clRootView.addView(mViewBinding.directionViewScreenFull);

        // 添加录制view

        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the record timer in the top-right corner, visible only while recording.
        params1.topToTop = clRootView.getId();
        params1.rightToRight = clRootView.getId();
        mViewBinding.recordTimerView.setLayoutParams(params1);
        clRootView.addView(mViewBinding.recordTimerView);
        if (isRecording){
            mViewBinding.recordTimerView.setVisibility(View.VISIBLE);
        }else {
            mViewBinding.recordTimerView.setVisibility(View.GONE);
        }

        //添加操作按钮区域
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The menu row sits 16 dp above the bottom of the big player.
        params2.bottomToBottom = bigGunBallPlayerView.getId();
        params2.leftToLeft = clRootView.getId();
        params2.rightToRight = clRootView.getId();
        params2.bottomMargin = ScreenUtils.dpToPx(this, 16);
        mViewBinding.llMenuLayout.setLayoutParams(params2);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));

        // The big player's back icon returns to portrait and resets the panels.
        bigGunBallPlayerView.ivBack.setVisibility(View.VISIBLE);
        bigGunBallPlayerView.ivBack.setOnClickListener(v -> {
            Configuration cfg = getResources().getConfiguration();
            if (cfg.orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showBottomLayoutView(SET_VIEW_TYPE.HOME);
            }
        });

        // 添加右对讲view
        ConstraintLayout.LayoutParams params3 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Floating talk controls sit 55 dp from the top-right corner.
        params3.topToTop = clRootView.getId();
        params3.rightToRight = clRootView.getId();
        params3.rightMargin = ScreenUtils.dpToPx(this, 55);
        params3.topMargin = ScreenUtils.dpToPx(this, 55);
        mViewBinding.clFullTalkOpLayout.setLayoutParams(params3);
        clRootView.addView(mViewBinding.clFullTalkOpLayout);

        // zoom
        clRootView.addView(mViewBinding.zoomView);

        // Everything starts hidden; the showFullScreenTitleBar(true) call at the end reveals the
        // overlay and schedules it to hide again, unless talk is open.
        mViewBinding.llMenuLayout.setVisibility(View.GONE);
        canDragGunBallPlayerView.rlMenuMask.setVisibility(View.GONE);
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

        showFullScreenTitleBar(true);
    }

    /**
     * 显示设备激活提示框
     */
    private void showActiveDialog(CommonDevice tmp) {
        // Both buttons finish the activity; OK first opens the mobile-data screen for the device.
        MessageDialog.show(this, getString(R.string.friendly_tips), getString(R.string.device_active_tips), getString(R.string.ok), getString(R.string.cancel)).setOnOkButtonClickListener((dialog1, v) -> {
            dialog1.doDismiss();
            AppNetUtil.startMobileNet(this, tmp);
            finish();
            return false;
        }).setOnCancelButtonClickListener((dialog1, v) -> {
            dialog1.doDismiss();
            finish();
            return false;
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.dTag(TAG, "onDestroy");
        // Stops and releases the intercom and both players, then clears every handler's queue so
        // no delayed task touches the destroyed views.
        liveIntercom.stop();
        liveIntercom.release();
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
            } catch (Exception ignored) {
            }
            dialog = null;
        }
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player_gun_ball;
    }
}
