/*
 * Suspend click handler that posts a CommentsOpenEvent pairing the adapter's current post with
 * this comment. The post is force-unwrapped, so the tap throws NullPointerException if the adapter
 * has no post.
 */
package app.community.ui

import android.view.View
import app.events.CommentsOpenEvent
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal class SharePostCoroutine(private val presenter: CommentsAdapter.CommentViewHolder, private val comment: CommentsCommunityEntity) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        EventBus.getDefault().post(CommentsOpenEvent(presenter.adapter.post!!, comment))
    }
}
