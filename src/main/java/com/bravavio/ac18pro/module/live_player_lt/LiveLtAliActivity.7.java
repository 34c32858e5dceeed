package com.bravavio.ac18pro.module.live_player_lt;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.live_player_lt.adapter.DevicePagerAdapter;
import com.bravavio.ac18pro.module.live_player_lt.bean.PlayMode;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.dcim.SaveUtils;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.ArrayList;
import java.util.List;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG;
    private IPlayerView mPlayer;
    private String recordVideoPath;
    private int mIndex;

    private boolean isRecording;
    private EyeProtectDialog dialog;
    private CommonDevice mCurrentDevice;
    private CwPanelDeviceHelper deviceHelper;
    private DevicePagerAdapter devicePagerAdapter;
    private int lastDeviceFocusIndex;
    private LVLiveIntercom liveIntercom;
    /**
     * The adapter is built at field initialisation with this activity as its context. The list
     * below is handed to it in initPrePointSetView.
     */
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();
    Handler talkWaitHandler;


    private void lowPower(boolean power) {
        // The boolean is sent as 1 or 0. The toast and the indicator follow only the device's
        // reply.
        deviceHelper.setWeakLightSwitch(power ? 1 : 0, (device, b, o) -> {
            if (b) {
                ToastTools.showSuccessTips(LiveLtAliActivity.this, power ? "开启成功" : "关闭成功", Toast.LENGTH_SHORT);
                // The visible page is looked up by a view tag equal to its adapter position.
                int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
                View view = mViewBinding.vpPlayerList.findViewWithTag(currentItem);
                // If the page or its player view is not found, the exception is swallowed. The
                // success toast has already shown, but the power-level indicator stays unchanged.
                try {
                    LivePlayerView player = view.findViewById(R.id.livePlayerViewMode1);
                    player.showPowerLevel(power);
                } catch (Exception e) {
                }

            } else {
                ToastTools.showSuccessTips(LiveLtAliActivity.this, power ? "开启失败" : "关闭失败", Toast.LENGTH_SHORT);
            }
        });
    }

    private void keepOut(boolean cover) {
        // The lens-cover value cached on mCurrentDevice changes only when the device reports
        // success. On failure nothing is updated or shown.
        deviceHelper.setLensCover(cover ? 1 : 0, (device, isTurnToLive, o) -> {
            if (isTurnToLive) {
                com.framework.common_lib.util.LogUtils.dTag(TAG, "keepOut cmdValue:" + (cover ? 1 : 0));
                if ((cover ? 1 : 0) == 1) {
                    mCurrentDevice.setLensCover(1);
                    Toast.makeText(getApplicationContext(), "设置遮挡成功！", Toast.LENGTH_SHORT).show();
                } else {
                    mCurrentDevice.setLensCover(0);
                    Toast.makeText(getApplicationContext(), "取消遮挡成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void registerViewModelObserver() {
        super.registerViewModelObserver();
        mViewModel.currentPlayMode.observe(this, playMode -> {
            // Updates that arrive before setupViewPager has made the adapter are dropped, and so
            // are null modes.
            if (playMode == null || devicePagerAdapter == null) return;

            if (playMode == PlayMode.SINGLE_SCREEN) {
                mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_split);
            } else if (playMode == PlayMode.QUAD_SCREEN) {
                mViewBinding.ivDivideScreen.setImageResource(R.mipmap.ic_btn_un_split);
            }
            // Every mode change rebuilds the pages from the full device list.
            devicePagerAdapter.updateData(mViewModel.allDevices.getValue(), playMode);
        });
        mViewModel.focusDeviceIndexLiveData.observe(this, integer -> {
            Log.d("xtm", "registerViewModelObserver focusDeviceIndexLiveData: realIndex=" + integer);
            // The index must be a valid position in allDevices. get() throws on an out-of-range
            // index, and there is no null check on the list.
            mCurrentDevice = mViewModel.allDevices.getValue().get(integer);
            handleCurrentSelectPlayer();
        });

    }

    ViewPager2.OnPageChangeCallback pageChangeCallback;

    private void setupViewPager() {

        devicePagerAdapter = new DevicePagerAdapter(this, mViewModel, new IGestureDetectListener() {
            @Override
            public void click(CommonDevice device) {
                if (device == null) return;
                // 查找设备的真实索引，并通知 ViewModel
                int realIndex = findIndexFromAllDevices(device);

                // Publishes only a real change, so tapping the focused player again does not rerun
                // handleCurrentSelectPlayer. The title bar below still toggles on every tap.
                if (lastDeviceFocusIndex != realIndex) {
                    mViewModel.focusDeviceIndexLiveData.setValue(realIndex);
                }
                lastDeviceFocusIndex = realIndex;

                Log.d(TAG, "click: ============>realFocusIndex=" + realIndex);

                // 切换全屏标题栏的显示状态
                showFullScreenTitleBar(mViewBinding.rlMenuMask.getVisibility() != View.VISIBLE);

            }

            @Override
            public void doubleClick(CommonDevice device, float v) {

            }
        }, mViewBinding.vpPlayerList);

        // -1 is ViewPager2's default limit, so pages beyond the visible one are left to the
        // RecyclerView's own caching.
        mViewBinding.vpPlayerList.setOffscreenPageLimit(-1);
        mViewBinding.vpPlayerList.setAdapter(devicePagerAdapter);
        // The focus index must be set before setCurrentPage, which reads it back. Its observer
        // also sets mCurrentDevice from the same index.
        mViewModel.focusDeviceIndexLiveData.setValue(mIndex);
        setCurrentPage(mViewModel.focusDeviceIndexLiveData.getValue());

        initPortLayoutView();

    }

    private void initPrePointSetView() {
        // Preset points are laid out in a vertical grid of 4 columns.
        mViewBinding.layoutSetPtz.gridViewPrePoint.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mViewBinding.layoutSetPtz.gridViewPrePoint.setAdapter(prePointAdapter);
        prePointAdapter.setData(mPrePointBeans);
    }

    /**
     * Jumps to a page without firing the page-change callback. The callback is detached before
     * setCurrentItem and attached again only after the next layout pass, so the jump itself never
     * reaches it. The selection work is then done once, by hand, with the first argument false.
     */
    private void setCurrentPage(final int index) {
        mViewBinding.vpPlayerList.unregisterOnPageChangeCallback(pageChangeCallback);
        mViewBinding.vpPlayerList.setCurrentItem(index, false);
        mViewBinding.vpPlayerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so this block runs only on the first layout
                // after the jump and not on every later one.
                mViewBinding.vpPlayerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.vpPlayerList.registerOnPageChangeCallback(pageChangeCallback);

                // Reads the current item again rather than using index, so it acts on the page the
                // pager really settled on.
                RecyclerView.ViewHolder viewHolder = findViewHolderAtPosition(mViewBinding.vpPlayerList.getCurrentItem());
                devicePagerAdapter.handlePageDetach(viewHolder, mViewBinding.vpPlayerList.getCurrentItem());
                onMyPageSelected(false, index);
            }
        });
    }


    private void startRecord() {
        // The rationale tip is shown alongside the system request. Every outcome path below
        // dismisses it.
        Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.WRITE_EXTERNAL_STORAGE", getResources().getString(R.string.storage_premisson));
        XXPermissions.with(LiveLtAliActivity.this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        if (allGranted) {
                            // The video directory must exist before recording. isRecording becomes
                            // true only on this path.
                            boolean dir = FileUtils.createOrExistsDir(DCIM_Util.getVideoPathDir());
                            if (dir) {
                                mViewBinding.imgBtnRecord.setCheck(true);
                                // 开始录制并展示录制时间
                                recordVideoPath = DCIM_Util.getNowVideoFilePath();
                                mPlayer.startRecordingContent(recordVideoPath);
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
                            TipDialogs.showQuestionDialog(
                                    LiveLtAliActivity.this,
                                    "温馨提示",
                                    "此次操作需要文件访问权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        LiveLtAliActivity.this.startActivity(intent);

                                        dialogPermission.dismiss();
                                    },
                                    "取消",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        dialogPermission.dismiss();
                                        ToastUtil.showShort("需要内存卡权限！");
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            TipDialogs.showQuestionDialog(
                                    LiveLtAliActivity.this,
                                    "温馨提示",
                                    "此次操作需要文件访问权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        LiveLtAliActivity.this.startActivity(intent);

                                        dialogPermission.dismiss();
                                    },
                                    "取消",
                                    (dialog, which) -> {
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
        // With no player there is nothing to stop, and the UI and isRecording are left as they
        // are.
        if (mPlayer == null) return;
        mPlayer.stopRecordingContent();
        mViewBinding.imgBtnRecord.setCheck(false);
        ToastUtil.showShort("录制视频结束,请在主页-存储中查看");
        EventBusManager.postScreenshot("");
        mViewBinding.recordTimerView.setVisibility(View.GONE);
        mViewBinding.recordTimerView.stop();
        isRecording = false;

        // The album copy is skipped when no recording path was ever set.
        if (!TextUtils.isEmpty(recordVideoPath)) {
            //保存录制视频文件到相册
            SaveUtils.saveVideoToAlbum(this, recordVideoPath);
        }
    }


    /**
     * Tearing down speech is the same as stopping it.
     */
    private void unInitSpeech() {
        stopSpeech();
    }

    //初始化设置
    private void initSpeech() {
        // Unmutes only a player that is ready, but the mute icon is set to unmuted either way.
        if (mPlayer != null && mPlayer.isReady()) {
            mPlayer.mute(false);
        }
        showMuteState(false);
        //开启对讲
        if (!XXPermissions.isGranted(this, "android.permission.RECORD_AUDIO")) {
            Dialog dialogPermission = PermissionMaskUtils.showTips(this, "android.permission.RECORD_AUDIO", getResources().getString(R.string.record_audio_premisson));
            XXPermissions.with(this).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    if (allGranted) {
                        startSpeech();
                    } else {
                        TipDialogs.showQuestionDialog(
                                LiveLtAliActivity.this,
                                "温馨提示",
                                "需要录音权限！",
                                "去开启",
                                (dialog, which) -> {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    LiveLtAliActivity.this.startActivity(intent);

                                    dialogPermission.dismiss();
                                },
                                "取消",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastUtil.showShort("需要录音权限！");
                                });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    if (doNotAskAgain) {
                        // 如果是被永久拒绝就提示跳转到应用权限系统设置页面
                        TipDialogs.showQuestionDialog(
                                LiveLtAliActivity.this,
                                "温馨提示",
                                "需要录音权限！",
                                "去开启",
                                (dialog, which) -> {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    LiveLtAliActivity.this.startActivity(intent);

                                    dialogPermission.dismiss();
                                },
                                "取消",
                                (dialog, which) -> {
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
        } else {
            startSpeech();
        }
    }

    private void startSpeech() {
        // Drops any start that is still pending. Repeated calls therefore restart the 1-second
        // wait, and only one start can ever be queued.
        talkWaitHandler.removeCallbacksAndMessages(null);
        talkWaitHandler.postDelayed(() -> {
            mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("对讲准备中");
            mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("对讲准备中");
            mViewBinding.tvFullTalkTips.setText("对讲准备中");
            // Only platform 0 goes through LVLiveIntercom. Other platforms just enable the talk
            // button and change the prompts.
            if (mCurrentDevice.getPlatform() == 0) {
                // Without an intercom, the prompts stay on the preparing text and the talk button
                // stays disabled.
                if (liveIntercom == null) return;
                liveIntercom.start(mCurrentDevice.getIotId());
                liveIntercom.listen(false);
            } else {
                mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(true);
                mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按下对讲");
                mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("长按语音对讲");
                mViewBinding.tvFullTalkTips.setText(getString(R.string.live_press_to_talk));
            }
            com.framework.common_lib.util.LogUtils.dTag("talk", "liveIntercom start.." + mCurrentDevice.getIotId());
        }, 1000);
    }

    private void stopSpeech() {
        // Cancels a start still waiting in its 1-second delay, so stopping within that second
        // means the intercom never starts.
        talkWaitHandler.removeCallbacksAndMessages(null);
        mViewBinding.layoutSetSpeech.tvLiveTalkTips.setText("按住讲话.");
        mViewBinding.layoutSetSpeech.tvLiveTalkTips2.setText("按住讲话.");
        mViewBinding.tvFullTalkTips.setText(getString(R.string.press_and_talk));
        // The button stays disabled until a later startSpeech enables it, which only non-zero
        // platforms do.
        mViewBinding.layoutSetSpeech.btnLiveTalk.setEnabled(false);

        if (mCurrentDevice.getPlatform() == 0) {
            if (liveIntercom == null) return;
            liveIntercom.stop();
        }
        com.framework.common_lib.util.LogUtils.dTag("talk", "stopSpeech liveIntercom.stop()...." + mCurrentDevice.getIotId());
    }

}
