/*
 * Hosts the four main tabs in a swipe-disabled ViewPager2 driven by a bottom navigation bar.
 * menuIndexMap holds the menu item ids in the same order as the fragment list, so a list position
 * serves both as page index and as menu position. On setup it applies edge-to-edge insets, builds
 * the pages, links menu and pager, runs chained permission prompts on a shared delay handler, and
 * loads the cached push switch into the settings view model. A new intent of refresh type 61
 * brings the first tab forward and refreshes its devices. Back presses go to the mall page or send
 * the app to the home screen.
 */
package com.bravavio.ac18pro.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityHomeBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.local_storage.LocalStorageFragment;
import com.bravavio.ac18pro.module.home.fragment.mall.MallFragment;
import com.bravavio.ac18pro.module.home.fragment.mine.MineFragment;
import com.bravavio.ac18pro.module.home.fragment.mine.MineViewModel;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorFragment;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.bravavio.ac18pro.util.getui.viewmodel.LtPushViewModel;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.framework.common_lib.adapter.BaseFragmentStateAdapter;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeActivity extends BaseActivity<ActivityHomeBinding, HomeViewModel> {
    /**
     * Position i holds the menu item id for fragments.get(i). Selection lookups use indexOf on
     * this list, so its order must match initFragments.
     */
    private final LinkedList<Integer> menuIndexMap = new LinkedList<>();

    /**
     * Shared by both permission prompts; each prompt clears pending posts before scheduling, so at
     * most one delayed prompt waits at a time.
     */
    private final Handler delayHandler = new Handler();
    private List<Fragment> fragments;
    private LtPushViewModel ltPushViewModel;
    private MineViewModel systemSettingViewModel;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected Class<HomeViewModel> getViewModel() {
        // Both extra view models are scoped to this activity and are obtained while supplying the
        // main type. getGlobalPushSwitchState later uses systemSettingViewModel.
        ltPushViewModel = new ViewModelProvider(this).get(LtPushViewModel.class);
        systemSettingViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        return HomeViewModel.class;
    }

    @Override
    protected void registerViewModelObserver() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 浪涛sdk登录
        LtSdkUtil.getInstance().loginLtSdk();
        // Reset before super.onCreate, so the base setup that follows sees the flag cleared.
        GlobalVariable.isLoggingOut = false;
        super.onCreate(savedInstanceState);
    }

    private void makeGetuiIntent() {
        Intent intent = new Intent(this, SplashActivity.class);
        Uri uri = Uri.parse("gtpushscheme://com.getui.push/detail?");
        intent.setData(uri);
        intent.setPackage(this.getPackageName());
        String payloadStr = "payloadStr";
        intent.putExtra("payload", payloadStr);
        intent.putExtra("gttask", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d("intentUri", intent.toUri(Intent.URI_INTENT_SCHEME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            // -1 is the value when the extra is absent, which matches no handled type.
            int dataRefreshIntentType = intent.getIntExtra("data_refresh_intent_type_key", -1);
            // Posting to the main looper runs the page switch after the current message finishes,
            // not inside onNewIntent itself.
            new Handler(Looper.getMainLooper()).post(
                    () -> {
                        if (dataRefreshIntentType == 61) {
                            showPageByIndex(0);
                            // Index 0 is the monitor page because initFragments adds
                            // MonitorFragment first. The refresh runs only if that fragment is
                            // attached.
                            Fragment monitorFragment = fragments.get(0);
                            if (monitorFragment != null && monitorFragment instanceof MonitorFragment) {
                                MonitorFragment monitorFragment1 = (MonitorFragment) monitorFragment;
                                if (monitorFragment1 != null && monitorFragment1.isAdded())
                                    monitorFragment1.reFreshDevice();
                            }
                        }
                    }
            );
        }
    }

    private void immersive() {
        //顶部渐变背景
        ViewGroup content = getWindow().getDecorView().findViewById(android.R.id.content);
        content.setBackground(getResources().getDrawable(R.drawable.shape_status_bar_bg));

        // Lets the window draw behind the status bar, so the gradient set on the content view also
        // fills the status bar area.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Pushes the root view down by the status bar height. For example, a 24 px status bar
        // gives topMargin 24. The cast requires the root's layout params to be FrameLayout params.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.clContentRootView), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            layoutParams.topMargin = systemBars.top;
            return insets;
        });
    }

    @Override
    protected void initData() {
        immersive();
        mViewBinding.homeViewPager.setUserInputEnabled(false);
        fragments = initFragments();
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(this, fragments);
        mViewBinding.homeViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page within reach of any current page, so the
        // tab fragments stay created while switching.
        mViewBinding.homeViewPager.setOffscreenPageLimit(3);
        // Must run before clearBottomNavigationViewLongClickToast, which loops over menuIndexMap;
        // an empty list would leave long-clicks untouched.
        initMenuIds();
        clearBottomNavigationViewLongClickToast();
        // The page and the checked menu item both use defaultPosition, so they start out matched.
        showPageByIndex(defaultPosition);
        mViewBinding.bottomNavigationView.getMenu().getItem(defaultPosition).setChecked(true);
        registerMyReceiver();
        checkNotifyCationAbility();
        getGlobalPushSwitchState();
    }

    private final static int defaultPosition = 0;
    private int mCurrentPageIndex = defaultPosition;

    private void showPageByIndex(int currentIndex) {
        // Tracked separately so onBackPressed can tell which fragment is showing.
        mCurrentPageIndex = currentIndex;
        mViewBinding.homeViewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * Prompts for notification access first. The overlay-window prompt is scheduled only from
     * inside the notification dialog's click handler, so it can only appear after that dialog has
     * been answered. Each prompt waits 2000 ms, shows an explanatory tip plus a confirm dialog,
     * requests the permission on confirm and caches a cancel flag on refusal; a cached flag stops
     * that prompt from being shown again.
     */
    private void checkNotifyCationAbility() {
        boolean isGrantedNotifyPermission = XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE");
        boolean isGrantedFloatWinPermission = XXPermissions.isGranted(this, "android.permission.SYSTEM_ALERT_WINDOW");
        if (!isGrantedNotifyPermission) {
            boolean flag = CacheUtils.getBoolean("user_cancel_notify_permission");
            if (flag) {
                return;
            }
            // 延时弹出通知栏权限弹窗
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(() -> {
                Dialog dialogNotifyPermission = PermissionMaskUtils.showTips(this,
                        "android.permission.NOTIFICATION_SERVICE", getResources().getString(R.string.notify_premisson));
                showPermissionDialog(getString(R.string.apply_permission), String.format(getResources().getString(R.string.permission_name), "通知栏", "通知栏"), getString(R.string.go_authorization), getString(R.string.cancel), new IDialogClickListener() {
                    @Override
                    public void onClick(View v, boolean isConfirmBtnClick) {
                        // The tip dialog is dismissed whichever button is pressed.
                        if (dialogNotifyPermission != null && dialogNotifyPermission.isShowing()) {
                            dialogNotifyPermission.dismiss();
                        }
                        if (isConfirmBtnClick) {
                            //去授权通知栏
                            XXPermissions.with(HomeActivity.this).permission("android.permission.NOTIFICATION_SERVICE").request((permissions, all) -> {
                                LogUtils.dTag("notifyTag", "permissions:" + all);
                            });
                        } else {
                            CacheUtils.cache("user_cancel_notify_permission", true);
                        }
                        if (!isGrantedFloatWinPermission) {
                            boolean isCanceled = CacheUtils.getBoolean("user_cancel_window_permission");
                            // This return only leaves the click handler; the notification outcome
                            // has already been handled above.
                            if (isCanceled) {
                                return;
                            }
                            delayHandler.removeCallbacksAndMessages(null);
                            delayHandler.postDelayed(() -> {
                                Dialog dialogWindowPermission = PermissionMaskUtils.showTips(HomeActivity.this,
                                        "android.permission.SYSTEM_ALERT_WINDOW", "申请的悬浮窗权限，用于主动呼叫");
                                showPermissionDialog(getString(R.string.apply_permission), String.format(getResources().getString(R.string.permission_name), "悬浮窗", "悬浮窗"), getString(R.string.go_authorization), getString(R.string.cancel), new IDialogClickListener() {
                                    @Override
                                    public void onClick(View v, boolean isConfirmBtnClick) {
                                        if (dialogWindowPermission != null && dialogWindowPermission.isShowing()) {
                                            dialogWindowPermission.dismiss();
                                        }
                                        if (isConfirmBtnClick) {
                                            //去授权悬浮窗权限
                                            XXPermissions.with(HomeActivity.this).permission("android.permission.SYSTEM_ALERT_WINDOW").request((permissions, all) -> {
                                                LogUtils.dTag("notifyTag", "permissions:" + all);
                                            });
                                        } else {
                                            CacheUtils.cache("user_cancel_window_permission", true);
                                        }
                                    }
                                });
                            }, 2000);
                        }
                    }
                });
            }, 2000);
        }
    }

    private void clearBottomNavigationViewLongClickToast() {
        // Child 0 of the navigation view holds one item view per menu entry, in menu order.
        ViewGroup viewGroup = (ViewGroup) mViewBinding.bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuIndexMap.size(); i++) {
            View view = viewGroup.getChildAt(i);
            // A long-click listener that returns true consumes the long press, so the item's
            // default long-press hint does not appear.
            view.findViewById(menuIndexMap.get(i)).setOnLongClickListener(v -> true);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.bottomNavigationView.setOnItemSelectedListener(item -> {
            // Maps the clicked item id to its page via menuIndexMap. Returning false leaves the
            // checked state to onPageSelected below, so the pager decides which item is
            // highlighted.
            showPageByIndex(menuIndexMap.indexOf(item.getItemId()));
            return false;
        });
        mViewBinding.homeViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step with any page change, including the programmatic ones from
                // showPageByIndex and onNewIntent.
                mViewBinding.bottomNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
    }

    private List<Fragment> initFragments() {
        // The order here fixes each tab's index: monitor 0, local storage 1, mall 2, mine 3.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MonitorFragment.newInstance());
        fragments.add(LocalStorageFragment.newInstance());
        fragments.add(MallFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        return fragments;
    }

    private void initMenuIds() {
        menuIndexMap.add(R.id.monitor);
        menuIndexMap.add(R.id.local_storage);
        menuIndexMap.add(R.id.mall);
        menuIndexMap.add(R.id.mine);
    }

    private void registerMyReceiver() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Empties the restored bundle before the base call, so no saved state is handed to the
        // base class on restore.
        savedInstanceState.clear();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        LogUtils.dTag("backPress", "onKeyBackPressed:");
        // 商城页面需要分发返回事件
        if (fragments.get(mCurrentPageIndex) instanceof MallFragment) {
            ((MallFragment) fragments.get(mCurrentPageIndex)).onKeyBackPressed();
        } else {
            // On any other tab, back launches the home screen instead of finishing, so this
            // activity stays in the back stack.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getGlobalPushSwitchState() {
        // Reads the login response cached under this key. Its pushOn value decides the push
        // switch.
        LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (ltLoginRsp != null && ltLoginRsp.getPushOn() != null) {
            // Only the exact string "1" turns the switch on. For example, "0" or "" both set it
            // false before it is passed to the settings view model.
            LtGlobalData.AliPushSwtich = ltLoginRsp.getPushOn().equals("1");
            Log.e("push_client_id", "get mmkv  -> getPushOnLtGlobalData.AliPushSwtich = " + LtGlobalData.AliPushSwtich);
            systemSettingViewModel.setUserNoticeSettings(LtGlobalData.AliPushSwtich);
        } else {
            // With no cached login or a null pushOn, only an error is logged, and the global
            // switch and the settings view model are left unchanged.
            Log.e("push_client_id", "getGlobalPushSwitchState: 获取pushOn状态异常：登录信息缺失！");
        }
    }
}
