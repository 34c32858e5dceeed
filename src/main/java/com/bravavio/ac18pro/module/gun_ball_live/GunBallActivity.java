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

public class GunBallActivity extends BaseActivity<ActivityLivePlayerGunBallBinding, GunBallViewModel> {

    public static final String TAG = "GunBallActivity";

    private static final String intent_key_device = "device";
    private Handler adHandler;
    private List<View> adViews;
    private Runnable autoRunnable;
    private BannerViewAdapter bannerViewAdapter;
    GunBallPlayerView bigGunBallPlayerView;
    private LiveViewModel liveViewModel;
    private EyeProtectDialog dialog;
    private LiveViewModel livePlayerViewModel;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted work runs on that thread.
     */
    private Handler showOpBarHandler = new Handler();
    private CommonDevice mCommonDevice;
    private CwPanelDeviceHelper deviceHelper;
    private boolean isTalkBtnDown = false;
    private Handler vibHandler = new Handler();
    private Handler talkHandler = new Handler();
    private int mPtzStatus;
    private PanelDevice panelDevice;
    private LVLiveIntercom liveIntercom;
    private String recordVideoPath1, recordVideoPath2;
    private boolean isFullScreen;
    private boolean isRecording;
    private boolean isTalkState;
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;
    private ArrayList<PrePointBean> selectDeletePrePoints;
    private boolean isShowVideoTitleBar1 = true;
    private Handler g4FlowDelayHandler = new Handler();
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;
    private int cloudSpeedValue;
    private MonitorViewModel monitorViewModel;
    private int mPortPlayHeight;
    private int mPortPlayWidth;
    /**
     * Delay in milliseconds between automatic banner scrolls.
     */
    private final long AUTO_SCROLL_DELAY = 3000L;
    private boolean isAutoScroll = true;

    /**
     * intent跳转
     */
    public static void startActivity(Context context, CommonDevice mCommonDevice) {
        Intent intent = new Intent(context, GunBallActivity.class);
        intent.putExtra(intent_key_device, mCommonDevice);
        context.startActivity(intent);
    }

    @Override
    protected Class<GunBallViewModel> getViewModel() {
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        monitorViewModel = new ViewModelProvider(this).get(MonitorViewModel.class);
        return GunBallViewModel.class;
    }

    @Override
    protected void initData() {
        // Nothing here checks for null, so opening the screen without the device extra fails at
        // the next line.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar, 48);
        mViewBinding.toolbarTitle.setText(mCommonDevice.getNickName());

        AppUtils.keepScreenOn(this, true);
        // ViewModelProvider(this) returns the same LiveViewModel instance created in getViewModel,
        // so livePlayerViewModel and liveViewModel refer to one object.
        livePlayerViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        // The init result arrives asynchronously; on failure the screen closes, on success
        // realLoadData runs. The layout, playback and page setup below do not wait for it.
        panelDevice.init(this, (isSuccess, info) -> {
            if (!isSuccess) {
                ToastTools.showWarningTips(GunBallActivity.this, "数据异常！", Toast.LENGTH_SHORT);
                finish();
                return;
            }
            realLoadData();
        });
        initPortLayoutView();
        playLive();
        initCurrentData();
    }

    /**
     * 面板设备初始化成功后调用
     */
    private void realLoadData() {
        // Nothing is loaded unless the device status is exactly 1.
        if (mCommonDevice.getStatus() != 1) return;
        LogUtils.dTag(TAG, "panelDevice is init...");
    }

    /**
     * 初始化页面
     */
    private void initCurrentData() {
        showPlayerMuteState();
        showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();
        queryPropertiesData();
        showHD();
    }

