/*
 * Suspend click handler that acts only when the comment has a user id. It passes that id, the post
 * uploader's teacher flag (false if unknown) and the adapter's user id (empty if null) to
 * postCommentEvent.
 */
package app.community.ui

import android.view.View
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import kotlinx.coroutines.CoroutineScope

internal class PostAuthorCoroutine(private val presenter: CommentsAdapter.CommentViewHolder, private val comment: CommentsCommunityEntity) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        comment.userId?.let {
            val isTeacher = presenter.adapter.post?.uploadedBy?.isTeacher == true
            presenter.postCommentEvent(it, isTeacher, presenter.adapter.userId.orEmpty())
        }
    }
}
