/*
 * Renders the author header of a community post (name, avatar, teacher badge, date and an optional
 * coin reward) and forwards taps to a caller-supplied listener. Every constructor inflates the
 * same layout into this view and caches its children, so the lateinit fields are set before bind
 * runs. bind fills the views from a Post and installs the click handlers. updateCoins must be
 * called after bind, because bind always hides the coin label first.
 */
package com.talveren.app.presentation.community.customlayout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.common.extensions.format
import app.chat.loadImage
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.premium.R
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Date

class PostHeaderLayout : ConstraintLayout {
    /**
     * Callbacks for header taps; the avatar and the name both report onUserClick with the same
     * author data.
     */
    interface HeaderClickListener {
        fun onMenuClick()
        fun onUserClick(isTeacher: Boolean, userId: String?)
    }

    /**
     * While this is null, taps are ignored because each handler calls it through a safe call.
     */
    var clickListener: HeaderClickListener? = null
    lateinit var userName: TextView
    lateinit var date: TextView
    lateinit var menu: ImageView
    lateinit var authorImage: CircleImageView
    lateinit var coins: VectorCompatTextView
    lateinit var isTeacherImage: ImageView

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
     * Inflates custom_layout_user with this view as parent, so the children are attached here,
     * then looks each one up.
     */
    fun initViews(context: Context) {
        val view = ViewGroup.inflate(context, R.layout.custom_layout_user, this)
        userName = view.findViewById(R.id.userNameTxv)
        date = view.findViewById(R.id.dateTextView)
        authorImage = view.findViewById(R.id.authorImageView)
        menu = view.findViewById(R.id.menuOption)
        coins = view.findViewById(R.id.coins)
        isTeacherImage = view.findViewById(R.id.isTeacherIcon)
    }

    fun bind(community: Post) {
        coins.visibility = View.GONE
        userName.text = community.uploadedBy?.userName
        val imageUrl = community.uploadedBy?.imageUrl
        // A blank or missing URL skips the remote load and shows only the placeholder drawable.
        if (!imageUrl.isNullOrBlank()) {
            authorImage.loadImage(imageUrl, R.drawable.ic_person_dummy)
        } else {
            authorImage.loadImage(R.drawable.ic_person_dummy)
        }

        if (community.uploadedBy?.isTeacher == true) {
            isTeacherImage.visibility = View.VISIBLE
        } else {
            isTeacherImage.visibility = View.GONE
        }

        // The timestamp is passed to Date, so it is read as epoch milliseconds; with no timestamp
        // the date label is hidden.
        community.timestamp?.let {
            date.text = Date(it).format()
        } ?: run {
            date.visibility = View.GONE
        }

        // Handlers are replaced on every bind, so a reused header reports the author of the post
        // it was bound to last.
        menu.onClick {
            clickListener?.onMenuClick()
        }

        // A missing author reports isTeacher false and a null userId.
        authorImage.onClick {
            clickListener?.onUserClick(
                isTeacher = community.uploadedBy?.isTeacher ?: false,
                userId = community.uploadedBy?.userId,
            )
        }

        userName.onClick {
            clickListener?.onUserClick(
                isTeacher = community.uploadedBy?.isTeacher ?: false,
                userId = community.uploadedBy?.userId,
            )
        }
    }

    /**
     * Teachers never see the coin label. Otherwise it shows only for a positive count: coins = 10
     * gives "+10 " followed by the localized coins word. A null count is treated as 0 and hides
     * the label.
     */
    @SuppressLint("SetTextI18n")
    fun updateCoins(isTeacher: Boolean, community: Post) {
        if (isTeacher) {
            coins.visibility = View.GONE
        } else {
            if ((community.coins ?: 0) > 0) {
                coins.visibility = View.VISIBLE
                coins.text = StringBuilder("+")
                    .append("${community.coins} ")
                    .append("${coins.context.resources.getString(R.string.coins)}")
                    .toString()
            } else {
                coins.visibility = View.GONE
            }
        }
    }
}
