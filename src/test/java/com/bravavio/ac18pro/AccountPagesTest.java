/*
 * Drives four standalone pages under Robolectric. Each test starts an activity or hosts a
 * fragment, then checks its views, toasts or CloudState. The permission test edits the app's
 * package info before launch, so the page reads one permission as granted and one as missing. The
 * web tests rely on two helpers. findWebView is a depth-first search of the view tree. browse
 * seeds the shadow WebView's back history, so the toolbar back button has pages to walk back
 * through or a shop page to leave.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravavio.ac18pro.module.feedback.FeedbackActivity;
import com.bravavio.ac18pro.module.home.fragment.mall.MallFragment;
import com.bravavio.ac18pro.module.permission_set.PermissionSetActivity;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.module.wx_bind.WeChatBindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudState;

/** The account pages that stand on their own: permissions, WeChat bind, shop, feedback. */
public class AccountPagesTest extends AccountTestBase {

    @Test
    public void permissionPageShowsGrantedAndMissing() {
        // This mutable package info is what the shadow package manager reports for the app, so it
        // must be edited before start creates PermissionSetActivity.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The permission and flag arrays are index-aligned. Only the camera is requested and
        // flagged granted, so the microphone counts as not granted.
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        PermissionSetActivity page = start(PermissionSetActivity.class, new Intent());
        // The camera row must show the open text and the microphone row the set text, matching the
        // single granted flag above.
        assertEquals(page.getString(R.string.promission_open), ((TextView) page.findViewById(R.id.tvCameraPermissions)).getText().toString());
        assertEquals(page.getString(R.string.promission_set), ((TextView) page.findViewById(R.id.tvMicPermissions)).getText().toString());
    }

    @Test
    public void weChatBindChecksInputThenAsksForACode() {
        // The extra hands the bind page a WeChat code. Clicking register with every field empty
        // must be refused with a toast.
        WeChatBindActivity bind = start(WeChatBindActivity.class, new Intent().putExtra("intent_key_wx_code", "wx_code_1"));
        bind.findViewById(R.id.btn_register).performClick();
        assertEquals("手机号、密码或验证码不能为空！", lastToast());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800138000");
        // With only a phone number typed, asking for a code is enough for CloudState to record a
        // code for that number.
        bind.findViewById(R.id.btn_get_phone_code).performClick();
        waitFor("code sent", () -> CloudState.get().lastCode("13800138000") != null);
    }

    @Test
    public void mallPageLoadsTheShop() {
        // A bare FragmentActivity hosts the fragment. commitNow attaches it at once, so
        // requireView works on the next lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallFragment mall = MallFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        WebView web = findWebView(mall.requireView());
        // Only the substring h5mall in the last loaded URL is checked, not the full address.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("h5mall"));
    }

    @Test
    public void feedbackShowsItsTitle() {
        // startActivity gets a set-up host and the title. follow picks up the FeedbackActivity it
        // launched, whose toolbar must echo that title.
        FeedbackActivity.startActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "用户反馈");
        assertEquals("用户反馈", ((TextView) follow(FeedbackActivity.class).findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** Back walks the page history, and closes the page when it would lead back to the shop's login or home. */
    @Test
    public void webBackWalksHistoryButLeavesAtTheShopHome() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebPlayerActivity.startActivity(host, "", "https://help.example/a");
        WebPlayerActivity web = follow(WebPlayerActivity.class);
        // Two history entries give back somewhere to go. One click must call goBack exactly once
        // and leave the page open.
        WebView view = browse(web, "https://help.example/a", "https://help.example/b");
        web.findViewById(R.id.main_toolbar_iv_left).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // This URL is on the shop host with the home route in its fragment. After browsing to the
        // order route, going back would land on that home, so the page must finish instead.
        WebPlayerActivity.startActivity(host, "", "https://h5.aiot99.example/#/home?uid=1");
        WebPlayerActivity shop = follow(WebPlayerActivity.class);
        browse(shop, "https://h5.aiot99.example/#/home?uid=1", "https://h5.aiot99.example/#/order");
        shop.findViewById(R.id.main_toolbar_iv_left).performClick();
        assertTrue(shop.isFinishing());
    }

    /** The pages the user went through in the page's web view. */
    private static WebView browse(WebPlayerActivity page, String... urls) {
        // The search starts from the decor view, so the web view is found wherever the layout
        // places it.
        WebView view = findWebView(page.getWindow().getDecorView());
        // Entries are appended in order, so the last URL given becomes the current page and the
        // earlier ones are back history.
        for (String url : urls) shadowOf(view).pushEntryToHistory(url);
        return view;
    }

    /**
     * Searches depth-first, children in index order. Returns the first WebView met, or null when
     * the tree holds none.
     */
    static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
