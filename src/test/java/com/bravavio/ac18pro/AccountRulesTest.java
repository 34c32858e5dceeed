package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.bravavio.ac18pro.module.feedback.FeedbackActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.register.RegisterActivity;
import com.bravavio.ac18pro.view.dialog.AgreementDialog;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** Input checks and the sign-out paths: expired token, signed in elsewhere, log out. */
public class AccountRulesTest extends AccountTestBase {

    /** The login screen after the privacy consent (given in its dialog, or on an earlier run). */
    private static LoginActivity loginScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent instanceof AgreementDialog && consent.isShowing()) {
            consent.findViewById(R.id.tv_dialog_ok).performClick();
        } else {
            ((CheckBox) login.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        }
        return login;
    }

    private static void clickLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Mine page of Home: the bottom navigation's last item. */
    private static void openMine(HomeActivity home) {
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.mine);
        waitFor("mine page", () -> home.findViewById(R.id.btnLogout) != null);
    }

    private static void confirmLogout(HomeActivity home) {
        home.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void emptyUserOrPasswordIsRefused() {
        LoginActivity login = loginScreen();
        clickLogin(login, "", PASSWORD);
        assertEquals("用户名或密码不能为空！", lastToast());
        clickLogin(login, USER, " ");
        assertEquals("用户名或密码不能为空！", lastToast());
        assertNull(CacheUtils.getString("sp_key_loginData"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity login = loginScreen();
        clickLogin(login, USER, "wrong999");
        waitFor("failure toast", () -> lastToast().startsWith("登录失败！"));
        assertNull(nextStarted());
        assertFalse(LoginBusiness.isLogin());
    }

    @Test
    public void registerPasswordNeedsTwoKindsOfCharacters() {
        loginScreen().findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_username)).setText("new@example.com");
        ((EditText) register.findViewById(R.id.et_password)).setText("abcdefgh");
        ((EditText) register.findViewById(R.id.et_captchar)).setText("123456");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码至少包含2种以上字符！", lastToast());
        ((EditText) register.findViewById(R.id.et_password)).setText("");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不能为空！请检查...", lastToast());
        assertNull(CloudState.get().account("new@example.com"));
    }

    @Test
    public void autoLoginWithoutRefreshTokenAsksToSignIn() {
        UserLoginInfo info = new UserLoginInfo();
        info.setUserName(USER);
        info.setPassword(PASSWORD);
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
        CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", true);
        CacheUtils.cache("is_agree_privacy", true);
        LoginActivity login = loginScreen();
        assertEquals(login.getString(R.string.token_expired), lastToast());
        assertEquals(USER, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertNull(nextStarted());
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        HomeActivity home = AccountJobsTest.signIn(loginScreen(), USER, PASSWORD);
        openMine(home);
        CloudState.get().expireTokens();
        confirmLogout(home);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.login_token_expired_tips), lastToast());
        assertFalse(CacheUtils.getBoolean("SP_KEY_USER_ALREADY_LOGIN"));
        assertNull(CacheUtils.getString("sp_key_loginData"));
    }

    @Test
    public void signedInElsewhereReturnsToLogin() {
        AccountJobsTest.signIn(loginScreen(), USER, PASSWORD);
        IoTCredentialManageImpl.tokenInvalid();
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.login_other_where), lastToast());
        waitFor("IoT session closed", () -> !LoginBusiness.isLogin());
    }

    @Test
    public void logOutFromMinePage() {
        HomeActivity home = AccountJobsTest.signIn(loginScreen(), USER, PASSWORD);
        openMine(home);
        confirmLogout(home);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.logout_success), lastToast());
        waitFor("IoT session closed", () -> !LoginBusiness.isLogin());
        assertEquals("", CacheUtils.getString("SP_KEY_USER_LOGIN_REFRESH_TOKEN"));
    }

    @Test
    public void weChatLoginNeedsTheApp() {
        loginScreen().findViewById(R.id.logWithWechat).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_no_weixin), lastToast());
    }

    @Test
    public void fiveLogoTapsOpenBugReport() {
        LoginActivity login = loginScreen();
        for (int i = 0; i < 5; i++) login.findViewById(R.id.ivAppLogoIcon).performClick();
        follow(FeedbackActivity.class);
    }
}
