// Stands in for AgentWeb (com.just.agentweb): an android WebView added to a parent, with a progress bar on
// top, an error page shown when the main frame fails, back navigation and life-cycle calls.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView webView;
    private final FrameLayout frame;

    private AgentWeb(Builder b) {
        Activity a = b.activity;
        frame = new FrameLayout(a);
        webView = new WebView(a);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar bar = b.indicator ? new ProgressBar(a, null, android.R.attr.progressBarStyleHorizontal) : null;
        if (bar != null) frame.addView(bar, new FrameLayout.LayoutParams(-1, 8));
        View error = b.errorLayout != 0 ? LayoutInflater.from(a).inflate(b.errorLayout, frame, false) : null;
        if (error != null) {
            error.setVisibility(View.GONE);
            frame.addView(error);
            View retry = b.errorClickId != -1 ? error.findViewById(b.errorClickId) : error;
            if (retry != null) retry.setOnClickListener(v -> webView.reload());
        }
        WebViewClient client = b.client != null ? b.client : new WebViewClient();
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (error != null) error.setVisibility(View.GONE);
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
                if (error != null && request.isForMainFrame()) error.setVisibility(View.VISIBLE);
                client.onReceivedError(view, request, err);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (bar == null) return;
                bar.setProgress(progress);
                bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        b.parent.addView(frame, b.params != null ? b.params : new ViewGroup.LayoutParams(-1, -1));
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Goes back in the history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public void destroy() {
        ((ViewGroup) frame.getParent()).removeView(frame);
        webView.destroy();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /**
     * Only reload is offered here; AgentWeb's UrlLoader also loads urls and stops loading.
     */
    public class UrlLoader {
        public void reload() {
            webView.reload();
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private int errorLayout, errorClickId = -1;
        private WebViewClient client;
        private AgentWeb agentWeb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder createAgentWeb() {
            agentWeb = new AgentWeb(this);
            return this;
        }

        public Builder ready() {
            // Only DOM storage is turned on here; AgentWeb's ready applies its default
            // WebSettings, which also enable JavaScript.
            agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
