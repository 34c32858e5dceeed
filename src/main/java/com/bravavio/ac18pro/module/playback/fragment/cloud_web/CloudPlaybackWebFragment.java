/*
 * Shows cloud playback as a web page inside a WebView. newInstance stores the device and URL as
 * arguments, onCreate reads them back, and initData loads the URL; tapping the error text loads it
 * again. The WebViewClient switches between the page and the error text, and passes a few non-web
 * schemes to other apps. The WebChromeClient drives the progress bar. The back key steps through
 * WebView history before it finishes the host activity, and onDestroy destroys the WebView.
 */
package com.bravavio.ac18pro.module.playback.fragment.cloud_web;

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

//云回放---以H5形式
public class CloudPlaybackWebFragment extends BaseFragment<FragmentCloudWebPlayerBinding, CloudPlaybackWebViewModel> {

    public static final String TAG = "CloudPlaybackWebFragment";
    public static final String INTENT_KEY_DEVICE = "intent_key_device";
    public static final String INTENT_KEY_URL = "intent_key_url";

    private String url;
    private CommonDevice mDevice;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mDevice = (CommonDevice) bundle.getSerializable(INTENT_KEY_DEVICE);
            url = bundle.getString(INTENT_KEY_URL);
        }
    }

    /**
     * The only path shown that puts the device and URL into the arguments that onCreate reads
     * back.
     */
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
        // The retry runs the full initWebView again, so the settings and both clients are
        // reapplied before the same stored url is reloaded.
        mViewBinding.tvLoadError.setOnClickListener(view -> {
            //加载失败:重新加载
            initWebView(url);
        });
    }

    @Override
    protected void initData() {
        //加载
        initWebView(url);
    }

    private void initWebView(String url) {
        WebSettings settings = mViewBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setDomStorageEnabled(true);//开DOM

        mViewBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.dTag(TAG, "url:" + url);
                super.onPageStarted(view, url, favicon);
                // Each page start shows the WebView and hides the error text, so a successful
                // retry after an error brings the page back.
                mViewBinding.webView.setVisibility(View.VISIBLE);
                mViewBinding.tvLoadError.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is called for failed sub-resources as well as the main page. Only
                // a main page failure swaps the page for the error view.
                if (request.isForMainFrame()) {
                    mViewBinding.webView.setVisibility(View.GONE);
                    mViewBinding.tvLoadError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // URLs with these four prefixes are opened through ACTION_VIEW by whatever app
                    // handles them. Returning true stops the WebView from trying to load them
                    // itself.
                    if (url != null && (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting the activity throws, for example when no app can handle the
                    // scheme, false is returned and the WebView handles the URL.
                    return false;
                }
                // Every other URL gets the default behaviour, and the WebView loads it in place.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        mViewBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100% and shown with the current value below that. INVISIBLE
                // keeps its layout space, so the page does not shift.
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
     * Walks back through the WebView's page history first. Only when no history is left does it
     * close the whole host activity.
     */
    public void onKeyBackPressed() {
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
        super.onDestroy();
        // Releases the WebView's resources once the fragment is destroyed.
        if (mViewBinding.webView != null) {
            mViewBinding.webView.destroy();
        }
    }
}
