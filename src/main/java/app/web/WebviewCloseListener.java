/*
 * Click listener that closes the web view screen it was built with, by calling that activity's
 * closeScreen when the view is tapped.
 */
package app.web;

import android.view.View;

import com.talveren.app.presentation.web.WebviewActivity;

public class WebviewCloseListener implements  View.OnClickListener {

    public final WebviewActivity webview;

    public WebviewCloseListener(final WebviewActivity webviewActivity) {
        this.webview = webviewActivity;
    }

    @Override
    public void onClick(View view) {
        webview.closeScreen();
    }
}
