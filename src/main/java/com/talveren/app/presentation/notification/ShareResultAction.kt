/*
 * Builds a content URI for the written file and opens a share chooser for it, granting the
 * receiving app read access.
 */
package com.talveren.app.presentation.notification

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Runs on the UI thread once the shared picture is written: offers the PNG, with the
 * notification's title as text, to any app that takes it, through the app's FileProvider.
 */
class ShareResultAction(
    private val activity: NotificationActivity,
    private val file: File,
    private val title: String
) : (NotificationActivity) -> Unit {

    /**
     * The argument is ignored; the activity from the constructor is used instead.
     */
    override fun invoke(ignored: NotificationActivity) {
        // The authority must match the FileProvider declared as the package name plus ".provider",
        // or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, title)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
