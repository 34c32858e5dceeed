/*
 * Exercises the input checks of login, register, password reset and account deletion, and every
 * sign-out path. Each test clicks real views, then reads back toasts, alert messages, cached
 * preferences and CloudState. Most tests start from loginScreen, which deals with the consent
 * dialog whichever way it appears, then use clickLogin or a page reached through follow. Sign-in
 * reuses AccountJobsTest.signIn and device setup reuses MonitorJobsTest. Cache keys such as
 * sp_key_loginData and SP_KEY_USER_ALREADY_LOGIN are read directly to show whether a session was
 * stored or cleared. The mail tests run a GreenMail server from startMail and stop it in every
 * case.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.bravavio.ac18pro.module.feedback.FeedbackActivity;
import com.bravavio.ac18pro.module.forget_password.ForgetPasswordActivity;
import com.bravavio.ac18pro.cache.NetErrorCache;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.module.person_center.PersonCenterActivity;
import com.bravavio.ac18pro.module.register.RegisterActivity;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.bravavio.ac18pro.util.log.log.AlarmLogger;
import com.bravavio.ac18pro.view.dialog.AgreementDialog;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import standin.cloud.CloudState;

/** Input checks and the sign-out paths: expired token, signed in elsewhere, log out. */
public class AccountRulesTest extends AccountTestBase {

