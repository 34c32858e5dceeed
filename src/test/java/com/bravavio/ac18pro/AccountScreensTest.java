/*
 * Signs in through the real login screen, then walks the Home shell: the bottom bar's four pages,
 * the Mine page's push switch and links, and the account pages they open. After each step it
 * checks views and CloudState. home and mine are the entry helpers, and mine also waits for the
 * logout button, which marks the Mine page as built. WeChat login is driven by handing a
 * successful auth response straight to WXEntryActivity, then binding a phone with a code read from
 * CloudState.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavio.ac18pro.module.about.AboutActivity;
import com.bravavio.ac18pro.module.forget_password.ForgetPasswordActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.person_center.PersonCenterActivity;
import com.bravavio.ac18pro.module.user_qr.UserQrActivity;
import com.bravavio.ac18pro.module.wx_bind.WeChatBindActivity;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.framework.common_lib.util.CacheUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melvevik.vs365.wxapi.WXEntryActivity;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.module.home.fragment.local_storage.LocalStorageFragment;
import com.bravavio.ac18pro.module.home.fragment.mall.MallFragment;
import com.bravavio.ac18pro.module.home.fragment.mine.MineFragment;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

/** The home shell and the account pages behind "Mine". */
public class AccountScreensTest extends AccountTestBase {

    private static HomeActivity home() {
        // AccountJobsTest.signIn runs a full login from this screen with the shared test account
        // and returns the resulting Home screen.
        return AccountJobsTest.signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
    }

    private static HomeActivity mine() {
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.mine);
        waitFor("mine page", () -> home.findViewById(R.id.btnLogout) != null);
        return home;
    }

    @Test
    public void bottomBarSwitchesTheFourPages() {
        HomeActivity home = home();
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        ViewPager2 pager = home.findViewById(R.id.homeViewPager);
        // The items and fragment classes are index-aligned: item i must bring up page i.
        int[] items = {R.id.local_storage, R.id.mall, R.id.mine, R.id.monitor};
        Class<?>[] pages = {LocalStorageFragment.class, MallFragment.class, MineFragment.class, MonitorFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            // Idling the main looper lets the pager settle on the chosen page before the fragment
            // states are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(items[i], nav.getSelectedItemId());
            Class<?> page = pages[i];
            // The check passes when some fragment of that class is resumed and shown on screen, so
            // pages the pager keeps off screen do not count.
            assertTrue(home.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> page.isInstance(f) && f.isResumed() && f.getView().isShown()));
        }
    }

    @Test
    public void homeCarriesTheAccountPushSwitchToTheIotCloud() {
        // With pushOn set to 0 for the account, simply opening Home must leave the account's
        // noticeMode at MESSAGE in CloudState.
        CloudState.get().account(USER).pushOn = 0;
        home();
        waitFor("notice mode set", () -> "MESSAGE".equals(CloudState.get().account(USER).noticeMode));
    }

    @Test
    public void mineSwitchSetsThePushNotice() {
        HomeActivity home = mine();
        SwitchButton sw = home.findViewById(R.id.switchButton);
        // The switch must first show checked, from the cloud's setting. Toggling it must then set
        // the notice mode to MESSAGE.
        waitFor("switch shows the cloud's setting", sw::isChecked);
        sw.toggle();
        waitFor("notice mode off", () -> "MESSAGE".equals(CloudState.get().account(USER).noticeMode));
    }

    @Test
    public void mineOpensPersonCenterThenChangePassword() {
        mine().findViewById(R.id.llUserInfo).performClick();
        follow(PersonCenterActivity.class).findViewById(R.id.llModifyPsw).performClick();
        follow(ForgetPasswordActivity.class);
    }

    @Test
    public void deleteAccountWithCodeAndPassword() {
        mine().findViewById(R.id.llUserInfo).performClick();
        PersonCenterActivity person = follow(PersonCenterActivity.class);
        person.findViewById(R.id.llDeleteAccount).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the alert is confirmed, the delete dialog is the newest plain Dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_account_ungister_pwd)).setText(PASSWORD);
        // The password is typed before the code is asked for. The code CloudState recorded is
        // typed back, and OK removes the account and returns to login.
        dialog.findViewById(R.id.btn_get_ungister_code).performClick();
        waitFor("code", () -> CloudState.get().lastCode(USER) != null);
        ((EditText) dialog.findViewById(R.id.et_ungister_code)).setText(CloudState.get().lastCode(USER));
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        follow(LoginActivity.class);
        assertNull(CloudState.get().account(USER));
    }

    @Test
    public void mineShowsTheAccountAndOpensAbout() {
        HomeActivity home = mine();
        assertEquals(USER, ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        home.findViewById(R.id.llUserAbout).performClick();
        TextView title = follow(AboutActivity.class).findViewById(R.id.toolbar_title);
        // The About title must end with the build's version name.
        assertTrue(title.getText().toString().endsWith(BuildConfig.VERSION_NAME));
    }

    @Test
    public void userQrShowsTheAccountCode() {
        mine().findViewById(R.id.llUserQrSet).performClick();
        UserQrActivity qr = follow(UserQrActivity.class);
        ImageView iv = qr.findViewById(R.id.iv_qr_view);
        // A bitmap wider than zero shows that a QR image was drawn. Its content is not checked.
        assertTrue(((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void weChatLoginBindsAPhoneThenSignsIn() {
        CacheUtils.cache("is_agree_privacy", true);
        App.initIoTSmart();
        start(LoginActivity.class, new Intent());
        // An ERR_OK response with code wx_code_1 is handed straight to onResp, as the WeChat SDK
        // would deliver it after authorisation.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx_code_1";
        entry.onResp(resp);
        // no account is linked to this WeChat user yet: bind a phone number
        WeChatBindActivity bind = follow(WeChatBindActivity.class);
        String phone = "13800138000";
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.btn_get_phone_code).performClick();
        // The bind code comes from CloudState and is typed with a password. Register then signs
        // in, and CloudState links the WeChat code to the phone.
        waitFor("code", () -> CloudState.get().lastCode(phone) != null);
        ((EditText) bind.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) bind.findViewById(R.id.et_captchar)).setText(CloudState.get().lastCode(phone));
        bind.findViewById(R.id.btn_register).performClick();
        follow(HomeActivity.class);
        assertTrue(LoginBusiness.isLogin());
        assertEquals(phone, CloudState.get().wxLinks.get("wx_code_1"));
    }
}
