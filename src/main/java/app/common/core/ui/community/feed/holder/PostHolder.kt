/*
 * Gives each feed row one post slot under two names backed by a single field, so binders and the
 * media list always read the same post.
 */
package app.common.core.ui.community.feed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.domain.entities.community.Post

/**
 * A feed row that shows one post. The media list (VideoPlayerRecyclerView) plays a row's media
 * from the post it holds; the binders set it before anything reads it.
 */
abstract class PostHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Being lateinit, reading it before a binder assigns it throws.
     */
    lateinit var community: Post

    /** The same post, under the name some binders use. */
    var post: Post
        get() = community
        set(value) {
            community = value
        }
}
