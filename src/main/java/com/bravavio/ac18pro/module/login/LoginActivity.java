/*
 * Drives the login screen. It takes a username and password, a WeChat authorization or an entry to
 * local camera setup, and hands the sign-in itself to LoginViewModel. That model's LiveData
 * results close the loading dialog and either open HomeActivity or report the failure. Account,
 * local and WeChat login all require the agreement checkbox, and the agreement dialog and cached
 * flags set it or gate automatic login. WeChat codes arrive as EventBus messages, so subscription
 * has to span the activity's life.
 */
package com.bravavio.ac18pro.module.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityLoginBinding;
import com.bravavio.ac18pro.module.feedback.FeedbackActivity;
import com.bravavio.ac18pro.module.forget_password.ForgetPasswordActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.lan_tips.LocalCamConnectionTipActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.register.RegisterActivity;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.module.wx_bind.WeChatBindActivity;
import com.bravavio.ac18pro.util.RichTextUtil;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.getui.GeTuiSdk;
import com.bravavio.ac18pro.view.dialog.AgreementDialog;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    /**
     * The loading dialog currently tracked; showLoading replaces it with a newly built one and
     * hideLoading dismisses only this one.
     */
    private Dialog loadingDialog;
    /**
     * Agreement dialog built by whichever showAgreePrivacyDialog overload runs first and reused by
     * both afterward.
     */
    private AgreementDialog dialog;
    /**
     * Listener for the agreement buttons, overwritten on each call of the two-argument overload.
     */
    private IAgreementDialogCallBack agreementCallBack;
    private static final int COUNTS = 5;
    /**
     * Uptime stamps of the last COUNTS logo taps, oldest first; a zero slot means no tap recorded
     * there.
     */
    private long[] mHits = new long[COUNTS];
    /**
     * Window in milliseconds within which all COUNTS taps must fall to open the feedback screen.
     */
    private static final long DURATION = 1500;
    /**
     * Last WeChat authorization code received, kept so the login can be retried with it once
     * account binding reports success.
     */
    private String wxAuthorizeCode;

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected void onNetStateChanged(boolean isNetworkConnected) {
        // Only logs the change; the login flow does not react to connectivity.
        LogUtils.iTag("xtm", "onNetStateChanged:" + isNetworkConnected);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so Event receives messages for the whole life
        // of the activity, including while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it shows a dialog. Both cases call startThirdLogin with the
     * stored code; the bind-success case does nothing unless a code was received earlier in this
     * activity's life.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            // WeChat authorization code received
            case EventMsg.LTP2P_LOGIN_WITH_WEIXIN_CODE:
                // The message body is the code itself; an empty body is ignored and any previously
                // stored code stays in place.
                if (!TextUtils.isEmpty(msg._msg_body.toString())) {
                    wxAuthorizeCode = (String) msg._msg_body;
                    LogUtils.dTag("login", "获取到微信登录码");
                    showLoading();
                    mViewModel.startThirdLogin(wxAuthorizeCode);
                }
                break;
            // WeChat account bound, log in again
            case EventMsg.LTP2P_LOGIN_WITH_WEIXIN_BIND_SUCCESS:
                if (!TextUtils.isEmpty(wxAuthorizeCode)) {
                    LogUtils.dTag("login", "微信绑定成功，直接登录");
                    showLoading();
                    mViewModel.startThirdLogin(wxAuthorizeCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void registerViewModelObserver() {
        // Setting this flag only on success is what lets initData run an automatic login on the
        // next start.
        mViewModel.loginSuccess.observe(this, success -> {
            hideLoading();
            CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", true);
            startHome();
        });

        // The failure text from the model is appended to a fixed prefix in a short toast.
        mViewModel.loginFailed.observe(this, failedMsg -> {
            hideLoading();
            ToastUtil.showShort("登录失败！" + failedMsg);
        });

        // Only this exact failure code, together with a stored WeChat code, opens the bind screen;
        // this observer does not hide the loading dialog itself.
        mViewModel.loginFailedByWx.observe(this, code -> {
            if (100102008 == code && !TextUtils.isEmpty(wxAuthorizeCode))
                WeChatBindActivity.startActivity(this, wxAuthorizeCode);
        });
    }

    /**
     * Forwards the launching intent itself to HomeActivity when it carries a non-empty body extra,
     * so its extras reach the home screen; otherwise starts a plain HomeActivity. Finishing
     * afterwards keeps Back from returning to the login screen.
     */
    private void startHome() {
        Log.d("LtSdkUtil", "startHome: =============>");
        Intent intent = getIntent();
        Log.d("UsernameLoginActivity", "startHome: " + intent.getStringExtra("body"));
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("body"))) {
            intent.setClass(this.getApplication(), HomeActivity.class);
            startActivity(intent);
        } else {
            Intent main = new Intent(this, HomeActivity.class);
            startActivity(main);
        }
        finish();
    }

    @Override
    protected void initListener() {
        mViewBinding.pwdEye.setOnCheckedChangeListener((buttonView, isChecked) ->
                // 根据选中状态显示或隐藏密码
                mViewBinding.etPassword.setInputType(isChecked ?
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) :
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
        );

        mViewBinding.tvUserAgreement.setOnClickListener(view -> {
            WebPlayerActivity.startActivity(this, getString(R.string.login_user_title), "https://agreements.example/protocol/userProtocol.html");
        });

        mViewBinding.tvPrivacy.setOnClickListener(view -> {
            WebPlayerActivity.startActivity(this, getString(R.string.login_privacy_title), "https://agreements.example/protocol/userPrivacy.html");
        });


        //登录
        mViewBinding.btnLogin.setOnClickListener(view -> {
            LogUtils.dTag("login", "手动登录");
            // Cleared before the attempt, so a failed manual login also turns off automatic login
            // for the next start; loginSuccess sets it back to true.
            CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", false);
            startLogin();
        });

        //忘记密码？
        mViewBinding.tvPwdForget.setOnClickListener(view -> {
            startModifyPassword();
        });

        //注册
        mViewBinding.tvRegister.setOnClickListener(view -> {
            startRegister();
        });

        //本地摄像机登录
        mViewBinding.logWithLocal.setOnClickListener(view -> {
            startLocalLogin();
        });

        //微信登录
        mViewBinding.logWithWechat.setOnClickListener(view -> {
            startWechatLogin();
        });

        mViewBinding.ivAppLogoIcon.setOnClickListener(v -> {
            //连续点击五次进入App BUG日志界面
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // The array shifts left by one and the newest stamp goes last, so mHits[0] is the tap
            // four taps earlier. Example: taps at 1000, 1200, 1400, 1600 and 1800 ms leave
            // mHits[0] at 1000, which is at least 1800 minus 1500, so the condition holds.
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                // Zeroing the stamps means a sixth quick tap cannot reopen the screen; five fresh
                // taps are needed.
                Arrays.fill(mHits, 0);
                FeedbackActivity.startActivity(this, getString(R.string.bug_report));
            }
        });
    }

    /**
     * With the box unticked, the agreement dialog is shown and acceptance ticks the box and
     * continues to the local camera tips screen; declining stays here.
     */
    private void startLocalLogin() {
        if (!mViewBinding.cbAgreementPrivacy.isChecked()) {
            showAgreePrivacyDialog(getString(R.string.app_name), param -> {
                if (param) {
                    mViewBinding.cbAgreementPrivacy.setChecked(true);
                    LocalCamConnectionTipActivity.startActivity(this);
                }
            });
        } else {
            LocalCamConnectionTipActivity.startActivity(this);
        }
    }

    /**
     * Unlike the other entry points, an unticked box does not open the dialog; the agreement row
     * shakes and a toast asks for consent. Event handles the resulting code when it is posted as
     * an LTP2P_LOGIN_WITH_WEIXIN_CODE message.
     */
    private void startWechatLogin() {
        if (!mViewBinding.cbAgreementPrivacy.isChecked()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
            mViewBinding.llAgreement.startAnimation(animation);
            ToastUtil.showShort(getString(R.string.login_agree_user_privacy));
            return;
        }
        if (!App.mWxApi.isWXAppInstalled()) {
            ToastUtil.showShort(getString(R.string.tip_no_weixin));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the state value is a fixed tag sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        App.mWxApi.sendReq(req);
    }

    private void startModifyPassword() {
        ForgetPasswordActivity.startActivity(this, getString(R.string.modify_pwd));
    }

    private void startRegister() {
        RegisterActivity.startActivity(this, getString(R.string.register_account));
    }

    /**
     * Both fields are trimmed before the empty check, so whitespace-only input counts as empty and
     * the trimmed values are what get saved and sent. Both branches run the same three steps; the
     * dialog branch runs them only after acceptance.
     */
    private void startLogin() {
        String username = mViewBinding.etUsername.getText().toString().trim();
        String password = mViewBinding.etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort("用户名或密码不能为空！");
        } else {
            if (!mViewBinding.cbAgreementPrivacy.isChecked()) {
                showAgreePrivacyDialog(getString(R.string.app_name), param -> {
                    if (param) {
                        mViewBinding.cbAgreementPrivacy.setChecked(true);
                        showLoading();
                        saveUserInfo(username, password);
                        mViewModel.startLogin(username, password);
                    }
                });
            } else {
                showLoading();
                saveUserInfo(username, password);
                mViewModel.startLogin(username, password);
            }
        }
    }

    /**
     * Stores the credentials before any server answer, so initData refills them on the next start
     * even when this attempt fails, provided consent has been recorded.
     */
    private void saveUserInfo(String username, String password) {
        UserLoginInfo userLoginInfo = new UserLoginInfo();
        userLoginInfo.setUserName(username);
        userLoginInfo.setPassword(password);
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", userLoginInfo);
    }

    /**
     * 得到自定义的progressDialog
     */
    public Dialog createLoadingDialog(Context context, String msg) {

        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);// 得到加载view
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        // A null or empty message keeps the text defined in the layout.
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);// 设置加载信息
        }

        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog is also stored in loadingDialog, so hideLoading can dismiss it even when a
        // caller ignores the return value.
        return loadingDialog;

    }

    /**
     * Each call builds a new dialog rather than reusing the previous one.
     */
    private void showLoading() {
        loadingDialog = createLoadingDialog(LoginActivity.this, "登录中，请稍后...");
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing when no dialog exists or it is already closed, so onStop and every result
        // observer can call it without checks.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        StatusUtil.setLightStatusBar(this, true);
        // Prefilling and automatic login happen only after the agreement dialog's accept button
        // has stored consent; without it the dialog is shown and acceptance just ticks the
        // checkbox.
        if (CacheUtils.getBoolean("is_agree_privacy", false)) {
            UserLoginInfo loginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
            if (null != loginInfo) {
                mViewBinding.etUsername.setText(loginInfo.getUserName());
                mViewBinding.etPassword.setText(loginInfo.getPassword());
                // Automatic login needs both saved credentials and the flag set by an earlier
                // successful login; the box is ticked because consent is already on record.
                if (CacheUtils.getBoolean("SP_KEY_USER_ALREADY_LOGIN", false)) {
                    mViewBinding.cbAgreementPrivacy.setChecked(true);
                    LogUtils.dTag("login", "自动登录");
                    autoStartLogin();
                }
            }
        } else {
            showAgreePrivacyDialog(getString(R.string.app_name), param -> {
                if (param) {
                    mViewBinding.cbAgreementPrivacy.setChecked(true);
                }
            });
        }
    }

    /**
     * Logs in with the cached refresh token, not the refilled password. Without a token it shows
     * the expiry message and clears the loading dialog, leaving the filled fields for a manual
     * login.
     */
    private void autoStartLogin() {
        showLoading();
        String RefreshToken = CacheUtils.getString("SP_KEY_USER_LOGIN_REFRESH_TOKEN");
        if (TextUtils.isEmpty(RefreshToken)) {
            ToastUtil.showShort(getResources().getString(R.string.token_expired));
            hideLoading();
        } else {
            mViewModel.autoStartLogin(RefreshToken);
        }
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 首次启动app弹框
     *
     * @param appName 名字
     */
    private void showAgreePrivacyDialog(String appName) {
        //用户协议
        String welcome = getString(R.string.login_welcome_use) + appName + getString(R.string.login_privacy_remind);
        // Two clickable spans, user agreement and privacy policy, each open the matching page in
        // WebPlayerActivity.
        List<RichTextUtil.TargetStrEntry> list = new ArrayList<>();
        RichTextUtil.TargetStrEntry userAgreement = new RichTextUtil.TargetStrEntry(getString(R.string.login_user_agreement), getResources().getColor(R.color.blue_0),
                () -> WebPlayerActivity.startActivity(LoginActivity.this, getString(R.string.login_user_title), "https://agreements.example/protocol/userProtocol.html"));
        list.add(userAgreement);
        RichTextUtil.TargetStrEntry userPrivacy = new RichTextUtil.TargetStrEntry(getString(R.string.login_privacy), getResources().getColor(R.color.blue_0),
                () -> WebPlayerActivity.startActivity(LoginActivity.this, getString(R.string.login_privacy_title), "https://agreements.example/protocol/userPrivacy.html"));
        list.add(userPrivacy);
        // In this overload, accept starts the SDKs before storing consent and decline finishes the
        // activity; no listener is called.
        if (dialog == null) {
            dialog = new AgreementDialog(this, welcome, getString(R.string.login_user_privacy), list)
                    .setBtName(getString(R.string.login_user_privacy_agree), getString(R.string.login_user_privacy_disagree))
                    .setOnClickListener(v -> {
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                initAliSdk();
                                CacheUtils.cache("is_agree_privacy", true);
                                dialog.dismiss();
                                break;
                            case R.id.tv_dialog_no:
                                finish();
                                break;
                            default:
                                break;
                        }
                    });
            // 设置点击外部和“返回键”不可关闭弹窗
            dialog.setCancelable(false);
            // Wraps the dialog window to its content and centres it on screen.
            Window dialogWindow = dialog.getWindow();
            if (dialog != null && dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (null != lp) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                }
            }
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    /**
     * Receives true on accept and false on decline from the agreement dialog built by the
     * two-argument overload.
     */
    private interface IAgreementDialogCallBack {
        /**
         * 同意 true  不同意false
         *
         * @param param
         */
        void callBack(boolean param);
    }

    private void showAgreePrivacyDialog(String appName, IAgreementDialogCallBack listener) {
        //用户协议
        String welcome = getString(R.string.login_welcome_use) + appName + getString(R.string.login_privacy_remind);
        List<RichTextUtil.TargetStrEntry> list = new ArrayList<>();
        RichTextUtil.TargetStrEntry userAgreement = new RichTextUtil.TargetStrEntry(getString(R.string.login_user_agreement), getResources().getColor(R.color.blue_0),
                () -> WebPlayerActivity.startActivity(LoginActivity.this, getString(R.string.login_user_title), "https://agreements.example/protocol/userProtocol.html"));
        list.add(userAgreement);
        RichTextUtil.TargetStrEntry userPrivacy = new RichTextUtil.TargetStrEntry(getString(R.string.login_privacy), getResources().getColor(R.color.blue_0),
                () -> WebPlayerActivity.startActivity(LoginActivity.this, getString(R.string.login_privacy_title), "https://agreements.example/protocol/userPrivacy.html"));
        list.add(userPrivacy);
        // The dialog field is shared by both overloads and built only once. Later calls just
        // re-show it, and its buttons use the listener given on the latest call.
        agreementCallBack = listener;
        if (dialog == null) {
            dialog = new AgreementDialog(this, welcome, getString(R.string.login_user_privacy), list)
                    .setBtName(getString(R.string.login_user_privacy_agree), getString(R.string.login_user_privacy_disagree))
                    .setOnClickListener(v -> {
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                // Consent is stored before the SDKs start and before the listener
                                // runs, so a callback that goes on to log in sees consent already
                                // recorded.
                                CacheUtils.cache("is_agree_privacy", true);
                                initAliSdk();
                                dialog.dismiss();
                                if (null != agreementCallBack)
                                    agreementCallBack.callBack(true);
                                break;
                            case R.id.tv_dialog_no:
                                // Refusing does not finish: the dialog closes itself and consent
                                // stays unset, so the next login asks again.
                                if (null != agreementCallBack)
                                    agreementCallBack.callBack(false);
                                break;
                            default:
                                break;
                        }
                    });
            // 设置点击外部和“返回键”不可关闭弹窗
            dialog.setCancelable(false);
            Window dialogWindow = dialog.getWindow();
            if (dialog != null && dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (null != lp) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                }
            }
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }


    /**
     * 初始化阿里SDK
     */
    private void initAliSdk() {
        // Called only from the accept branches of the agreement dialog, so these SDKs start no
        // earlier than the user's consent.
        App.initIoTSmart();
        GeTuiSdk.getInstance().initGtPushSDK(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog whenever the screen leaves view, for example while WeChat
        // or the bind screen is in front, so it is not left showing on return.
        hideLoading();
    }
}
