/*
 * Shows one post's comments in a full-window dialog and keeps the list in step with whatever post
 * is set. A post can arrive before the views exist: the setter calls showComments, which returns
 * until onCreate marks the views ready and then renders once itself. The send and new-comments
 * buttons hand this dialog to their coroutines. While started, the dialog is registered on the
 * EventBus, so a matching notification reveals the refresh button.
 */
package app.community.post

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.chat.onClickCoroutine
import app.community.ui.CommentsAdapter
import app.eventbus.index.ViewIds
import app.events.NotificationBuildEvent
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The comments of one post, with a field to add one. [commentLength] caps the typed comment;
 * [commentId] names the comment to scroll to when the list first shows. Subscribed while shown, so
 * a new-comment notification for this post shows the "new comments" button.
 */
class CommentDialog(
    context: Context,
    val userId: String?,
    val userImageUrl: String?,
    val commentLength: Long,
    val commentId: String?,
    post: Post?
) : Dialog(context, android.R.style.Theme_Material_Light_NoActionBar) {

    /**
     * Built with the constructor's post, then fed each later post's comments by showComments,
     * which replaces the adapter's list with a mutable copy.
     */
    val commentAdapter = CommentsAdapter(userId, post)
    /** Setting a new copy of the post (e.g. with fresh comments) shows its comments. */
    var post: Post? = post
        set(value) {
            field = value
            showComments()
        }
    /**
     * Set right after setContentView, because findViewById has nothing to find before then.
     */
    private var viewsReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_comments)
        viewsReady = true
        // A transparent background and match-parent size mean only the inflated layout shows, and
        // it covers the whole window.
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = commentAdapter
        }
        findViewById<ImageView>(ViewIds.commentProfilePic).loadImage(userImageUrl, R.drawable.placeholder_drawable)
        // Caps typed input at commentLength characters; with 1000 the field stops accepting text
        // at the thousandth character.
        findViewById<EditText>(ViewIds.editText).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(commentLength.toInt()))
        findViewById<View>(ViewIds.sendComment).onClickCoroutine { SubmitCommentCoroutine(this@CommentDialog).submit(it) }
        findViewById<Button>(ViewIds.buttonNewComments).onClickCoroutine { NewCommentsCoroutine(this@CommentDialog).run(it) }
        // The constructor value never went through the post setter, so the held post is rendered
        // here explicitly.
        showComments()
        // Scrolls once to the named comment, if the post has it.
        post?.comments?.indexOfFirst { it.commentId == commentId }?.takeIf { commentId != null && it >= 0 }?.let {
            findViewById<RecyclerView>(ViewIds.recyclerView).scrollToPosition(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws on a second register of the same subscriber, hence the check; onStop
        // undoes it, so notifications only arrive while the dialog is started.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    fun currentPost(): Post? = post

    /**
     * Takes a new copy of the post (e.g. with fresh comments) and shows its comments.
     */
    fun commentRequest(post: Post?) {
        this.post = post
    }

    /**
     * Both names lead to the post setter, which re-renders the list and count.
     */
    fun updatePost(post: Post?) = commentRequest(post)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newCommentsAvailable(event: NotificationBuildEvent) {
        // Only a notification about this dialog's post offers the refresh.
        if (isShowing && event.postId == post?.postId) {
            findViewById<Button>(ViewIds.buttonNewComments).visibility = View.VISIBLE
        }
    }

    private fun showComments() {
        // Views exist only after onCreate; before that the post is only kept.
        if (!viewsReady) return
        val count = findViewById<TextView>(ViewIds.commentsCountTextView)
        val comments = post?.comments.orEmpty()
        commentAdapter.setComments(comments.toMutableList())
        // With three comments this reads as the comment string followed by " (3)"; a null post or
        // null list counts as zero and shows the empty group.
        count.text = context.getString(R.string.comment) + " (" + comments.size + ")"
        findViewById<View>(ViewIds.groupEmptyComments).visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
    }
}
