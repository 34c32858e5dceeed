/*
 * Runs the live-view screen for a list of devices and acts on the one the user has selected. The
 * screen shows one stream per page, or four per page in split mode, inside a ViewPager. For the
 * selected device it handles snapshots, local recording, mute, stream quality, half-duplex talk,
 * pan-tilt moves, zoom and focus, preset points, sweep and cruise modes, mirroring, the deterrent
 * alarm and shortcuts to settings screens. startActivity packs the device list and a start index.
 * initData reads them and calls initPlayer, which calls initSplitPlayer; that sets an adapter and
 * drives onPageChangeListener, which starts the page's players and then calls
 * initCurrentSelectView followed by initCurrentSelectPlayer. The handlers share mIndex,
 * mCurrentDevice, mPlayer, panelDevice, mPtzStatus and mPrePointBeans. Device replies return
 * through view-model LiveData, EventBus events and callbacks, all of which update those fields and
 * the views.
 */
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
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer1Adapter;
import com.bravavio.ac18pro.module.live.adapter.VpPlayer4Adapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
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
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import java.util.List;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import android.content.DialogInterface;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.alibaba.fastjson.JSONPath;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.view.MotionEvent;
import com.bravavio.ac18pro.module.audio_set.AudioSetActivity;
import com.bravavio.ac18pro.module.light_set.LightSetActivity;
import com.bravavio.ac18pro.module.osd_set.OSDSettingsActivity;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetActivity;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.blankj.utilcode.util.VibrateUtils;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.xw.repo.BubbleSeekBar;
import android.Manifest;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.kongzue.dialog.v3.WaitDialog;
import android.widget.LinearLayout;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import ipc.android.sdk.com.NetSDK_ScareOff;
import java.io.UnsupportedEncodingException;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomVoiceChangeListener;
import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic arguments fix the type of the inherited mViewBinding to this screen's layout
 * binding, and the type of mViewModel to the class returned by getViewModel.
 */
