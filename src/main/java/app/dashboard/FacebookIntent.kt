/*
 * Builds an ACTION_VIEW intent for a page link, sending it to the Facebook app's web view when
 * that package is present and enabled.
 */
package app.dashboard

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Opens a facebook.com link in the Facebook app when it is installed and enabled, else in any
 * app that views the link.
 */
fun facebookIntent(packageManager: PackageManager, url: String): Intent {
    val uri = try {
        if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
            Uri.parse("fb://facewebmodal/f?href=$url")
        } else {
            Uri.parse(url)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        Uri.parse(url)
    }
    return Intent(Intent.ACTION_VIEW, uri)
}
