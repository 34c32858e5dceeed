package com.bravavio.ac18pro.module.live_player_lt;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player_lt.adapter.DevicePagerAdapter;
import com.bravavio.ac18pro.module.live_player_lt.bean.PlayMode;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerStrategy;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.blankj.utilcode.util.LogUtils;
import com.framework.common_lib.base.BaseActivity;

import ipc.android.sdk.com.NetSDK_ScareOff;
import java.util.ArrayList;
import java.util.List;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG = LiveLtAliActivity.class.getSimpleName();


    /**
     * Panels that can open under the player; only one is shown at a time.
     */
    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    /**
     * Tabs of the PTZ panel; each one sets which PTZ sub-views are visible.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK
    }


    private IPlayerView mPlayer;

    private boolean isRecording, isTalkState, isFullScreen;
    private CommonDevice mCurrentDevice;
    private PlayerStrategy mPlayerStrategy;
    private DevicePagerAdapter devicePagerAdapter;
    private SET_VIEW_TYPE lastType;

    private void sendAlarmWarning() {
        // Scare-off is sent only when the device status is 1; for any other status the method
        // returns without telling the user.
        if (mCurrentDevice.getStatus() != 1)
            return;
        String scareOffAbility = AbilityCache.getExtraCapabilities(mCurrentDevice.getIotId());
        // An empty ability string counts the same as one that lacks the scare-off entry.
        if (TextUtils.isEmpty(scareOffAbility) || !scareOffAbility.contains(AbilityConfig.FUNCTION_SCARE_OFF)) {
            Toast.makeText(getApplicationContext(), "该设备暂无驱赶功能！", Toast.LENGTH_SHORT).show();
        } else {
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd),
                    getString(R.string.ok), (dialog, which) -> {
                        String reqXml = (new NetSDK_ScareOff(1, 1, 1)).toXmlString();
                        com.framework.common_lib.util.LogUtils.dTag(TAG, "reqXml:" + reqXml);
                        // Command code 1112 is used both inside the message and as the p2p command
                        // id.
                        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, reqXml);
                        com.framework.common_lib.util.LogUtils.dTag(TAG, "messages:" + messages);
                        //p2p
                        if (mCurrentDevice.getPlatform() == 0) {
                            try {
                                PrivateProtocolUtil.p2PSendXml(GlobalVariable.sPanelDeviceMap.get(mCurrentDevice.getIotId()),
                                        messages.getBytes(), 1112, (b, data) -> {
                                            // The finished dialog appears only when the p2p
                                            // callback reports success; failures show nothing.
                                            if (b)
                                                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.scare_finished));
                                        });
                            } catch (Exception e) {
                                // A failed p2p send is only printed; the user gets no feedback.
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            //cloud
                            LtProtocolUtil.getInstance().sendGlobalChanelData(mCurrentDevice.getDeviceModelDTO(), messages, 0);
                        }
                    }, getString(R.string.cancel));
        }

    }


    private void showSetView(SET_VIEW_TYPE type) {

        // Every panel, toggle button and the talk state is reset, and speech is torn down, before
        // the chosen panel opens, so at most one panel is active. Choosing SPEECH again
        // re-initialises speech.
        mViewBinding.clScareOffLayout.setVisibility(View.GONE);
        mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.getRoot().setVisibility(View.GONE);
        mViewBinding.imgBtnMic.setCheck(false);
        mViewBinding.imgBtnPtz.setCheck(false);
        mViewBinding.imgBtnScareOff.setCheck(false);
        isTalkState = false;
        showPlayerMuteState();
        unInitSpeech();

        switch (type) {
            case SPEECH:
                initSpeech();
                isTalkState = true;
                mViewBinding.layoutSetSpeech.getRoot().setVisibility(View.VISIBLE);
                mViewBinding.imgBtnMic.setCheck(true);
                break;
            case CLOUD:
                // lastType only records CLOUD or SCARE_OFF; opening SPEECH leaves the previous
                // value.
                lastType = SET_VIEW_TYPE.CLOUD;
                // The PTZ panel opens only if the device supports PTZ and has either of the two
                // PTZ abilities; otherwise the PTZ button stays unchecked.
                if (mCurrentDevice != null && mCurrentDevice.isPtzSupport()
                        && (AbilityConfig.isSupport(mCurrentDevice, "ptz_all_ctrl") ||
                        AbilityConfig.isSupport(mCurrentDevice, "ptz_control"))) {
                    mViewBinding.imgBtnPtz.setCheck(true);
                    mViewBinding.layoutSetPtz.getRoot().setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.imgBtnPtz.setCheck(false);
                    mViewBinding.layoutSetPtz.getRoot().setVisibility(View.GONE);
                }
                break;
            case SCARE_OFF:
                mViewBinding.clScareOffLayout.setVisibility(View.VISIBLE);
                mViewBinding.imgBtnScareOff.setCheck(true);
                lastType = SET_VIEW_TYPE.SCARE_OFF;
                break;
        }
    }


    private void showPtzSet(CLOUD_VIEW_TYPE type) {

        mViewBinding.layoutSetPtz.clCloudView.setVisibility(View.GONE);
        mViewBinding.layoutSetPtz.clPrePointSetView.setVisibility(View.GONE);

        mViewBinding.layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));

        // The close-advance icon is hidden only on the basic CLOUD_OP tab. The other four types
        // all highlight the pre-point tab indicator.
        mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        switch (type) {
            case CLOUD_OP:
                mViewBinding.layoutSetPtz.ivCloseAdvance.setVisibility(View.GONE);
                mViewBinding.layoutSetPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                mViewBinding.layoutSetPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            case PRE_POINT_SET:
                mViewBinding.layoutSetPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));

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


    private void showPlayerMuteState() {
        Log.d("mute", "showPlayerMuteState: ----------->" + mCurrentDevice.getIsMute());
        // Only a mute value of 2 counts as muted; every other value shows the voice-on icon.
        boolean isMute = mCurrentDevice.getIsMute() == 2;
        showMuteState(isMute);
    }

    private void showMuteState(boolean isMute) {
        if (isMute) {
            mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_off);
        } else {
            mViewBinding.imgBtnMute.setImageResource(R.mipmap.ic_live_voice_on);
        }
    }

    private void handleCurrentSelectPlayer() {
        // NVR titles add the channel so that channels of the same recorder can be told apart.
        if (mCurrentDevice.isNVR()) {
            this.mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName() + "-CH" + mCurrentDevice.getChannelNumber());
            this.mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName() + "-CH" + mCurrentDevice.getChannelNumber());
        } else {
            this.mViewBinding.toolbarTitle.setText(mCurrentDevice.getNickName());
            this.mViewBinding.toolbarTitleFullScreen.setText(mCurrentDevice.getNickName());
        }
        // Only stream quality 2 shows the HD label; every other value shows the non-HD label.
        if (mCurrentDevice.getStreamVideoQuality() == 2) {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd);
        } else {
            mViewBinding.imgBtnHd.setBottomText(R.string.live_hd_no);
        }
        Log.d("playerView", "initCurrentSelectPlayer: ");
        // Recording is stopped when the selected player changes so it does not keep running for
        // the previous device.
        if (isRecording) {//停止录像
            stopRecord();
        }
        //刷新mute状态
        showPlayerMuteState();
        //获取属性
        queryPropertiesData();
    }


    /**
     * 根据CommonDevice查找其在allDevices中的真实索引，找不到时返回0
     */
    private int findIndexFromAllDevices(CommonDevice device) {
        List<CommonDevice> allDevices = mViewModel.allDevices.getValue();
        if (allDevices != null) {
            for (int i = 0; i < allDevices.size(); i++) {
                // Devices are matched by reference, not by equals, so an equal copy of a device is
                // not found and gives 0.
                if (device == allDevices.get(i)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void onMyPageSelected(boolean isByUser, int pageInPager) {
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(pageInPager);
        Log.d("xtm", "onMyPageSelected: page=" + pageInPager + ",isByUser=" + isByUser + ",realIndex=" + mViewModel.focusDeviceIndexLiveData.getValue() + "，总设备数：" + mViewModel.allDevices.getValue().size() + ",holder=" + holder);
        // Pages that have no visible view holder yet are not started here.
        if (holder != null) {
            handlePageAttached(holder, pageInPager);
        }
    }

    //  ViewPager内部的也是RecyclerView，所以这里我定义个辅助方法
    private RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
        // Returns null for a negative position or when the pager's first child is not a
        // RecyclerView.
        if (position < 0) return null;

        // ViewPager2 内部使用 RecyclerView 作为其子视图
        View internalView = mViewBinding.vpPlayerList.getChildAt(0);
        if (internalView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) internalView;

            // **注意:** 这只能找到当前屏幕上可见的 ViewHolder
            // 对于不可见的页面，它们的 ViewHolder 可能不存在。
            // 但这正符合我们的需求：我们只关心那些即将变为可见的页面。

            return recyclerView.findViewHolderForAdapterPosition(position);
        }

        return null; // 找不到则返回 null
    }

    private void toggleDivideScreen() {
        // Read before the mode switch, so returning to single screen lands on the device focused
        // before the toggle.
        int lastCurrentIndex = mViewModel.focusDeviceIndexLiveData.getValue(); // 保存切换前的全局索引
        mViewModel.togglePlayMode();// 1. 向 ViewModel 请求切换播放模式
        // Single-screen pages map one-to-one to device indexes, while quad pages hold 4 each, e.g.
        // focus index 6 becomes page 1.
        if (mViewModel.currentPlayMode.getValue() == PlayMode.SINGLE_SCREEN) { // 2. 根据切换后的新模式，决定目标页码
            // 切换到单视频，跳转到之前记住的索引所在的页码
            setCurrentPage(lastCurrentIndex);
        } else { // QUAD_SCREEN
            // 切换到四视频，直接跳转到全局索引所在的页码（因为分组方式变了）
            setCurrentPage(mViewModel.focusDeviceIndexLiveData.getValue() / 4);
        }
    }

    /**
     * 使用 Handler 在十秒后隐藏标题栏
     */
    private void showFullScreenTitleBar(boolean showTitle) {
        // Pending hide tasks are dropped first, so an earlier 10 s timer cannot hide the menu
        // early; each call that shows the menu restarts the countdown.
        showMaskHandler.removeCallbacksAndMessages(null);
        if (isFullScreen) {
            if (showTitle) {
                mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
                mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
                mViewBinding.directionViewScreenFull.setVisibility(mCurrentDevice.isPtzSupport() ? View.VISIBLE : View.GONE);
                if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.VISIBLE);
                }
                showMaskHandler.postDelayed(() -> {
                    mViewBinding.rlMenuMask.setVisibility(View.GONE);
                    mViewBinding.llMenuLayout.setVisibility(View.GONE);
                    mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                    if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                        mViewBinding.zoomView.setVisibility(View.GONE);
                    }
                }, 10 * 1000);
            } else {
                mViewBinding.rlMenuMask.setVisibility(View.GONE);
                mViewBinding.llMenuLayout.setVisibility(View.GONE);
                mViewBinding.directionViewScreenFull.setVisibility(View.GONE);
                if (AbilityConfig.isSupport(mCurrentDevice, AbilityConfig.FUNCTION_PTZ_ZOOM)) {
                    mViewBinding.zoomView.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside full screen the menu always stays visible and no hide timer is scheduled.
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            mViewBinding.llMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The handler uses the looper of the thread that creates the activity, so the delayed hide
     * runs on that same thread.
     */
    Handler showMaskHandler = new Handler(Looper.myLooper());

    private void handlePageAttached(RecyclerView.ViewHolder holder, int page) {

        LogUtils.dTag(TAG, "handlePageAttached: " + page + ",isSplit=" + (mViewModel.currentPlayMode.getValue() == PlayMode.QUAD_SCREEN));

        // Out-of-range pages are ignored so the device lookups below stay within bounds.
        if (page < 0 || page >= devicePagerAdapter.getItemCount()) {
            Log.w(TAG, "handlePageSelected: Invalid position or adapter: " + page);
            return;
        }
        if (holder == null) {
            // 如果 holder 为空，说明此时视图还未创建或已回收，直接返回
            Log.w(TAG, "handlePageDetach: findViewHolderForAdapterPosition returned null for position: " + page);
            return;
        }

        if (holder instanceof DevicePagerAdapter.SinglePlayerViewHolder) {
            DevicePagerAdapter.SinglePlayerViewHolder spHolder = (DevicePagerAdapter.SinglePlayerViewHolder) holder;
            // 告诉 ViewHolder 开始播放
            spHolder.bind(mViewModel.allDevices.getValue().get(page), page);
            spHolder.startPlayback();
            mPlayerStrategy = spHolder.getPlayer();
            Log.d("playerView", "initCurrentSelectPlayer SinglePlayerViewHolder: mPlayerStrategy=" + mPlayerStrategy);
            // If the holder has no player, mPlayer keeps the previous view.
            if (mPlayerStrategy != null) {
                mPlayer = mPlayerStrategy.getPlayerView();
            }
        } else if (holder instanceof DevicePagerAdapter.QuadPlayerViewHolder) {
            DevicePagerAdapter.QuadPlayerViewHolder qpHolder = (DevicePagerAdapter.QuadPlayerViewHolder) holder;
            final int pageSize = 4;                  // 定义每页4个视频
            // A fixed size of 4 is used, not the holder's item count, so page 2 always starts at
            // device 8 in allDevices.
            int startIndex = page * pageSize;// 使用固定的页面大小来计算起始索引，而不是视图中的项目数
            List<CommonDevice> sublist = new ArrayList<>();
            for (int j = 0; j < pageSize; j++) {     // 循环4次以获取对应的设备
                int realIndex = startIndex + j;
                // 从总设备列表的正确位置获取数据
                if (realIndex < mViewModel.allDevices.getValue().size()) {
                    sublist.add(mViewModel.allDevices.getValue().get(realIndex));
                }
            }

            // 绑定数据
            qpHolder.bind(sublist, page);
            // 告诉 ViewHolder 开始播放
            qpHolder.startAllSubPlaybacks();
            // The focused global index picks the quad slot, e.g. focus 9 gives slot 1; the same
            // slot gets the selection border and supplies the active player.
            int subIndex = mViewModel.focusDeviceIndexLiveData.getValue() % 4;
            Log.d("xtm", "onMyPageSelected: 显示边框线索引【0-3】:" + subIndex);

            // 从 ViewHolder 获取 Controller 列表来获取 mPlayer
            List<DevicePagerAdapter.QuadPlayerViewHolder.SubPlayerController> controllers = qpHolder.getPlayerControllers();
            if (controllers != null && !controllers.isEmpty()) {
                mPlayerStrategy = controllers.get(subIndex).getPlayer();
                Log.d("playerView", "initCurrentSelectPlayer QuadPlayerViewHolder: mPlayerStrategy=" + mPlayerStrategy);
                if (mPlayerStrategy != null) {
                    mPlayer = mPlayerStrategy.getPlayerView();
                }
            }
            qpHolder.showSelectBgShape(subIndex);
        }
    }
}
