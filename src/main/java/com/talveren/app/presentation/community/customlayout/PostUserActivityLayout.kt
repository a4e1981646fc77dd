/*
 * Renders one community post about a user's activity: the author avatar with a teacher badge, a
 * formatted date, a sub-type background colour and text, and an action button. Every constructor
 * runs initViews, which inflates the layout and caches its child views in the lateinit fields, so
 * bind can only work on a constructed view. bind fills those views from a Post and the current
 * User and picks, per sub type, a deep link value, item id and sub type string. Action button
 * clicks post a CommunityDeepLinkEvent on the default EventBus, while avatar clicks go to the
 * registered ClickListener.
 */
package com.talveren.app.presentation.community.customlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.chat.loadImage
import app.chat.onClickLaunch
import app.language.learning.presentation.events.CommunityDeepLinkEvent
import app.core.ui.text.format.dates.formatDate
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import kotlinx.android.synthetic.main.custom_layout_user_activity.view.*
import org.greenrobot.eventbus.EventBus

class PostUserActivityLayout : ConstraintLayout {
    /**
     * Shows the post's text for every listed sub type; its text is only written inside the sub
     * type branches of bind.
     */
    lateinit var userActivityInfo: TextView
    lateinit var date: TextView
    private lateinit var authorImage: CircleImageView
    /**
     * Action button; bind hides it on the viewer's own posts and sets its label per sub type.
     */
    lateinit var claimRedeemBtn: TextView
    /**
     * Root whose background colour bind sets from the post's sub type.
     */
    lateinit var userBackground: ConstraintLayout

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    /**
     * All three constructors end in initViews, so the cached views exist however the layout is
     * created, from code or from XML.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * Assigned only in initViews like the other lateinit fields; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var isTeacherIcon: ImageView


    fun initViews(context: Context) {
        // Inflating with this as root attaches the layout's children to this ConstraintLayout and
        // returns it, so the synthetic view lookups below search those children.
        val view = inflate(context, R.layout.custom_layout_user_activity, this)

        userActivityInfo = view.userNameTxv
        date = view.dateTextView
        authorImage = view.authorImageView
        claimRedeemBtn = view.txvBtn
        userBackground = view.userBackground
        isTeacherIcon = view.isTeacherIcon
    }


    /**
     * Writes every view from the post, reading user only for the id comparison and the profile
     * click, and installs both click handlers with values captured at this call.
     */
    fun bind(community: Post, user: User?) {

        // A missing uploader, a null URL or a blank URL such as "  " all show ic_person_dummy; a
        // non-blank URL is loaded with the same drawable as placeholder.
        community.uploadedBy?.imageUrl?.let {
            if (it.isNotBlank()) {
                authorImage.loadImage(it, R.drawable.ic_person_dummy)
            } else {
                authorImage.setImageResource(R.drawable.ic_person_dummy)
            }
        } ?: authorImage.setImageResource(R.drawable.ic_person_dummy)

        // isTeacher is nullable, so comparing with true treats null as not a teacher and hides the
        // badge.
        if (community.uploadedBy?.isTeacher == true)
            isTeacherIcon.visibility = View.VISIBLE
        else
            isTeacherIcon.visibility = View.GONE

        // The timestamp is taken as epoch milliseconds by Date(Long); a null timestamp hides the
        // date view.
        community.timestamp?.let {
            date.text = formatDate(Date(it))
        } ?: run {
            date.visibility = View.GONE
        }

        // If the uploader id is "u1" and the user id is "u1" the button is hidden; two nulls, such
        // as no uploader and no user, also compare equal and hide it.
        if (community?.uploadedBy?.userId == user?.id) {
            claimRedeemBtn.visibility = View.GONE
        } else {
            claimRedeemBtn.visibility = View.VISIBLE
        }

        // Deep link target, post id and post sub type sent when the action button is clicked
        var deepLink = ""
        // Stays empty when the post has no postId, and is sent as such.
        var itemId = ""
        var postSubType = ""
        // Six sub types (the four finish types, the grammar unit one and QUESTION_ANSWERED) share
        // deep link "8" and the continue learning label, and the two reward types share "90". Sub
        // types without a branch leave colour, text and label as they were and send three empty
        // strings.
        when(community.subType){
            PostSubType.FINISH_COURSE -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorfinishcourse
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_continue_learning)
                // The link is sent as a string, so the Int becomes "8".
                deepLink = 8.toString()
                community.postId?.let { itemId = it }
                // Receivers get the enum's string form, not its ordinal.
                postSubType = community.subType.toString()
            }
            PostSubType.FINISH_GRAMMAR_LESSON -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorgrammarlesson
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_continue_learning)
                deepLink = 8.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            PostSubType.FINISH_CONVERSATION_LESSON -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorconversationlesson
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_continue_learning)
                deepLink = 8.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            PostSubType.AWARDED_SPECIAL_DAILY_REWARD -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorspecialreward
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text = context.resources.getString(R.string.user_get_reward)
                // Both reward sub types send "90" with the get reward label and differ only in
                // background colour.
                deepLink = 90.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            PostSubType.AWARDED_GENERAL_DAILY_REWARD -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colordailyreward
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text = context.resources.getString(R.string.user_get_reward)
                deepLink = 90.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }

            PostSubType.REDEEM_COINS -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorshopitem
                    )
                )
                userActivityInfo.text = community.postText
                // Uses the same colorshopitem background as PURCHASE_SHOP_ITEM but its own deep
                // link "96" and learn now label.
                claimRedeemBtn.text = context.resources.getString(R.string.user_learn_now)
                deepLink = 96.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }

            PostSubType.FINISH_PRACTICE -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorpracticesesson
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_continue_learning)
                deepLink = 8.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }

            PostSubType.PURCHASE_SHOP_ITEM -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorshopitem
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text = context.resources.getString(R.string.user_buy_now)
                // PURCHASE_SHOP_ITEM and SESSION_BOOKED both send "4", with buy now and book now
                // labels.
                deepLink = 4.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            PostSubType.FINISHED_GRAMMAR_UNIT -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorunit
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_continue_learning)
                deepLink = 8.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            PostSubType.SESSION_BOOKED -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorbooksession
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_book_now)
                deepLink = 4.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            PostSubType.QUESTION_ANSWERED -> {
                userBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorquestionanswered
                    )
                )
                userActivityInfo.text = community.postText
                claimRedeemBtn.text =
                    context.resources.getString(R.string.user_continue_learning)
                deepLink = 8.toString()
                community.postId?.let { itemId = it }
                postSubType = community.subType.toString()
            }
            else -> {
            }
        }
        // The event carries the deepLink, itemId and postSubType chosen above; it is posted only
        // when clickListener is non-null at click time, although the listener itself is not called
        // here.
        claimRedeemBtn.onClickLaunch {
            if (clickListener != null) {
                EventBus.getDefault().post(
                    CommunityDeepLinkEvent(
                        deepLink,
                        itemId,
                        postSubType
                    )
                )
            }
        }
        authorImage.onClickLaunch {
            // The profile callback runs only when the post has an uploader with a user id; a null
            // isTeacher is passed as false and a missing current user as an empty id.
            if (community?.uploadedBy != null && community.uploadedBy.userId != null)
                clickListener?.onProfileImageClick(
                    community.uploadedBy.userId,
                    community.uploadedBy.isTeacher ?: false,
                    user?.id ?: ""
                )
        }
    }

    /**
     * Read when a click happens rather than in bind, so the host may set it before or after
     * binding.
     */
    var clickListener: ClickListener? = null

    /**
     * Receives the author's id and teacher flag plus the viewer's id, letting the host open a
     * profile.
     */
    interface ClickListener {
        fun onProfileImageClick(userId: String?, isTeacher: Boolean, currentUserId: String)
    }
}
