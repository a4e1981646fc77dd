/*
 * Picks a browser package that supports Custom Tabs and opens a URL in it, or hands the URL to a
 * fallback when no package qualifies. The first call does the choosing and stores the result in
 * the static CustomTabsPackageCache.cachedPackage. Later calls reuse that stored package without
 * asking the PackageManager again, but only if it is non-null. WebviewFallback is one fallback; it
 * opens the URL in an in-app web view screen.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomTabsHelper implements UrlOpener {
    /**
     * The chosen package is pinned on the CustomTabsIntent before launch, so the caller's intent
     * object is changed by this call.
     */
    public static void openUrl(final Activity activity, final CustomTabsIntent intent, final Uri uri, final Fallback fallback) {
        String package1 = CustomTabsPackageCache.cachedPackage;
        // A null cache means the search runs again on every call, so a device with no suitable
        // browser pays this lookup each time.
        if (package1 == null) {
            final PackageManager packageManager = activity.getPackageManager();
            final Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            // This finds the user's default handler for web links. It is null when no default is
            // set.
            final ResolveInfo resolveActivity = packageManager.resolveActivity(intent2, 0);
            String packageName;
            if (resolveActivity != null) {
                packageName = resolveActivity.activityInfo.packageName;
            } else {
                packageName = null;
            }
            // This loop keeps only the web-capable activities whose package also resolves the
            // Custom Tabs service action. Packages without that service can't host a Custom Tab.
            final List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent2, 0);
            final ArrayList list = new ArrayList();
            for (final ResolveInfo resolveInfo : queryIntentActivities) {
                final Intent intent3 = new Intent();
                intent3.setAction("android.support.customtabs.action.CustomTabsService");
                intent3.setPackage(resolveInfo.activityInfo.packageName);
                if (packageManager.resolveService(intent3, 0) == null) {
                    continue;
                }
                list.add(resolveInfo.activityInfo.packageName);
            }
            if (list.isEmpty()) {
                CustomTabsPackageCache.cachedPackage = null;
            } else if (list.size() == 1) {
                CustomTabsPackageCache.cachedPackage = (String)list.get(0);
            } else {
                // This flag becomes true if any handler for the web intent claims specific URLs
                // rather than web links in general. When that happens, the default package is not
                // preferred.
                boolean hasSpecializedHandler = false;
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        // 64 requests the resolved intent filters so specialized handlers can be detected
                        final List<ResolveInfo> queryIntentActivities2 = activity.getPackageManager().queryIntentActivities(intent2, 64);
                        if (queryIntentActivities2 != null && queryIntentActivities2.size() != 0) {
                            final Iterator<ResolveInfo> iterator2 = queryIntentActivities2.iterator();
                            while (iterator2.hasNext()) {
                                final ResolveInfo handler = iterator2.next();
                                final IntentFilter filter = handler.filter;
                                // A filter counts as specialized only if it declares both data
                                // authorities and data paths and has activity info. Generic
                                // browsers that declare neither are skipped.
                                if (filter == null || filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                    continue;
                                }
                                hasSpecializedHandler = true;
                                break;
                            }
                        }
                    }
                    catch (RuntimeException ex) {
                        // Only the exception is logged here. The flag stays false, so the default
                        // package can still be chosen below.
                        Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                    }
                }
                // Example: the default is package A, the candidates are {A, B}, and no specialized
                // handler was found, so A is cached. If A were missing from the candidates, the
                // fixed list below would decide.
                if (!TextUtils.isEmpty(packageName) && !hasSpecializedHandler && list.contains(packageName)) {
                    CustomTabsPackageCache.cachedPackage = packageName;
                }
                else if (list.contains("com.android.chrome")) {
                    CustomTabsPackageCache.cachedPackage = "com.android.chrome";
                }
                else if (list.contains("com.chrome.beta")) {
                    CustomTabsPackageCache.cachedPackage = "com.chrome.beta";
                }
                else if (list.contains("com.chrome.dev")) {
                    CustomTabsPackageCache.cachedPackage = "com.chrome.dev";
                }
                else if (list.contains("com.google.android.apps.chrome")) {
                    CustomTabsPackageCache.cachedPackage = "com.google.android.apps.chrome";
                }
            }
            package1 = CustomTabsPackageCache.cachedPackage;
        }

        // With no package and a null fallback, the URL is silently not opened.
        if (package1 == null) {
            if (fallback != null) {
                fallback.open(activity, uri);
            }
        }
        else {
            intent.intent.setPackage(package1);
            intent.launchUrl(activity, uri);
        }
    }

    /**
     * This is called with the activity and the original URI when no Custom Tabs package is
     * available.
     */
    public interface Fallback
    {
        void open(Activity p0, Uri p1);
    }
}
