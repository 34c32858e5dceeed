/*
 * Shows a web page inside an AgentWeb-hosted WebView, taking the title, URL and an optional
 * CommonDevice from the launching Intent. The static startActivity helpers write the extras, and
 * initData reads them and builds the web view. The toolbar reloads the page, while the left arrow
 * and the back key step back through WebView history or close the screen. Pause, resume and
 * destroy are forwarded to AgentWeb. On destroy, when a device was passed and the URL contains
 * NetAPI.CLOUD_BUY, a buy-cloud command is sent to that device.
 */
package com.bravavio.ac18pro.module.web_player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityWebPlayerBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.framework.common_lib.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import java.io.Serializable;

public class WebPlayerActivity extends BaseActivity<ActivityWebPlayerBinding, WebPlayerViewModel> {

    public static final String TAG = WebPlayerActivity.class.getSimpleName();
    /**
     * These keys tie the startActivity helpers to the reads in initToolbar and initData, so
     * renaming one side breaks the other.
     */
    private static String intent_key_device = "device";
    private static String intent_key_title = "title";
    private static String intent_key_url = "url";
    /**
     * Created in initWebView; the back handling, refresh and lifecycle overrides all dereference
     * it, so they depend on initData having run first.
     */
    private AgentWeb mAgentWeb;
    private String url;
    /**
     * Stays null when the screen is opened through the overload without a device, which disables
     * the command sent in checkNeedSendCmd.
     */
    private CommonDevice mCommonDevice;
    private CwPanelDeviceHelper deviceHelper;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPlayerActivity.class);
        intent.putExtra(intent_key_title, title);
        intent.putExtra(intent_key_url, url);
        context.startActivity(intent);
    }

    /**
     * initData recovers the device through getSerializableExtra and an instanceof check, so it is
     * only restored when stored as a Serializable extra.
     */
    public static void startActivity(Context context, String title, String url, CommonDevice commonDevice) {
        Intent intent = new Intent(context, WebPlayerActivity.class);
        intent.putExtra(intent_key_title, title);
        intent.putExtra(intent_key_url, url);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_web_player;
    }

    @Override
    protected Class<WebPlayerViewModel> getViewModel() {
        return WebPlayerViewModel.class;
    }

    @Override
    protected void initToolbar() {
        mViewBinding.toolbarTitle.setText(getIntent().getStringExtra(intent_key_title));
        mViewBinding.mainToolbarTvRight.setVisibility(View.VISIBLE);
        mViewBinding.mainToolbarTvRight.setText(getString(R.string.static_refresh_ble));
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> handleKeyBack());
        // The text button reloads the current page, while the right icon below closes the screen
        // regardless of history.
        mViewBinding.mainToolbarTvRight.setOnClickListener(view -> mAgentWeb.getUrlLoader().reload());
        mViewBinding.mainToolbarIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.mainToolbar, 48);

        url = getIntent().getStringExtra(intent_key_url);

        Serializable serializableExtra = getIntent().getSerializableExtra(intent_key_device);
        // The instanceof check also covers a missing extra, leaving mCommonDevice null.
        if (serializableExtra instanceof CommonDevice) {
            mCommonDevice = (CommonDevice) serializableExtra;
        }
        initWebView(url);
    }

    private void initWebView(String url) {
        Log.d(TAG, "initWebView: url=" + url);

        // If a web view was already built, it is destroyed first so that two AgentWeb instances do
        // not share the parent layout.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
            mAgentWeb = null;
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mViewBinding.webViewGroup, mViewBinding.webViewGroup.getLayoutParams())
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                        Log.d(TAG, "onPageStarted url:" + url);
                        super.onPageStarted(view, url, bitmap);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Log.d(TAG, "onReceivedError: " + error.getDescription());
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Log.d(TAG, "onPageFinished: " + url);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // JavaScript is switched on through the underlying WebSettings after go(url) has already
        // been issued.
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        handleKeyBack();
    }

    /**
     * Walks back through WebView history; when there is no history, or AgentWeb reports that it
     * cannot go back, the activity finishes.
     */
    private void handleKeyBack() {
        WebView webView = mAgentWeb.getWebCreator().getWebView();

        if ((webView != null && webView.canGoBack())) {
            WebBackForwardList copyBackForwardList = webView.copyBackForwardList();
            int currentIndex = copyBackForwardList.getCurrentIndex();
            // A previous entry exists only when currentIndex is above 0; if that entry is the web
            // app's login route or home route, finish() is called. Execution does not return
            // there, so mAgentWeb.back() below still runs.
            if (currentIndex > 0) {
                String url = copyBackForwardList.getItemAtIndex(currentIndex - 1).getUrl();
                Log.d(TAG, "onBackPressed: 即将跳转到: " + url);
                if ((url != null && url.contains("aiot99") && url.contains("#/login"))
                        || (url != null && url.contains("aiot99") && url.contains("#/home?"))) {
                    finish();
                }
            }


            // back() returns false when AgentWeb did not navigate, and the screen is then closed.
            boolean back = mAgentWeb.back();
            Log.d(TAG, "onBackPressed: back=" + back);
            if (!back) {
                finish();
            }
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // AgentWeb is torn down before the cloud-buy check, which uses only the stored device and
        // URL.
        mAgentWeb.getWebLifeCycle().onDestroy();
        checkNeedSendCmd();
        super.onDestroy();
    }

    private void checkNeedSendCmd() {
        // The command goes out only when a device was passed, the URL is non-empty, and the URL
        // contains the cloud-purchase path.
        if (mCommonDevice != null && !TextUtils.isEmpty(url) && url.contains(NetAPI.CLOUD_BUY)) {
            deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);
            deviceHelper.sendBuyCloudCmd();
            // The helper outlives the destroyed activity; its observer is removed on the main
            // looper 3000 ms later, leaving that much time for the device's reply.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                deviceHelper.removeObserver();
            }, 3000);
        }
    }

    @Override
    protected void onPause() {
        // Forwards pause and resume to AgentWeb so that the web view's own lifecycle follows the
        // activity's.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
