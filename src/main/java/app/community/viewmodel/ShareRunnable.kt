/*
 * Runs the UI-thread half of a screenshot share. It opens either WhatsApp or the general share
 * flow with the post and the file held by the ScreenshotFunction. It then logs the matching
 * analytics event along with the post's share coins.
 */
package app.community.viewmodel

import com.talveren.app.presentation.community.detail.SinglePostActivity
import timber.log.Timber

class ShareRunnable(val screenshot: ScreenshotFunction) : Runnable {
    override fun run() {
        Timber.d("File Path ${screenshot.fileRef.element} ")
        // Earning is true only for a positive shareCoins; null maps to -1, so null, 0 or a
        // negative value gives false, while 5 gives true.
        val cameFromShare = (screenshot.post.shareCoins ?: -1) > 0
        if (screenshot.shareWhatsApp) {
            screenshot.activity.shareToWhatsApp(screenshot.post, screenshot.fileRef.element)
            // On this branch a missing postId is logged as an empty string, whereas the other
            // branch skips tracking; numberCoins is text, so null coins send "null".
            screenshot.activity.trackAnalyticsEvent(
                screenshot.post.postId ?: "", all = true, eventName = "post_shared_whatsapp",
                earnCoins = cameFromShare, type = "${screenshot.post.postType}",
                numberCoins = "${screenshot.post.shareCoins}"
            )
        } else {
            screenshot.activity.shareToOtherApps(screenshot.post, screenshot.fileRef.element)
            screenshot.post.postId?.let {
                screenshot.activity.trackAnalyticsEvent(
                    it, all = true, eventName = "post_shared",
                    earnCoins = cameFromShare, type = "${screenshot.post.postType}",
                    numberCoins = "${screenshot.post.shareCoins}"
                )
            }
        }

    }

}
