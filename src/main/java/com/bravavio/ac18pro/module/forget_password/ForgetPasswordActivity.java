/*
 * Screen for resetting an account password with a verification code sent to a phone number or
 * email. Each edit to the new-password field is checked, and the results are kept in matchState,
 * match1 and matchAll. Those fields color the two rule indicators and gate the OK button.
 * Requesting a code and submitting the reset go through ForgetPasswordViewModel, whose LiveData
 * results are observed here to show dialogs, run a 60-second resend countdown and, after a
 * successful reset, return to LoginActivity. The countdown timer is cancelled in onDestroy.
 */
package com.bravavio.ac18pro.module.forget_password;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.constant.AppConstant;
import com.bravavio.ac18pro.databinding.ActivityForgetPasswordBinding;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.VerifierUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

public class ForgetPasswordActivity extends BaseActivity<ActivityForgetPasswordBinding, ForgetPasswordViewModel> {

    /**
     * Intent extra key shared by startActivity() and initToolbar(); its value becomes the toolbar
     * title.
     */
    private static final String intent_key_title = "title";
    private CountDownTimer countDownTimer;
    /**
     * Written only in the password TextWatcher and read by the OK click handler; match1 means the
     * validity code was 0, matchAll means at least two character types were found.
     */
    private boolean match1, matchAll;
    /**
     * Code from AppConstant.isValidPassword: 0 passes, while 1 to 3 select error messages in the
     * OK handler; it stays 0 until the field is first edited.
     */
    private int matchState;


    /**
     * The title string travels as an intent extra and is shown by initToolbar().
     */
    public static void startActivity(Context ctx, String title) {
        Intent it = new Intent(ctx, ForgetPasswordActivity.class);
        it.putExtra(intent_key_title, title);
        ctx.startActivity(it);
    }

    @Override
    protected Class<ForgetPasswordViewModel> getViewModel() {
        return ForgetPasswordViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.getRoot(), 48);
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title);
        // INVISIBLE rather than GONE keeps the right icon's layout space.
        mViewBinding.idToolbarNormal.mainToolbarIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());

        mViewBinding.etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Evaluated on the full, untrimmed text after each edit, so the flags describe the
                // field's current content when OK is pressed.
                matchState = AppConstant.isValidPassword(editable.toString());
                match1 = matchState == 0;
                matchAll = AppConstant.hasAtLeastTwoTypes(editable.toString());

                // Each indicator is tinted green when its rule passes and gray otherwise; for
                // example, input that passes the validity check but uses one character type tints
                // only pwdLimit1 green.
                mViewBinding.pwdLimit1.setImageTintList(match1 ? ColorStateList.valueOf(getResources().getColor(R.color.btn_green_pressed)) : ColorStateList.valueOf(getResources().getColor(R.color.gray_8)));
                mViewBinding.pwdLimit2.setImageTintList(matchAll ? ColorStateList.valueOf(getResources().getColor(R.color.btn_green_pressed)) : ColorStateList.valueOf(getResources().getColor(R.color.gray_8)));
            }
        });

        mViewBinding.btnOk.setOnClickListener(v -> {
            String accountName = mViewBinding.etPhone.getText().toString().trim();
            String pwd = mViewBinding.etNewPwd.getText().toString().trim();
            String code = mViewBinding.etPhoneCode.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty fields, then the matchState
            // codes, then the two flags; only when all pass is the wait dialog shown and the
            // request sent.
            if (TextUtils.isEmpty(accountName)) {
                ToastUtil.showShort("邮箱或手机号不能为空！请检查...");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showShort("密码不能为空！请检查...");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort("验证码不能为空！请检查...");
                return;
            }
            // Codes 1 to 3 each show their own message; 0 and any other value fall through to the
            // flag checks below.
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
            // Because match1 is true exactly when matchState is 0, this check catches any nonzero
            // code the switch did not handle.
            if (!match1) {
                ToastUtil.showShort("密码长度不符，请检查！");
                return;
            }
            if (!matchAll) {
                ToastUtil.showShort("密码至少包含2种以上字符！");
                return;
            }

            WaitDialog.show(this, getString(R.string.tip_waitting));
            mViewModel.resetPassword(accountName, pwd, code);
        });

        mViewBinding.btnGetPhoneCode.setOnClickListener(v -> {
            String accountName = mViewBinding.etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(accountName)) {
                ToastUtil.showShort("邮箱或手机号不能为空！请检查...");
                return;
            }
            // The account must look like either a mobile number or an email, as judged by
            // VerifierUtil.
            if (!VerifierUtil.isMobile(accountName) && !VerifierUtil.isEmail(accountName)) {
                ToastUtil.showShort("邮箱或手机号输入有误！请检查...");
                return;
            }
            WaitDialog.show(this, getString(R.string.tip_waitting));
            // Language and action are fixed: the code is requested in zh-CN for the PASSWORD
            // action.
            mViewModel.getVerifyCode(accountName, "zh-CN", "PASSWORD");
        });

        mViewBinding.pwdEye.setOnCheckedChangeListener((compoundButton, b) -> {
            // Toggles between visible and masked text; both branches include TYPE_CLASS_TEXT
            // because a variation flag alone is not a complete input type.
            mViewBinding.etNewPwd.setInputType(b ?
                    (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)
                    :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        });
    }

    @Override
    protected void registerViewModelObserver() {
        // msg is either the server's message or the transport error text, shown in brackets after
        // the generic failure text.
        mViewModel.getCodeFailedCallback.observe(this, msg -> {
            TipDialog.show(this, getString(R.string.get_code_fail) + "[" + msg + "]", TipDialog.TYPE.ERROR);
        });
        //获取验证码成功
        mViewModel.getCodeSuccessCallback.observe(this, success -> {
            if (success) {
                TipDialog.show(this, R.string.get_code_success, TipDialog.TYPE.SUCCESS);
                // The button stays disabled for the whole countdown, blocking another code request
                // until onFinish re-enables it and restores its label.
                mViewBinding.btnGetPhoneCode.setEnabled(false);
                //开启计时器
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mViewBinding.btnGetPhoneCode.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        mViewBinding.btnGetPhoneCode.setEnabled(true);
                        mViewBinding.btnGetPhoneCode.setText(R.string.get_code);
                    }
                };
                countDownTimer.start();
            }
        });

        //修改密码
        mViewModel.registerSuccessCallback.observe(this, success -> {
            // Only true is acted on; the ViewModel never posts false here, so failures arrive
            // through registerFailedCallback instead.
            if (success) {
                TipDialog.show(this, getString(R.string.tip_modify_pwd_success), TipDialog.TYPE.SUCCESS);
                //延迟2s执行
                mViewBinding.etPhone.postDelayed(() -> {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }, 2000);
            }
        });

        //修改密码失败
        mViewModel.registerFailedCallback.observe(this, s -> {
            TipDialog.show(this, getString(R.string.tip_modify_pwd_fail) + "[" + s + "]", TipDialog.TYPE.ERROR);
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_forget_password;
    }

}
