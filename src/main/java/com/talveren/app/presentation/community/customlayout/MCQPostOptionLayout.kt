/*
 * A row of like and share controls for a multiple-choice post. Each constructor inflates the
 * layout into this view and caches its child views before anything else runs. bindPost then fills
 * in the like count, the like icon and the share-coin reward from a Post, and routes like and
 * share taps to clickListener. The listener is read only when a tap happens, so it can be assigned
 * before or after binding.
 */
package com.talveren.app.presentation.community.customlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.eventbus.index.extensions.setCoroutineClickListener
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.premium.R

class MCQPostOptionLayout : ConstraintLayout {

    private lateinit var likeCounterTextView: FrameLayout
    private lateinit var shareWhtsapp: FrameLayout
    private lateinit var likeTxv: VectorCompatTextView
    private lateinit var txvShareCoins: TextView
    private lateinit var imvShareCoins: ImageView

    /**
     * Read at tap time; while it is null, taps on like and share do nothing.
     */
    var clickListener: ClickListener? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    /**
     * Inflates with this view as the root, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_layout_mcq_option, this)
        likeCounterTextView = view.findViewById(ViewIds.likeCounterMcq)
        shareWhtsapp = view.findViewById(ViewIds.shareViaWhatsapp)
        likeTxv = view.findViewById(ViewIds.likesTxv)
        val shareTextView: VectorCompatTextView = view.findViewById(ViewIds.shareTxv)
        txvShareCoins = view.findViewById(ViewIds.txvShareCoins)
        val topSeparatorLine: View = view.findViewById(ViewIds.viewDividerTop)
        val bottomSeparatorLine: View = view.findViewById(ViewIds.viewDividerBottom)
        imvShareCoins = view.findViewById(ViewIds.imvShareCoins)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    fun bindPost(community: Post) {
        // Null when the post has no likes list. Both null and zero show the like label instead of
        // a count; for example, 3 likes shows 3.
        val numberOfLikes = community.likes?.size

        if (numberOfLikes != null && numberOfLikes > 0) {
            likeTxv.text = numberOfLikes.toString()
        } else {
            likeTxv.text = context.resources.getString(R.string.like)
        }

        // Each branch sets both the enabled flag and the icon, so a rebound view never keeps the
        // previous post's like state. A post the user already liked cannot be liked again from
        // this frame.
        if (community.isLikedByUser) {
            likeCounterTextView.isEnabled = false
            likeTxv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_red, 0, 0, 0)
        } else {
            likeCounterTextView.isEnabled = true
            likeTxv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0)
        }

        // A null or zero reward hides both coin views. For example, shareCoins 5 shows the icon
        // and the text +5.
        if (community.shareCoins != null) {
            // A share reward of zero hides the coin views
            if (community.shareCoins != 0) {
                imvShareCoins.visibility = VISIBLE
                txvShareCoins.visibility = VISIBLE
                txvShareCoins.text = "+" + community.shareCoins.toString()
            } else {
                imvShareCoins.visibility = GONE
                txvShareCoins.visibility = GONE
            }
        }
        else{

            imvShareCoins.visibility = GONE
            txvShareCoins.visibility = GONE

        }

        // The handlers call through clickListener and pass no post data.
        likeCounterTextView.setCoroutineClickListener{
            clickListener?.onLikeClicked()
        }
        shareWhtsapp.setCoroutineClickListener{
            clickListener?.onShareClicked()
        }

    }

    /**
     * Neither callback receives the Post, so an implementation must already know which post this
     * row belongs to.
     */
    interface ClickListener {
        fun onLikeClicked()
        fun onShareClicked()
    }
}
