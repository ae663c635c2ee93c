package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The plain WebView that hosts H5 games in WebViewActivity. The activity sets it up itself
 * (settings, clients, JS interface), so this class only makes it inflatable from a layout.
 */
public class BrowserView extends WebView {

    public BrowserView(Context context) {
        super(context);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
