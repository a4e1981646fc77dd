/*
 * Runs on the UI thread after the screenshot is saved, reading the file, post and target from its
 * ScreenshotShareFunction. It shares to WhatsApp or through the generic path, then tracks a shared
 * event.
 */
package app.community.wall.helpers

import com.talveren.app.presentation.community.wall.UserWallActivity
import timber.log.Timber

class ShareFileRunnable(private val sharedParams: ScreenshotShareFunction) : Runnable {
    override fun run() {
        Timber.d("File Path ${sharedParams.fileHolder.element} ")
        // True only for a positive count: null or 0 gives false, and 5 gives true.
        val shareCoins = sharedParams.post.shareCoins != null && sharedParams.post.shareCoins!! > 0
        if (sharedParams.shareWhatsApp) {
            sharedParams.wallActivity.shareOnWhatsApp(sharedParams.post, sharedParams.fileHolder.element)
            // The WhatsApp path tracks even without a post id, passing an empty string, whereas
            // the other path skips tracking in that case.
            sharedParams.wallActivity.trackPostEvent(sharedParams.post.postId ?: "", true, "post_shared_whatsapp", shareCoins, sharedParams.post.postType.toString(), sharedParams.post.shareCoins.toString())
        } else {
            sharedParams.wallActivity.shareOthers(sharedParams.post, sharedParams.fileHolder.element)
            sharedParams.post.postId?.let {
                 sharedParams.wallActivity.trackPostEvent(it, true, "post_shared", shareCoins, sharedParams.post.postType.toString(), sharedParams.post.shareCoins.toString())
            }
        }
    }
}
