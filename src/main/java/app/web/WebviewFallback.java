/*
 * Fallback that starts the in-app web view activity and passes the URI as a string under the
 * "extra.url" extra.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talveren.app.presentation.web.WebviewActivity;

public class WebviewFallback implements CustomTabsHelper.Fallback {
    @Override
    public void open(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("extra.url", uri.toString());
        activity.startActivity(intent);
    }
}
