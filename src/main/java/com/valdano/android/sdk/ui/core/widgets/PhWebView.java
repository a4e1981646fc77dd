/*
 * WebView subclass in which every constructor applies the same fixed settings, so instances
 * inflated from XML and instances built in code behave alike.
 */
package com.valdano.android.sdk.ui.core.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PhWebView extends WebView {
    public PhWebView(final Context context) {
        super(context);
        configureSettings();
    }

    public PhWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public PhWebView(final Context context, final AttributeSet attrs,
                           final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    /**
     * Enables JavaScript and DOM storage, hides the zoom controls, sets the cache mode to
     * LOAD_NO_CACHE so page loads bypass the WebView's HTTP cache, requests focus and paints a
     * white background. The method is final, so a subclass cannot override what the constructors
     * apply.
     */
    public final void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        requestFocus(View.FOCUS_DOWN);
        setBackgroundColor(Color.WHITE);
    }

}