public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerFullScreenBinding, LivePlayerViewModel> {

    private static final String TAG = "LivePlayerActivity";

    /**
     * Capability tokens are matched by substring against a device's ability string from
     * GlobalVariable.sAbilityDeviceMap. Inside this class only FUNCTION_PTZ_CONTROL and
     * FUNCTION_PTZ_ALL_CTRL are tested, together, in initCurrentSelectView. The fields are public
     * and not final, so any code holding the class can reassign them.
     */
    public static String FUNCTION_PTZ_CONTROL = "ptz_control";
    public static String FUNCTION_PTZ_ZOOM = "ptz_zoom";
    public static String FUNCTION_PTZ_FOCUS = "ptz_focus";
    public static String FUNCTION_PTZ_ALL_CTRL = "ptz_all_ctrl";
    public static String FUNCTION_LOW_POWER = "low_power_support";

    /**
     * The two extra keys are private, so startActivity is the only writer of these extras and
     * initData is the only reader.
     */
    private static final String device_IntentKey = "device_list_IntentKey";
    private static final String device_list_index_IntentKey = "device_list_index_IntentKey";
    /**
     * The value is in dp. In portrait it is converted with ScreenUtils.dpToPx and added to the
     * status-bar height to give the player's top margin. For example, 48 dp at density 3 is 144
     * px; with a 72 px status bar the margin becomes 216 px.
     */
    private static final int TITLE_BAR_SIZE = 48;//顶部标题栏高度


    /**
     * The list travels through the Serializable putExtra overload, so every CommonDevice in it
     * must be serializable. The index must be a valid position in the list, because initData calls
     * mDevices.get(mIndex) without a bounds check.
     */
    public static void startActivity(Context context, ArrayList<CommonDevice> commonDevices, int index) {
        Intent activity = new Intent(context, LivePlayerActivity.class);
        activity.putExtra(device_IntentKey, commonDevices);
        activity.putExtra(device_list_index_IntentKey, index);
        context.startActivity(activity);
    }


    /**
     * Holds the full device list received through the intent. mIndex, every single-mode page
     * position and every group of four in split mode index into this one list, and handlers mutate
     * its CommonDevice entries in place, for example the mute and quality flags.
     */
    private ArrayList<CommonDevice> mDevices;
    /**
     * Points to the player view of the selected device on the current page.
     * initCurrentSelectPlayer reassigns it after every page change or tile tap. Snapshot,
     * recording, mute, quality, the 4G time cap and the talk button all act through it.
     */
    private LivePlayerView mPlayer;
    private CommonDevice mCurrentDevice;
    /**
     * Index into mDevices of the selected device. In split mode the page is mIndex / 4 and the
     * tile is mIndex % 4; for example, mIndex 6 lands on page 1, tile livePlayerView2.
     */
    private int mIndex;
    /**
     * Last known pan-tilt mode, from device properties, EventBus events or successful sweep and
     * cruise calls. The code treats 0 as idle, 2 as cruise and 3 as line sweep; addPrePoint treats
     * any other non-zero value as a track.
     */
    private int mPtzStatus;
    private boolean isTalkBtnDown = false;//当前talk按钮是否被按下
    /**
     * Set to true only while showSetView shows the SPEECH panel. When true, onStop stops the
     * intercom, onStart restarts it, and the mute button refuses to toggle.
     */
    private boolean isTalkState = false;//防止多次点击开启对讲之类的
    /**
     * Schedules the intercom mute(false) call 2 s after the talk button is released. Each new
     * release cancels the previous pending call, so only the last one fires.
     */
    private Handler talkHandler = new Handler();//对讲延迟处理

    /**
     * Becomes true only after startRecordingContent has been called in startRecord, and false in
     * stopRecord. A page change, a tile selection or onStop stops any recording that is still
     * running.
     */
    private boolean isRecording;
    /**
     * Path of the most recent recording file. It is not cleared after stopping, so stopRecord
     * hands the last path to the album saver whenever it is non-empty.
     */
    private String recordVideoPath;
    /**
     * Created once in initLiveTalk and reused for every device. start(iotId) and stop switch its
     * target; release happens only in onDestroy.
     */
    private LVLiveIntercom liveIntercom;
    /**
     * Thing-model handle for mCurrentDevice, cached in GlobalVariable.sPanelDeviceMap by iotId.
     * initCurrentSelectView swaps it whenever the selected device changes, and protocol sends and
     * property queries go through it.
     */
    private PanelDevice panelDevice;
    /**
     * Loading dialog created lazily by createLoadingDialog. It is reused by the SD-card format
     * flow, which shows it before sending and dismisses it in the reply callback.
     */
    private Dialog mNewDialog;
    /**
     * Both adapters receive the same mDevices list. initSplitPlayer installs exactly one of them
     * on vpPlayerList at a time, depending on isSplit.
     */
    private VpPlayer1Adapter vpPlayer1Adapter;
    private VpPlayer4Adapter vpPlayer4Adapter;
    /**
     * Toggled by the divide-screen button and set by the double-tap handlers. It picks the
     * adapter, the page-to-index arithmetic and which player view ids the listener looks up.
     */
    private boolean isSplit = false;//是否四分屏
    /**
     * Mirrors the orientation. onConfigurationChanged sets it true in landscape and false in
     * portrait; it decides whether taps toggle the overlay and whether back rotates or finishes.
     */
    private boolean isFullScreen = false;
    /**
     * Tracks whether the portrait toolbar and llVideoControl are attached.
     */
    private boolean isShowOperationActionBar = false;
    /**
     * Tracks whether the landscape overlay is shown: llVideoControl2, the zoom view and, for PTZ
     * devices, the full-screen direction pad. It is cleared when the 3.5 s auto-hide runs.
     */
    private boolean isShowOperationActionBar2 = false;
    /**
     * Runs the overlay auto-hide posted by timeCountDownTimer. initPortLayoutView clears it so a
     * pending hide cannot fire after returning to portrait.
     */
    private Handler hideActionBarHandler = new Handler();
    private int voice_type = 0;
    /**
     * True between onStart and onStop. The page listener starts players only while this is true,
     * so a page selection while the screen is stopped leaves playback off.
     */
    private boolean isOnStart = false;
    /**
     * Collects every LVLivePlayer the page listener has started. Because it is a set, a player
     * started repeatedly is stored once, and onDestroy releases each stored player.
     */
    private HashSet<LVLivePlayer> playerSet = new HashSet<>();
    /**
     * Posts the 2 s delayed WaitDialog dismissal after sweep and cruise replies. onDestroy clears
     * it.
     */
    Handler dialogHandler = new Handler();



    /**
     * Supplies the view-model class for the generic base. Every mViewModel call in this screen is
     * made on this type.
     */
    @Override
    protected Class<LivePlayerViewModel> getViewModel() {
        return LivePlayerViewModel.class;
    }

    @Override
    protected void initToolbar() {
        // Reads mCurrentDevice, so it depends on initData having already set it. For NVR channels,
        // initCurrentSelectView later replaces this title with one that carries a channel suffix.
        mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, TITLE_BAR_SIZE);
    }

    @Override
    protected void initData() {
        // The cast is unchecked. If the extra is missing, mDevices is null and the next line but
        // one throws.
        mDevices = (ArrayList<CommonDevice>) getIntent().getSerializableExtra(device_IntentKey);
        // With no extra, the index defaults to 0, which selects the first device.
        mIndex = getIntent().getIntExtra(device_list_index_IntentKey, 0);
        mCurrentDevice = mDevices.get(mIndex);
        // Keeps the display awake while the live view is open.
        AppUtils.keepScreenOn(this, true);
        // Must run before initPtzTabLayout. That call reaches showSetView, then unInitSpeech, then
        // liveIntercom.stop(), and liveIntercom is only created inside initPlayer through
        // initLiveTalk. The page listener's work is posted, so it runs after initPrePointSetView
        // has created prePointAdapter.
        initPlayer();

        //方向控制按钮组
        initPtzTabLayout();
    }

    @Override
    protected void registerViewModelObserver() {
        // A null value means adding the preset failed. Otherwise a snapshot is saved into the
        // device's preset-picture directory, where showPresetListState later looks for files named
        // <value>.jpg to attach thumbnails.
        mViewModel.addPrePointState.observe(this, prePoint -> {
            if (prePoint == null) {
                Toast.makeText(this, "预置点添加失败！", Toast.LENGTH_SHORT).show();
            } else {
                boolean fileDir = FileUtils.createOrExistsDir(DCIM_Util.getPrePointPicPathDir(prePoint.getIotId()));
                LogUtils.dTag(TAG, "fileDir:" + fileDir);
                if (fileDir) {
                    //目录创建成功之后，进行截图
                    String path = DCIM_Util.getNowPrePointPicFilePath(prePoint.getIotId(), prePoint.getPrePointValue());
                    // An old picture for the same preset number is deleted first, so the new
                    // snapshot replaces it when a preset number is reused.
                    if (FileUtils.isFileExists(path)) {
                        FileUtils.delete(path);
                    }
                    // The snapshot is taken from mPlayer as it is when the result arrives, so it
                    // shows whichever stream is selected at that moment.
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
        // Whether or not the rename worked, the list is queried again from the device, which
        // rebuilds mPrePointBeans and shows the device's names. Edit mode is then left, which also
        // clears every check mark.
        mViewModel.renamePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
            }
            queryPropertiesData();
            showPointEditMenuBar(false);
        });
        // selectDeletePrePoints is the snapshot taken by deleteChoicePrePoint. removeAll drops
        // those same bean objects from mPrePointBeans, and the adapter is refreshed.
        mViewModel.deletePrePointState.observe(this, prePointBean -> {
            if (prePointBean != null) {
                Toast.makeText(this, "预置点删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "预置点删除失败", Toast.LENGTH_SHORT).show();
            }
            if (selectDeletePrePoints != null) {
                if (selectDeletePrePoints.size() > 0) {
                    mPrePointBeans.removeAll(selectDeletePrePoints);
                    prePointAdapter.setData(mPrePointBeans);
                }
            }
            showPointEditMenuBar(false);
        });

        // Both the set-home and delete-home results query the device properties again, so each
        // preset's IsHome flag comes from the device. Both then leave edit mode.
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
                queryPropertiesData();
            } else {
                Toast.makeText(this, "云台恢复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * The mirror flags are read from the capture config in realLoadData, where "1" means on. Each
     * mirror tap flips the matching flag locally as soon as it sends a request.
     */
    private boolean isVerticalDirection;
    private boolean isHorizontalDirection;
    //云台速度
    private int cloudSpeedValue;
    //预置点编辑
    private ArrayList<PrePointBean> selectDeletePrePoints;

    //上次显示的SET_VIEW_TYPE类型
    private SET_VIEW_TYPE lastType;

    /**
     * The three bottom panels are mutually exclusive; showSetView shows exactly one of them.
     */
    private enum SET_VIEW_TYPE {
        SPEECH,//语音
        CLOUD,//云台
        SET//设置
    }

    /**
     * The two tabs inside the pan-tilt panel; showCloudPageView shows exactly one of them.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,//云台操作
        PRE_POINT_SET//预置点设置
    }

    /**
     * Opens the settings panel for NVR channels and the pan-tilt panel for other devices.
     * initCurrentSelectView repeats the same choice for each device it selects and then applies
     * capability overrides.
     */
    private void initPtzTabLayout() {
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


    /**
     * Last page position started in each mode, used to stop the previous page on a change. Single
     * and split modes keep separate values because the same position covers one device in one mode
     * and four in the other. Both start at 0.
     */
    private int screenOneModeLastPosition; //单屏模式下之前的页面下标
    private int screenFourModeLastPosition; //四分屏模式下之前的页面下标

    /**
     * 翻页时停止上一页的播放，启动当前页的播放并切换当前设备
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // Also called directly by initSplitPlayer for position 0, because selecting the page that
        // is already current on a freshly set adapter reports no change.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The work is posted so the ViewPager has built and attached its pages; pages are then
            // found by a tag equal to their position.
            mViewBinding.vpPlayerList.post(() -> {
                // Read after the post, so it can differ from position if the user has already
                // swiped further. Players are started on currentItem, while the last-position
                // bookkeeping records position.
                int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                Log.d("split", "onPageSelected currentItem:" + currentItem);
                if (isSplit) {
                    LogUtils.dTag("split", "onPageSelected 四分屏-position[" + position + "],mIndex:" + mIndex);
                    // The first device on the page is the page number times four. For example,
                    // position 2 gives pageStart 8. If mIndex is 5 it lies outside 8..11 and
                    // becomes 8; if mIndex is 9 it stays, so the selection survives while it is on
                    // the shown page.
                    int pageStart = position * 4;
                    //当前设备不在本页时，选中本页第一个
                    if (mIndex < pageStart || mIndex >= pageStart + 4) {
                        mIndex = pageStart;
                    }
                    if (screenFourModeLastPosition != position) {
                        // When the old page is not attached, findViewWithTag returns null and no
                        // stop calls are made for it.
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
                    // No null check is made here; the post above is what lets the current page be
                    // found.
                    View currentPage = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                    LivePlayerView view1 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView0);
                    LivePlayerView view2 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView1);
                    LivePlayerView view3 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView2);
                    LivePlayerView view4 = (LivePlayerView) currentPage.findViewById(R.id.livePlayerView3);
                    // Players are started only while the screen is between onStart and onStop.
                    if (isOnStart) {
                        view1.start();
                        view2.start();
                        view3.start();
                        view4.start();
                        // Every started player is kept so onDestroy can release it, even after its
                        // page has been swiped away.
                        playerSet.add(view1.getPlayer());
                        playerSet.add(view2.getPlayer());
                        playerSet.add(view3.getPlayer());
                        playerSet.add(view4.getPlayer());
                    }
                    screenFourModeLastPosition = position;
                } else {
                    LogUtils.dTag("split", "onPageSelected 单屏-position[" + position + "],mIndex:" + mIndex);
                    // In single mode each page holds one device, so the page position is the
                    // device index.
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
                // The view setup runs before the player setup. initCurrentSelectView sets
                // panelDevice and the panels, and its showSetView applies mute to the old mPlayer.
                // initCurrentSelectPlayer then picks the new mPlayer, applies mute to it again and
                // queries properties through the new panelDevice.
                mCurrentDevice = mDevices.get(mIndex);
                initCurrentSelectView();
                initCurrentSelectPlayer();
            });
        }
    };


    /**
     * The single list instance shared by the adapter, the edit mode, the deletes and the add-value
     * search. It is cleared and refilled but never replaced, so every holder sees the same object.
     */
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    private PrePointSetAdapter prePointAdapter;

    //预置点列表初始化
    private void initPrePointSetView() {
        // Keeps one page on each side of the current one alive. initPlayer sets the same limit.
        mViewBinding.vpPlayerList.setOffscreenPageLimit(1);

        prePointAdapter = new PrePointSetAdapter(this);
        // Presets are laid out as a vertical grid of four columns.
        mViewBinding.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }


    /**
     * Delays the vibration and the "talking" label by 500 ms after a press. Release cancels it, so
     * a short tap produces neither.
     */
    private Handler vibHandler = new Handler();
    private Dialog mDialog;

    /**
     * Holds the 15-minute playback cap for 4G devices whose total flow is negative. Each device
     * selection clears the old cap before posting a new one.
     */
    private Handler g4FlowDelayHandler = new Handler();

    /**
     * Capture config from the last successful realLoadData reply. Both mirror toggles do nothing
     * while it is null.
     */
    private LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO lightConfigResponse;


    /**
     * 对讲操作实现
     **/
    Handler talkWaitHandler = new Handler();


    /**
     * 对讲的监听器，需要处理部分UI的逻辑来约束按钮正常使用
     */
    ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        // Enables the talk button once the session is ready. The label then depends on whether the
        // button is already being held.
        @Override
        public void onTalkReady() {
            //对讲准备好的时候,可用设为激活的状态
            mViewBinding.btnLiveTalk.setEnabled(true);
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
            // The label first reflects whether the user was holding the button when the error
            // arrived.
            if (!isTalkBtnDown) {
                mViewBinding.tvLiveTalkTips.setText("对讲准备中");
            } else {
                mViewBinding.tvLiveTalkTips.setText("开启对讲失败！");
            }
            // The code pair 2 with sub code 9543 gets the message that the device is busy in
            // another talk session. Every other error gets a generic failure warning.
            if (error.getCode() == 2 && error.getSubCode() == 9543) {
                ToastTools.showTips(LivePlayerActivity.this, "打开对讲失败-设备正在对讲中，请稍后重试！", 0);
            } else {
                ToastTools.showWarningTips(LivePlayerActivity.this, "开启对讲失败，请稍后重试！", 0);
            }
            //出错时禁用对讲按钮
            LogUtils.dTag("talk", error.getLocalizedMessage() + ":" + error.getCode() + "]" + error.getSubCode() + ":" + error.getMessage());
            // The button stays disabled until a later onTalkReady enables it again.
            mViewBinding.btnLiveTalk.setEnabled(false);

            // Returns to the last pan-tilt or settings panel. That goes through showSetView, which
            // stops the intercom. lastType is null only when neither panel has been shown yet.
            if (lastType != null) {
                showSetView(lastType);
            }
        }

        @Override
        public void onRecorderVolume(int volume) {
        }
    };

    /**
     * Every call hides all three panels, resets their icons and clears isTalkState. It then
     * applies the device's stored mute and stops the intercom before showing the requested panel.
     * Choosing SPEECH while already on SPEECH therefore stops the session and schedules a new
     * start 1 s later.
     */
    private void showSetView(SET_VIEW_TYPE type) {
        mViewBinding.rlSpeech.setVisibility(View.GONE);
        mViewBinding.flPtzContainer.setVisibility(View.GONE);
        mViewBinding.rlPlayerSet.setVisibility(View.GONE);

        mViewBinding.ivSpeech.setImageResource(R.mipmap.ic_mic_un_check);
        mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_un_check);
        mViewBinding.ivPtzSet.setImageTintList(null);
        isTalkState = false;
        // The stored mute is applied before initSpeech runs. SPEECH then unmutes the player
        // regardless of the stored value, and the mute button refuses to toggle while talk is on.
        showPlayerMuteState();
        unInitSpeech();
        switch (type) {
            case SPEECH:
                // isTalkState becomes true as soon as the panel opens, even before the
                // record-audio permission is granted.
                isTalkState = true;
                mViewBinding.rlSpeech.setVisibility(View.VISIBLE);
                mViewBinding.ivSpeech.setImageResource(R.mipmap.ic_mic_check);
                initSpeech();
                break;
            case CLOUD:
                mViewBinding.flPtzContainer.setVisibility(View.VISIBLE);
                mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_check);
                // Only CLOUD and SET are remembered in lastType; the talk error handler uses it to
                // return to one of them.
                lastType = SET_VIEW_TYPE.CLOUD;
                break;
            case SET:
                mViewBinding.rlPlayerSet.setVisibility(View.VISIBLE);
                mViewBinding.ivPtzSet.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.title_text_color)));
                lastType = SET_VIEW_TYPE.SET;
                break;
            default:
                break;
        }
    }

    private void showPlayerMuteState() {
        // The value 2 is the one the mute button stores when muting; any other value, including
        // unset, leads to unMutePlayer.
        if (mCurrentDevice.getIsMute() == 2) {
            //开启静音
            mutePlayer();
        } else {
            //关闭静音
            unMutePlayer();
        }
    }

    private void showCloudPageView(CLOUD_VIEW_TYPE type) {
        mViewBinding.clCloudView.setVisibility(View.GONE);
        mViewBinding.clPrePointSetView.setVisibility(View.GONE);
        mViewBinding.viewBottomLineCloud.setBackgroundColor(getResources().getColor(R.color.gray_13));
        mViewBinding.viewBottomLinePrePoint.setBackgroundColor(getResources().getColor(R.color.gray_13));
        switch (type) {
            case CLOUD_OP:
                mViewBinding.viewBottomLineCloud.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                mViewBinding.clCloudView.setVisibility(View.VISIBLE);
                break;
            case PRE_POINT_SET:
                mViewBinding.viewBottomLinePrePoint.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                mViewBinding.clPrePointSetView.setVisibility(View.VISIBLE);
                // Opening the preset tab queries the device properties, so the list is rebuilt
                // from the device on each visit.
                queryPropertiesData();
                break;
        }

    }

    /**
     * 打开对讲
     */
    private void initSpeech() {
        // The player is unmuted first so device audio can be heard during talk. Without the
        // record-audio permission, the mask dialog from PermissionMaskUtils is shown during the
        // request and dismissed in each callback; a full grant goes to startSpeech.
        unMutePlayer();
        // 判断是否包含此权限
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(LivePlayerActivity.this, Permission.RECORD_AUDIO, getResources().getString(R.string.record_audio_premisson));
            // 申请单个权限
            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }
                            // all is false when only part of the requested set was granted. The
                            // user is then offered the system permission page.
                            if (all) {
                                startSpeech();
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            } else {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                                    XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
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
                            // never means the user chose not to be asked again, so only the
                            // settings page can grant the permission. A plain denial just removes
                            // the mask dialog.
                            if (never) {
                                TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示", "需要录音权限！", "去开启", (di, which) -> {
                                    XXPermissions.startPermissionActivity(LivePlayerActivity.this, permissions);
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
                    });
        } else {
            LogUtils.dTag(TAG,"initSpeech:2222222222222");
            startSpeech();
        }
    }

    private void startSpeech() {
        // Any pending start is cancelled first, so repeated calls within the 1 s window produce a
        // single start.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            mViewBinding.tvLiveTalkTips.setText("对讲准备中");
            // The device id is read when the delay elapses, not when it was scheduled, so the
            // session targets mCurrentDevice as it is at that moment.
            liveIntercom.start(mCurrentDevice.getIotId());
            liveIntercom.mute(false);
            LogUtils.dTag("talk","liveIntercom start.."+mCurrentDevice.getIotId());
        }, 1000);
    }

    /**
     * 释放对讲
     */
    private void unInitSpeech() {
        // Releasing talk only stops the session; the intercom object itself is released in
        // onDestroy.
        stopSpeech();
    }

    private void stopSpeech() {
        // Cancelling the delayed start comes first; otherwise a start scheduled less than 1 s ago
        // would reopen the session after this stop.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.tvLiveTalkTips.setText("对讲准备中");
        // The button stays disabled until onTalkReady reports a new ready session.
        mViewBinding.btnLiveTalk.setEnabled(false);
        liveIntercom.stop();
        LogUtils.dTag("talk","stopSpeech liveIntercom.stop()...."+mCurrentDevice.getIotId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation is taken from the current resources rather than from newConfig. Each
        // branch sets isFullScreen before rebuilding the layout, because showVideoActionBar2 reads
        // it.
        super.onConfigurationChanged(newConfig);
        //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            //横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(LivePlayerActivity.this);
            initLandLayoutView();
        }
    }

    /**
     * In landscape the player fills the window, the toolbar background becomes the full-screen bar
     * colour, and the pan-tilt area and camera-settings button are hidden. The overlay is shown at
     * once, which also starts its 3.5 s auto-hide.
     */
    private void initLandLayoutView() {
        //横屏
        isShowOperationActionBar = false;
        isShowOperationActionBar2 = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏模式
        showVideoActionBar(isShowOperationActionBar);
        showVideoActionBar2(isShowOperationActionBar2);

        // The casts require vpPlayerList, mainToolbar and llVideoControl to sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mViewBinding.vpPlayerList.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        mViewBinding.vpPlayerList.setLayoutParams(params);

        RelativeLayout.LayoutParams toolbarParams =
                (RelativeLayout.LayoutParams) mViewBinding.mainToolbar.getLayoutParams();
        toolbarParams.topMargin = 0;
        mViewBinding.mainToolbar.setLayoutParams(toolbarParams);
        mViewBinding.mainToolbar.setBackgroundColor(getResources().getColor(R.color.full_screen_back_bar_bg_color));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        RelativeLayout.LayoutParams paramControl =
                (RelativeLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
        paramControl.bottomMargin = 0;
        mViewBinding.llVideoControl.setLayoutParams(paramControl);
        mViewBinding.clPtzRootView.setVisibility(View.GONE);
        mViewBinding.llPtzSet.setVisibility(View.GONE);
    }

    private void initPortLayoutView() {
        // A pending overlay auto-hide is cancelled first, so it cannot run after the switch back
        // to portrait.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        //竖屏
        isShowOperationActionBar = true;
        isShowOperationActionBar2 = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除全屏模式
        showVideoActionBar(isShowOperationActionBar);
        showVideoActionBar2(isShowOperationActionBar2);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mViewBinding.vpPlayerList.getLayoutParams();
        // The player sits below the title bar and status bar and keeps a 16:9 box at full screen
        // width. For example, a width of 1080 px gives a height of 1080 * 9 / 16 = 607 px with
        // integer division.
        params.topMargin = ScreenUtils.dpToPx(this, TITLE_BAR_SIZE) + StatusUtil.getStatusBarHeight(this);
        params.width = (int) ScreenUtils.getScreenWidth(this);
        params.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
        mViewBinding.vpPlayerList.setLayoutParams(params);

        RelativeLayout.LayoutParams toolbarParams =
                (RelativeLayout.LayoutParams) mViewBinding.mainToolbar.getLayoutParams();
        // The toolbar gets the same height as a negative top margin.
        toolbarParams.topMargin = -ScreenUtils.dpToPx(this, TITLE_BAR_SIZE) - StatusUtil.getStatusBarHeight(this);
        mViewBinding.mainToolbar.setLayoutParams(toolbarParams);
        mViewBinding.mainToolbar.setBackground(getResources().getDrawable(R.drawable.shape_status_bar_bg));
        mViewBinding.mainToolbarIvLeft.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));

        RelativeLayout.LayoutParams paramControl =
                (RelativeLayout.LayoutParams) mViewBinding.llVideoControl.getLayoutParams();
        // dpToPx is applied twice: 3 dp is converted first, then 48 is added and the sum converted
        // again. At density 3 this gives 9 + 48 = 57 and then 171 px, so the margin is -171 px.
        paramControl.bottomMargin = -ScreenUtils.dpToPx(this, ScreenUtils.dpToPx(this, 3) + 48);
        mViewBinding.llVideoControl.setLayoutParams(paramControl);
        mViewBinding.clPtzRootView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams paramPtzRootView =
                (RelativeLayout.LayoutParams) mViewBinding.clPtzRootView.getLayoutParams();
        // The pan-tilt area is placed 48 dp below its anchor in portrait.
        paramPtzRootView.topMargin = ScreenUtils.dpToPx(this, 48);
        mViewBinding.clPtzRootView.setLayoutParams(paramPtzRootView);
        // The full-screen direction pad is only for landscape; showVideoActionBar2 can show it
        // again there.
        mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
        mViewBinding.llPtzSet.setVisibility(View.VISIBLE);
    }

    private void initCurrentSelectPlayer() {
        // Any running recording belongs to the previous mPlayer, so it is stopped before mPlayer
        // is reassigned.
        LogUtils.dTag(TAG, "mCurrentDevice status:" + mCurrentDevice.getStatus());
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        if (isRecording) {
            stopRecord();
        }
        if (isSplit) {
            View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            LivePlayerView livePlayerView0 = view.findViewById(R.id.livePlayerView0);
            LivePlayerView livePlayerView1 = view.findViewById(R.id.livePlayerView1);
            LivePlayerView livePlayerView2 = view.findViewById(R.id.livePlayerView2);
            LivePlayerView livePlayerView3 = view.findViewById(R.id.livePlayerView3);

            // The tile within the four-split page comes from mIndex % 4. For example, mIndex 6
            // selects livePlayerView2 and mIndex 8 selects livePlayerView0 of the next page.
            switch (mIndex % 4) {
                case 0:
                    mPlayer = livePlayerView0;
                    break;
                case 1:
                    mPlayer = livePlayerView1;
                    break;
                case 2:
                    mPlayer = livePlayerView2;
                    break;
                case 3:
                    mPlayer = livePlayerView3;
                    break;
            }
            // All four tiles lose the highlight and only the selected one regains it, so exactly
            // one tile is marked.
            livePlayerView0.setSelectBgShape(false);
            livePlayerView1.setSelectBgShape(false);
            livePlayerView2.setSelectBgShape(false);
            livePlayerView3.setSelectBgShape(false);

            mPlayer.setSelectBgShape(true);
            // The selected player asks for audio focus only when it lacks it.
            if (mPlayer != null && mPlayer.getPlayer() != null && !mPlayer.getPlayer().isAudioFocus()) {
                mPlayer.getPlayer().audioFocus();
            }
        } else {
            View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
            mPlayer = view.findViewById(R.id.livePlayerViewMode1);
            // In single mode there is only one player on the page, so no highlight is drawn.
            mPlayer.setSelectBgShape(false);
            if (mPlayer != null && mPlayer.getPlayer() != null && !mPlayer.getPlayer().isAudioFocus()) {
                mPlayer.getPlayer().audioFocus();
            }
        }

        LogUtils.dTag("split", "initCurrentSelectPlayer index:" + mIndex
                + ",isSplit:" + isSplit + ",mPlayer:" + mPlayer);
        // Only the icons and labels follow the stored quality here: 2 shows the high-definition
        // level and any other value the standard one. The stream source is switched only by the
        // quality button.
        if (mCurrentDevice.getStreamVideoQuality() == 2) {
            mViewBinding.ivRatio.setImageLevel(1);
            mViewBinding.ivRatio2.setImageLevel(1);
            mViewBinding.tvVideoQuality.setText("高清");
            mViewBinding.tvVideoQuality2.setText("高清");
        } else {
            mViewBinding.ivRatio.setImageLevel(0);
            mViewBinding.ivRatio2.setImageLevel(0);
            mViewBinding.tvVideoQuality.setText("标清");
            mViewBinding.tvVideoQuality2.setText("标清");
        }

        showPlayerMuteState();
        queryPropertiesData();
        // The intercom is stopped on every selection so a session does not stay open with the
        // previous device.
        if (null != liveIntercom) {
            liveIntercom.stop();
            LogUtils.dTag("talk","initCurrentSelectPlayer liveIntercom.release()...."+mCurrentDevice.getIotId());
        }
    }

    /**
     * The icons change even when there is no player yet. The player's mute is changed only when
     * its state differs.
     */
    private void unMutePlayer() {
        //显示播放声音
        mViewBinding.ivMute.setImageLevel(0);
        mViewBinding.ivMute2.setImageLevel(0);
        if (mPlayer != null && mPlayer.getPlayer() != null) {
            if (mPlayer.getPlayer().isMute()) {
                mPlayer.getPlayer().mute(false);
            }
        }
    }

    private void mutePlayer() {
        //显示静音
        mViewBinding.ivMute.setImageLevel(1);
        mViewBinding.ivMute2.setImageLevel(1);
        if (mPlayer != null && mPlayer.getPlayer() != null) {
            if (!mPlayer.getPlayer().isMute()) {
                mPlayer.getPlayer().mute(true);
            }
        }
    }


    private void initCurrentSelectView() {
        LogUtils.dTag(TAG, "mCurrentDevice status:" + mCurrentDevice.getStatus());
        // The panel handle is taken from the shared map by iotId. If absent, one is created and
        // stored so later lookups through GlobalVariable.sPanelDeviceMap find the same instance.
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId());
        if (mCurrentDevice.isNVR()) {
            // NVR channels are titled with the channel number, for example "Gate-CH3".
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName() + "-CH" + mCurrentDevice.getChannelNumber());
        } else {
            mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
        }
        String funcs = GlobalVariable.sAbilityDeviceMap.get(mCurrentDevice.getIotId());
        // The lens-cover switch is hidden for every device here and is not shown again in this
        // method.
        mViewBinding.cbLensCover.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(funcs) && funcs.contains(FUNCTION_PTZ_CONTROL) && funcs.contains(FUNCTION_PTZ_ALL_CTRL)) {
        }

        if (panelDevice == null) {
            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
        }
        // An uninitialised handle is initialised before the capture config is read; an already
        // initialised one reads it straight away. A failed init only shows a toast, and the mirror
        // toggles stay inert.
        if (!panelDevice.isInit()) {
            panelDevice.init(this, (success, object) -> {
                if (!success) {
                    ToastUtil.showShort("物模型初始化失败！");
                } else {
                    realLoadData();
                }
            });
        } else {
            realLoadData();
        }
        // A storage status of 81 on an owned non-NVR device opens the format prompt. Other
        // statuses, shared devices and NVR channels never see it.
        if (mCurrentDevice.getStorageStatus() == 81
                && mCurrentDevice.getOwned() == 1
                && !mCurrentDevice.isNVR()) {
            //格式化
            showFormatSdCardDialog(mCurrentDevice);
        }
        //权限控制
        LogUtils.dTag(TAG, "权限控制：" + mCurrentDevice.getNickName() +
                ",isLivePlaySupport:" + mCurrentDevice.isLivePlaySupport() +
                ",isSettingsSupport:" + mCurrentDevice.isSettingsSupport() +
                ",isPlaybackSupport:" + mCurrentDevice.isPlaybackSupport() +
                ",isTalkSupport:" + mCurrentDevice.isTalkSupport() +
                ",isPtzSupport:" + mCurrentDevice.isPtzSupport());
        // Each entry is enabled from its matching permission flag. The calls below can only narrow
        // this further, for example for a disabled NVR channel.
        mViewBinding.llAlarmWarning.setEnabled(mCurrentDevice.isSettingsSupport());
        mViewBinding.llPlayBack.setEnabled(mCurrentDevice.isPlaybackSupport());
        mViewBinding.llMic.setEnabled(mCurrentDevice.isTalkSupport());
        mViewBinding.llCloud.setEnabled(mCurrentDevice.isPtzSupport());
        mViewBinding.ivVideoSet.setEnabled(mCurrentDevice.isSettingsSupport());
        // Chooses the default panel first. The capability checks below may switch it: an NVR
        // without settings but with pan-tilt moves to CLOUD, and a camera without pan-tilt but
        // with settings moves to SET.
        showSetView(mCurrentDevice.isNVR() ? SET_VIEW_TYPE.SET : SET_VIEW_TYPE.CLOUD);
        //是否有流量的相关提醒
        mViewBinding.llSomeTips.setVisibility(View.GONE);
        if (mCurrentDevice.isNVR()) {
            if (!mCurrentDevice.isSettingsSupport()) {
                mViewBinding.rlPlayerSet.setVisibility(View.GONE);
                mViewBinding.ivPtzSet.setImageTintList(null);
                if (mCurrentDevice.isPtzSupport()) {
                    showSetView(SET_VIEW_TYPE.CLOUD);
                }
            }
            if (!mCurrentDevice.isLivePlaySupport()) {
                mViewBinding.llVideoControl.setVisibility(View.GONE);
                mViewBinding.llVideoControl2.setVisibility(View.GONE);
            } else {
                mViewBinding.llVideoControl.setVisibility(View.VISIBLE);
                mViewBinding.llVideoControl2.setVisibility(View.VISIBLE);
            }

            // A channel state of 0 turns off every panel, entry and control bar for that NVR
            // channel, overriding the choices above.
            if (mCurrentDevice.getChannelState() == 0) {
                //通道被禁用
                mViewBinding.rlPlayerSet.setVisibility(View.GONE);
                mViewBinding.flPtzContainer.setVisibility(View.GONE);
                mViewBinding.llAlarmWarning.setEnabled(false);
                mViewBinding.llPlayBack.setEnabled(false);
                mViewBinding.llMic.setEnabled(false);
                mViewBinding.llCloud.setEnabled(false);
                mViewBinding.ivVideoSet.setEnabled(false);
                mViewBinding.ivPtzSet.setImageTintList(null);
                mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_un_check);
                mViewBinding.llVideoControl.setVisibility(View.GONE);
                mViewBinding.llVideoControl2.setVisibility(View.GONE);
                mViewBinding.llPtzSet.setVisibility(View.GONE);
            } else {
                mViewBinding.llPtzSet.setVisibility(View.VISIBLE);
            }
        } else {
            if (!mCurrentDevice.isPtzSupport()) {
                mViewBinding.flPtzContainer.setVisibility(View.GONE);
                mViewBinding.ivCloud.setImageResource(R.mipmap.ic_cloud_un_check);
                if (mCurrentDevice.isSettingsSupport()) {
                    showSetView(SET_VIEW_TYPE.SET);
                }
            }

            //G4流量控制
            String iccId = mCurrentDevice.getIccId();
            LogUtils.dTag(TAG, mCurrentDevice.getNickName() + "---iccid:" + iccId + ",isIs4GDevice:" + mCurrentDevice.isIs4GDevice());
            // 4G devices that have an ICCID query their data plan asynchronously. The tip strip
            // appears only when the reply succeeds and carries data, so a failed query leaves it
            // hidden.
            if (mCurrentDevice.isIs4GDevice() && !TextUtils.isEmpty(iccId)) {
                //是4G流量设备
                mViewBinding.ilCloudChargeLayout.setVisibility(View.GONE);
                mViewModel.getIccIdStatus(mCurrentDevice.getIccId(), iccIdStatusResponse -> {
                    if (iccIdStatusResponse != null && iccIdStatusResponse.isSuccess() && iccIdStatusResponse.getData() != null) {
                        mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                        mViewBinding.ilG4ChargeLayout.setVisibility(View.VISIBLE);
                        IccIdStatusResponse.DataDTO data = iccIdStatusResponse.getData();
                        LogUtils.dTag(TAG, "流量：" + data.getUsedFlow() + "MB/" + data.getTotalFlow() + "MB\n到期时间：" + data.getExpiryDate());
                        // A negative total flow shows only the expiry date and arms a 900000 ms
                        // (15 * 60 * 1000) timer. When it fires, the timer stops whichever mPlayer
                        // is selected at that moment.
                        if (data.getTotalFlow() < 0) {
                            mViewBinding.tvG4Flow.setVisibility(View.GONE);
                            mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                            mViewBinding.tvG4DueTime.setText("到期时间：" + data.getExpiryDate());
                            //播放时间限制15分钟15 * 60 * 1000
                            g4FlowDelayHandler.removeCallbacksAndMessages(null);
                            g4FlowDelayHandler.postDelayed(() -> {
                                mPlayer.getPlayer().stop();
                                ToastTools.showWarningTips(LivePlayerActivity.this, "已达到播放最大时长限制！", Toast.LENGTH_SHORT);
                            }, 15 * 60 * 1000);
                        } else {
                            //剩余流量是否大于1GB
                            if(data.getSurplusFlow() > 1 * 1024) {
                                mViewBinding.tvG4Flow.setText("剩余流量：" + data.getSurplusFlow() + "MB");
                                mViewBinding.tvG4DueTime.setVisibility(View.VISIBLE);
                                mViewBinding.tvG4DueTime.setText("到期时间：" + data.getExpiryDate());
                                mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);
                            } else {
                                mViewBinding.tvG4Flow.setText("剩余流量：" + data.getSurplusFlow() + "MB");
                                mViewBinding.tvG4DueTime.setText("到期时间：" + data.getExpiryDate());
                                mViewBinding.tvG4Flow.setVisibility(View.VISIBLE);
                            }

                        }
                        mViewBinding.tvG4Charge.setText("立即充值");
                        mViewBinding.llSomeTips.requestLayout();
                    }
                });
                // The charge button opens the mobile-data page for the device selected when this
                // listener was set.
                mViewBinding.tvG4Charge.setOnClickListener(v -> AppNetUtil.startMobileNet(LivePlayerActivity.this, mCurrentDevice));
            } else if (mCurrentDevice.getOwned() == 1 && mCurrentDevice.isSupportCloud()) {
                //自有设备,支持云存储
                mViewBinding.llSomeTips.setVisibility(View.VISIBLE);
                mViewBinding.ilG4ChargeLayout.setVisibility(View.GONE);
                mViewBinding.ilCloudChargeLayout.setVisibility(View.VISIBLE);
                if (mCurrentDevice.isEnableCloud()) {
                    String expTime = mCurrentDevice.getCloudEndTime();

                    // With cloud enabled, the texts change only when an end time exists; otherwise
                    // they keep whatever they showed before.
                    if (!TextUtils.isEmpty(expTime)) {
                        String endTime = mCurrentDevice.getCloudEndTime();
                        mViewBinding.tvCloudDueTime.setText("" + mCurrentDevice.getCloudType());
                        mViewBinding.tvCloudExpValue.setText("到期时间：" + endTime);
                        mViewBinding.tvCloudCharge.setText("续费充值");
                    }
                } else {
                    mViewBinding.tvCloudDueTime.setText("云存储为您提供录像服务");
                    mViewBinding.tvCloudExpValue.setText("安全、可靠、方便、易扩展");
                    mViewBinding.tvCloudCharge.setText("立即体验");
                }
                mViewBinding.llSomeTips.requestLayout();
                mViewBinding.tvCloudCharge.setOnClickListener(v -> AppNetUtil.startBuyCloud(LivePlayerActivity.this,mCurrentDevice));
            }
        }
        //预置点等UI的显示控制
        if (!mCurrentDevice.isSupport) {
            mViewBinding.llOnVifPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
            mViewBinding.llSetTabBar.setVisibility(View.GONE);
            mViewBinding.cbLensCover.setVisibility(View.GONE);
            mViewBinding.cbHumanTrack.setVisibility(View.GONE);
            mViewBinding.tvResetPtz.setVisibility(View.GONE);
            mViewBinding.llDirectSpeech.setVisibility(View.GONE);
        } else {
            mViewBinding.llOnVifPrePoint.setVisibility(View.GONE);
            mViewBinding.tvAddPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.llSetTabBar.setVisibility(View.VISIBLE);
            mViewBinding.cbHumanTrack.setVisibility(View.VISIBLE);
            mViewBinding.tvResetPtz.setVisibility(View.VISIBLE);
            mViewBinding.llDirectSpeech.setVisibility(View.VISIBLE);
        }
    }

    public Dialog createLoadingDialog(Context context, String msg) {

        // The dialog is stored in mNewDialog as well as returned. The message is replaced only
        // when msg is non-empty. Back can cancel it, but a touch outside cannot.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        TextView tv = v.findViewById(R.id.tipTextView);
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        }
        //初始化整个Dialog的布局,并设置Dialog的大小并返回
        mNewDialog = new Dialog(context, R.style.loading_dialog);
        mNewDialog.setCancelable(true);
        mNewDialog.setCanceledOnTouchOutside(false);
        mNewDialog.setContentView(v);

        Window window = mNewDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return mNewDialog;
    }


    private void showFormatSdCardDialog(CommonDevice bean) {
        // When the user confirms, the loading dialog is shown. A control message with DevName
        // "sd1" and command 1017 is built for the device's channel and sent over the panelDevice
        // field as it is at click time. The reply shows a success or failure toast and closes the
        // loading dialog.
        TipDialogs.showQuestionDialog(LivePlayerActivity.this, getString(R.string.tip)
                , getString(R.string.sd_card_exception), getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNewDialog == null) {
                            mNewDialog = createLoadingDialog(LivePlayerActivity.this, getString(R.string.tip_waitting));
                        }

                        if (!mNewDialog.isShowing()) {
                            mNewDialog.show();
                        }

                        String msgValue = "sd1";
                        String reqXml = "<REQUEST_PARAM DevName=\"" + msgValue + "\" />";
                        LogUtils.dTag("xtm", "reqXml:" + reqXml);
                        String messages = PrivateProtocolUtil.generateAJNormalConfigString(bean.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1017, reqXml);
                        LogUtils.dTag("xtm", "messages:" + messages);
                        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1017, (isSuccess, result) -> {
                            if (isSuccess) {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.format_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LivePlayerActivity.this, getString(R.string.format_fail), Toast.LENGTH_SHORT).show();
                            }
                            mNewDialog.dismiss();
                        });
                    }
                }, getString(R.string.no));
    }



    private void realLoadData() {
        // Only devices with status 1 are queried. Offline devices keep the previous
        // lightConfigResponse, which may belong to another device.
        if (mCurrentDevice.getStatus() != 1) {
            return;
        }
        LogUtils.dTag(TAG, "panelDevice is init...");
        // The get request for the video capture config carries an empty body; only the command and
        // channel identify it.
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, (isSuccess, result) -> {
            if (isSuccess) {
                if (result != null) {
                    // The reply to message 504 is its Capture element. A null result is ignored.
                    lightConfigResponse = (LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO) result;
                    LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO baseInfoDTO = lightConfigResponse;
                    String hFlip = baseInfoDTO.getHFlip();
                    String vFlip = baseInfoDTO.getVFlip();
                    // Only the exact string "1" counts as on; null or any other value sets the
                    // flag to false.
                    isVerticalDirection = "1".equals(vFlip);
                    isHorizontalDirection = "1".equals(hFlip);
                    LogUtils.dTag("xtm", "云台方向设置：vFlip:" + vFlip + ",hFlip:" + hFlip);
                }
            }
        });
    }

    /**
     * 加载物模型数据
     */
    private void queryPropertiesData() {
        // An offline device clears the preset list and skips the query. Otherwise panelDevice is
        // created if missing and initialised on every call, and properties are fetched only after
        // init succeeds. Tracking, preset list, pan-tilt mode and step interval are read with
        // JSONPath, and only Integer values are applied.
        if (mCurrentDevice.getStatus() != 1) {
            showOfflineState();
            return;
        }
        if (panelDevice == null) {
            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
        }
        // init runs even when panelDevice is already initialised, so every refresh waits for it
        // before getProperties.
        panelDevice.init(this, (isSuccess, result) -> {
            if (isSuccess) {
                panelDevice.getProperties((isSuccess1, result1) -> {
                    if (isSuccess1) {
                        // The list is emptied before parsing; showPresetListState empties it again
                        // and refills it from the reply.
                        mPrePointBeans.clear();
                        //人形跟踪
                        Object isOpenLowPowerModeValue = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.TrackHumanSwitch.value");
                        if (isOpenLowPowerModeValue != null) {
                            if (isOpenLowPowerModeValue instanceof Integer) {
                                int isOpenTrack = (int) isOpenLowPowerModeValue;
                                mCurrentDevice.setOpenHumanTrack(isOpenTrack);
                                boolean checked = (isOpenTrack == 1);
                                // setChecked here does not send a command, because the tracking
                                // listener acts only when the box is pressed.
                                mViewBinding.cbHumanTrack.setChecked(checked);
                                LogUtils.dTag(TAG, "是否开启了人形跟踪：" + checked);
                            }
                        }
                        //预置点列表查询返回
                        Object presetList = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.PresetList.value");
                        showPresetListState(presetList);
                        //云台状态
                        Object ptzValue = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.PtzStatus.value");
                        if (ptzValue != null) {
                            if (ptzValue instanceof Integer) {
                                mPtzStatus = (int) ptzValue;
                                showPtzStateView(mPtzStatus);
                            }
                        }

                        //云台速度
                        Object cloudSpeedVal = com.alibaba.fastjson.JSONPath.eval(result1, "$.data.PtzStepInterval.value");
                        if (cloudSpeedVal != null) {
                            if (cloudSpeedVal instanceof Integer) {
                                int ptzStepInterval = (int) cloudSpeedVal;
                                mCurrentDevice.setPtzStepInterval(ptzStepInterval);
                            }
                        }
                        // When the reply has no Integer PtzStepInterval, the value already stored
                        // on the device is shown. The bar and cloudSpeedValue then agree, so
                        // releasing the bar at that value sends nothing.
                        cloudSpeedValue = mCurrentDevice.getPtzStepInterval();
                        mViewBinding.sbSpeed.setProgress(cloudSpeedValue);
                        mViewBinding.tvSpeedValue.setText("" + cloudSpeedValue);
                    }
                });
            } else {
                ToastUtil.showShort("物模型初始化失败！");
            }
        });
        // This check runs at once, before the asynchronous property reply. Devices whose extra
        // capabilities contain "ptz_no_scan" keep the sweep and cruise buttons invisible while
        // still taking up their space.
        if (!TextUtils.isEmpty(mCurrentDevice.getExtraCapabilities())
                && mCurrentDevice.getExtraCapabilities().contains("ptz_no_scan")) {
            mViewBinding.tvPointSweep.setVisibility(View.INVISIBLE);
            mViewBinding.tvPointAutoStart.setVisibility(View.INVISIBLE);
        } else {
            mViewBinding.tvPointSweep.setVisibility(View.VISIBLE);
            mViewBinding.tvPointAutoStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示离线状态
     */
    private void showOfflineState() {
        // Clears the shared list and hands it to the adapter, so no preset tiles show while the
        // device is offline.
        mPrePointBeans.clear();
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * 解析预置点列表，并关联本地保存的预置点图片
     */
    private void showPresetListState(Object result1) {
        // The list is rebuilt from the PresetList JSON array. A missing IsHome on one entry is
        // caught for that entry only. A JSONException stops parsing but keeps the entries already
        // read. Each bean then gets the device id and, if present, the picture named <value>.jpg
        // from the device's preset directory. A null input shows an empty list.
        mPrePointBeans.clear();
        if (result1 != null) {
            LogUtils.dTag(TAG, "预置点列表：" + result1);
            try {
                JSONArray jsonArray = new JSONArray(result1.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    PrePointBean bean = new PrePointBean();
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    int presetNum = o.getInt("PresetNum");
                    bean.setPrePointValue(presetNum);
                    String presetName = o.getString("PresetName");
                    bean.setName(presetName);
                    bean.setCheck(false);
                    try {
                        int isHome = o.getInt("IsHome");
                        LogUtils.dTag(TAG, "presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        bean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mPrePointBeans.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean prePointBean = mPrePointBeans.get(i);
                prePointBean.setIotId(mCurrentDevice.getIotId());
                File dir = new File(DCIM_Util.getPrePointPicPathDir(mCurrentDevice.getIotId()));
                if (dir.exists()) {
                    List<File> files = FileUtils.listFilesInDir(dir.getAbsolutePath());
                    for (int j = 0; j < files.size(); j++) {
                        File file = files.get(j);
                        // Matching is by exact file name; for example, preset value 3 only matches
                        // "3.jpg". The directory is listed again for every bean.
                        String name = prePointBean.getPrePointValue() + ".jpg";
                        if (file.getName().equals(name)) {
                            prePointBean.setPicPath(file.getAbsolutePath());
                        }
                    }
                }
            }
            prePointAdapter.setData(mPrePointBeans);
        } else {
            prePointAdapter.setData(mPrePointBeans);
        }
    }

    @Override
    protected void initListener() {

        //底部视频工具栏
        //横屏
        mViewBinding.llFullScreen.setOnClickListener(v -> {
            // Only the orientation is requested here; the layout itself changes in
            // onConfigurationChanged.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        //竖屏
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> {
            // In portrait the back arrow closes the screen; in landscape it first returns to
            // portrait.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mViewBinding.llScreenShot2.setOnClickListener(v -> {
            // The landscape overlay buttons reuse the portrait buttons through performClick and
            // then restart the 3.5 s auto-hide. The same pattern is used for record, mute, quality
            // and divide-screen.
            mViewBinding.llScreenShot.performClick();
            timeCountDownTimer();
        });
        //截屏
        mViewBinding.llScreenShot.setOnClickListener(v -> {
            // The device must be online and the selected player ready. After the storage
            // permission is granted, the frame is saved to a new file in the picture directory and
            // copied to the album. The "media_change_action" broadcast then tells receivers that a
            // new file exists.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }

            //存储读写权限
            final Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.storage_premisson));
            XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }

                    // As in the other permission flows, a partial grant or a "never ask again"
                    // denial offers the app's system settings page. A plain denial only removes
                    // the mask dialog.
                    if (all) {
                        if (FileUtils.createOrExistsDir(DCIM_Util.getPicPathDir())) {
                            final String path = DCIM_Util.getNowPicFilePath();
                            mPlayer.getPlayer().snapShotToFile(path);
                            Toast.makeText(LivePlayerActivity.this,"截屏成功，可返回到主页‘存储’查看详情！", Toast.LENGTH_SHORT).show();

                            //保存图片至相册
                            SaveUtils.saveImgFileToAlbum(LivePlayerActivity.this, path);

                            Intent intent = new Intent("media_change_action");
                            sendBroadcast(intent);
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"截屏失败![文件夹创建失败]", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        TipDialogs.showQuestionDialog(LivePlayerActivity.this
                                , "温馨提示"
                                , "此次操作需要文件访问权限！"
                                , "去开启", (dialog, which) -> {
                                    //引导用户到设置中去进行设置，跳转到当前app的应用详情界面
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
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        TipDialogs.showQuestionDialog(LivePlayerActivity.this
                                , "温馨提示"
                                , "此次操作需要文件访问权限！"
                                , "去开启", (dialog, which) -> {
                                    //引导用户到设置中去进行设置，跳转到当前app的应用详情界面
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
        });
        mViewBinding.llRecord2.setOnClickListener(v -> {
            mViewBinding.llRecord.performClick();
            timeCountDownTimer();
        });
        //录像
        mViewBinding.llRecord.setOnClickListener(v -> {
            // Recording is refused while offline, in split mode, or before the selected player is
            // ready. Otherwise each tap toggles between startRecord and stopRecord.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isSplit) {
                Toast.makeText(this,"分屏模式禁止录像", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }

            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        });

        //静音
        mViewBinding.llMute2.setOnClickListener(v -> {
            // The overlay mute button forwards to the portrait one.
            mViewBinding.llMute.performClick();
            timeCountDownTimer();
        });
        mViewBinding.llMute.setOnClickListener(v -> {
            // Refused while offline, before the player is ready, or while talk is on. Otherwise
            // each tap flips the player's mute and stores 2 for muted or 1 for unmuted on the
            // device. showPlayerMuteState then reapplies that value after panel and device
            // changes.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }

            if (isTalkState) {
                ToastTools.showWarningTips(this, "对讲中，无法关闭", Toast.LENGTH_SHORT);
                return;
            }

            if (mPlayer.getPlayer().isMute()) {
                mViewBinding.ivMute.setImageLevel(0);
                mViewBinding.ivMute2.setImageLevel(0);
                mPlayer.getPlayer().mute(false);
                mCurrentDevice.setIsMute(1);
            } else {
                mViewBinding.ivMute.setImageLevel(1);
                mViewBinding.ivMute2.setImageLevel(1);
                mPlayer.getPlayer().mute(true);
                mCurrentDevice.setIsMute(2);
            }
        });

        //高清/标清
        mViewBinding.llRatio2.setOnClickListener(v -> {
            mViewBinding.llRatio.performClick();
            timeCountDownTimer();
        });
        mViewBinding.llRatio.setOnClickListener(v -> {
            // Each tap swaps between the major and minor stream. The player is stopped, given the
            // other source and started again, and 2 (major) or 1 (minor) is stored on the device
            // so initCurrentSelectPlayer shows matching labels later.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备离线！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mCurrentDevice.getStreamVideoQuality() == 2) {
                //改为标清
                mViewBinding.ivRatio.setImageLevel(0);
                mViewBinding.ivRatio2.setImageLevel(0);
                mViewBinding.tvVideoQuality.setText("标清");
                mViewBinding.tvVideoQuality2.setText("标清");

                //更改数据源
                mPlayer.stop();
                mPlayer.getPlayer().setLiveDataSource(mCurrentDevice.getIotId(), LVStreamType.LV_STREAM_TYPE_MINOR);
                //开启播放
                mPlayer.start();

                mCurrentDevice.setStreamVideoQuality(1);
            } else {
                //改为高清
                mViewBinding.ivRatio.setImageLevel(1);
                mViewBinding.ivRatio2.setImageLevel(1);
                mViewBinding.tvVideoQuality.setText("高清");
                mViewBinding.tvVideoQuality2.setText("高清");

                //更改数据源
                mPlayer.stop();
                mPlayer.getPlayer().setLiveDataSource(mCurrentDevice.getIotId(), LVStreamType.LV_STREAM_TYPE_MAJOR);
                //开启播放
                mPlayer.start();

                mCurrentDevice.setStreamVideoQuality(2);
            }
        });

        //视频设置
        mViewBinding.ivVideoSet.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.SET);
        });

        //分屏
        mViewBinding.llDivideScreen2.setOnClickListener(v -> {
            mViewBinding.llDivideScreen.performClick();
            timeCountDownTimer();
        });
        mViewBinding.llDivideScreen.setOnClickListener(v -> {
            // The current mIndex is kept across the toggle. For example, mIndex 5 opens split page
            // 1 with tile 1 highlighted, and toggling back opens single page 5.
            isSplit = !isSplit;
            initSplitPlayer(isSplit, mIndex);
        });

        vpPlayer1Adapter.setOnItemClick(position -> {
            // In single mode a tap toggles the landscape overlay; in portrait it does nothing.
            // Cancelling the timer first stops a pending hide from undoing a fresh show.
            if (isFullScreen) {
                //全屏模式
                hideActionBarHandler.removeCallbacksAndMessages(null);

                if (isShowOperationActionBar2) {
                    //关闭
                    isShowOperationActionBar2 = false;

                    showVideoActionBar2(false);
                } else {
                    //开启
                    showVideoActionBar2(true);

                    isShowOperationActionBar2 = true;
                }
            }
        });

        vpPlayer4Adapter.setOnItemClick(mIndex -> {
            // The parameter is the device index of the tapped tile. An index at or past the list
            // size is an empty tile on the last page and only shows a "no video" toast.
            if (mIndex >= mDevices.size()) {
                Toast.makeText(this,"无视频", Toast.LENGTH_SHORT).show();
                return;
            }

            this.mIndex = mIndex;
            Log.d("split", "四分屏单击选择：mIndex=" + mIndex);
            //记录上次选中位置（单屏时使用）
            screenOneModeLastPosition = mIndex;
            mCurrentDevice = mDevices.get(this.mIndex);

            if (isFullScreen) {
                isShowOperationActionBar2 = true;
                showVideoActionBar2(true);
            }

            //初始化切换通道界面（单分屏或者四分屏都需要做处理）
            initCurrentSelectView();

            //初始化选中通道播放器
            initCurrentSelectPlayer();
        });

        vpPlayer1Adapter.setOnItemDoubleClick((mIndex, mScale) -> {
            // Ignored while the picture is zoomed, meaning any scale other than 1. Otherwise split
            // mode opens on the page holding this device; for example, index 9 gives page 9 / 4 =
            // 2.
            if (mScale != 1) return;
            this.mIndex = mIndex;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);

            //切换为四分屏
            isSplit = true;

            //记录选中播放器所在的四分屏页
            screenFourModeLastPosition = mIndex / 4;
            initSplitPlayer(isSplit, mIndex);

        });

        vpPlayer4Adapter.setOnItemDoubleClick((mIndex, mScale) -> {
            // Empty tiles are ignored. Otherwise single mode opens on the tapped device's page,
            // whose position equals its index.
            if (mScale != 1) return;

            if (mIndex >= mDevices.size()) {
                Toast.makeText(this,"无视频", Toast.LENGTH_SHORT).show();
                return;
            }

            this.mIndex = mIndex;
            Log.d("split", "单屏双击选择：mIndex=" + mIndex);

            //切换为单屏
            isSplit = false;
            initSplitPlayer(isSplit, mIndex);
        });

        //回放
        mViewBinding.llPlayBack.setOnClickListener(v -> {
            // Opens playback for the device selected at tap time.
            PlaybackPlayerActivity2.startActivity(this, mCurrentDevice.getNickName(), mCurrentDevice);
        });

        //云台操作
        //竖屏
        mViewBinding.directionView.setDirectionListener((orientation, speed) -> {
            // Moves are sent only for an online device whose selected player is ready, using the
            // panelDevice field.
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort("设备不在线！");
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }
            //云台操作
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, orientation, speed);
        });
        //全屏
        mViewBinding.directionViewScreenFull.setDirectionListener((orientation, speed) -> {
            // The auto-hide is restarted on every move, even one that is then refused, so the pad
            // stays visible while in use.
            timeCountDownTimer();
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort("设备不在线！");
                return;
            }
            if (mPlayer.getPlayer().getPlayerState() != LVPlayerState.STATE_READY) {
                return;
            }
            //云台操作
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, orientation, speed);
        });

        //语音
        mViewBinding.llMic.setOnClickListener(v -> {
            // Talk requires an online device. The SPEECH panel then goes through the permission
            // check and the delayed start.
            if (mCurrentDevice.getStatus() != 1) {
                ToastUtil.showShort("设备不在线！");
                return;
            }
            showSetView(SET_VIEW_TYPE.SPEECH);
        });

        //云台
        mViewBinding.llCloud.setOnClickListener(v -> {
            showSetView(SET_VIEW_TYPE.CLOUD);
        });

        //摄像机设置
        mViewBinding.llPtzSet.setOnClickListener(v -> {
            VideoCameraSetActivity.startActivity(this, mCurrentDevice);
        });

        //云台
        mViewBinding.llShowCloud.setOnClickListener(v -> {
            showCloudPageView(CLOUD_VIEW_TYPE.CLOUD_OP);
        });

        //预置点
        mViewBinding.llShowPrePoint.setOnClickListener(v -> {
            showCloudPageView(CLOUD_VIEW_TYPE.PRE_POINT_SET);
        });

        //速度条
        mViewBinding.sbSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            // The label follows the thumb while dragging. Nothing is sent until the thumb is
            // released.
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.tvSpeedValue.setText("" + progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // A command is sent only when the released value differs from cloudSpeedValue and
                // the panel is initialised. For example, with a stored 5, releasing at 5 sends
                // nothing, while releasing at 7 sends 7. cloudSpeedValue takes the released value
                // whatever the outcome.
                if (progress != cloudSpeedValue) {
                    if (panelDevice.isInit()) {
                        mViewModel.setCloudSpeed(panelDevice, mCurrentDevice.getIotId(), progress, (success, result) -> {
                            if (!success) {
                                Toast.makeText(LivePlayerActivity.this,"速度设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(LivePlayerActivity.this,"速度设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
                cloudSpeedValue = progress;
            }
        });

        //音量条
        mViewBinding.sbVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.tvVoiceValue.setText("" + progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                mViewBinding.tvVoiceValue.setText(progress + "");
                // Only user-driven changes reach the intercom gain. The programmatic
                // setProgress(-1) in initLiveTalk does not pass through here.
                if (fromUser) {
                    liveIntercom.setGainLevel(progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        mViewBinding.tvAdvanceSet.setOnClickListener(v -> {
            // NVR channels open recorder settings; other devices open camera settings.
            if (mCurrentDevice.isNVR()) {
                //录像设置
                VideoRecorderSetActivity.startActivity(this, mCurrentDevice);
            } else {
                //摄像机设置
                VideoCameraSetActivity.startActivity(this, mCurrentDevice);
            }
        });

        mViewBinding.btnLiveTalk.setOnTouchListener((v, event) -> {
            // Touches do anything only for an online device with a ready player. The listener
            // always returns true, so the button never receives its own click or pressed handling.
            if (mCurrentDevice.getStatus() == 1) {
                if (mPlayer != null && mPlayer.getPlayer().getPlayerState() == LVPlayerState.STATE_READY) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing mutes the intercom and sets isTalkBtnDown. The voice hook
                            // in initLiveTalk stops zero-filling microphone frames for as long as
                            // that flag is set.
                            liveIntercom.mute(true);
                            isTalkBtnDown = true;

                            mViewBinding.btnLiveTalk.setImageTintList(ColorStateList.valueOf(
                                    getResources().getColor(R.color.gray_13)
                            ));

                            //播放点击震动音效
                            vibHandler.removeCallbacksAndMessages(null);
                            vibHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VibrateUtils.vibrate(200);
                                    mViewBinding.tvLiveTalkTips.setText("对讲中");

                                    mViewBinding.tvLiveTalkTips.startRecord();
                                }
                            }, 500);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Release cancels a pending vibration, resets the label and tint, and
                            // schedules the intercom mute(false) 2 s later. A press within those 2
                            // s cancels nothing, since it only touches vibHandler.
                            mViewBinding.tvLiveTalkTips.stopRecord();

                            vibHandler.removeCallbacksAndMessages(null);
                            isTalkBtnDown = false;
                            mViewBinding.tvLiveTalkTips.setText("按下对讲");
                            mViewBinding.btnLiveTalk.setImageTintList(null);

                            talkHandler.removeCallbacksAndMessages(null);
                            talkHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    liveIntercom.mute(false);
                                }
                            }, 2000);

                            break;

                        default:
                            break;
                    }
                }
            }
            return true;

        });

        //告警提醒
        mViewBinding.llAlarmWarning.setOnClickListener(v -> {
            sendAlarmWarning();
        });

        //灯光设置
        mViewBinding.tvLightSet.setOnClickListener(v -> {
            LightSetActivity.startActivity(this, mCurrentDevice);
        });

        //越界检测设置
        mViewBinding.tvStepOverSet.setOnClickListener(v -> {
            OverStepSetActivity2.startActivity(this, mCurrentDevice);
        });

        //视频标题
        mViewBinding.tvTitleSet.setOnClickListener(v -> {
            OSDSettingsActivity.startActivity(this, mCurrentDevice);
        });

        //音频设置
        mViewBinding.tvAudioSet.setOnClickListener(v -> {
            AudioSetActivity.startActivity(this, mCurrentDevice);
        });

        //添加预置点
        mViewBinding.tvAddPrePoint.setOnClickListener(v -> {
            addPrePoint();
        });

        //护罩
        mViewBinding.cbLensCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out programmatic setChecked calls, so only a real tap sends the
            // cover command.
            if (buttonView.isPressed()) {
                keepOut(isChecked);
            }
        });

        //控制广角或者远焦
        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            // Pressing sends zoom command 8 at speed 1 through the panel in the shared map, and
            // releasing sends stop. Zoom-in uses 8 and zoom-out 9; the portrait and landscape sets
            // do the same. Release while offline only shows a toast.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    8,
                                    1);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                timeCountDownTimer();
                return true;
            }
        });

        mViewBinding.zoomView.layoutChangeZoomBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    9,
                                    1);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }

                timeCountDownTimer();
                return true;
            }
        });

        //横屏控制广角或者远焦
        mViewBinding.ivZoomIn.setOnTouchListener(new View.OnTouchListener() {
            // Because the listener consumes every event, the button's pressed look is set and
            // cleared by hand on press and release.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    8,
                                    1);
                        }
                        mViewBinding.ivZoomIn.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivZoomIn.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mViewBinding.ivZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    9,
                                    1);
                        }

                        mViewBinding.ivZoomOut.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivZoomOut.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //控制聚焦
        mViewBinding.ivFocusIn.setOnTouchListener(new View.OnTouchListener() {
            // Focus uses commands 105 and 106 with the same press-to-move and release-to-stop
            // pattern.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    105,
                                    1);
                        }
                        mViewBinding.ivFocusIn.setPressed(true);

                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivFocusIn.setPressed(false);

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mViewBinding.ivFocusOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.ptzControlZoomAndFocus(
                                    mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                    106,
                                    1);
                        }

                        mViewBinding.ivFocusOut.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mCurrentDevice.getStatus() == 1) {
                            mViewModel.stopPtz(mCurrentDevice.getIotId(),
                                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
                        } else {
                            Toast.makeText(LivePlayerActivity.this,"设备不在线！", Toast.LENGTH_SHORT).show();
                        }
                        mViewBinding.ivFocusOut.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //区域入侵设置
        mViewBinding.tvHumanDetect.setOnClickListener(v -> {
            // The ability string is copied into the device's extra capabilities before the region
            // screen opens. A device without one gets "not supported" instead.
            String config = GlobalVariable.sAbilityDeviceMap.get(mCurrentDevice.getIotId());
            if (TextUtils.isEmpty(config)) {
                Toast.makeText(this,"设备不支持", Toast.LENGTH_SHORT).show();
                return;
            }

            mCurrentDevice.setExtraCapabilities(config);

            //区域入侵设置
            RegionInvadeSetActivity3.startActivity(this, mCurrentDevice);
        });

        //布防/撤防
        mViewBinding.tvDefence.setOnClickListener(v -> {
            setMonitoringMode();
        });

        //左右镜像
        mViewBinding.tvHDirection.setOnClickListener(v -> {
            // Both mirror buttons need an online device; the toggles also need the capture config
            // loaded.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHorizontalDirectionMirror();
        });

        //上下镜像
        mViewBinding.tvVDirection.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setVerticalDirectionMirror();
        });

        //设备升级
        mViewBinding.tvDeviceUpdate.setOnClickListener(v -> {
            updateDevice();
        });

        //配置预置点
        mViewBinding.tvPointConfig.setOnClickListener(v -> {
            // Edit mode needs an online device. Leaving it never does.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            showPointEditMenuBar(true);
        });

        //配置预置点完成
        mViewBinding.tvPointConfigFinish.setOnClickListener(v -> {
            showPointEditMenuBar(false);
        });

        //设置云台主页
        mViewBinding.tvSetHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            setHomePoint();
        });

        //删除云台主页
        mViewBinding.tvDeleteHomeIcon.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteHomePoint();
        });

        //删除预置点
        mViewBinding.tvDeletePoint.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            deleteChoicePrePoint();
        });

        //一键巡航
        mViewBinding.tvPointSweep.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            // In sweep mode (3) a tap stops the sweep. Any other mode opens the sweep set-up view
            // and sends an open request; from cruise mode (2) one extra open request is sent
            // first.
            if (mPtzStatus == 3) {
                openSweep(false);
            } else {
                if (mPtzStatus == 2) {
                    openSweep(true);
                }
                //巡航设置
                showSweepSet(true);
                openSweep(true);
            }
        });

        //开启预置点巡航
        mViewBinding.tvPointAutoStart.setOnClickListener(v -> {
            LogUtils.dTag(TAG, "巡航开关点击：" + mPtzStatus);
            // In cruise mode (2) a tap stops the cruise. From any other mode cruise is started,
            // and from sweep mode (3) the start request is sent twice.
            if (mPtzStatus == 2) {
                //关闭预置点巡航
                startAutoStart(false);
            } else {
                if (mPtzStatus == 3) {
                    startAutoStart(true);
                }
                startAutoStart(true);
            }
        });

        //线扫巡航
        mViewBinding.tvSweepFinish.setOnClickListener(v -> {
            showSweepSet(false);
        });

        //左边线布防
        mViewBinding.tvSetOutLine.setOnClickListener(v -> {
            showSweepLeftOutLine();
        });

        //右边线布防
        mViewBinding.tvSweepNext.setOnClickListener(v -> {
            // The right-boundary step is shown first. The boundary request with false is sent only
            // for an online device, so the view can advance even when nothing is sent.
            showSweepRightOutLine();

            //配置左侧线位置
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.setSweepOutLine(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    false, null);
        });

        //左边线重新布防
        mViewBinding.tvSetLeftOutLineBack.setOnClickListener(v -> {
            showSweepSet(true);
        });

        //右边线重新布防
        mViewBinding.tvSetRightOutLineBack.setOnClickListener(v -> {
            showSweepLeftOutLine();
        });

        //右边线完成布防
        mViewBinding.tvSweepStart.setOnClickListener(v -> {
            // Finishing always closes the sweep view. The final boundary request with true is sent
            // only for an online device.
            showSweepSet(false);
            //配置完成
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }

            mViewModel.setSweepOutLine(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    true, null);
        });

        //智能人形跟踪
        mViewBinding.cbHumanTrack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // As with the lens cover, only a pressed change sends a command; the property refresh
            // can set the box silently.
            if (buttonView.isPressed()) {
                setHumanTrackSwitch(isChecked);
            }
        });

        //线扫控制
        mViewBinding.directionViewSweep.setDirectionListener((direction, speed) -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The sweep pad sends moves through the panelDevice field and, unlike the main pad,
            // does not wait for the player to be ready.
            mViewModel.sendDirection(mCurrentDevice.getIotId(), panelDevice, direction, speed);
        });

        //线扫速度+
        mViewBinding.tvInSpeed.setOnClickListener(v -> {
            // The speed steps go to the device with no result handling; the toast only echoes
            // which button was pressed.
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this,"线扫速度+", Toast.LENGTH_SHORT).show();
            mViewModel.sweepUp(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    null);
        });

        //线扫速度-
        mViewBinding.tvDeSpeed.setOnClickListener(v -> {
            if (mCurrentDevice.getStatus() != 1) {
                Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this,"线扫速度-", Toast.LENGTH_SHORT).show();
            mViewModel.sweepDown(
                    mCurrentDevice.getIotId(),
                    GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                    null);
        });

        //预置点重命名
        mViewBinding.tvPointRename.setOnClickListener(v -> {
            renamePrePointName();
        });

        //单击预置点标签，实现视频回显
        prePointAdapter.setOnItemClick((position, isEdit) -> {
            // The adapter's isEdit flag splits the taps. false is a preset tile: in edit mode it
            // toggles the check mark, otherwise it moves the camera to that preset. true opens the
            // add dialog unless edit mode is on.
            if (!isEdit) {
                PrePointBean pointBean = mPrePointBeans.get(position);
                LogUtils.dTag("choice", "pointBean:" + pointBean);
                if (mViewBinding.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    //预置点批量选择模式
                    boolean isCheck = !pointBean.isCheck();
                    LogUtils.dTag("choice", "pointBean isCheck:" + isCheck);
                    pointBean.setCheck(isCheck);
                    prePointAdapter.notifyDataSetChanged();
                } else {
                    realCallPrePoint(pointBean.getIotId(), pointBean.getPrePointValue());
                }
            } else {
                if (mViewBinding.llPointEditMenuBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this,"当前处于预置点编辑状态，不能执行此操作！", Toast.LENGTH_SHORT).show();
                } else {
                    addPrePoint();
                }
            }

        });

        //恢复云台
        mViewBinding.tvResetPtz.setOnClickListener(v -> {
            // The confirm dialog checks the online state only after OK. The reset result comes
            // back through the resetPtzState observer.
            MessageDialog.show(this, "提醒", "是否恢复云台?", "确定", "取消")
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        if (mCurrentDevice.getStatus() != 1) {
                            Toast.makeText(this,"设备不在线！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        mViewModel.resetPtz(
                                mCurrentDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), null);
                        return false;
                    });
        });

        //OnVif设置预置点
        mViewBinding.tvOnVifSetPrePoint.setOnClickListener(v -> {
            // The three numbered-preset dialogs share the same pattern. Input is limited to 3
            // digits and must parse to a value from 1 to 255; for example, "0" and "300" are
            // rejected and "12" is sent. Set passes 101, call 102 and delete 107 as the command.
            InputDialog dialog = InputDialog.show(this, "添加预置点", null, "确定", "取消");
            dialog.setHintText("1~255");
            InputInfo info = new InputInfo();
            info.setMAX_LENGTH(3);
            info.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setInputInfo(info);

            dialog.setOnOkButtonClickListener((baseDialog, v12, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort("预置点不能为空");
                    return false;
                }

                // A parse failure, or any exception from the send, shows a toast instead of
                // closing the app.
                try {
                    int value = Integer.parseInt(inputStr);
                    if (value < 1 || value > 255) {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", Toast.LENGTH_SHORT);
                        return false;
                    }

                    mViewModel.onVifPrePoint(
                            mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            101, value,
                            (success, result) -> {
                                if (success) {
                                    ToastTools.showSuccessTips(this, "设置预置点成功！", Toast.LENGTH_SHORT);
                                } else {
                                    ToastTools.showSuccessTips(this, "设置预置点失败！", Toast.LENGTH_SHORT);
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点设置异常");
                }

                return false;
            });
        });

        //OnVif调用预置点
        mViewBinding.tvOnVifCallPrePoint.setOnClickListener(v -> {
            InputDialog dialog = InputDialog.show(this, "调用预置点", null, "确定", "取消");
            dialog.setHintText("1~255");
            InputInfo info = new InputInfo();
            info.setMAX_LENGTH(3);
            info.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setInputInfo(info);

            dialog.setOnOkButtonClickListener((baseDialog, v12, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort("预置点不能为空");
                    return false;
                }

                try {
                    int value = Integer.parseInt(inputStr);
                    if (value < 1 || value > 255) {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", Toast.LENGTH_SHORT);
                        return false;
                    }

                    mViewModel.onVifPrePoint(
                            mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            102, value,
                            (success, result) -> {
                                if (success) {
                                    ToastTools.showSuccessTips(this, "调用预置点成功！", Toast.LENGTH_SHORT);
                                } else {
                                    ToastTools.showSuccessTips(this, "调用预置点失败！", Toast.LENGTH_SHORT);
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点调用异常");
                }

                return false;
            });
        });

        //OnVif删除预置点
        mViewBinding.tvOnVifDeletePrePoint.setOnClickListener(v -> {
            InputDialog dialog = InputDialog.show(this, "删除预置点", null, "确定", "取消");
            dialog.setHintText("1~255");
            InputInfo info = new InputInfo();
            info.setMAX_LENGTH(3);
            info.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.setInputInfo(info);

            dialog.setOnOkButtonClickListener((baseDialog, v12, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort("预置点不能为空");
                    return false;
                }

                try {
                    int value = Integer.parseInt(inputStr);
                    if (value < 1 || value > 255) {
                        ToastTools.showWarningTips(this, "请输入正确的预置点(1~255)！", Toast.LENGTH_SHORT);
                        return false;
                    }

                    mViewModel.onVifPrePoint(
                            mCurrentDevice.getIotId(),
                            GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                            107, value,
                            (success, result) -> {
                                if (success) {
                                    ToastTools.showSuccessTips(this, "删除预置点成功！", Toast.LENGTH_SHORT);
                                } else {
                                    ToastTools.showSuccessTips(this, "删除预置点失败！", Toast.LENGTH_SHORT);
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showShort("预置点删除异常");
                }

                return false;
            });
        });
    }

    /*
     * 开始录制视频
     * */
    private void startRecord() {
        // The storage permission is requested each time. The video directory must exist or be
        // created. isRecording becomes true only after startRecordingContent has been called, so a
        // failure leaves the toggle in its stopped state.
        String permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String str_tip = getResources().getString(R.string.storage_premisson);
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, permissionName, str_tip);
        XXPermissions.with(this)
                .permission(permissionName)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        if (all) {
                            if (FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir())) {
                                mViewBinding.ivRecord.setImageLevel(1);
                                mViewBinding.ivRecord2.setImageLevel(1);
                                // Each recording gets a new path from DCIM_Util. recordVideoPath
                                // keeps it for the album copy in stopRecord.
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
                            TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示",
                                    "此次操作需要文件访问权限！", "去开启", (dialog, which) ->{
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    },
                                    "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            //弹框提示，已拒绝，需要开启权限
                            TipDialogs.showQuestionDialog(LivePlayerActivity.this, "温馨提示",
                                    "此次操作需要文件访问权限！", "去开启", (dialog, which) ->{
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialogPermission.dismiss();
                                    },
                                    "取消", (dialog, which) -> {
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


    private void stopRecord() {
        //停止本地录像
        mPlayer.getPlayer().stopRecordingContent();
        mViewBinding.ivRecord.setImageLevel(0);
        mViewBinding.ivRecord2.setImageLevel(0);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        //发送广播更新视频列表
        Intent mediaIntent = new Intent("media_change_action");
        sendBroadcast(mediaIntent);
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;
        if(!TextUtils.isEmpty(recordVideoPath)){
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }


    private void timeCountDownTimer() {
        // Each call restarts the 3.5 s countdown. For example, taps at 0 s and 2 s hide the
        // overlay at 5.5 s.
        hideActionBarHandler.removeCallbacksAndMessages(null);
        hideActionBarHandler.postDelayed(() -> {
            isShowOperationActionBar2 = false;
            showVideoActionBar2(false);
        }, 3500);
    }

//===========================扫描的相关操作===========================

    /**
     * 开启巡航
     */
    private void openSweep(boolean open) {
        // Needs an online device. The wait dialog stays up until 2 s after the reply. On success
        // the sweep toggle and mPtzStatus follow the request (3 when opened, 0 when closed), and
        // opening unchecks cruise because the two modes exclude each other. On failure the data is
        // cast to AError to log its message.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LivePlayerActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitDialog.show(this, "");
        mViewModel.openSweep(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), open, (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());
            } else {
                mViewBinding.tvPointSweep.setChecked(open);
                if (open) {
                    mPtzStatus = 3;
                    mViewBinding.tvPointAutoStart.setChecked(false);
                } else {
                    mPtzStatus = 0;
                }
            }
            dialogHandler.postDelayed(() -> {
                WaitDialog.dismiss();
            }, 2000);
        });

    }

    /**
     * 开启定时巡航
     */

    private void startAutoStart(boolean open) {
        // The cruise counterpart of openSweep. On success mPtzStatus becomes 2 and the sweep
        // toggle is unchecked, or mPtzStatus becomes 0 when stopping; the wait dialog again closes
        // 2 s after the reply.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LivePlayerActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitDialog.show(this, "");
        //开启定时巡航
        mViewModel.setAutoSweep(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), open, null, (success, data) -> {
            LogUtils.dTag(TAG, "success:" + success + ",data:" + data);
            if (!success) {
                LogUtils.dTag(TAG, "error:" + ((AError) data).getMsg());

            } else {
                mViewBinding.tvPointAutoStart.setChecked(open);
                if (open) {
                    mPtzStatus = 2;
                    mViewBinding.tvPointSweep.setChecked(false);
                } else {
                    mPtzStatus = 0;
                }
            }
            dialogHandler.postDelayed(() -> {
                WaitDialog.dismiss();
            }, 2000);
        });

    }

    /**
     * 预置点重命名
     */
    private void renamePrePointName() {
        // Exactly one preset must be checked. The bean's name is changed locally before the
        // request. The observer then queries the device again, so the list ends up showing the
        // device's name whatever the result.
        ArrayList<PrePointBean> deletePrePointBeans = getSelectDeletePrePoints();
        if (deletePrePointBeans.size() != 1) {
            Toast.makeText(this, "请选择一个预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        PrePointBean selectPrePointBean = deletePrePointBeans.get(0);
        InputDialog.show(this,"预置点重命名","","确定","取消")
                        .setInputText(selectPrePointBean.getName())
                        .setHintText("请输入新的名称")
                        .setOnOkButtonClickListener((d, v, s) -> {
                            if (TextUtils.isEmpty(s)) {
                                ToastUtil.showShort(getString(R.string.ptz_preset_call_tip));
                            } else {
                                try {
                                    selectPrePointBean.setName(s);
                                    mViewModel.reNamePrePointName(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), selectPrePointBean);
                                } catch (Exception exception) {
                                    ToastUtil.showShort("预置点重命名异常：" + exception.getLocalizedMessage());
                                }
                            }
                            return false;
                        });
    }

    ;

    /**
     * 设置人形跟踪开关
     */
    private void setHumanTrackSwitch(boolean isOpen) {
        // Needs an online device. On success the checkbox state, as 1 or 0, is stored on the
        // global device entry found by iotId.
        if (mCurrentDevice.getStatus() != 1) {
            Toast.makeText(LivePlayerActivity.this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        mViewModel.setHumanTrackSwitch(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), isOpen, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                if (success) {
                    Toast.makeText(LivePlayerActivity.this, "人形跟踪设置成功", Toast.LENGTH_SHORT).show();
                    int checked = mViewBinding.cbHumanTrack.isChecked() ? 1 : 0;
                    GlobalVariable.getDeviceByIotId(mCurrentDevice.getIotId()).setOpenHumanTrack(checked);
                }
            }
        });

    }


    /**
     * 右边界
     */
    private void showSweepRightOutLine() {
        // Second step of sweep set-up. The pad stays visible, back returns to the left-boundary
        // step, and start replaces next.
        mViewBinding.tvSweepTips.setText("2.设置扫描点右边界");
        mViewBinding.llSweepSpeed.setVisibility(View.GONE);
        mViewBinding.tvSetOutLine.setVisibility(View.GONE);
        mViewBinding.tvSweepFinish.setVisibility(View.GONE);
        mViewBinding.directionViewSweep.setVisibility(View.VISIBLE);
        mViewBinding.tvSetLeftOutLineBack.setVisibility(View.GONE);
        mViewBinding.tvSetRightOutLineBack.setVisibility(View.VISIBLE);
        mViewBinding.tvSweepNext.setVisibility(View.GONE);
        mViewBinding.tvSweepStart.setVisibility(View.VISIBLE);
    }

    /**
     * 左边界
     */
    private void showSweepLeftOutLine() {
        // First step of sweep set-up. The pad is shown, back returns to the sweep view, and next
        // leads to the right-boundary step.
        mViewBinding.tvSweepTips.setText("1.设置扫描点左边界");
        mViewBinding.llSweepSpeed.setVisibility(View.GONE);
        mViewBinding.tvSetOutLine.setVisibility(View.GONE);
        mViewBinding.tvSweepFinish.setVisibility(View.GONE);
        mViewBinding.directionViewSweep.setVisibility(View.VISIBLE);
        mViewBinding.tvSetLeftOutLineBack.setVisibility(View.VISIBLE);
        mViewBinding.tvSetRightOutLineBack.setVisibility(View.GONE);
        mViewBinding.tvSweepNext.setVisibility(View.VISIBLE);
        mViewBinding.tvSweepStart.setVisibility(View.GONE);
    }

    /**
     * 设置扫描点
     */
    private void showSweepSet(boolean show) {
        // Showing the sweep view hides the preset list, tab bar and add button, and unchecks the
        // cruise toggle. Hiding it restores those three and hides the sweep layout.
        if (show) {
            mViewBinding.tvSweepTips.setText("正在扫描...");
            mViewBinding.clSweepLayout.setVisibility(View.VISIBLE);
            mViewBinding.llSweepSpeed.setVisibility(View.VISIBLE);
            mViewBinding.tvSetOutLine.setVisibility(View.VISIBLE);
            mViewBinding.tvSweepFinish.setVisibility(View.VISIBLE);
            mViewBinding.directionViewSweep.setVisibility(View.GONE);
            mViewBinding.tvSetLeftOutLineBack.setVisibility(View.GONE);
            mViewBinding.tvSetRightOutLineBack.setVisibility(View.GONE);
            mViewBinding.tvSweepNext.setVisibility(View.GONE);
            mViewBinding.tvSweepStart.setVisibility(View.GONE);

            mViewBinding.tvAddPrePoint.setVisibility(View.GONE);
            mViewBinding.llSetTabBar.setVisibility(View.GONE);
            mViewBinding.clPrePointSetView.setVisibility(View.GONE);
            //关闭定时巡航选项
            mViewBinding.tvPointAutoStart.setChecked(false);
        } else {
            mViewBinding.tvAddPrePoint.setVisibility(View.VISIBLE);
            mViewBinding.llSetTabBar.setVisibility(View.VISIBLE);
            mViewBinding.clPrePointSetView.setVisibility(View.VISIBLE);
            mViewBinding.clSweepLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除默认点
     */
    private void deleteHomePoint() {
        // The result arrives through the deleteHomePrePointState observer, which refreshes the
        // list from the device.
        mViewModel.deleteHomePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()));
    }

    /**
     * 删除选择的预置点
     */
    private void deleteChoicePrePoint() {
        // The checked presets are captured in the field so the delete observer can remove the same
        // beans. After confirming, each selected preset's picture is deleted locally and a delete
        // request is sent with the item's position and the total count.
        selectDeletePrePoints = getSelectDeletePrePoints();
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(LivePlayerActivity.this, "请选择要删除的预置点", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageDialog.show(this, "提示", "是否删除该预置点？", "确定", "取消")
                .setOnOkButtonClickListener((dialog, v) -> {
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        PrePointBean selectPrePoint = selectDeletePrePoints.get(i);
                        //本地删除图片
                        FileUtils.delete(selectPrePoint.getPicPath());
                        //接口删除预置位置
                        mViewModel.deletePrePoint(mCurrentDevice.getIotId(),
                                GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), selectPrePoint, i, selectDeletePrePoints.size());
                    }
                    dialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((dialog, v) -> {
                    dialog.doDismiss();
                    return false;
                });

    }

    //设备不在线、参数不支持、成功设置、设置失败
    private void setMonitoringMode() {
        // NVR channels are ignored silently, a mode of -1 is reported as unsupported, and offline
        // devices get a toast. The request flips the mode: a current 1 asks for 0, and any other
        // value asks for 1. The stored mode changes only on success.
        int status = mCurrentDevice.getStatus();
        if (status == 1) {
            if (!mCurrentDevice.isNVR()) {
                int monitoringModeCode = mCurrentDevice.getMonitoringMode();
                if (monitoringModeCode == -1) {
                    Toast.makeText(this, "设备不支持", Toast.LENGTH_SHORT).show();
                    return;
                }
                int monitoringModeCodeTemp = 1;//0:布防，1：撤防
                if (monitoringModeCode == 1) {//当前是撤防模式
                    monitoringModeCodeTemp = 0;
                }
                int finalMonitoringModeCodeTemp = monitoringModeCodeTemp;
                mViewModel.setMonitoringMode(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), monitoringModeCodeTemp, (success, response) -> {
                    if (success) {
                        if (finalMonitoringModeCodeTemp == 0) {
                            Toast.makeText(this, "布防成功！", Toast.LENGTH_SHORT).show();
                            mCurrentDevice.setMonitoringMode(0);
                        } else {
                            Toast.makeText(this, "撤防成功！", Toast.LENGTH_SHORT).show();
                            mCurrentDevice.setMonitoringMode(1);
                        }
                    } else {
                        if (finalMonitoringModeCodeTemp == 0) {
                            Toast.makeText(this, "布防失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "撤防失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置镜头遮挡
     *
     * @param isHide true是设置遮挡，false是取消遮挡
     */
    private void keepOut(boolean isHide) {
        // true sends cover value 1 and false sends 0. The device's stored cover state changes only
        // on success; failures show no message.
        int cmdValue = 0;
        if (isHide) {
            cmdValue = 1;
        }
        int finalI = cmdValue;
        mViewModel.setLensCover(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), cmdValue, (success, response) -> {
            if (success) {
                LogUtils.dTag(TAG, "keepOut cmdValue:" + finalI);
                if (finalI == 1) {
                    mCurrentDevice.setLensCover(1);
                    Toast.makeText(this, "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                } else {
                    mCurrentDevice.setLensCover(0);
                    Toast.makeText(this, "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendAlarmWarning() {
        // Needs an online device whose ability string contains the deterrent token. After
        // confirmation, a ScareOff(1, 1, 1) XML is sent as control command 1112, either at once or
        // after initialising the panel. A finished dialog appears only on success, and offline
        // devices get no message at all.
        int status = mCurrentDevice.getStatus();
        if (status == 1) {
            String abilityString = GlobalVariable.sAbilityDeviceMap.get(mCurrentDevice.getIotId());
            if (!TextUtils.isEmpty(abilityString) && abilityString.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
                TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), (dialog, which) -> {
                    try {
                        if (panelDevice == null) {
                            panelDevice = new PanelDevice(mCurrentDevice.getIotId());
                            GlobalVariable.sPanelDeviceMap.put(mCurrentDevice.getIotId(), panelDevice);
                        }
                        if (panelDevice.isInit()) {
                            NetSDK_ScareOff scareOff = new NetSDK_ScareOff(1, 1, 1);
                            String reqXml = scareOff.toXmlString();
                            LogUtils.dTag(TAG, "reqXml:" + reqXml);
                            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqXml);
                            LogUtils.dTag(TAG, "messages:" + messages);
                            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1112, (isSuccess, resObj) -> {
                                if (isSuccess) {
                                    TipDialogs.showNormalInfoDialog(LivePlayerActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                }
                            });
                        } else {
                            panelDevice.init(this, (isSuccess, resObj) -> {
                                if (isSuccess) {
                                    NetSDK_ScareOff scareOff = new NetSDK_ScareOff(1, 1, 1);
                                    String reqXml = scareOff.toXmlString();
                                    LogUtils.dTag(TAG, "reqXml:" + reqXml);
                                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqXml);
                                    LogUtils.dTag(TAG, "messages:" + messages);
                                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1112, (isSuccess1, resObj1) -> {
                                        if (isSuccess1) {
                                            TipDialogs.showNormalInfoDialog(LivePlayerActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }, getString(R.string.cancel));
            } else {
                Toast.makeText(this, "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //添加预置点
    private void addPrePoint() {
        // Needs an online device, fewer than 16 presets and an idle pan-tilt mode. In cruise or
        // sweep, confirming the prompt stops that mode, and the user must tap add again. For any
        // other non-zero mode the prompt has nothing to stop.
        int status = mCurrentDevice.getStatus();
        if (status != 1) {
            Toast.makeText(this, "设备不在线！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPrePointBeans.size() >= 16) {
            Toast.makeText(this, "最多只能添加16个预置点,请先删除部分预置点后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        //在巡航、轨迹、线扫状态下不能添加预置点
        if (mPtzStatus != 0) {

            String ptzMode = "巡航";
            if (mPtzStatus == 2) {//巡航
                ptzMode = "巡航";
            } else if (mPtzStatus == 3) {//线扫
                ptzMode = "线扫";
            } else {//其它轨迹
                ptzMode = "轨迹";
            }
            MessageDialog.show(this, "提示", "现在正在" + ptzMode + ",请先停止" + ptzMode + "后才能添加预置点，确认停止？",
                    "确认", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            if (mPtzStatus == 2) {//巡航
                                startAutoStart(false);
                            } else if (mPtzStatus == 3) {//线扫
                                openSweep(false);
                            }
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            baseDialog.doDismiss();
                            return false;
                        }
                    });
            return;
        }

        InputDialog dialog = InputDialog.show(this, "添加预置点", "请输入预置点名称", "确定", "取消")
                .setInputText("预置点");
        dialog.setOnOkButtonClickListener((dialog1, v, inputStr) -> {
            //添加预置点
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort("预置点名称不能为空");
            } else {
                try {//获取可用的预置点值
                    // Picks the lowest preset number from 1 to 16 that no bean uses. For example,
                    // existing 1, 2 and 4 give 3, and an empty list gives 1. needValue stays 0
                    // only when all 16 numbers are in use.
                    int count = mPrePointBeans.size();
                    int needValue = 0;
                    if (count == 0) {
                        needValue = 1;
                    } else {
                        for (int i = 0; i < mPrePointBeans.size(); i++) {
                            LogUtils.dTag("LivePlayerViewModel", "被用的预置点：" + mPrePointBeans.get(i).getPrePointValue());
                        }
                        for (int i = 1; i <= 16; i++) {
                            int indexValue = i;
                            boolean isInclude = false;
                            //判断i是否被占用，被占用则把isInclude置为true
                            for (int j = 0; j < mPrePointBeans.size(); j++) {
                                if (indexValue == mPrePointBeans.get(j).getPrePointValue()) {
                                    isInclude = true;
                                }
                            }
                            if (!isInclude) {//没有被占用
                                needValue = indexValue;
                                break;
                            }
                            needValue = 0;
                        }
                    }
                    if (needValue != 0) {
                        try {
                            PrePointBean prePointBean = new PrePointBean();
                            prePointBean.setPrePointValue(needValue);
                            prePointBean.setName(inputStr);
                            // The request goes through the view model; its result arrives in the
                            // addPrePointState observer, which saves the snapshot and appends the
                            // bean.
                            mViewModel.setPrePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), prePointBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "无可用预置位", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("预置点添加异常：" + e.getLocalizedMessage());
                }
            }
            return false;
        });
    }

    /**
     * 调用预置点
     *
     * @param iotId
     * @param pointValue 预置点值
     */
    private void realCallPrePoint(String iotId, int pointValue) {
        try {
            // The call result is reported through the callPrePointState observer; exceptions
            // thrown while sending are only logged.
            mViewModel.callPrePoint(iotId, GlobalVariable.sPanelDeviceMap.get(iotId), pointValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayer() {
        // The intercom and panel are built before the layout because later steps use them. The
        // page listener is attached before any adapter is set so the first selection is caught.
        // Both adapters receive the same list, and initSplitPlayer then opens at mIndex.
        initLiveTalk();
        initPanelDevice();
        initPortLayoutView();

        mViewBinding.vpPlayerList.setOffscreenPageLimit(1);
        //添加监听
        mViewBinding.vpPlayerList.addOnPageChangeListener(onPageChangeListener);
        vpPlayer4Adapter = new VpPlayer4Adapter(this);
        vpPlayer4Adapter.setData(mDevices);

        vpPlayer1Adapter = new VpPlayer1Adapter(this);
        vpPlayer1Adapter.setData(mDevices);

        //初始化分屏播放
        initSplitPlayer(isSplit, mIndex);
    }

    /**
     * 显示或隐藏预置点编辑菜单栏
     *
     * @param isEdit true进入编辑模式，false退出编辑模式并清除选中状态
     */
    private void showPointEditMenuBar(boolean isEdit) {
        // INVISIBLE keeps the hidden bar's space, so the two bars swap without moving the grid.
        // Leaving edit mode also clears every check, so a later action starts with nothing
        // selected.
        LinearLayout llPrePointMenuBar = mViewBinding.llPrePointMenuBar;
        llPrePointMenuBar.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        mViewBinding.llPointEditMenuBar.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        if (isEdit) {
            for (int i = 0; i < prePointBeans.size(); i++) {
                prePointBeans.get(i).setEditMode(true);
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

    private void updateDevice() {
        // Both branches open the same device-info screen.
        if (mCurrentDevice.isNVR()) {
            DeviceInfoSetActivity.startActivity(this, mCurrentDevice);
        } else {
            DeviceInfoSetActivity.startActivity(this, mCurrentDevice);
        }
    }

    /**
     * 设置垂直镜像
     */
    private void setVerticalDirectionMirror() {
        // The vertical value sent is the opposite of the current flag, and the flag flips as soon
        // as the request is sent. For example, with horizontal on and vertical off, (1, 1) is sent
        // and isVerticalDirection becomes true.
        if (lightConfigResponse != null) {
            if (isVerticalDirection) {
                // Each request carries both flip values, so the horizontal value is sent as it
                // currently stands.
                changeVideoDirection(isHorizontalDirection ? 1 : 0, 0);
            } else {
                changeVideoDirection(isHorizontalDirection ? 1 : 0, 1);
            }
            isVerticalDirection = !isVerticalDirection;
        }
    }

    /**
     * 设置水平镜像
     */
    private void setHorizontalDirectionMirror() {
        // Sends the opposite horizontal value with the current vertical one, then flips the local
        // flag. For example, with both on, (0, 1) is sent and isHorizontalDirection becomes false.
        if (lightConfigResponse != null) {
            if (isHorizontalDirection) {
                changeVideoDirection(0, isVerticalDirection ? 1 : 0);
            } else {
                changeVideoDirection(1, isVerticalDirection ? 1 : 0);
            }
            isHorizontalDirection = !isHorizontalDirection;
        }
    }

    private void changeVideoDirection(int HFlip, int VFlip) {
        //判断在线状态，在线才可以设置
        if (mCurrentDevice.getStatus() != 1) {
            return;
        }
        if (panelDevice == null || !panelDevice.isInit()) {
            return;
        }
        //设置视频的方向
        StringBuffer buffer = new StringBuffer();
        buffer.append("<Capture HFlip=");
        buffer.append("\"" + HFlip + "\"");
        buffer.append(" VFlip=");
        buffer.append("\"" + VFlip + "\"");
        buffer.append("/>");
        // For HFlip 1 and VFlip 0 the body is <Capture HFlip="1" VFlip="0"/>. It is wrapped as a
        // set message for the capture command on the device's channel.
        String reqXml = buffer.toString();
        LogUtils.dTag("xtm", "====reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, reqXml);
        LogUtils.dTag("xtm", "send messagesBody:" + messagesBody);
        try {
            // The message is encoded as GB2312. If the runtime lacks that charset, the error toast
            // is shown and nothing is sent.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, (isSuccess, response) -> {
                if (isSuccess) {
                    Toast.makeText(LivePlayerActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LivePlayerActivity.this, "设置出错！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Toast.makeText(this, "设置出错！", Toast.LENGTH_SHORT).show();
        }

    }

    private void setHomePoint() {
        // Exactly one preset must be checked. It is marked as home locally and every other home
        // flag is cleared before the time menu opens. The chosen entry, "10" to "60", is passed
        // unchanged as the time string.
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        ArrayList<PrePointBean> selectPointList = getSelectDeletePrePoints();
        if (selectPointList.size() == 1) {
            PrePointBean selectPointBean = selectPointList.get(0);
            selectPointBean.setHomePoint(1);
            for (int i = 0; i < prePointBeans.size(); i++) {
                PrePointBean prePointBean = prePointBeans.get(i);
                if (prePointBean.isHomePoint() == 1 && prePointBean != selectPointBean) {
                    prePointBean.setHomePoint(0);
                }
            }
            String[] times = {"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", times, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    mViewModel.setHomePoint(mCurrentDevice.getIotId(), GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()), selectPointBean, times[index]);
                }
            });
        } else if (selectPointList.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectPointList.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return 获取选中需要删除预置点的集合
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        // Returns a new list of the checked beans in list order. Delete, rename and set-home all
        // use it, and the beans are the same objects held in mPrePointBeans.
        ArrayList<PrePointBean> prePointBeans = mPrePointBeans;
        ArrayList<PrePointBean> selectDeletePrePoints = new ArrayList<>();
        for (int i = 0; i < prePointBeans.size(); i++) {
            PrePointBean prePointBean = prePointBeans.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoints.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoints;
    }

    /**
     * Layout resource for the generic base, matching the binding type in the class declaration.
     */
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_live_player_full_screen;
    }


    private void initSplitPlayer(boolean isSplit, int index) {
        // The previously selected player view is released before the adapter is replaced.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (isSplit) {
            LogUtils.dTag("split", "initSplitPlayer 四分屏-index[" + index + "]");
            mViewBinding.ivDivideScreen.setImageLevel(1);
            mViewBinding.ivDivideScreen2.setImageLevel(1);
            mViewBinding.vpPlayerList.setAdapter(vpPlayer4Adapter);
            // For example, index 6 in split mode gives page 1, and setCurrentItem then fires the
            // listener. Index 0 gives page 0, which would report no change, so the listener is
            // called directly.
            int position = index / 4;
            if (position == 0) {
                onPageChangeListener.onPageSelected(position);
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(position, false);
            }

            // The overlay is hidden in split mode even in landscape, and shown again in single
            // mode.
            if (isFullScreen) {
                showVideoActionBar2(false);
            }
        } else {
            LogUtils.dTag("split", "initSplitPlayer 单屏-index[" + index + "]");
            mViewBinding.ivDivideScreen.setImageLevel(0);
            mViewBinding.ivDivideScreen2.setImageLevel(0);
            mViewBinding.vpPlayerList.setAdapter(vpPlayer1Adapter);
            if (index == 0) {
                onPageChangeListener.onPageSelected(index);
            } else {
                mViewBinding.vpPlayerList.setCurrentItem(index, false);
            }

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
        // The external voice hook zero-fills every frame while the talk button is up, so the
        // session keeps sending audio but only silence. Returning true keeps each frame in the
        // stream.
        liveIntercom.setUseExternalVoiceChange(true, new ILVLiveIntercomVoiceChangeListener() {
            @Override
            public boolean onAudioData(byte[] data, int size) {
                // 未按下对讲键时发送静音数据
                if (!isTalkBtnDown) {
                    Arrays.fill(data, (byte) 0);
                }
                return true;
            }
        });
        // Setting the bar to -1 matches the gain set above; it does not reach the intercom because
        // it is not user-driven.
        mViewBinding.sbVoice.setProgress(-1.0F);
    }

    private void initPanelDevice() {
        // This handle is not stored in sPanelDeviceMap. initCurrentSelectView later replaces the
        // field with the map's entry or a new stored one. The toast shows when the first callback
        // value is false.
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
        // Showing detaches the toolbar and the control bar from any parent and re-adds them at the
        // end of rootView, so they draw above the player. Detaching first avoids adding a view
        // that still has a parent. Hiding only detaches them.
        if (isShow) {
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
        // Showing makes llVideoControl2 visible and re-adds the toolbar, that bar and the zoom
        // view on top of rootView. The pad and zoom view become visible only for PTZ devices.
        // Every show restarts the auto-hide.
        if (isShow) {
            mViewBinding.llVideoControl2.setVisibility(View.VISIBLE);
            if (mCurrentDevice.isPtzSupport()) {
                mViewBinding.zoomView.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(View.VISIBLE);
            }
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
            // Hiding detaches the overlay and zoom view. The toolbar is detached only in full
            // screen, so the portrait toolbar is never removed here.
            mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
            mViewBinding.llVideoControl2.setVisibility(View.GONE);
            mViewBinding.zoomView.setVisibility(View.GONE);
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
        // In landscape, back first returns to portrait; only in portrait does it close the screen.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }


    @Override
    protected void onStart() {
        // isOnStart is set before any page selection can need it. Events are received only between
        // onStart and onStop. A talk panel left open is restarted because onStop stopped the
        // intercom.
        super.onStart();
        isOnStart = true;
        EventBus.getDefault().register(this);
        if (isTalkState) {
            startSpeech();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events for devices other than the one selected are ignored. The pan-tilt event's data
        // must be an Integer, because it is cast directly.
        if (!event.getIotId().equals(mCurrentDevice.getIotId())) return;
        LogUtils.dTag("PresetList", "event data:" + event.getData());
        switch (event.getMsgType()) {
            case 998: // 预置点列表
                showPresetListState(event.getData());
                break;
            case 999: // 云台状态
                showPtzStateView((Integer) event.getData());
                break;
            default:
                break;
        }
    }

    private void showPtzStateView(int ptzStatus) {
        // The mode is stored both in the field and on the device. At most one toggle ends up
        // checked: 2 checks cruise, 3 checks sweep, and any other value clears both.
        mPtzStatus = ptzStatus;
        mCurrentDevice.setPtzStatus(ptzStatus);
        LogUtils.dTag(TAG, "云台状态属性：" + mPtzStatus);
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
        // Events stop, talk stops if its panel is open, a running recording is finalised, and the
        // current page's players stop. isTalkState is kept so onStart can restart talk.
        super.onStop();
        isOnStart = false;
        EventBus.getDefault().unregister(this);
        if (isTalkState) {
            liveIntercom.stop();
        }
        if (isRecording) {
            stopRecord();
        }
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
            // Releases every player started during the screen's life, not just the ones still on
            // screen. Any exception is logged so the handler cleanup below still runs.
            for (LVLivePlayer player : playerSet) {
                if (player != null) {
                    player.release();
                    LogUtils.dTag("release", "player release..." + player + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pending delayed tasks are cleared so none of them runs against the destroyed screen.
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
        // Stops only the current page. Each id is tried separately because a single-mode page has
        // no livePlayerView0 to livePlayerView3 and a split page has no livePlayerViewMode1. The
        // failed lookups throw on null and are ignored, so the ids that exist are still stopped.
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
        if (view == null) return;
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
