/*
 * Hosts playback for one device and switches between a cloud tab and a memory-card tab. The
 * device, title and optional start time arrive in the intent. initData reads them, decides whether
 * the tab bar is visible, and opens the card tab through selectItem. selectItem keeps one fragment
 * per tag in the container: it hides the existing ones, adds or shows the chosen one, and records
 * it in currentFragment. The full-screen button and back handling drive rotation, after which
 * onConfigurationChanged swaps between portrait and landscape chrome and tells the current player
 * fragment which mode it is in.
 */
package com.bravavio.ac18pro.module.playback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityPlaybackPlayer2Binding;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.playback.fragment.card.CardPlaybackFragment;
import com.bravavio.ac18pro.module.playback.fragment.cloud.CloudPlaybackFragment;
import com.bravavio.ac18pro.module.playback.fragment.cloud_web.CloudPlaybackWebFragment;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.net.http.HttpUtils;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 回放播放器（支持云回放和卡回放）
 */
public class PlaybackPlayerActivity2 extends BaseActivity<ActivityPlaybackPlayer2Binding, PlaybackPlayerViewModel> {
    public static final String TAG = PlaybackPlayerActivity2.class.getSimpleName();

    private static final String titleIntentKey = "title";
    private static final String deviceIntentKey = "device";
    private static final String startTimeIntentKey = "startTime";
    /**
     * Height handed to StatusUtil when fitting the toolbar under the status bar.
     */
    private static final int TITLE_BAR_SIZE = 48;
    private String mTitle;
    private CommonDevice mDevice;
    private long mPlayStartTime;
    /**
     * True while in landscape. It is set only in onConfigurationChanged and read by onBackPressed.
     */
    private boolean isFullScreen = false;
    private RelativeLayout.LayoutParams lp;
    /**
     * Tab labels are resolved once, when the class is first loaded, from the application held by
     * AppUtils. That application must be available by then, and the labels keep the locale of that
     * moment. Their order fixes the indices: 0 is cloud and 1 is card, matching the cases in
     * selectItem.
     */
    private static String TAB_CLOUD = AppUtils.getApp().getString(R.string.tab_cloud);
    private static String TAB_CARD = AppUtils.getApp().getString(R.string.tab_card);
    private static ArrayList<String> tabList = new ArrayList<>();
    static {
        tabList.add(TAB_CLOUD);
        tabList.add(TAB_CARD);
    }
    private String mCurrentTab;
    private int mSelectIndex;
    /**
     * 跳转至播放
     *
     * @param title   消息标题
     * @param device  设备信息
     */
    public static void startActivity(Context context, String title, CommonDevice device) {
        Intent intent = new Intent(context, PlaybackPlayerActivity2.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, CommonDevice device, long startTime) {
        Intent intent = new Intent(context, PlaybackPlayerActivity2.class);
        intent.putExtra(titleIntentKey, title);
        intent.putExtra(deviceIntentKey, device);
        intent.putExtra(startTimeIntentKey, startTime);
        context.startActivity(intent);
    }

    @Override
    protected Class<PlaybackPlayerViewModel> getViewModel() {
        return PlaybackPlayerViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_playback_player2;
    }

    @Override
    protected void registerViewModelObserver() {

    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra(titleIntentKey);
        mPlayStartTime = getIntent().getLongExtra(startTimeIntentKey, 0);
        // The device extra is required: without it the cast yields null and the getOwned call
        // throws. Owned devices show the tab bar whenever cloud storage is supported; other
        // devices also need it enabled.
        mDevice = (CommonDevice) getIntent().getSerializableExtra(deviceIntentKey);
        if (mDevice.getOwned() == 1) {
            if (mDevice.isSupportCloud()) {
                mViewBinding.tabsTitle.setVisibility(View.VISIBLE);
                mSelectIndex = 0;
            }else {
                mSelectIndex = 1;
                mViewBinding.tabsTitle.setVisibility(View.GONE);
            }
        } else {
            if (mDevice.isSupportCloud() && mDevice.isEnableCloud()) {
                mViewBinding.tabsTitle.setVisibility(View.VISIBLE);
                mSelectIndex = 0;
            }else {
                mSelectIndex = 1;
                mViewBinding.tabsTitle.setVisibility(View.GONE);
            }
        }
        // Whatever the branch above chose, the index is then set to 1, so the screen opens on the
        // card tab; the branch only decides the tab bar's visibility.
        mSelectIndex = 1;
        mViewBinding.tabsTitle.setTabData(tabList);
        mViewBinding.tabsTitle.setCurrentIndex(mSelectIndex);
        mCurrentTab = tabList.get(mSelectIndex);
        selectItem(mSelectIndex);
    }

    /**
     * The fragment last chosen by selectItem; rotation and back handling dispatch to it by type.
     */
    Fragment currentFragment = null;
    /**
     * Every fragment found under the tags checked here is hidden first, then the chosen one is
     * added or shown, so only it stays visible. The cloud slot is looked up under one of two tags
     * depending on isEnableCloud, so only the fragment matching the current flag is found and
     * reused.
     */
    private void selectItem(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment cloudFragment = null;
        if (mDevice.isEnableCloud()) {
            cloudFragment = fragmentManager.findFragmentByTag("CloudPlaybackFragment");
        } else {
            cloudFragment = fragmentManager.findFragmentByTag("CloudPlaybackWebFragment");
        }
        if (cloudFragment != null) { // 如果这个fragment存在
            fragmentTransaction.hide(cloudFragment);
        }

        Fragment cardFragment = fragmentManager.findFragmentByTag("CardPlaybackFragment");
        if (cardFragment != null) { // 如果这个fragment存在
            fragmentTransaction.hide(cardFragment);
        }

        switch (position) {
            case 0:
                if (mDevice.isEnableCloud()) {
                    if (cloudFragment == null) { // 如果未被创建
                        cloudFragment = CloudPlaybackFragment.newInstance(mTitle, mDevice, mPlayStartTime);
                        fragmentTransaction.add(mViewBinding.flFragContainer.getId(), cloudFragment, "CloudPlaybackFragment");
                    } else {
                        fragmentTransaction.show(cloudFragment);
                    }
                } else {
                    if (cloudFragment == null) { // 如果未被创建
                        // The URL may be null when login data is missing; it is passed to the web
                        // fragment as is.
                        String url = getCloudIntroduceUrl();
                        cloudFragment = CloudPlaybackWebFragment.newInstance(mDevice, url);
                        fragmentTransaction.add(mViewBinding.flFragContainer.getId(), cloudFragment, "CloudPlaybackWebFragment");
                    } else {
                        fragmentTransaction.show(cloudFragment);
                    }
                }
                currentFragment = cloudFragment;
                break;
            case 1:
                if (cardFragment == null) { // 如果未被创建
                    cardFragment = CardPlaybackFragment.newInstance(mTitle, mDevice, mPlayStartTime);
                    fragmentTransaction.add(mViewBinding.flFragContainer.getId(), cardFragment, "CardPlaybackFragment");
                } else {
                    //使用SHOW重新显示
                    fragmentTransaction.show(cardFragment);
                }
                currentFragment = cardFragment;
                break;

        }
        fragmentTransaction.commit();
    }

    /**
     * Builds the cloud introduction page address from the cached login record plus device fields.
     * It returns null if the record or its data is absent, or if openId, accessToken or deviceId
     * is empty. The parameters sit in a HashMap, so their order in the query string is not fixed.
     */
    private String getCloudIntroduceUrl() {
        RespLoginData loginResult = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        String openId = "";
        String accessToken = "";
        String deviceId = "";
        if (loginResult != null && loginResult.getData() != null) {
            RespLoginData.DataDTO loginData = loginResult.getData();
            openId = loginData.getOpenId();
            accessToken = loginData.getAccessToken();
            deviceId = mDevice.getDeviceId();
        }

        // deviceId is filled only when login data exists, so a missing login record alone already
        // forces a null result.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "YOUR_AUTHORIZATION_KEY");
        params.put("AnjToken", accessToken);
        params.put("openId", openId);
        params.put("deviceId", deviceId);
        params.put("iotId", mDevice.getIotId());
        params.put("deviceName", mDevice.getNickName());
        params.put("clientId", "YOUR_CLIENT_ID");

        String videoCloudUrl = NetAPI.CLOUD_INTRODUCE + HttpUtils.mapToQueryParams(params);
        // 参数含访问令牌，只记录基础地址
        Log.d(TAG, "url:" + NetAPI.CLOUD_INTRODUCE);
        return videoCloudUrl;
    }

    @Override
    protected void initToolbar() {
        // mDevice must already be set here, since both branches read it. NVR devices append the
        // channel, so the nickname "Gate" on channel 2 reads "Gate-CH2".
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, TITLE_BAR_SIZE);
        if (mDevice.isNVR()) {
            mViewBinding.toolbarTitle.setText(mDevice.getNickName() + "-" + "CH" +mDevice.getChannelNumber());
        } else {
            mViewBinding.toolbarTitle.setText(mDevice.getNickName());
        }

    }

