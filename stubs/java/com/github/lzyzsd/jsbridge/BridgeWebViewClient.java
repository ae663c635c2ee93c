// Stand-in for the JsBridge library's BridgeWebViewClient (com.github.lzyzsd.jsbridge, not served
// by any registry here): a WebViewClient bound to its BridgeWebView; page loads stay in the view.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
