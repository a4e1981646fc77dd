/*
 * Binds a list of CommentsCommunityEntity items into RecyclerView rows inflated from
 * item_community_comments. setComments replaces the whole list and triggers a full rebind, and
 * onBindViewHolder then fills the name, text, time, avatar, teacher badge and a delete icon shown
 * only to the comment's own author. Tapping delete opens a CommunityDeleteConfirmDialog, and its
 * confirm listener posts DeleteCommunityCommentEvent on the default EventBus. The view holder can
 * post CommentRequestEvent the same way, so work leaves this adapter only through events.
 */
package app.community.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.chat.launchOnClick
import app.chat.loadImage
import app.events.CommentRequestEvent
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.DeleteCommunityCommentEvent
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.SpannableCommentView
import app.util.DateFormatter
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus

class CommentsAdapter(val userId: String?, val post: Post?) :
    RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and nothing binds until setComments is called.
     */
    private var comments: MutableList<CommentsCommunityEntity> = mutableListOf()

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {

        return CommentViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_community_comments,
                parent,
                false
            )
        )
    }

    /**
     * Keeps the caller's list object itself, so later changes made to that list show only after
     * another notify call.
     */
    fun setComments(comments: MutableList<CommentsCommunityEntity>) {
        this.comments = comments
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val data = comments[position]
        holder.userName.text = data.userName
        val text = data.commentText
        // Null and empty text both hide the view, and both branches set visibility because
        // recycled rows keep the previous row's state.
        if (text.isNullOrEmpty()) {
            holder.commentText.visibility = View.GONE
        } else {
            holder.commentText.visibility = View.VISIBLE
            // The second argument is null here, and the row's current adapter position is passed
            // along with the whole entity.
            holder.commentText.renderComment(
                text,
                null,
                data,
                holder.adapterPosition
            )
        }
        data.timestamp?.let {
            // formats the comment's timestamp for display
            holder.time.text = DateFormatter.formatTime(it, holder.itemView.context)
        }
        // Avatar taps run a PostAuthorCoroutine built from this holder and this row's entity.
        holder.userImage.launchOnClick(PostAuthorCoroutine(holder, data))
        val userImageUrl = data.profilePicUrl
        // The same ic_person_dummy drawable serves as the loadImage fallback and as the image when
        // there is no URL.
        if (userImageUrl != null) {
            holder.userImage.loadImage(userImageUrl, R.drawable.ic_person_dummy)
        } else {
            holder.userImage.setImageResource(R.drawable.ic_person_dummy)
        }

        // A null or false is_teacher hides the badge, so only an explicit true shows it.
        val isTeacher = data.is_teacher
        if (isTeacher != null) {
            if (isTeacher) {
                holder.teacherIcon.visibility = View.VISIBLE
            } else {
                holder.teacherIcon.visibility = View.GONE
            }
        } else {
            holder.teacherIcon.visibility = View.GONE
        }
        // Kotlin == on nullable strings means the icon also shows when both the adapter's userId
        // and the comment's userId are null.
        if (userId == data.userId) {
            holder.deleteIcon.visibility = View.VISIBLE
        } else {
            holder.deleteIcon.visibility = View.GONE
        }

        holder.deleteIcon.launchOnClick {
            // Passed to the dialog as its dismiss action, and it does nothing itself.
            val dismissListener = View.OnClickListener {
            }
            val listener = View.OnClickListener {

                // The toast appears on confirm before either null check below, so it shows even
                // when no event is posted.
                Toast.makeText(holder.itemView.context, "Query Deleted", Toast.LENGTH_LONG).show()
                data.commentId?.let {
                    // The event goes out only when commentId is non-null and the adapter's post is
                    // non-null, and return@let skips the post otherwise.
                    EventBus.getDefault().post(DeleteCommunityCommentEvent(post ?: return@let, data))
                }
            }

            val dialog = CommunityDeleteConfirmDialog(
                holder.itemView.context,
                dismissListener,
                listener
            )

            // Android requires a window feature to be requested before content is set, so this
            // call must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.view_community_delete_dialog)
            dialog.show()
        }

    }


    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter: CommentsAdapter get() = this@CommentsAdapter
        val userName: TextView = itemView.findViewById(ViewIds.txvUserName)
        val userImage: CircleImageView = itemView.findViewById(ViewIds.imageUserComment)
        val commentText: SpannableCommentView = itemView.findViewById(ViewIds.textComment)
        val time: TextView = itemView.findViewById(ViewIds.textTime)
        var teacherIcon: CircleImageView =
            itemView.findViewById(ViewIds.commentIsTeacherIcon)
        var deleteIcon = itemView.findViewById<ImageView>(ViewIds.imvDelete)


        fun postCommentEvent(text: String?, show: Boolean, id: String?) {
            // hands the comment request to the shared event dispatcher
            EventBus.getDefault().post(
                CommentRequestEvent(
                    text,
                    show,
                    id
                )
            )

        }

    }


}