    @Override
    protected void initListener() {
        mViewBinding.tvFullScreen.setOnClickListener(view -> {
            // Acts only in portrait. Landscape is requested only when cloud playback is enabled or
            // the card tab is selected, so the web introduction page never goes full screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mDevice.isEnableCloud() || mSelectIndex == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            // In portrait, a current web fragment gets the back key and any other fragment closes
            // the screen. In landscape, this button returns to portrait instead of closing.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (currentFragment instanceof CloudPlaybackWebFragment) {
                    CloudPlaybackWebFragment cloudPlaybackWebFragment = (CloudPlaybackWebFragment) currentFragment;
                    cloudPlaybackWebFragment.onKeyBackPressed();
                } else {
                    finish();
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // The index comes from the tab bar and is used directly in tabList and selectItem, so it
        // must be 0 or 1.
        mViewBinding.tabsTitle.setTabSelect(index -> {
            mCurrentTab = tabList.get(index);
            mSelectIndex = index;
            selectItem(index);
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // This callback replaces recreation only for changes the manifest declares the activity
        // handles; otherwise the activity is rebuilt and initData runs again. Only the card and
        // cloud player fragments are told the new mode; the web fragment is not.
        super.onConfigurationChanged(newConfig);
        LogUtils.dTag("config", "onConfigurationChanged---------" + TAG);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            StatusBarUtil.showSystemUI(this);
            initPortLayoutView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            StatusBarUtil.hideSystemUI(this);
            initLandLayoutView();
        }

        if (currentFragment instanceof CardPlaybackFragment) {
            CardPlaybackFragment cardPlaybackFragment = (CardPlaybackFragment) currentFragment;
            cardPlaybackFragment.onMyConfigurationChanged(isFullScreen);

        } else if (currentFragment instanceof CloudPlaybackFragment) {
            CloudPlaybackFragment cloudPlaybackFragment = (CloudPlaybackFragment) currentFragment;
            cloudPlaybackFragment.onMyConfigurationChanged(isFullScreen);
        }

    }

    private void initLandLayoutView() {
        // Landscape chrome: sets the full-screen window flag, zeroes the toolbar's top margin,
        // sets its background to 0 (fully transparent), then hides both the toolbar and the tab
        // bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lp = (RelativeLayout.LayoutParams) mViewBinding.mainToolbar.getLayoutParams();
        lp.topMargin = 0;
        mViewBinding.mainToolbar.setLayoutParams(lp);
        mViewBinding.mainToolbar.setBackgroundColor(0);
        showToolbarView(false);

        hideTabsView(true);


    }

    /**
     *  hide为true时直接隐藏顶部tab；
     *  否则我的设备支持云存储时显示，其他设备需支持并开通云存储才显示
     * @param hide 是否隐藏
     */
    private void hideTabsView(boolean hide) {
        if (hide) {
            mViewBinding.tabsTitle.setVisibility(View.GONE);
        } else {
            // This branch only ever shows the bar. If the device conditions fail, the bar keeps
            // whatever visibility it already had, for instance GONE after landscape.
            if (mDevice.getOwned() == 1) {
                if (mDevice.isSupportCloud()) {
                    mViewBinding.tabsTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (mDevice.isSupportCloud() && mDevice.isEnableCloud()) {
                    mViewBinding.tabsTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initPortLayoutView() {
        // Clears the landscape window flag, resets the toolbar background and title colour, and
        // brings the toolbar back before re-checking the tab bar.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mViewBinding.mainToolbar.setBackground(getResources().getDrawable(R.drawable.shape_status_bar_bg));
        mViewBinding.toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        showToolbarView(true);

        hideTabsView(false);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait and also passes the key to a current web
        // fragment. In portrait it finishes without calling super, unlike the toolbar button,
        // which first gives a web fragment the back key.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (currentFragment instanceof CloudPlaybackWebFragment) {
                CloudPlaybackWebFragment cloudPlaybackWebFragment = (CloudPlaybackWebFragment) currentFragment;
                cloudPlaybackWebFragment.onKeyBackPressed();
            }
        } else {
            finish();
        }
    }

    private void showToolbarView(boolean show) {
        // Uses GONE rather than INVISIBLE, so the toolbar gives up its space while in landscape.
        mViewBinding.mainToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
