/*
 * Shows a preview of a post's newest comment in an inflated comment layout and passes taps to a
 * host listener. Each constructor inflates the layout and caches its child views through
 * initViews, and bindComment then fills them from a Post and the signed-in User. The last entry of
 * the post's comments is bound as name, avatar, teacher badge, text and time. The "show all" link
 * appears only when there is more than one comment, and delete is made visible when the signed-in
 * user wrote that comment. Every click goes through clickListener, so taps do nothing while it is
 * null.
 */
package com.talveren.app.presentation.community.customlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.common.views.SpannableCommentView
import com.talveren.app.premium.R
import app.chat.loadImage
import core.ui.common.extensions.loadImageWithPlaceholder
import app.resources.setClickAction
import app.talvonex.postsub.AvatarLoader
import app.util.DateFormatter
import de.hdodenhof.circleimageview.CircleImageView
import app.logging.Logger

class PostCommentLayout : ConstraintLayout {
  /**
   * Set by the host; the click lambdas read it when tapped, so it can be assigned before or after
   * bindComment.
   */
  var clickListener: CommentClickListener? = null

  constructor(context: Context) : super(context) {
    initViews(context)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initViews(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initViews(context)
  }

  /**
   * onEditRequested gets false from the "show all" link and true from the edit row and its text
   * view.
   */
  interface CommentClickListener {
    fun onDeleteComment(post: Post, commentId: CommentsCommunityEntity)
    fun onProfileClick(userType: Boolean?, userId: String?, currentUserId: String?)
    fun onEditRequested(isAddCommentClick: Boolean)
  }

  private lateinit var textComment: SpannableCommentView
  private lateinit var textTime: TextView
  private lateinit var txvUserName: TextView
  private lateinit var imageUserComment: CircleImageView
  private lateinit var commentProfilePic: CircleImageView
  private lateinit var group1: Group
  private lateinit var linearEditComments: LinearLayout
  private lateinit var commentDelete: ImageView
  private lateinit var commentIsTeacherIcon1: ImageView
  private lateinit var showAllComments: TextView
  private lateinit var editTextComments: TextView

  /**
   * Every lateinit view field is assigned here, so this must run before bindComment; each
   * constructor calls it, and inflate attaches the layout to this view.
   */
  fun initViews(context: Context) {
    val view = inflate(context, R.layout.custom_layout_comment, this)
    showAllComments = view.findViewById<TextView>(R.id.showAllComments)
    commentIsTeacherIcon1 = view.findViewById<ImageView>(R.id.commentIsTeacherIcon1)
    commentDelete = view.findViewById<ImageView>(R.id.imvDelete)
    imageUserComment = view.findViewById<CircleImageView>(R.id.imageUserComment)
    txvUserName = view.findViewById<TextView>(R.id.txvUserName)
    textComment = view.findViewById<SpannableCommentView>(R.id.textComment)
    textTime = view.findViewById<TextView>(R.id.textTime)
    linearEditComments = view.findViewById<LinearLayout>(R.id.linearEditComments)
    commentProfilePic = view.findViewById<CircleImageView>(R.id.commentProfilePic)
    editTextComments = view.findViewById<TextView>(R.id.editText)
    group1 = view.findViewById<Group>(R.id.groupComment1)

  }


  /**
   * position is only forwarded to renderComment. When comments is null or empty, no view is shown
   * or hidden, so group1 and the others keep their earlier state, but the show-all and edit click
   * actions are still set.
   */
  fun bindComment(
    community: Post,
    user: User?,
    position: Int
  ) {
    val userId = user?.id
    // With no user or no imageUrl, the placeholder drawable is set directly instead.
    user?.imageUrl?.let {
      loadImageWithPlaceholder(commentProfilePic, it, R.drawable.ic_person_dummy)
    } ?: commentProfilePic.setImageResource(R.drawable.ic_person_dummy)

    val commentsList = community.comments

    if (commentsList != null) {
      val commentListSize = commentsList.size
      Logger.log("Total comment $commentListSize")
      // Example: with 3 comments the group and the show-all link become visible and index 2 is
      // bound.
      if (commentListSize >= 1) {

        group1.visibility = VISIBLE
        if (commentListSize > 1) {
          showAllComments.visibility = VISIBLE
        } else {
          showAllComments.visibility = GONE
        }
        // Fetch and bind the latest comment from the list.
        val lastCommentIndex = commentListSize - 1
        //  user comment name
        txvUserName.text = commentsList[lastCommentIndex].userName
        //  user comment profile pic
        val url: String? = commentsList[lastCommentIndex].profilePicUrl
        // The same avatar view is also loaded through loadImage at the end of this block when the
        // URL is not null.
        imageUserComment.post(AvatarLoader(url, imageUserComment))
        // Teacher badge
        commentIsTeacherIcon1.visibility = GONE
        // The badge was reset to GONE just above, so a null is_teacher leaves it hidden and only
        // true shows it.
        if (commentsList[lastCommentIndex].is_teacher != null) {
          if (commentsList[lastCommentIndex].is_teacher == true) {
            commentIsTeacherIcon1.visibility = VISIBLE
          } else {
            commentIsTeacherIcon1.visibility = GONE
          }
        }

        textComment.renderComment(
          commentsList[lastCommentIndex].commentText.toString().trim(),null,
          commentsList[lastCommentIndex],
          position
        )

        // With no signed-in user id, delete keeps whatever visibility it already had.
        if (userId != null) {
          // A null comment author is compared as an empty string rather than as null.
          if (userId == commentsList[lastCommentIndex].userId ?: "") {
            // User can delete its comment
            commentDelete.visibility = VISIBLE
          } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            commentDelete.visibility = INVISIBLE
          }
        }
        // The lambdas capture this list and index, so a tap reports the comment that was bound at
        // that moment.
        imageUserComment.setClickAction{
          clickListener?.onProfileClick(
            commentsList[lastCommentIndex].is_teacher,
            commentsList[lastCommentIndex].userId,
            user?.id
          )
        }
        commentDelete.setClickAction{clickListener?.onDeleteComment(community, commentsList[lastCommentIndex])}

        // A null timestamp gives null, which clears the time text; otherwise it is converted to a
        // Long and formatted.
        val formattedDate = commentsList[lastCommentIndex].timestamp?.let {
          DateFormatter.formatTime(it.toLong(), context)
        }
        textTime.text = formattedDate
        commentsList[lastCommentIndex].profilePicUrl?.let {
          loadImage(imageUserComment, it)
        }
      }
    }
    showAllComments.setClickAction{clickListener?.onEditRequested(false) }
    linearEditComments.setClickAction{clickListener?.onEditRequested(true)}
    editTextComments.setClickAction{clickListener?.onEditRequested(true)}
  }
}
