/*
 * Shows a device's cloud playback page in a WebView, with a progress bar and a tappable error
 * text. newInstance packs the device and URL into the arguments, onCreate reads them back, and
 * initData loads the URL through initWebView. A main-frame load error hides the WebView and shows
 * the error text; tapping it runs initWebView again, and onPageStarted switches the views back.
 * The host forwards the back key to onKeyBackPressed, which walks the page history before
 * finishing the activity, and onDestroy destroys the WebView.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.FragmentCloudWebPlayerBinding;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.util.LogUtils;

public class CloudPlaybackWebFragment extends BaseFragment<FragmentCloudWebPlayerBinding, CloudPlaybackWebViewModel> {

    public static final String TAG = CloudPlaybackWebFragment.class.getSimpleName();
    public static final String INTENT_KEY_DEVICE = "intent_key_device";
    public static final String INTENT_KEY_URL = "intent_key_url";
    /**
     * Filled from the arguments in onCreate; the device must be Serializable since it travels
     * through the Bundle.
     */
    private CommonDevice mDevice;
    private String url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDevice = (CommonDevice) arguments.getSerializable(INTENT_KEY_DEVICE);
            // Without arguments both fields stay null, and initWebView is then called with a null
            // URL.
            url = arguments.getString(INTENT_KEY_URL);
        }
    }

    public static CloudPlaybackWebFragment newInstance(CommonDevice device, String url) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_KEY_DEVICE, device);
        bundle.putString(INTENT_KEY_URL, url);

        CloudPlaybackWebFragment fragment = new CloudPlaybackWebFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected Class<CloudPlaybackWebViewModel> getViewModel() {
        return CloudPlaybackWebViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_cloud_web_player;
    }

    @Override
    protected void initListener() {
        // Retry reuses the URL from the arguments and goes through the full initWebView setup
        // again.
        mViewBinding.tvLoadError.setOnClickListener(v -> initWebView(url));
    }

    @Override
    protected void initData() {
        initWebView(url);
    }


    /**
     * Each call reapplies the settings, installs fresh clients and starts loading, so it serves
     * both the first load and every retry.
     */
    private void initWebView(String url) {
        WebSettings webSettings = mViewBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        mViewBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.dTag(TAG, "url:" + url);
                super.onPageStarted(view, url, favicon);
                // Restoring the WebView and hiding the error text here is what makes a retry clear
                // the error state once the new load begins.
                mViewBinding.webView.setVisibility(View.VISIBLE);
                mViewBinding.tvLoadError.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for failed subresources, not only the page itself. Only
                // a failure of the main page swaps the page for the error text.
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                mViewBinding.webView.setVisibility(View.GONE);
                mViewBinding.tvLoadError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // These schemes are handed to the system as ACTION_VIEW intents instead of
                    // being loaded in the WebView; returning true tells the WebView the URL was
                    // handled.
                    if (url != null && (url.startsWith("weixin://") || url.startsWith("alipays://") ||
                            url.startsWith("mailto://") || url.startsWith("tel://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // Every other URL, including a null one, falls through to the default handling,
                // which loads it in the WebView.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        mViewBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the bar becomes INVISIBLE, keeping its layout space so the page
                // does not shift when it hides.
                if (newProgress == 100) {
                    mViewBinding.webProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    mViewBinding.webProgressBar.setVisibility(View.VISIBLE);
                    mViewBinding.webProgressBar.setProgress(newProgress);
                }
            }
        });

        mViewBinding.webView.loadUrl(url);
    }

    /**
     * 返回键监控
     */
    public void onKeyBackPressed() {
        // Navigates back within the WebView's own history first, so leaving the activity takes a
        // back press on the first page.
        if (mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack();
        } else {
            getActivity().finish();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroy() {
        // Destroying the WebView frees its resources once the fragment ends.
        super.onDestroy();
        //释放WebView
        if (mViewBinding.webView != null)
            mViewBinding.webView.destroy();
    }
}
