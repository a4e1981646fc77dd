/*
 * Invoked with a Context, which it ignores, to track and perform a share of the captured post
 * using the file held in the captured state. It chooses between the WhatsApp and the general share
 * path on isWhatsApp; both paths track an event and then share.
 */
package app.community.post

import android.content.Context
import timber.log.Timber

class ShareCallback(val captured: ShareState) : ((Context) -> Unit) {
    override fun invoke(p1: Context) {
        val file = captured.fileRef.element
        Timber.d("File Path $file ")
        // A null shareCoins becomes -1, so coins count as enabled only when positive: 5 gives
        // true, 0 or null gives false.
        val coinsEnabled = (captured.post.shareCoins ?: -1) > 0
        val communityPostId = captured.post.postId
        if (captured.isWhatsApp) {
            // On this path a missing post id is tracked as an empty string, and a null shareCoins
            // is sent as the text "null".
            captured.fragment.trackPostEvent(
                postId = communityPostId ?: "",
                isMyPost = true,
                eventActionValue = "post_shared_whatsapp",
                isCoinsEnabled = coinsEnabled,
                postType = captured.post.postType.toString(),
                coins = captured.post.shareCoins.toString()
            )
            captured.fragment.sharePostToWhatsApp(captured.post, file)
        } else {
            // Here tracking is skipped when the post has no id, but the share below still runs.
            communityPostId?.let { communityPostId ->
                captured.fragment.trackPostEvent(
                    postId = communityPostId,
                    isMyPost = true,
                    eventActionValue = "post_shared",
                    isCoinsEnabled = coinsEnabled,
                    postType = captured.post.postType.toString(),
                    coins = captured.post.shareCoins.toString()
                )
            }
            captured.fragment.sharePostToOthers(captured.post, file)
        }
    }
}
