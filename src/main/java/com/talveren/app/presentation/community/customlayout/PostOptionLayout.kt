/*
 * Renders the action bar under a community post (like counter, comment counter, share button and
 * share-coin reward) and forwards taps to a caller-supplied listener. Each constructor inflates
 * custom_layout_options into this view and caches the children. bind then sets texts, icons and
 * visibility from a Post and installs the click handlers, so calling it again reflects a changed
 * post.
 */
package com.talveren.app.presentation.community.customlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.premium.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class PostOptionLayout : ConstraintLayout {
    /**
     * Callbacks for the three actions; the layout changes no state of its own when tapped.
     */
    interface OptionClickListener {
        fun onLikeClick()
        fun onShareClick()
        fun onCommentsClick()
    }

    /**
     * Taps are dropped while this is null, since every handler uses a safe call.
     */
    var clickListener: OptionClickListener? = null

    lateinit var likeCounterTextView: VectorCompatTextView
    lateinit var comments: VectorCompatTextView
    lateinit var shareWhtsapp: VectorCompatTextView
    lateinit var txvShareCoins: TextView
    lateinit var imvShareCoins: ImageView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }


    /**
     * Runs in every constructor, so the lateinit fields exist before bind.
     */
    fun initViews(context: Context) {
        val view = ViewGroup.inflate(context, R.layout.custom_layout_options, this)
        comments = view.findViewById(R.id.commentsCountTextView)
        likeCounterTextView = view.findViewById(R.id.likeCounterTextView)
        shareWhtsapp = view.findViewById(R.id.shareViaWhatsapp)
        txvShareCoins = view.findViewById(R.id.txvShareCoins)
        val dividerTop = view.findViewById<View>(R.id.viewDividerTop)
        val dividerBottom = view.findViewById<View>(R.id.viewDividerBottom)
        imvShareCoins = view.findViewById(R.id.imvShareCoins)
    }

    fun bind(community: Post) {
        // A null likes list or a count of zero shows the localized like label instead of a number;
        // 3 likes shows "3".
        val likesCount = community.likes?.size
        if (likesCount != null && likesCount > 0)
            likeCounterTextView.text = "$likesCount"
        else
            likeCounterTextView.text = context.resources.getString(R.string.like)

        // MCQ posts hide the comment counter entirely. Other types show the count, or the comment
        // label when the list is empty.
        if (community.postType == PostType.MCQ) {
            comments.visibility = View.GONE
        } else {
            comments.visibility = View.VISIBLE
            if (community.comments?.size == 0) {
                comments.text = context.resources.getString(R.string.comment)
            } else {
                comments.text = "${community.comments?.size}"
            }
        }

        // A post the user already liked gets the red icon and a disabled counter, so its like
        // handler cannot fire until a rebind with isLikedByUser false.
        if (community.isLikedByUser) {
            likeCounterTextView.isEnabled = false
            likeCounterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_red, 0, 0, 0)

        } else {
            likeCounterTextView.isEnabled = true
            likeCounterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0)
        }
        // Null and zero both hide the reward icon and text; shareCoins = 5 shows both, with the
        // text "+5".
        if (community.shareCoins == null || community.shareCoins == 0) {
            imvShareCoins.visibility = View.GONE
            txvShareCoins.visibility = View.GONE
        } else {
            imvShareCoins.visibility = View.VISIBLE
            txvShareCoins.visibility = View.VISIBLE
            txvShareCoins.text = StringBuilder().append('+').append("${community.shareCoins}").toString()
        }

        // Handlers are reinstalled on each bind, replacing the earlier ones.
        likeCounterTextView.onClick {
            clickListener?.onLikeClick()
        }


        comments.onClick {
            clickListener?.onCommentsClick()
        }

        shareWhtsapp.onClick {
            clickListener?.onShareClick()
        }
    }
}
