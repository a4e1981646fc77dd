/*
 * Adds to the post row the views that the media list swaps a player surface into; subclasses
 * supply the views, and the video address comes from the post.
 */
package app.common.core.ui.community.feed.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * A feed row with a video: the media list puts its player surface into [videoContainer], over
 * [thumbnailImage] and [placeholderView], and shows [loadingProgress] while it buffers.
 */
abstract class VideoPostHolder(itemView: View) : PostHolder(itemView) {
    abstract val thumbnailImage: ImageView
    abstract val loadingProgress: ProgressBar
    abstract val placeholderView: View
    abstract val videoContainer: ViewGroup
    /**
     * Only the first file counts: it is null when files is null or empty, and any later files are
     * ignored.
     */
    val videoUrl: String?
        get() = community.files?.firstOrNull()
}
