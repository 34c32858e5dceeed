/*
 * Drives the registration screen: the user enters an email or phone number, requests a
 * verification code, types a password that is checked on every edit, and submits all three to
 * RegisterViewModel. Results come back through the view model's four LiveData fields, which are
 * observed in registerViewModelObserver. Depending on the result, the screen shows a dialog,
 * starts a 60-second resend countdown, or caches the account and moves on to the login screen. The
 * password watcher stores matchState and matchAll, and the register button reads them later, so
 * the button's checks reflect the last text change.
 */
package com.bravavio.ac18pro.module.register;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.constant.AppConstant;
import com.bravavio.ac18pro.databinding.ActivityRegisterBinding;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.VerifierUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

/**
 * @Description: 注册页面
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> {

    /**
     * match1 and matchAll pick the green or grey tint of the two rule icons; match1 is true only
     * when matchState is 0.
     */
    private boolean match1;
    private boolean matchAll;
    /**
     * Last result of AppConstant.isValidPassword, updated on every password edit. It starts at 0,
     * so before any edit it passes the code switch, but the empty-password check in the register
     * handler stops that case first.
     */
    private int matchState;
    /**
     * Only created after a code request succeeds; onDestroy cancels it so later ticks do not touch
     * this activity's views.
     */
    private CountDownTimer countDownTimer;

    private final static String intent_key_title = "title";

    /**
     * The title travels as an extra under intent_key_title, and initToolbar reads it back with the
     * same key; a missing extra gives a null title.
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected Class<RegisterViewModel> getViewModel() {
        return RegisterViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, Gravity.TOP);
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title);
        // INVISIBLE rather than GONE keeps the icon's space, so the title keeps its place in the
        // toolbar layout.
        mViewBinding.idToolbarNormal.mainToolbarIvRight.setVisibility(View.INVISIBLE);

        // Both links open a page in WebPlayerActivity, titled from string resources.
        mViewBinding.tvUserAgreement.setOnClickListener(v -> {
            WebPlayerActivity.startActivity(RegisterActivity.this, getString(R.string.login_user_title), "https://app.example/h5mall/protocol/userProtocol/APP_ID_PLACEHOLDER.html");
        });
        mViewBinding.tvPrivacy.setOnClickListener(v -> {
            WebPlayerActivity.startActivity(RegisterActivity.this, getString(R.string.login_privacy_title), "https://app.example/h5mall/protocol/userPrivacy/APP_ID_PLACEHOLDER.html");
        });
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        mViewBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A return of 0 means the rule shown by pwdLimit1 is met. Codes 1 to 3 are turned
                // into toasts only when the user presses register.
                matchState = AppConstant.isValidPassword(s.toString());
                match1 = (matchState == 0);
                // Checked independently of matchState; it alone decides the second icon and
                // whether registration may proceed.
                matchAll = AppConstant.hasAtLeastTwoTypes(s.toString());
                mViewBinding.pwdLimit1.setImageTintList(match1 ? ColorStateList.valueOf(getResources().getColor(R.color.btn_green_pressed)) : ColorStateList.valueOf(getResources().getColor(R.color.gray_8)));
                mViewBinding.pwdLimit2.setImageTintList(matchAll ? ColorStateList.valueOf(getResources().getColor(R.color.btn_green_pressed)) : ColorStateList.valueOf(getResources().getColor(R.color.gray_8)));
            }
        });

        // Checked shows the password as plain text, unchecked masks it again; both keep
        // TYPE_CLASS_TEXT.
        mViewBinding.pwdEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewBinding.etPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        });

        // Checks run in order and stop at the first failure: empty account, empty password, empty
        // code, matchState codes 1 to 3, matchAll, then the agreement box. Only when all pass is
        // the wait dialog shown and the request sent.
        mViewBinding.btnRegister.setOnClickListener(v -> {
            String name = mViewBinding.etUsername.getText().toString().trim();
            String pwd = mViewBinding.etPassword.getText().toString().trim();
            String phoneCode = mViewBinding.etCaptchar.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort("邮箱或手机号不能为空！请检查...");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showShort("密码不能为空！请检查...");
                return;
            }
            if (TextUtils.isEmpty(phoneCode)) {
                ToastUtil.showShort("验证码不能为空！请检查...");
                return;
            }
            // Any other nonzero code passes through here and is left to the matchAll check below.
            switch (matchState) {
                case 1:
                    ToastUtil.showShort(getString(R.string.register_pwd_cant_empty));
                    return;
                case 2:
                    ToastUtil.showShort(getString(R.string.register_pwd_len_error));
                    return;
                case 3:
                    ToastUtil.showShort(getString(R.string.register_pwd_blank_error));
                    return;
            }
            if (matchAll) {
                if (!mViewBinding.cbAgreementPrivacy.isChecked()) {
                    // Shaking the agreement row points the user at the unchecked box.
                    mViewBinding.llAgreement.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                    ToastUtil.showShort(getString(R.string.login_agree_user_privacy));
                    return;
                }
                WaitDialog.show(RegisterActivity.this, getString(R.string.tip_waitting));
                mViewModel.register(name, pwd, phoneCode);
            } else {
                ToastUtil.showShort("密码至少包含2种以上字符！");
            }
        });

        // The account must pass either VerifierUtil.isMobile or isEmail. The code is requested
        // with a fixed language and the REGISTER action, and the result arrives through
        // getCodeSuccessCallback or getCodeFailedCallback.
        mViewBinding.btnGetPhoneCode.setOnClickListener(v -> {
            String name = mViewBinding.etUsername.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort("邮箱或手机号不能为空！请检查...");
                return;
            }

            if (VerifierUtil.isMobile(name) || VerifierUtil.isEmail(name)) {
                WaitDialog.show(RegisterActivity.this, getString(R.string.tip_waitting));
                mViewModel.getVerifyCode(name, "zh-CN", "REGISTER");
            }else {
                ToastUtil.showShort("邮箱或手机号输入有误！请检查...");
            }
        });

        mViewBinding.pwdEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewBinding.etPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        });
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.getCodeFailedCallback.observe(this, errMsg -> {
            // The server or transport message is shown in brackets after the generic failure text.
            TipDialog.show(RegisterActivity.this, getString(R.string.get_code_fail) + "[" + errMsg + "]", TipDialog.TYPE.ERROR);
        });
        mViewModel.getCodeSuccessCallback.observe(this, isSuccess -> {
            if (isSuccess) {
                TipDialog.show(RegisterActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS);
                // Keeping the button disabled for the whole countdown stops a second request, and
                // a second timer, from starting while one runs.
                mViewBinding.btnGetPhoneCode.setEnabled(false);
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the remainder, so 45,500 ms left shows as "45s".
                        mViewBinding.btnGetPhoneCode.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the button and restores its label so a new code can be
                        // requested.
                        mViewBinding.btnGetPhoneCode.setEnabled(true);
                        mViewBinding.btnGetPhoneCode.setText(R.string.get_code);
                    }
                };
                countDownTimer.start();
            }
        });

        mViewModel.registerSuccessCallback.observe(this, isSuccess -> {
            if (isSuccess) {
                TipDialog.show(RegisterActivity.this, getString(R.string.register_success), TipDialog.TYPE.SUCCESS);

                // 缓存用户信息
                String userName = mViewBinding.etUsername.getText().toString();
                // The fields are read again here, untrimmed, instead of using the trimmed values
                // that were sent to the server.
                String password = mViewBinding.etPassword.getText().toString();
                saveUserInfo(userName, password);
                // These two flags mark the user as already logged in, with login type 0.
                CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", true);
                CacheUtils.cache("SP_KEY_USER_LOGIN_TYPE", 0);

                // The 2-second delay lets the success dialog be seen before LoginActivity opens
                // and this screen closes; postDelayed on a view runs the action on the main
                // thread.
                mViewBinding.etUsername.postDelayed(() -> {
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                }, 2000);
            }
        });
        mViewModel.registerFailedCallback.observe(this, errMsg -> {
            // The failure text comes either from the response message or from the observer's
            // transport failure.
            TipDialog.show(RegisterActivity.this, getString(R.string.register_fail) + "[" + errMsg + "]", TipDialog.TYPE.ERROR);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from firing after the activity is gone; the
        // field is null when no code request ever succeeded.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Its only caller is the register success observer; it stores the account name and password
     * together under SP_KEY_USER_LOGIN_INFO.
     */
    private void saveUserInfo(String name, String pwd) {
        UserLoginInfo userLoginInfo = new UserLoginInfo();
        userLoginInfo.setUserName(name);
        userLoginInfo.setPassword(pwd);
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", userLoginInfo);
    }
}