    private void showHD(){
        // Only quality 2 shows the HD label; any other value shows the non-HD label.
        if(mCommonDevice.getStreamVideoQuality() == 2){
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        }else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }
    }

    private void showCloudPageView(CLOUD_VIEW_TYPE type) {
        // Both panels are hidden and both indicators grayed first, so each case only has to switch
        // on what it shows.
        mCurrentCloudViewType = type;
        mViewBinding.bottomLayoutPtz.clCloudView.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.GONE);
        mViewBinding.bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.bottomLayoutPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        switch (type) {
            // This case sets only the cloud panel, so the pre-point sub-views keep whatever
            // visibility the last mode left.
            case CLOUD_OP:
                mViewBinding.bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            // PRE_POINT_SET, CRUISE, SCAN and TRACK all reuse clPrePointSetView and highlight the
            // pre-point indicator; they differ only in which inner rows are shown.
            case PRE_POINT_SET:
                mViewBinding.bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);
                mViewBinding.bottomLayoutPtz.gridViewPrePoint.setVisibility(View.VISIBLE);
                // The PTZ layout is hidden only in this mode; the other three modes make it
                // visible again.
                mViewBinding.bottomLayoutPtz.clPtzLayout.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llCallCmd.setVisibility(View.INVISIBLE);
                mViewBinding.bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                mViewBinding.bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                break;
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



    float downX, downY;
    int dX, dY;
    int left, top, right, bottom;
    int moveX, moveY;
    private GunBallPlayerView canDragGunBallPlayerView;
    View.OnTouchListener m3DTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only x is view-local; y, x1 and y1 are screen coordinates, so the vertical offset
            // below is taken against view.getTop() instead.
            float x = event.getX();
            int y = (int) event.getRawY();

            int x1 = (int) event.getRawX();
            int y1 = (int) event.getRawY();

            // Returning false leaves each event to the view's own handling, so MOVE and UP reach
            // this listener only if the view itself consumes the DOWN.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取拖动控件在本view中的坐标
                    dX = (int) x;
                    dY = y - view.getTop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //每次拖动时，都需要更新控件的left，right，bottom，top，这样控件就可以实现拖动效果。
                    left = x1 - dX;
                    top = y1 - dY;
                    right = x1 + view.getWidth() - dX;
                    bottom = y1 - dY + view.getHeight();

                    //限制控件不超出播放区域的左右边界
                    if (left < 0) {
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

                    view.layout(left, top, right, bottom);
                    view.postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // left and top are the values from the last MOVE; an UP with no MOVE reuses
                    // the previous gesture's position, or 0 on the first touch.
                    int center_x = left + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    int center_y = top + mViewBinding.gunBallPlayerView2.getIvPtzLocation().getWidth() / 2;
                    //中心点换算为播放区域内的百分比坐标
                    int c_x = 100 * center_x / mPortPlayWidth;
                    int c_y = 100 * center_y / mPortPlayHeight;
                    NetSDK_positioning_3d netSDK_positioning_3d = new NetSDK_positioning_3d(c_x, c_y);
                    String reqXml = netSDK_positioning_3d.toXmlString();
                    LogUtils.dTag(TAG, "reqXml:" + reqXml);
                    // The same 0x468 value is passed both when building the message and when
                    // sending it, so both must change together.
                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 0x468, reqXml);
                    LogUtils.dTag(TAG, "messages:" + messages);
                    // The send result is only logged; a failed position command gives the user no
                    // feedback.
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 0x468, (isSuccess, info) -> LogUtils.dTag(TAG,"发送坐标状态："+isSuccess));
                    break;
            }
            return false;
        }
    };

    //对讲mode
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        // The talk button is enabled only here and disabled again in onError.
        @Override
        public void onTalkReady() {
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(true);
            // isTalkBtnDown picks the text, so a press that is still held when talk becomes ready
            // shows the talking state at once.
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
            // With the button up, an error reads as still preparing; with it held, as a failed
            // start.
            if (!isTalkBtnDown) {
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("对讲准备中");
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("对讲准备中");
            } else {
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips.setText("开启对讲失败！");
                mViewBinding.bottomLayoutTalk.tvLiveTalkTips2.setText("开启对讲失败！");
            }
            // Only this exact code and sub-code pair gets the separate tip; every other error gets
            // the generic warning.
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(GunBallActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", Toast.LENGTH_SHORT);

            } else {
                ToastTools.showWarningTips(GunBallActivity.this, "开启对讲失败，请稍后重试！", Toast.LENGTH_SHORT);
            }
            LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
            // After any error, talk stays disabled until the next onTalkReady, and the bottom bar
            // returns to HOME.
            mViewBinding.bottomLayoutTalk.btnLiveTalk.setEnabled(false);
            showBottomLayoutView(SET_VIEW_TYPE.HOME);
        }
    };


    Handler dialogHandler = new Handler();

    Handler showMaskHandler = new Handler();

    boolean isPressSmallPlayer = false;
    Handler talkWaitHandler = new Handler();

    private enum SET_VIEW_TYPE {
        HOME, SPEECH, CLOUD, SCARE_OFF
    }

    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP, PRE_POINT_SET, CRUISE, SCAN, TRACK
    }

}
