/*
 * Robolectric tests that walk the splash, login, register, password-reset and agreement screens by
 * clicking their views. They then check what those screens leave behind: cached values, SDK login
 * state and CloudState accounts. Screens are opened with start, the next started one is picked up
 * with follow, and waitFor polls for slower replies such as sent codes. signIn is static and
 * package-visible so other test classes can reach Home through it.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.forget_password.ForgetPasswordActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.module.register.RegisterActivity;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.bravavio.ac18pro.module.user_center.UserCenterActivity;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.view.dialog.AgreementDialog;
import com.framework.common_lib.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** The start path and the account jobs, through the app's own screens. */
public class AccountJobsTest extends AccountTestBase {

    /** Privacy consent on the first login screen, then account and password in, then Home. */
    static HomeActivity signIn(LoginActivity login, String user, String password) {
        // Consent comes either as an AgreementDialog still showing, accepted with its OK button,
        // or as the screen's privacy checkbox, which is ticked. Either way it is given before the
        // fields are filled.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent instanceof AgreementDialog && consent.isShowing()) {
            consent.findViewById(R.id.tv_dialog_ok).performClick();
        } else {
            ((CheckBox) login.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        }
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns the Home activity that the successful login opens.
        return follow(HomeActivity.class);
    }

    @Test
    public void firstLaunchShowsIntroThenLoginWithConsent() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ViewPager pager = splash.findViewById(R.id.vpSplash);
        // Expects three intro pages and no screen started yet. The start button is looked for only
        // after moving to the third page, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertNull(nextStarted());
        pager.setCurrentItem(2);
        waitFor("last intro page", () -> splash.findViewById(R.id.btnStart) != null);
        splash.findViewById(R.id.btnStart).performClick();
        LoginActivity login = follow(LoginActivity.class);
        // The IoT SDK must stay uninitialised until the consent dialog is accepted, then be
        // initialised, with is_agree_privacy cached as true.
        assertFalse(IoTSmart.isInitialized());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(CacheUtils.getBoolean("is_agree_privacy", false));
        assertTrue(IoTSmart.isInitialized());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginSignsInToAllCloudsAndOpensHome() {
        HomeActivity home = signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
        // After one password login every cloud has left its mark. These are the cached login data
        // with an access token and openId, the SDK login flag, the LT login object's token and the
        // already-login flag.
        RespLoginData data = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        assertNotNull(data.getData().getAccessToken());
        assertEquals("op_demo_0001", data.getData().getOpenId());
        assertTrue(LoginBusiness.isLogin());
        assertNotNull(CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class).getToken());
        assertTrue(CacheUtils.getBoolean("SP_KEY_USER_ALREADY_LOGIN"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void secondLaunchGoesHomeAndLoginScreenSignsInWithRefreshToken() {
        // a camera in the list shows when a home screen's list requests are done
        MonitorJobsTest.own("IOT_IPC_0001", USER);
        MonitorJobsTest.home();
        waitFor("first list", () -> MonitorJobsTest.device("IOT_IPC_0001") != null);
        // Kept so that it can be torn down later together with the second home.
        ActivityController<?> firstHome = lastStarted;
        // Emptying sAllDevices makes the second wait depend on a fresh list from the second home.
        GlobalVariable.sAllDevices.clear();
        // With is_first_launch false, splash skips the intro and goes straight to Home.
        CacheUtils.cache("is_first_launch", false);
        start(SplashActivity.class, new Intent());
        follow(HomeActivity.class);
        waitFor("second list", () -> MonitorJobsTest.device("IOT_IPC_0001") != null);
        // a new process: the earlier home screens and their pending device-list requests are gone
        lastStarted.pause().stop().destroy();
        firstHome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Resets the SDK login so the login screen has to sign in again. That sign-in is expected
        // to replace the cached refresh token read next.
        LoginBusiness.reset();
        String refresh = CacheUtils.getString("SP_KEY_USER_LOGIN_REFRESH_TOKEN");
        start(LoginActivity.class, new Intent());
        follow(HomeActivity.class);
        assertTrue(LoginBusiness.isLogin());
        assertFalse(refresh.equals(CacheUtils.getString("SP_KEY_USER_LOGIN_REFRESH_TOKEN")));
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        // Consent is cached in advance, so the login screen needs no dialog click.
        CacheUtils.cache("is_agree_privacy", true);
        start(LoginActivity.class, new Intent()).findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        String user = "new@example.com";
        ((EditText) register.findViewById(R.id.et_username)).setText(user);
        register.findViewById(R.id.btn_get_phone_code).performClick();
        // Waits until CloudState has issued a code for the address, then types that code into the
        // form.
        waitFor("code", () -> CloudState.get().lastCode(user) != null);
        ((EditText) register.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.et_captchar)).setText(CloudState.get().lastCode(user));
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        LoginActivity login = follow(LoginActivity.class);
        // The account must exist in CloudState, and the login screen must come back with the new
        // address already filled in.
        assertNotNull(CloudState.get().account(user));
        assertEquals(user, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        CacheUtils.cache("is_agree_privacy", true);
        // consent given at an earlier start: the app starts the IoT SDK then
        App.initIoTSmart();
        start(LoginActivity.class, new Intent()).findViewById(R.id.tvPwdForget).performClick();
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_phone)).setText(USER);
        forget.findViewById(R.id.btn_get_phone_code).performClick();
        waitFor("code", () -> CloudState.get().lastCode(USER) != null);
        ((EditText) forget.findViewById(R.id.et_new_pwd)).setText("next5678");
        ((EditText) forget.findViewById(R.id.et_phone_code)).setText(CloudState.get().lastCode(USER));
        forget.findViewById(R.id.btnOk).performClick();
        LoginActivity login = follow(LoginActivity.class);
        // Reaching Home with next5678 shows that the reset took effect.
        signIn(login, USER, "next5678");
    }

    @Test
    public void agreementLinkOpensWebPage() {
        CacheUtils.cache("is_agree_privacy", true);
        start(LoginActivity.class, new Intent()).findViewById(R.id.tv_user_agreement).performClick();
        WebPlayerActivity web = follow(WebPlayerActivity.class);
        // Only the url extra passed to the page is checked, not a loaded address.
        assertTrue(web.getIntent().getStringExtra("url").contains("userProtocol"));
    }

    @Test
    public void screenRestoredInANewProcessRestartsFromSplash() {
        // Creating with a non-null Bundle makes the activity look restored from saved state. It
        // must then start splash and finish itself.
        UserCenterActivity restored = Robolectric.buildActivity(UserCenterActivity.class).create(new Bundle()).get();
        Intent next = nextStarted();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(restored.isFinishing());
    }
}
