/*
 * Entry screen that either shows a three-page intro pager on first launch or sends the user
 * straight on to login or home. onCreate first reports a push-notification click back to
 * PushManager, but only once privacy consent has been stored. initData then builds the pages and
 * picks the route. startLogin chooses its target from the launch intent's "body" extra and the
 * cached login state, marks the App as initialized and finishes this screen.
 */
package com.bravavio.ac18pro.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivitySplashBinding;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.splash.adapter.SplashPageAdapter;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.igexin.sdk.PushManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * The three inflated intro pages, built in initData before the adapter, the indicator or the
     * page listener read the list's size.
     */
    private ArrayList<View> viewList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent data = getIntent();
        if (data != null) {
            String json = data.getStringExtra("payload");
            Log.d(TAG, "payload = " + json);
            // Push feedback is sent only after the user has agreed to the privacy terms; without
            // that, the launch intent is still used later by startLogin.
            boolean agree = CacheUtils.getBoolean("is_agree_privacy", false);
            if(agree) {
                pushClick(data);
            }
        }
    }

    /**
     * Returns true only when PushManager accepts the feedback. A missing "gtaction" extra leaves
     * the result false, and any exception (null intent, non-numeric action, digest failure) is
     * swallowed and also yields false.
     */
    public boolean pushClick(@Nullable final Intent intent) {
        boolean result = false;
        try {
            String taskId = intent.getStringExtra("gttask");
            String actionId = intent.getStringExtra("gtaction");
            String clienId = PushManager.getInstance().getClientid(AppUtils.getApp());
            // The message id is task id + client id + a dashless random UUID, hashed with MD5 and
            // printed as positive hex; leading zero digits are dropped, so it can be shorter than
            // 32 characters.
            String msgIdTmp = taskId + clienId + UUID.randomUUID().toString().replaceAll("-", "");
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    msgIdTmp.getBytes(StandardCharsets.UTF_8));
            String msgId = new BigInteger(1, digest).toString(16);
            if (actionId != null) {
                int action = Integer.parseInt(actionId);
                result = PushManager.getInstance().sendFeedbackMessage(AppUtils.getApp(), taskId, msgId, action);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
    
    @Override
    protected void initData() {
        requestFullScreen2();
        initSplashArrayViews();
        mViewBinding.pageIndicatorView.setCount(viewList.size());
        mViewBinding.pageIndicatorView.setSelection(0);
        
        // isFirstLaunch clears its flag when it reads it, so the pager is shown only on the very
        // first run; every later launch goes straight to startLogin.
        if (!isFirstLaunch()) {
            startLogin();
        } else {
            SplashPageAdapter adapter = new SplashPageAdapter(this, viewList);
            mViewBinding.vpSplash.setAdapter(adapter);
        }
    }
    
    private void initSplashArrayViews() {
        viewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View v1 = inflater.inflate(R.layout.splash_layout1, null, false);
        viewList.add(v1);
        View v2 = inflater.inflate(R.layout.splash_layout2, null, false);
        viewList.add(v2);
        View v3 = inflater.inflate(R.layout.splash_layout3, null, false);
        TextView tvStart = v3.findViewById(R.id.btnStart);
        viewList.add(v3);
        // Only the last page's start button leaves the pager.
        tvStart.setOnClickListener(v -> {
            startLogin();
        });
    }
    
    @Override
    protected void initListener() {
        mViewBinding.vpSplash.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mViewBinding.pageIndicatorView.setSelection(position);
                mViewBinding.pageIndicatorView.setVisibility(View.VISIBLE);
                
                // The indicator is hidden on the last page (position 2 of 3), where the start
                // button takes its place.
                if (position == viewList.size() - 1) {
                    mViewBinding.pageIndicatorView.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Reads the flag with a default of true and stores false on that first read, so a second call
     * returns false even within the same run.
     */
    private boolean isFirstLaunch() {
        boolean flag = CacheUtils.getBoolean("is_first_launch", true);
        if (flag) {
            CacheUtils.cache("is_first_launch", false);
        }
        return flag;
    }
    
    private void startLogin() {
        Intent data = this.getIntent();
        Log.d("UsernameLoginActivity", "startLogin: " + data.getStringExtra("body"));
        
        // When the intent carries a non-empty "body" extra, the whole intent is re-targeted at
        // LoginActivity so its extras reach the login screen; otherwise the target comes from the
        // cache.
        if ((data == null) || (TextUtils.isEmpty(data.getStringExtra("body")))) {
            RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
            boolean alreadyLogin = CacheUtils.getBoolean("SP_KEY_USER_ALREADY_LOGIN", false);
            // Home is chosen only when both the logged-in flag and the stored login data are
            // present; either one missing leads to LoginActivity.
            if (alreadyLogin && loginData != null) {
                LogUtils.dTag("login", "直接跳转首页");
                Intent intent1 = new Intent(this, HomeActivity.class);
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
            }
        } else {
            data.setClass(getApplication(), LoginActivity.class);
            
            startActivity(data);
        }
        Log.d("AppRecovery", "startLogin: app.setAppInitialized(true)");
        ((App) AppUtils.getApp()).setAppInitialized(true);
        finish();
    }
    
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_splash;
    }
    
    @Override
    protected boolean isFullScreen() {
        return true;
    }

}
