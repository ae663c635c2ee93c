package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The JS-bridge WebView used by WebViewActivity and the description pages (how to play, level,
 * points). Pages are loaded with a BridgeWebViewClient bound to this view.
 */
public class MyBridgeWebView extends BridgeWebView {

    public MyBridgeWebView(Context context) {
        super(context);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