    /** The login screen after the privacy consent (given in its dialog, or on an earlier run). */
    private static LoginActivity loginScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The consent dialog only shows when consent was not given before, so the newest dialog is
        // checked for both its type and visibility. Otherwise the checkbox is ticked, so later
        // login clicks are not held back by consent.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent instanceof AgreementDialog && consent.isShowing()) {
            // Either branch leaves a login screen that can submit straight away.
            consent.findViewById(R.id.tv_dialog_ok).performClick();
        } else {
            ((CheckBox) login.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        }
        return login;
    }

    /**
     * Both fields are written before the click. The tests pass an empty user, or a password of one
     * space, to reach the empty-field rule.
     */
    private static void clickLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Mine page of Home: the bottom navigation's last item. */
    private static void openMine(HomeActivity home) {
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        // The logout button only exists once the Mine page's view is built, so waiting for it
        // marks the page as ready.
        nav.setSelectedItemId(R.id.mine);
        waitFor("mine page", () -> home.findViewById(R.id.btnLogout) != null);
    }

    private static void confirmLogout(HomeActivity home) {
        home.findViewById(R.id.btnLogout).performClick();
        // The logout confirmation is the newest AlertDialog, and its positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void emptyUserOrPasswordIsRefused() {
        LoginActivity login = loginScreen();
        // First an empty user, then a password of a single space. Both must give the same
        // empty-field toast, and no login data may be cached.
        clickLogin(login, "", PASSWORD);
        assertEquals("用户名或密码不能为空！", lastToast());
        clickLogin(login, USER, " ");
        assertEquals("用户名或密码不能为空！", lastToast());
        assertNull(CacheUtils.getString("sp_key_loginData"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity login = loginScreen();
        // A wrong password is only refused by the cloud, so the toast arrives later and just its
        // prefix is fixed. No activity starts and the IoT session stays closed.
        clickLogin(login, USER, "wrong999");
        waitFor("failure toast", () -> lastToast().startsWith("登录失败！"));
        // nextStarted returning null shows that the failed login opened no other screen.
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
        // Username and code are filled, so only the password rule can fail. abcdefgh uses one kind
        // of character and is refused.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码至少包含2种以上字符！", lastToast());
        ((EditText) register.findViewById(R.id.et_password)).setText("");
        // Clearing the password gives the empty-password toast instead. CloudState must still hold
        // no account for the address.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不能为空！请检查...", lastToast());
        assertNull(CloudState.get().account("new@example.com"));
    }

    @Test
    public void autoLoginWithoutRefreshTokenAsksToSignIn() {
        // The cached login info has a user and password but no refresh token. With the
        // already-login flag and consent also cached, LoginActivity attempts a sign-in on its own.
        UserLoginInfo info = new UserLoginInfo();
        info.setUserName(USER);
        info.setPassword(PASSWORD);
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
        CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", true);
        CacheUtils.cache("is_agree_privacy", true);
        LoginActivity login = loginScreen();
        // That attempt ends in the token-expired toast. The username is prefilled from the cache
        // and no other screen opens.
        assertEquals(login.getString(R.string.token_expired), lastToast());
        assertEquals(USER, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertNull(nextStarted());
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        HomeActivity home = AccountJobsTest.signIn(loginScreen(), USER, PASSWORD);
        openMine(home);
        // Tokens are expired after sign-in, so the logout request meets an expired token. The app
        // must still land on login with the expired tip, clear the already-login flag and drop the
        // login data.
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
        // Calling tokenInvalid directly plays the credential manager reporting an invalid token.
        // The app must move to login with the signed-in-elsewhere tip and close the IoT session.
        IoTCredentialManageImpl.tokenInvalid();
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.login_other_where), lastToast());
        waitFor("IoT session closed", () -> !LoginBusiness.isLogin());
    }

    @Test
    public void logOutFromMinePage() {
        HomeActivity home = AccountJobsTest.signIn(loginScreen(), USER, PASSWORD);
        openMine(home);
        // The lt token is captured while signed in, so that after logout CloudState can be asked
        // whether that exact session ended.
        String lt = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class).getToken();
        confirmLogout(home);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.logout_success), lastToast());
        waitFor("IoT session closed", () -> !LoginBusiness.isLogin());
        waitFor("Langtao session ended", () -> CloudState.get().tokenAccount(lt, "lt") == null);
        // The login data is checked as null elsewhere, but the refresh token key must read back as
        // an empty string after logout.
        assertEquals("", CacheUtils.getString("SP_KEY_USER_LOGIN_REFRESH_TOKEN"));
    }

    @Test
    public void weChatLoginNeedsConsentAndTheApp() {
        LoginActivity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.cb_agreement_privacy)).setChecked(false);
        // With the box unticked, the WeChat button stops at the consent toast. Once it is ticked,
        // it gets as far as checking for the WeChat app, which Robolectric does not have
        // installed, and gives the no-WeChat tip.
        login.findViewById(R.id.logWithWechat).performClick();
        assertEquals(login.getString(R.string.login_agree_user_privacy), lastToast());
        ((CheckBox) login.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        login.findViewById(R.id.logWithWechat).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_no_weixin), lastToast());
    }

    @Test
    public void fiveLogoTapsOpenBugReportThatMailsTheProblem() throws Exception {
        // startMail gives the feedback page a mail server to send to. The finally block stops it
        // even when an assertion fails.
        GreenMail mail = startMail();
        try {
            // A line written synchronously to the alarm log gives the report a log file to attach.
            AlarmLogger.writeLogSync("alarm list read");
            FeedbackActivity report = bugReport("live view freezes");
            ((EditText) report.findViewById(R.id.et_input_email)).setText("me@example.com");
            report.findViewById(R.id.btn_submit_feedback).performClick();
            // The page only finishes once the send has gone through, so isFinishing marks
            // delivery.
            waitFor("the report sent", report::isFinishing);
            // The first received message is the report. It goes to the support address, its body
            // carries both the problem text and the reply address, and body part 1 is the attached
            // log named ararm.log.
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("support@mail.example", sent.getAllRecipients()[0].toString());
            String body = GreenMailUtil.getBody(sent);
            assertTrue(body, body.contains("live view freezes") && body.contains("me@example.com"));
            assertEquals("ararm.log", ((MimeMultipart) sent.getContent()).getBodyPart(1).getFileName());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void bugReportRefusesEmptyTextAndTellsAFailedSend() {
        // The server is started and stopped at once, so nothing is listening and the later send
        // has nowhere to go.
        startMail().stop();
        // A single space counts as empty text and gives the input-feedback tip.
        FeedbackActivity report = bugReport(" ");
        report.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(report.getString(R.string.tip_input_feedback), lastToast());
        ((EditText) report.findViewById(R.id.et_input_content)).setText("no sound");
        // Real text passes the check, but the send fails. The fail tip must show and the page
        // stays open for another try.
        report.findViewById(R.id.btn_submit_feedback).performClick();
        waitFor("the fail tip", () -> lastToast().equals(report.getString(R.string.tip_feedback_send_fail)));
        assertFalse(report.isFinishing());
    }

    /** The bug report screen, opened by five taps on the login logo, with the problem text typed. */
    private static FeedbackActivity bugReport(String text) {
        LoginActivity login = loginScreen();
        // Exactly five taps on the logo open the report, and follow then picks up the
        // FeedbackActivity that was started.
        for (int i = 0; i < 5; i++) login.findViewById(R.id.ivAppLogoIcon).performClick();
        FeedbackActivity report = follow(FeedbackActivity.class);
        ((EditText) report.findViewById(R.id.et_input_content)).setText(text);
        return report;
    }

    /** The message of the last alert (tip dialogs are alerts). */
    private static String lastAlert() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Gives an empty string when no alert has been shown yet, so the startsWith checks in
        // waitFor stay false instead of failing on null.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void declinedConsentKeepsTheSdksOff() {
        // No consent was stored, so the newest dialog is the consent dialog. Declining must leave
        // IoTSmart uninitialised, consent unstored and the login page open.
        LoginActivity login = start(LoginActivity.class, new Intent());
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(IoTSmart.isInitialized());
        assertFalse(CacheUtils.getBoolean("is_agree_privacy", false));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithTheBoxUncheckedAsksForConsentFirst() {
        // Consent is cached and the SDK started, as on a later launch, so no dialog shows on start
        // and the checkbox stays unticked. Clicking login must then raise the AgreementDialog
        // instead of signing in.
        CacheUtils.cache("is_agree_privacy", true);
        App.initIoTSmart();
        LoginActivity login = start(LoginActivity.class, new Intent());
        clickLogin(login, USER, PASSWORD);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AgreementDialog && consent.isShowing());
        assertNull(nextStarted());
        // Agreeing in that dialog carries on with the same login and reaches Home without another
        // click.
        consent.findViewById(R.id.tv_dialog_ok).performClick();
        follow(HomeActivity.class);
    }

    @Test
    public void consentDeclinedAtLaunchThenGivenAtLoginSignsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Consent is declined at launch, then login is clicked. The dialog must come back, and
        // agreeing signs in, so a decline at launch is not final.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no).performClick();
        clickLogin(login, USER, PASSWORD);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AgreementDialog && consent.isShowing());
        consent.findViewById(R.id.tv_dialog_ok).performClick();
        follow(HomeActivity.class);
    }

    @Test
    public void registerChecksAccountLengthConsentAndCode() {
        loginScreen().findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        String user = "new@example.com";
        ((EditText) register.findViewById(R.id.et_username)).setText("new@example");
        // new@example is refused as an account before any code is requested.
        register.findViewById(R.id.btn_get_phone_code).performClick();
        assertEquals("邮箱或手机号输入有误！请检查...", lastToast());
        ((EditText) register.findViewById(R.id.et_username)).setText(user);
        ((EditText) register.findViewById(R.id.et_password)).setText("ab1");
        ((EditText) register.findViewById(R.id.et_captchar)).setText("000000");
        // ab1 is too short, so the length error comes before the consent check. abc12345 then
        // passes the length check, leaving the unticked consent box as the next refusal.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(register.getString(R.string.register_pwd_len_error), lastToast());
        ((EditText) register.findViewById(R.id.et_password)).setText("abc12345");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(register.getString(R.string.login_agree_user_privacy), lastToast());
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        // Every local check now passes, but 000000 was never issued, so the cloud refuses. The
        // alert's message must start with the register-fail text, no account may exist and no
        // screen may open.
        register.findViewById(R.id.btn_register).performClick();
        waitFor("refusal", () -> lastAlert().startsWith(register.getString(R.string.register_fail)));
        assertNull(CloudState.get().account(user));
        assertNull(nextStarted());
    }

    @Test
    public void resetCodeNeedsAKnownWellFormedAccount() {
        loginScreen().findViewById(R.id.tvPwdForget).performClick();
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_phone)).setText("nobody");
        forget.findViewById(R.id.btn_get_phone_code).performClick();
        assertEquals("邮箱或手机号输入有误！请检查...", lastToast());
        ((EditText) forget.findViewById(R.id.et_phone)).setText("nobody@example.com");
        forget.findViewById(R.id.btn_get_phone_code).performClick();
        waitFor("refusal", () -> lastAlert().startsWith(forget.getString(R.string.get_code_fail)));
        assertNull(CloudState.get().lastCode("nobody@example.com"));
    }

    @Test
    public void deleteAccountNeedsPasswordAndCode() {
        HomeActivity home = AccountJobsTest.signIn(loginScreen(), USER, PASSWORD);
        openMine(home);
        home.findViewById(R.id.llUserInfo).performClick();
        // The delete row shows a confirmation alert. Its positive button opens the delete dialog,
        // which then becomes the newest plain Dialog.
        follow(PersonCenterActivity.class).findViewById(R.id.llDeleteAccount).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asking for a code with no password gives the password-empty toast. OK with a password
        // but no code gives the code-empty toast. Neither sends a code nor removes the account.
        dialog.findViewById(R.id.btn_get_ungister_code).performClick();
        assertEquals("密码不能为空！", lastToast());
        ((EditText) dialog.findViewById(R.id.et_account_ungister_pwd)).setText(PASSWORD);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("验证码不能为空！", lastToast());
        assertNull(CloudState.get().lastCode(USER));
        assertNotNull(CloudState.get().account(USER));
    }

    @Test
    public void iotSessionExpiredBeforeTheFirstListReturnsToLogin() {
        // The account owns one camera and Home has listed it once, so a live session and its data
        // exist before the activity is torn down.
        MonitorJobsTest.own("IOT_IPC_0001", USER);
        MonitorJobsTest.home();
        waitFor("device list", () -> MonitorJobsTest.device("IOT_IPC_0001") != null);
        // lastStarted is the newest activity's controller. Pausing, stopping and destroying it
        // ends that run of the app.
        lastStarted.pause().stop().destroy();
        // a later start of the app: nothing in memory, and the IoT session has expired meanwhile
        NetErrorCache.getInstance().clear();
        CloudState.get().revokeAll(USER, "iot");
        CacheUtils.cache("is_first_launch", false);
        // On the new launch, splash leads to Home first and Home then sends the user to login. The
        // follow calls take these in that order, and the toast must be the signed-in-elsewhere
        // tip.
        start(SplashActivity.class, new Intent());
        follow(HomeActivity.class);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(login.getString(R.string.login_other_where), lastToast());
    }
}
