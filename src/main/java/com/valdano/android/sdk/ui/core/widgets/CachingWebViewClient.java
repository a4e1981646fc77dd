/*
 * WebView client that checks each page load against a list of URL prefixes and fetches script,
 * stylesheet and PNG requests itself over an HTTPS connection that may use the installed HTTP
 * response cache. setUrlWhitelist supplies the list that onPageStarted checks.
 * shouldInterceptRequest opens a connection for each matching asset and wraps its stream in a
 * WebResourceResponse, and leaves every other request to the default handling. The cache is only
 * read here through getInstalled, so it must be installed beforehand.
 */
package com.valdano.android.sdk.ui.core.widgets;

import android.graphics.Bitmap;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.crypto.Tls12SocketFactory;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class CachingWebViewClient extends WebViewClient {

    /**
     * A null or empty list allows every URL; otherwise entries are matched as string prefixes of
     * the full URL.
     */
    public List<String> urlWhitelist;

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        boolean whitelisted = false;
        if (urlWhitelist != null && !urlWhitelist.isEmpty()) {
            for (String exempt : urlWhitelist) {
                if (url.startsWith(exempt)) {
                    whitelisted = true;
                    break;
                }
            }
        } else {
            whitelisted = true;
        }

        // A URL that matches no prefix destroys the whole view, and super is still called
        // afterwards.
        if (!whitelisted) {
            view.destroy();
        }
        super.onPageStarted(view, url, favicon);
    }

    public void setUrlWhitelist(List<String> urlWhitelist) {
        this.urlWhitelist = urlWhitelist;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {

        // WebResourceRequest exists only from API 21, so older versions fall straight back to the
        // default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return super.shouldInterceptRequest(view, request);

        HttpResponseCache cache = HttpResponseCache.getInstalled();
        // When no cache is installed this returns null, and the WebView then loads the resource
        // itself.
        if (cache == null) return null;

        try {
            String url = request.getUrl().toString();
            // Only URLs that end in .js, .css or .png are fetched here; a query after the
            // extension, e.g. app.js?v=2, fails this check and takes the default path.
            if (!url.endsWith(".js") && !url.endsWith(".css") && !url.endsWith(".png")) {
                return super.shouldInterceptRequest(view, request);
            }

            // The cast assumes an https URL; an http URL throws ClassCastException, which the
            // catch turns into a null return and so into a normal WebView load.
            final HttpsURLConnection connection = (HttpsURLConnection) new URL(request.getUrl().toString()).openConnection();
            connection.setSSLSocketFactory(new Tls12SocketFactory());
            connection.setRequestMethod(request.getMethod());
            // setUseCaches(true) lets the connection look up and store responses in the installed
            // HttpResponseCache.
            connection.setUseCaches(true);
            connection.connect();

            final String contentType = connection.getContentType();
            String charset;
            String mimeType;
            // Content-Type: application/javascript; charset=utf-8
            // Content-Type: image/png
            final int charsetIndex = contentType != null ? contentType.indexOf("; charset=") : -1;
            // For "application/javascript; charset=utf-8", indexOf returns 22, so the mime type is
            // "application/javascript" and the charset starts at index 32 (22 plus the 10
            // characters of "; charset="), giving "utf-8".
            if (charsetIndex >= 0) {
                mimeType = contentType.substring(0, charsetIndex);
                charset = contentType.substring(charsetIndex + 10);
            } else {
                // Without that exact separator the whole header becomes the mime type, possibly
                // null, and UTF-8 is assumed; "text/css;charset=x" has no space after the
                // semicolon, so it also ends up here with the parameter left inside the mime type.
                mimeType = contentType;
                charset = "UTF-8";
            }

            // Headers and the cache's request, network and hit counters are logged only when the
            // debug flag is set.
            if (PhonePe.isDebuggable()) {
                final Map<String, List<String>> headers = connection.getHeaderFields();
                Log.d("WEB_VIEW_CLIENT", "=====================================================================");
                Log.d("WEB_VIEW_CLIENT", request.getUrl().toString());
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    Log.d("WEB_VIEW_CLIENT", header.getKey() + ": " + header.getValue());
                }
                Log.d("WEB_VIEW_CLIENT", "Request Count: " + cache.getRequestCount());
                Log.d("WEB_VIEW_CLIENT", "Network Count: " + cache.getNetworkCount());
                Log.d("WEB_VIEW_CLIENT", "Hit Count: " + cache.getHitCount());
                Log.d("WEB_VIEW_CLIENT", "=====================================================================\n");
            }
            // The connection's input stream is handed over unread, so the body is only downloaded
            // as the WebView consumes it.
            return new WebResourceResponse(mimeType, charset, connection.getInputStream());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
