package com.bravavio.ac18pro.module.live_player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBinding;
import com.bravavio.ac18pro.module.live_player.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live_player.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.module.live_player.bean.PrePointBean;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.protocol.bean.LightConfigResponse;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import java.util.ArrayList;
import java.util.HashSet;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG = "LivePlayerActivity";

    public static String FUNCTION_PTZ_CONTROL = "ptz_control";
    public static String FUNCTION_PTZ_ZOOM = "ptz_zoom";
    public static String FUNCTION_PTZ_FOCUS = "ptz_focus";
    public static String FUNCTION_PTZ_ALL_CTRL = "ptz_all_ctrl";
    public static String FUNCTION_LOW_POWER = "low_power_support";

    private static final String device_IntentKey = "device_list_IntentKey";
    private static final String device_list_index_IntentKey = "device_list_index_IntentKey";
    private static final int TITLE_BAR_SIZE = 48;//顶部标题栏高度


    /**
     * The list travels as a Serializable extra, and initData calls get(index) on it, so index must
     * lie within the list or the screen fails on open.
     */
    public static void startActivity(Context context, ArrayList<CommonDevice> commonDevices, int index) {
        Intent activity = new Intent(context, LivePlayerActivity.class);
        activity.putExtra(device_IntentKey, commonDevices);
        activity.putExtra(device_list_index_IntentKey, index);
        context.startActivity(activity);
    }


    private ArrayList<CommonDevice> mDevices;
    private LivePlayerView mPlayer;
    private CommonDevice mCurrentDevice;
    private int mIndex;
    private int mPtzStatus;
    private boolean isTalkBtnDown = false;//当前talk按钮是否被按下
    private boolean isTalkState = false;//防止多次点击开启对讲之类的
    private Handler talkHandler = new Handler();//对讲延迟处理

    private boolean isRecording;
    private String recordVideoPath;
    private LVLiveIntercom liveIntercom;
    private PanelDevice panelDevice;
    private Dialog mNewDialog;
    private VpPlayer1Adapter vpPlayer1Adapter;
    private VpPlayer4Adapter vpPlayer4Adapter;
    private boolean isSplit = false;//是否四分屏
    private boolean isFullScreen = false;
    private boolean isShowOperationActionBar = false;
    private boolean isShowOperationActionBar2 = false;
    private Handler hideActionBarHandler = new Handler();
    private int voice_type = 0;
    private boolean isOnStart = false;
    private HashSet<LVLivePlayer> playerSet = new HashSet<>();
    Handler dialogHandler = new Handler();



    @Override
    protected Class<LivePlayerViewModel> getViewModel() {
        return LivePlayerViewModel.class;
    }

    @Override
    protected void initToolbar() {
        // This reads mCurrentDevice, which is only assigned in initData.
        mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, TITLE_BAR_SIZE);
    }

    @Override
    protected void initData() {
        mDevices = (ArrayList<CommonDevice>) getIntent().getSerializableExtra(device_IntentKey);
        // A missing index falls back to 0, the first device in the list.
        mIndex = getIntent().getIntExtra(device_list_index_IntentKey, 0);
        mCurrentDevice = mDevices.get(mIndex);
        AppUtils.keepScreenOn(this, true);
        initPlayer();

        //方向控制按钮组
        initPtzTabLayout();
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.addPrePointState.observe(this, prePoint -> {
            // A null point is how the view model reports that adding failed.
            if (prePoint == null) {
                Toast.makeText(this, "预置点添加失败！", Toast.LENGTH_SHORT).show();
            } else {
                // The directory must exist before the snapshot is written. If it cannot be
                // created, the snapshot is skipped, but the point is still added to the list
                // below.
                boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePoint.getIotId()));
                LogUtils.dTag(TAG, "fileDir:" + fileDir);
                if (fileDir) {
                    //目录创建成功之后，进行截图
                    String path = DCIM_Util.getNowPrePointPicFilePath(prePoint.getIotId(), prePoint.getPrePointValue());
                    // An older picture for the same point value is deleted first so the new
                    // snapshot replaces it.
                    if (FileUtils.isFileExists(path)) {
                        FileUtils.delete(path);
                    }
                    LogUtils.dTag(TAG, "预置点截图保存：" + mPlayer.getPlayer().snapShotToFile(path).getValue() + ",path:" + path);
                }
                //数据添加到列表中，进行刷新
                mPrePointBeans.add(prePoint);
                prePointAdapter.setData(mPrePointBeans);
                Toast.makeText(this, "预置点设置成功！", Toast.LENGTH_SHORT).show();
            }

        });
        mViewModel.callPrePointState.observe(this, result -> {
            if (result) {
                Toast.makeText(this, "预置点调用成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "预置点调用失败！", Toast.LENGTH_SHORT).show();
            }
        });
        mViewModel.renamePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
            }
            // The properties are queried again on both success and failure, so the list shows what
            // the device holds rather than a local guess.
            queryPropertiesData();
            showPointEditMenuBar(false);
        });
        mViewModel.deletePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(this, "预置点删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "预置点删除失败", Toast.LENGTH_SHORT).show();
            }
            // The local list changes only when a non-empty selection exists. A null or empty
            // selection leaves it as it is.
            if (selectDeletePrePoints != null) {
                if (selectDeletePrePoints.size() > 0) {
                    mPrePointBeans.removeAll(selectDeletePrePoints);
                    prePointAdapter.setData(mPrePointBeans);
                }
            }
            showPointEditMenuBar(false);
        });

        mViewModel.setHomePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(this, "看守位设置成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "看守位设置失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });
        mViewModel.deleteHomePrePointState.observe(this, result -> {
            if (result) {
                Toast.makeText(this, "删除看守位成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "删除看守位失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });

        // 云台恢复状态监听
        mViewModel.resetPtzState.observe(this, result -> {
            if (result) {
                Toast.makeText(this, "云台恢复成功", Toast.LENGTH_SHORT).show();
                // The refresh runs only after a successful reset.
                queryPropertiesData();
            } else {
                Toast.makeText(this, "云台恢复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




    private boolean isVerticalDirection;
    private boolean isHorizontalDirection;
    //云台速度
    private int cloudSpeedValue;
    //预置点编辑
    private ArrayList<PrePointBean> selectDeletePrePoints;

    //上次显示的SET_VIEW_TYPE类型
    private SET_VIEW_TYPE lastType;

    private enum SET_VIEW_TYPE {
        SPEECH,//语音
        CLOUD,//云台
        SET//设置
    }

    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,//云台操作
        PRE_POINT_SET//预置点设置
    }

    private void initPtzTabLayout() {
        // An NVR opens on the settings page, and every other device opens on the pan/tilt page.
        if (mCurrentDevice.isNVR()) {
            //如果是NVR，那么显示设置页
            showSetView(SET_VIEW_TYPE.SET);
        } else {
            showSetView(SET_VIEW_TYPE.CLOUD);
        }
        //选中云台操作
        showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP);
        //预置点页面
        initPrePointSetView();
    }


    private int screenOneModeLastPosition; //单屏模式下之前的页面下标
    private int screenFourModeLastPosition; //四分屏模式下之前的页面下标

    /**
     * 翻页时停止上一页的播放，启动当前页的播放并切换当前设备
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Posting delays the work until the pager has laid out the selected page, so
            // findViewWithTag can find it by its position tag.
            mViewBinding.vpPlayerList.post(() -> {
                int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                Log.d("split", "onPageSelected currentItem:" + currentItem);
                if (isSplit) {
                    LogUtils.dTag("split", "onPageSelected 四分屏-position[" + position + "],mIndex:" + mIndex);
                    // Each page in four-split mode holds four devices. For example, position 2
                    // covers indexes 8 to 11.
                    int pageStart = position * 4;
                    //当前设备不在本页时，选中本页第一个
                    if (mIndex < pageStart || mIndex >= pageStart + 4) {
                        // A selection outside this page moves to the page's first device, so index
                        // 5 on position 2 becomes 8.
                        mIndex = pageStart;
                    }
                    if (screenFourModeLastPosition != position) {
                        // The old page may already be destroyed, since only one page on each side
                        // is kept. In that case there is nothing to stop.
                        View lastPage = mViewBinding.vpPlayerList.findViewWithTag(screenFourModeLastPosition);
                        if (lastPage != null) {
                            LivePlayerView view1 = (LivePlayerView) lastPage.findViewById(R.id.livePlayerView0);
                            LivePlayerView view2 = (LivePlayerView) lastPage.findViewById(R.id.livePlayerView1);
                            LivePlayerView view3 = (LivePlayerView) lastPage.findViewById(R.id.livePlayerView2);
                            LivePlayerView view4 = (LivePlayerView) lastPage.findViewById(R.id.livePlayerView3);
                            view1.stop();
                            view2.stop();
                            view3.stop();
                            view4.stop();
                        }
                    }
                    Log.d("split", "四分屏 currentItem:" + currentItem);
                    View currentPage = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                    LivePlayerView view1 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView0);
                    LivePlayerView view2 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView1);
                    LivePlayerView view3 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView2);
                    LivePlayerView view4 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView3);
                    // Players start only while isOnStart is set. Otherwise the page is bound but
                    // stays idle.
                    if (isOnStart) {
                        view1.start();
                        view2.start();
                        view3.start();
                        view4.start();
                        // This is a HashSet, so re-selecting the same page does not add the same
                        // player twice.
                        playerSet.add(view1.getPlayer());
                        playerSet.add(view2.getPlayer());
                        playerSet.add(view3.getPlayer());
                        playerSet.add(view4.getPlayer());
                    }
                    screenFourModeLastPosition = position;
                } else {
                    LogUtils.dTag("split", "onPageSelected 单屏-position[" + position + "],mIndex:" + mIndex);
                    // In single mode the page position and the device index are the same.
                    mIndex = position;
                    if (screenOneModeLastPosition != position) {
                        View lastPage = mViewBinding.vpPlayerList.findViewWithTag(screenOneModeLastPosition);
                        if (lastPage != null) {
                            ((LivePlayerView) lastPage.findViewById(R.id.livePlayerViewMode1)).stop();
                        }
                    }
                    Log.d("split", "单屏 currentItem:" + currentItem);
                    LivePlayerView playerView = (LivePlayerView) mViewBinding.vpPlayerList
                            .findViewWithTag(currentItem).findViewById(R.id.livePlayerViewMode1);
                    if (isOnStart) {
                        playerView.start();
                        playerSet.add(playerView.getPlayer());
                    }
                    screenOneModeLastPosition = position;
                }
                // This must come after mIndex is updated in either branch, because the selection
                // views and player below read mCurrentDevice.
                mCurrentDevice = mDevices.get(mIndex);
                initCurrentSelectView();
                initCurrentSelectPlayer();
            });
        }
    };


    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;

    //预置点列表初始化
    private void initPrePointSetView() {
        // One page is kept on each side of the current one, which is why an earlier page may no
        // longer be found by its tag.
        mViewBinding.vpPlayerList.setOffscreenPageLimit(1);

        prePointAdapter = new PrePointSetAdapter(this);
        // Preset points are shown in a grid four columns wide.
        mViewBinding.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.gridViewPrePoint.setAdapter(prePointAdapter);
        // The adapter receives the same list that the observers later change and pass back to
        // setData.
        prePointAdapter.setData(mPrePointBeans);
    }


    private Handler vibHandler = new Handler();
    private Dialog mDialog;

    private Handler g4FlowDelayHandler = new Handler();

    private LightConfigResponse lightConfigResponse;


    /**
     * 对讲操作实现
     **/
    Handler talkWaitHandler = new Handler();


    /**
     * 对讲的监听器，需要处理部分UI的逻辑来约束按钮正常使用
     */
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
            //对讲准备好的时候,可用设为激活的状态
            mViewBinding.btnLiveTalk.setEnabled(true);
            // The tip depends on whether the user is still holding the talk button when the
            // intercom becomes ready.
            if (isTalkBtnDown) {
                mViewBinding.tvLiveTalkTips.setText("对讲中");
            } else {
                mViewBinding.tvLiveTalkTips.setText("按下对讲");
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
        public void onError(LVLiveIntercomError error) {
            if (!isTalkBtnDown) {
                mViewBinding.tvLiveTalkTips.setText("对讲准备中");
            } else {
                mViewBinding.tvLiveTalkTips.setText("开启对讲失败！");
            }
            // This single code and subcode pair gets its own tip. Every other error gets the
            // generic warning.
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(LivePlayerActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", 0);
            } else {
                ToastTools.showWarningTips(LivePlayerActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            //出错时禁用对讲按钮
            LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
            mViewBinding.btnLiveTalk.setEnabled(false);

            // lastType is null until a panel has been recorded, and in that case the panel is left
            // as it is.
            if (lastType != null) {
                showSetView(lastType);
            }
        }

        @Override
        public void onRecorderVolume(int volume) {
        }
    };

}
