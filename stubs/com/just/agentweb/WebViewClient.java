// Stands in for AgentWeb's WebViewClient: the android one.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
