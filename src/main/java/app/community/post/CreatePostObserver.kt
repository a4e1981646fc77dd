/*
 * Finishes a post-creation request. Whatever the result, including null, it turns loading off,
 * tracks the creation with the type, subtype, content and media path captured at construction,
 * then clears attachments.
 */
package app.community.post

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType

class CreatePostObserver(
    private val fragment: CommunityFragment,
    private val postType: PostType,
    private val postSubType: PostSubType,
    private val content: String,
    private val mediaPath: String
) : Observer<Post?> {
    override fun onChanged(post: Post?) {
        fragment.setLoading(false)
        // postId is passed through as null when the emitted post is null.
        fragment.trackPostCreated(post?.postId, postType, postSubType, content, mediaPath)
        fragment.clearAttachments()
    }
}
