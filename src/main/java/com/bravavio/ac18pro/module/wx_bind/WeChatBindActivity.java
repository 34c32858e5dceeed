/*
 * Checks the phone, password and code on the device, then hands the requests to the view model and
 * reacts to its four LiveData callbacks. The WeChat authorization code from the intent is passed
 * to bind unchanged. Only a successful bind closes the screen, after an EventBus message is
 * posted. Failed code requests and failed binds show an error tip with the server message in
 * brackets, and the screen stays open.
 */
package com.bravavio.ac18pro.module.wx_bind;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.constant.AppConstant;
import com.bravavio.ac18pro.databinding.ActivityWechatBindPhoneBinding;
import com.bravavio.ac18pro.util.VerifierUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.v3.TipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a WeChat sign-in that has no account yet to a phone account; then login retries the
 * WeChat sign-in.
 */
public class WeChatBindActivity extends BaseActivity<ActivityWechatBindPhoneBinding, WeChatBindViewModel> {
    /**
     * Key of the authorization code extra; it is read only when the bind button is tapped.
     */
    private static final String intent_key_wx_code = "intent_key_wx_code";

    public static void startActivity(Context context, String wxAuthorizeCode) {
        Intent intent = new Intent(context, WeChatBindActivity.class);
        intent.putExtra(intent_key_wx_code, wxAuthorizeCode);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_wechat_bind_phone;
    }

    @Override
    protected void initToolbar() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("绑定手机号");
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void initListener() {
        // Toggles between the visible-password and password variations; both keep TYPE_CLASS_TEXT.
        mViewBinding.pwdEye.setOnCheckedChangeListener((buttonView, isChecked) ->
                mViewBinding.etPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        mViewBinding.btnGetPhoneCode.setOnClickListener(v -> {
            String phone = mViewBinding.etPhone.getText().toString().trim();
            // Only the phone number is checked before a code is requested; the request always uses
            // the zh-CN locale and the REGISTER purpose.
            if (!VerifierUtil.isMobile(phone)) {
                ToastUtil.showShort("手机号输入有误！请检查...");
                return;
            }
            mViewModel.getVerifyCode(phone, "zh-CN", "REGISTER");
        });
        mViewBinding.btnRegister.setOnClickListener(v -> {
            String phone = mViewBinding.etPhone.getText().toString().trim();
            String pwd = mViewBinding.etPassword.getText().toString().trim();
            String code = mViewBinding.etCaptchar.getText().toString().trim();
            // The fields are trimmed first, so input made only of spaces counts as empty.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
                ToastUtil.showShort("手机号、密码或验证码不能为空！");
                return;
            }
            // The password passes only if isValidPassword returns 0 and hasAtLeastTwoTypes is
            // true; both rules are in AppConstant.
            if (AppConstant.isValidPassword(pwd) != 0 || !AppConstant.hasAtLeastTwoTypes(pwd)) {
                ToastUtil.showShort("密码至少包含2种以上字符！");
                return;
            }
            // getStringExtra returns null if the screen was started without the code extra.
            mViewModel.bind(getIntent().getStringExtra(intent_key_wx_code), phone, pwd, code);
        });
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.getCodeSuccessCallback.observe(this, ok -> TipDialog.show(this, R.string.get_code_success, TipDialog.TYPE.SUCCESS));
        mViewModel.getCodeFailedCallback.observe(this, msg -> TipDialog.show(this, getString(R.string.get_code_fail) + "[" + msg + "]", TipDialog.TYPE.ERROR));
        mViewModel.registerSuccessCallback.observe(this, ok -> {
            // Posted before finish(), with null as its data, so only the message type reaches
            // subscribers.
            EventBus.getDefault().post(new EventMsg(EventMsg.LTP2P_LOGIN_WITH_WEIXIN_BIND_SUCCESS, null));
            finish();
        });
        mViewModel.registerFailedCallback.observe(this, msg -> TipDialog.show(this, "绑定失败[" + msg + "]", TipDialog.TYPE.ERROR));
    }
}
