/*
 * Shows a web page chosen by intent extras in a WebView, with a title bar, a progress indicator
 * and a close button, and can expose the user's details to page JavaScript. onCreate reads the
 * extras, picks the title, and installs PageWebViewClient. In JS mode it also adds a
 * JavascriptBridge before loading the URL. The client records each page start in currentPageUrl,
 * and the bridge compares that against bridgeOrigin, which is fixed from the starting URL, so
 * bridge calls answer only while the WebView is on that origin. Back and the close button both go
 * through closeScreen, which may open the dashboard first.
 */
package com.talveren.app.presentation.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.entities.user.UserSummary;
import com.talveren.app.premium.R;
import com.talveren.app.presentation.TalverenApplication;
import com.talveren.app.presentation.dashboard.DashboardActivity;

import app.analytics.AnalyticsManager;
import app.chat.ChatUrls;
import app.feed.tracking.BaseActivity;
import app.core.Screen;
import app.web.WebviewCloseListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class WebviewActivity extends BaseActivity {

    public TextView titleView;
    public View progressView;
    public ImageView closeButton;
    @Inject public AnalyticsManager analytics;
    @Inject public PreferenceRepository preferenceRepository;

    /**
     * Both are set from intent extras in onCreate: closeScreen reads redirectToDashboard, and
     * jsMode decides whether the bridge is attached.
     */
    public boolean redirectToDashboard = false;
    public boolean jsMode = false;

    /**
     * Origin of the first URL loaded in JS mode; otherwise it stays null, which makes
     * isBridgeAllowed always false.
     */
    private String bridgeOrigin;
    /**
     * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on
     * the WebView's JavaScript thread.
     */
    private volatile String currentPageUrl;

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
                + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    /**
     * True only when an origin was recorded and the current page has exactly that origin; a null
     * currentPageUrl yields null and fails the check.
     */
    private boolean isBridgeAllowed() {
        return bridgeOrigin != null && bridgeOrigin.equals(originOf(currentPageUrl));
    }

    /**
     * Every getter returns null and handleAction does nothing unless isBridgeAllowed holds at the
     * moment of the call.
     */
    public class JavascriptBridge {
        public UserSummary userSummary;

        /**
         * Reads the user summary once, when onCreate builds the bridge.
         */
        public JavascriptBridge() {
            userSummary = preferenceRepository.getUserSummary();
        }

        @JavascriptInterface
        public String getCurrentCourseId() {
            return isBridgeAllowed() ? userSummary.getCurrentCourseId() : null;
        }

        @JavascriptInterface
        public String getUserName() {
            return  isBridgeAllowed() ? userSummary.getUserName() : null;
        }

        @JavascriptInterface
        public String getUserId() {
            return isBridgeAllowed() ? userSummary.getUserId() : null;
        }

        @JavascriptInterface
        public String getUserMobile() {
            return isBridgeAllowed() ? userSummary.getPhone() : null;
        }

        @JavascriptInterface
        public String getUserEmail() {
            return isBridgeAllowed() ? userSummary.getEmail() : null;
        }

        @JavascriptInterface
        public void handleAction(String url) {
            if (!isBridgeAllowed()) {
                return;
            }
            // Passes the page-supplied URL to the inherited deep-link handler, tagged as coming
            // from the web view screen.
            handleDeepLink2(url, Screen.WEB_VIEW);
        }
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @TargetApi(Build.VERSION_CODES.P)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set when navigation starts, before the new page's scripts run, so bridge checks
            // already use the new URL.
            currentPageUrl = url;
            trackPageView(url);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hide the ad bar and the chat widget on the site's own pages
            if(url.contains("langapp.example")) {
                // The injected script runs in the loaded page after it finishes; the site is
                // matched by a substring of the URL.
                view.loadUrl("javascript:(function() { document.getElementById('mordern_adbar_wrap').style.display='none';" +
                        "document.getElementById('tawkchat-minified-box').style.display='none';})()");
            }

            // Runs on every finish, including pages not matched above.
            progressView.setVisibility(View.GONE);
        }
    }

    public void trackPageView(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        // If analytics is unset the event is skipped, but the debug log still runs.
        if (analytics != null) {
            analytics.logEvent("web_page_loaded", map, AnalyticsManager.LogLevel.ALL);
        }
        Timber.d("Analytics Web Page" + url);
    }

    @Override public void onBackPressed() {
        closeScreen();
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        hookNoop();
        WebView myWebView = (WebView) findViewById(R.id.webview);
        titleView = findViewById(R.id.tv_title);
        progressView = findViewById(R.id.card_progress);
        closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new WebviewCloseListener(this));

        // Without an intent there is no URL to show, so the screen closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            closeScreen();
            return;
        }

        String url = intent.getStringExtra("extra.url");
        String title = intent.getStringExtra("extra.title");

        redirectToDashboard = intent.getBooleanExtra("extra.redirecttodashboard", false);
        jsMode = intent.getBooleanExtra("extra.isjs", false);

        TalverenApplication mb = (TalverenApplication) getApplication();
        String chatUrl = mb.getFirebaseRemoteConfig().getString(ChatUrls.Companion.getCHAT_AGENT_URL());
        // Falls back to a built-in chat address when remote config returns null or empty.
        if(chatUrl == null || chatUrl.isEmpty()) {
            chatUrl = "https://www.langapp.example/direct-chat";
        }

        // The first match wins: an explicit title, then a case-insensitive exact match with the
        // chat URL, then the two policy pages by substring, else the raw URL. For example, with no
        // title and a url equal to chatUrl in different case, the chat string is shown.
        if ((title != null) && (!title.isEmpty())) {
            titleView.setText(title);
        } else if ((url != null) && (url.equalsIgnoreCase(chatUrl))) {
            titleView.setText(R.string.chat_with_us);
        } else if ((url != null) && (url.contains("https://www.langapp.example/privacy-policy/"))) {
            titleView.setText("PRIVACY POLICY");
        } else if ((url != null) && (url.contains("https://www.langapp.example/refund-cancellation-policy/"))) {
            titleView.setText("CANCELLATION REFUND POLICY");
        } else {
            titleView.setText(url);
        }

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new PageWebViewClient());
        if (jsMode) {
            // The origin is fixed from the starting URL before any navigation, so pages on other
            // origins later get null from the bridge.
            bridgeOrigin = originOf(url);
            webView.addJavascriptInterface(new JavascriptBridge(), "AndroidAppInterface");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webView.loadUrl(url);
    }

    public void closeScreen() {
        // Clears the task and starts the dashboard as its root, so pressing back there does not
        // return here.
        if (redirectToDashboard) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_slide_down);
        }
        // Runs in both cases, so the web screen always ends.
        finish();
    }
}
