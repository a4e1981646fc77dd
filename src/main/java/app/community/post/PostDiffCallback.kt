/*
 * Compares two lists of posts for DiffUtil. setLists must run before the diff, because both lists
 * are lateinit and any size query would throw otherwise. Items match by postId. Contents match
 * when the like counts, comment counts, first comment id and question options are all equal. Any
 * two ad posts always count as equal.
 */
package app.community.post

import androidx.recyclerview.widget.DiffUtil
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostType
import timber.log.Timber

class PostDiffCallback : DiffUtil.Callback() {
    lateinit var oldList: List<Post>
    lateinit var newList: List<Post>

    fun setLists(oldList: List<Post>, newList: List<Post>) {
        this.oldList = oldList
        this.newList = newList
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * getOrNull turns out-of-range positions into null ids, so two missing items compare as the
     * same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList.getOrNull(oldItemPosition)?.postId == newList.getOrNull(newItemPosition)?.postId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        Timber.d("areContentsSame")
        val old = oldList.getOrNull(oldItemPosition) ?: return false
        val new = newList.getOrNull(newItemPosition) ?: return false
        // Two ads skip every field check and never trigger a rebind.
        if (old.postType == PostType.AD && new.postType == PostType.AD) {
            return true
        }
        Timber.d("Old :${old}")
        Timber.d("Old New :${new}")
        when {
            old.likes?.size != new.likes?.size -> {
                Timber.d("Old likes:${old.likes?.size} + ${new.likes?.size}")
                return false
            }
            old.comments?.size != new.comments?.size -> {
                Timber.d("Old comments:${old.comments?.size} + ${new.comments?.size}  ")
                return false
            }
            else -> {
                // Only the first comment's id is checked. With equal counts, say 3 and 3, a
                // different first comment returns false, but a change further down the list does
                // not.
                val okId = old.comments?.firstOrNull()?.commentId
                val newId = new.comments?.firstOrNull()?.commentId
                val contentComment = if (okId == newId) {
                    true
                } else {
                    false
                }
                if (!contentComment) {
                    return contentComment
                }
                // This relies on the options type's equals, so the result depends on how that type
                // defines equality.
                if (old.questionPostQuestionOptions != new.questionPostQuestionOptions) {
                    Timber.d("Old answer:${old.questionPostQuestionOptions} + ${new.questionPostQuestionOptions}")
                    return false
                }
            }
        }
        Timber.d("Result : True")
        // This only logs whole-list equality and does not affect the result.
        Timber.d("Old :${oldList == newList}")
        return true

    }
}
