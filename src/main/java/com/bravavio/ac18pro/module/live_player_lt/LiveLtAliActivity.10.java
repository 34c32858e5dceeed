package com.bravavio.ac18pro.module.live_player_lt;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.eventbus.MessageEvent;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.module.live_player_lt.adapter.DevicePagerAdapter;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.view.dialog.EyeProtectDialog;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    private Handler adHandler;

    private DevicePagerAdapter devicePagerAdapter;

    private EyeProtectDialog dialog;

    private boolean isFullScreen;

    private boolean isRecording;

    private boolean isTalkState;

    private SET_VIEW_TYPE lastType;

    private LVLiveIntercom liveIntercom;

    private CommonDevice mCurrentDevice;

    private IPlayerView mPlayer;

    private boolean isTalkBtnDown = false;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity.
     */
    private Handler g4FlowDelayHandler = new Handler();

    private boolean isOnStop = false;

    Handler talkWaitHandler;

    Handler showMaskHandler;

    Handler dialogHandler;

    /**
     * Showing the talk bar hides the title bar and starts speech. Hiding it clears the pressed
     * state, stops speech and restores the last settings panel, if there was one.
     */
    private void showFullTalkView(boolean isShow){
        if (isShow){//全屏对讲按钮显示
            mViewBinding.llLayoutFullTalk.setVisibility(View.VISIBLE);
            //对讲时，横屏时隐藏标题栏按钮
            showFullScreenTitleBar(false);
            isTalkState = true;
            initSpeech();
        }else {//全屏对讲按钮隐藏，显示标题栏按钮
            mViewBinding.llLayoutFullTalk.setVisibility(View.GONE);
            isTalkBtnDown = false;
            stopSpeech();
            if(lastType!=null){
                showSetView(lastType);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //方向改变时
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            mViewBinding.rlMenuMask.setVisibility(View.GONE);
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
            // Runs after the layout is rebuilt so the players re-measure against the new video
            // area size.
            handleOnVideoOnSizeChange();
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mViewBinding.rlMenuMask.setVisibility(View.VISIBLE);
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
            // Same as the portrait branch: the players resize once the landscape views are in
            // place.
            handleOnVideoOnSizeChange();
        }
    }


    /**
     * Tells every player on the current page to recompute its video size. A single page has one
     * player, a quad page has up to four. A page whose holder is not bound, or a player without a
     * view, is skipped.
     */
    private void handleOnVideoOnSizeChange(){

        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(currentItem);
        Log.d("xtm", "onMyPageSelected: page="+currentItem+",holder="+holder);
        if (holder != null){
            if (holder instanceof DevicePagerAdapter.SinglePlayerViewHolder){
                DevicePagerAdapter.SinglePlayerViewHolder singleHolder = (DevicePagerAdapter.SinglePlayerViewHolder) holder;
                if (singleHolder.getPlayer() != null && singleHolder.getPlayer().getPlayerView() != null){
                    singleHolder.getPlayer().getPlayerView().onMyVideoOnSizeChange();
                }
            }else if (holder instanceof DevicePagerAdapter.QuadPlayerViewHolder){
                DevicePagerAdapter.QuadPlayerViewHolder quadPlayerViewHolder = (DevicePagerAdapter.QuadPlayerViewHolder) holder;
                List<DevicePagerAdapter.QuadPlayerViewHolder.SubPlayerController> playerControllers = quadPlayerViewHolder.getPlayerControllers();
                for (int i = 0; i < playerControllers.size(); i++) {
                    DevicePagerAdapter.QuadPlayerViewHolder.SubPlayerController playerController = playerControllers.get(i);
                    if (playerController.getPlayer() != null && playerController.getPlayer().getPlayerView() != null){
                        playerController.getPlayer().getPlayerView().onMyVideoOnSizeChange();
                    }
                }
            }
        }

    }
    /**
     * Rebuilds the portrait layout from scratch. Every child is removed, then re-added with new
     * params, so a view not re-added here (such as zoomView) is gone in portrait.
     */
    private void initPortLayoutView() {
        LogUtils.dTag("livetag","initPortLayoutView");
        ConstraintLayout clRootView = mViewBinding.clRootView;
        //0、清除所有View
        clRootView.removeAllViews();

        //2、添加工具栏
        ConstraintLayout.LayoutParams mainToolBarLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mainToolBarLayoutParams.topToTop = clRootView.getId();
        mainToolBarLayoutParams.leftToLeft = clRootView.getId();
        mainToolBarLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.mainToolbar.setLayoutParams(mainToolBarLayoutParams);
        clRootView.addView(mViewBinding.mainToolbar);

        //3、添加视频区域RelativeLayout
        ConstraintLayout.LayoutParams videoLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        // This explicit screen width overrides the 0 passed to the constructor.
        videoLayoutParams.width =  screenWidth;
        // Keeps a 16:9 box at full screen width; integer division truncates, so a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607 px tall.
        videoLayoutParams.height = screenWidth * 9 / 16;
        videoLayoutParams.topToBottom = mViewBinding.mainToolbar.getId();
        videoLayoutParams.leftToLeft = clRootView.getId();
        videoLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(videoLayoutParams);
        clRootView.addView(mViewBinding.rlVideoArea);

        // The pager sits inside the RelativeLayout video area, so it takes RelativeLayout params;
        // MATCH_PARENT replaces the constructor values.
        RelativeLayout.LayoutParams playerListLayoutParams = new RelativeLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        playerListLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        playerListLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mViewBinding.vpPlayerList.setLayoutParams(playerListLayoutParams);

        //4、方向菜单布局(可缩小的)
        ConstraintLayout.LayoutParams menuLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        menuLayoutParams.topToBottom = mViewBinding.rlVideoArea.getId();
        menuLayoutParams.leftToLeft = clRootView.getId();
        menuLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.llMenuLayout.setLayoutParams(menuLayoutParams);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackgroundColor(getResources().getColor(R.color.white));

        //5、底部Other菜单布局(广告、G4、录频列表)
        ConstraintLayout.LayoutParams g4AndAdLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        g4AndAdLayoutParams.topToBottom = mViewBinding.llMenuLayout.getId();
        g4AndAdLayoutParams.leftToLeft = clRootView.getId();
        g4AndAdLayoutParams.rightToRight = clRootView.getId();
        mViewBinding.g4AndAdLayout.setLayoutParams(g4AndAdLayoutParams);
        clRootView.addView(mViewBinding.g4AndAdLayout);

        // Zero width and height with constraints on all four sides, so this view stretches to fill
        // whatever space lies between the G4/ad row and the bottom menu.
        ConstraintLayout.LayoutParams clOtherLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        clOtherLayoutParams.topToBottom = mViewBinding.g4AndAdLayout.getId();
        clOtherLayoutParams.bottomToTop = mViewBinding.llBottomMenuLayout.getId();
        clOtherLayoutParams.leftToLeft = clRootView.getId();
        clOtherLayoutParams.rightToRight = clRootView.getId();
        clOtherLayoutParams.topMargin = ScreenUtils.dpToPx(this,5);
        mViewBinding.clOtherLayout.setLayoutParams(clOtherLayoutParams);
        clRootView.addView(mViewBinding.clOtherLayout);

        //6、add底部按钮菜单
        ConstraintLayout.LayoutParams bottomMenuLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        bottomMenuLayoutParams.bottomToBottom = mViewBinding.getRoot().getId();
        bottomMenuLayoutParams.leftToLeft = clRootView.getId();
        bottomMenuLayoutParams.rightToRight = clRootView.getId();
        bottomMenuLayoutParams.topMargin = ScreenUtils.dpToPx(this,5);
        mViewBinding.llBottomMenuLayout.setLayoutParams(bottomMenuLayoutParams);
        clRootView.addView(mViewBinding.llBottomMenuLayout);


        // The title bar is shown after each rebuild; the talk bar hides it again while talk is
        // active.
        showFullScreenTitleBar(true);
//set view
        mViewBinding.toolbarTitleFullScreen.setVisibility(View.GONE);
        mViewBinding.ivBack.setVisibility(View.GONE);

        mViewBinding.imgBtnPtz.setVisibility(View.VISIBLE);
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

    }


    /**
     * Rebuilds the landscape layout from scratch: the video fills the screen, and the menu and
     * zoom view sit over it.
     */
    private void initLandLayoutView() {
        LogUtils.dTag("livetag","initLandLayoutView");
        ConstraintLayout clRootView = mViewBinding.clRootView;
        //0、清除所有View
        clRootView.removeAllViews();
        //1、视频区域RelativeLayout
        ConstraintLayout.LayoutParams videoLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        videoLayoutParams.topToTop = clRootView.getId();
        videoLayoutParams.leftToLeft = clRootView.getId();
        videoLayoutParams.rightToRight = clRootView.getId();
        videoLayoutParams.bottomToBottom = clRootView.getId();
        mViewBinding.rlVideoArea.setLayoutParams(videoLayoutParams);
        clRootView.addView(mViewBinding.rlVideoArea);
        showFullScreenTitleBar(true);
        //List
        RelativeLayout.LayoutParams playerListLayoutParams = new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        mViewBinding.vpPlayerList.setLayoutParams(playerListLayoutParams);

        //2、方向菜单布局(可缩小的)
        ConstraintLayout.LayoutParams menuLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // With wrap_content and both side constraints, the menu is centred and floats 16dp above
        // the bottom edge of the video.
        menuLayoutParams.bottomToBottom = mViewBinding.rlVideoArea.getId();
        menuLayoutParams.leftToLeft = clRootView.getId();
        menuLayoutParams.rightToRight = clRootView.getId();
        menuLayoutParams.bottomMargin = ScreenUtils.dpToPx(this,16f);
        mViewBinding.llMenuLayout.setLayoutParams(menuLayoutParams);
        clRootView.addView(mViewBinding.llMenuLayout);
        mViewBinding.llMenuLayout.setBackground(getResources().getDrawable(R.drawable.shape_fullscreen_menu_bg));


//add view zoom
        clRootView.addView(mViewBinding.zoomView);
//set view
        mViewBinding.toolbarTitleFullScreen.setVisibility(View.VISIBLE);
        mViewBinding.ivBack.setVisibility(View.VISIBLE);

        // PTZ is hidden in landscape and shown again by the portrait rebuild.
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
    }



    @Override
    protected void onStart() {
        super.onStart();
        Log.d("activitylife", "onStart: =============>");
        // onStop detached the current page, so returning from a stop selects that page again. A
        // first start skips this.
        if (isOnStop){
            setCurrentPage(mViewBinding.vpPlayerList.getCurrentItem());
            isOnStop = false;
        }
        // Registered here and unregistered in onStop, so the subscriber is registered at most
        // once; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // mCurrentDevice and the event's iotId must be non-null here. Events for other devices are
        // ignored.
        if (event.getIotId().equals(mCurrentDevice.getIotId())) {
            LogUtils.dTag("PresetList", "event data:" + event.getData());
            if (event.getMsgType() == 998) {
                showPresetListState(mCurrentDevice, event.getData());
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
        EventBus.getDefault().unregister(this);
        Log.d("activitylife", "onStop: =============>");
        //录像
        if (isRecording){
            stopRecord();
        }
        //声音
        if (mPlayer != null){
            // Only an unmuted player is changed. The device flag is set first, then the player is
            // muted, then the mute UI is redrawn from that state.
            if (!mPlayer.isMute()){
                mCurrentDevice.setIsMute(2);
                mPlayer.mute(true);
                showPlayerMuteState();
            }
        }
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(currentItem);
        if (holder != null){
            // Only the current page is detached; other pages are left as they are.
            devicePagerAdapter.handlePageDetach(holder,currentItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current page is destroyed first, then the shared player and the intercom, which is
        // stopped before it is released.
        int currentItem = mViewBinding.vpPlayerList.getCurrentItem();
        RecyclerView.ViewHolder holder = findViewHolderAtPosition(currentItem);
        if (holder != null){
            devicePagerAdapter.handlePageDestroy(holder,currentItem);
        }
        if (mPlayer != null){
            mPlayer.release();
        }
        if (liveIntercom!= null){
            liveIntercom.stop();
            liveIntercom.release();
        }
        // Pending callbacks are dropped so none run after the activity is destroyed.
        if (dialogHandler != null){
            dialogHandler.removeCallbacksAndMessages(null);
        }

        if (talkWaitHandler != null){
            talkWaitHandler.removeCallbacksAndMessages(null);
        }

        if (g4FlowDelayHandler != null){
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
        }

        if (showMaskHandler != null){
            showMaskHandler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()){
            // Any exception from dismiss is ignored so the remaining cleanup still runs.
            try {
                dialog.dismiss();
            }catch (Exception e){

            }
            // The reference is cleared only when the dialog was showing.
            dialog = null;
        }

        if (adHandler != null){
            adHandler.removeCallbacksAndMessages(null);
        }
    }




    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lt_ali_live;
    }


    private enum DEVICE_TYPE_DEFINE {
        NORMAL, AF4, AF5,UNSUPPORTED,
    }
    private enum SET_VIEW_TYPE{
        SPEECH,CLOUD,SCARE_OFF;
    }
    private enum CLOUD_VIEW_TYPE{
        CLOUD_OP,PRE_POINT_SET,CRUISE,SCAN,TRACK
    }
}
