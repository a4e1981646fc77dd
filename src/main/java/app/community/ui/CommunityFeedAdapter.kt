/*
 * Keeps the feed's posts and the state of the post being written (user, suggestions, attachment
 * path, draft text) and turns them into RecyclerView rows. Position 0 is the header while
 * headerShown is true, so every post index is the adapter position minus headerOffset. Header
 * changes are sent as payload updates to position 0, post lists go through DiffUtil, and user or
 * header toggles redraw everything. Post rows are built by kind in onCreateViewHolder and filled
 * by PostBindTask. Every tap reads the holder's current post and leaves as an EventBus event, so
 * the adapter never edits posts in response to a tap.
 */
package app.community.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.common.core.ui.community.feed.holder.PostHolder
import app.community.post.CommunityMarker
import app.community.post.PostDiffCallback
import app.eventbus.index.ViewIds
import app.events.CommentRequestEvent
import app.events.CommentsOpenEvent
import app.events.CommunityLikeEvent
import app.events.CommunityPostEvent
import app.events.LikesOpenEvent
import app.events.PaywallOpenEvent
import app.events.PlayCommunityMediaEvent
import app.events.PostShareEvent
import app.events.PostViewEvent
import app.events.PremiumOpenEvent
import app.events.ShowCommunityReportPostDialogEvent
import app.events.ToastEvent
import app.language.learning.presentation.events.DeleteCommunityPostEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.MediaType
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.ImageCompatEditText
import com.talveren.app.presentation.common.views.SpannableCommentView
import com.talveren.app.presentation.community.customlayout.MCQPostOptionLayout
import com.talveren.app.presentation.community.customlayout.PostCommentLayout
import com.talveren.app.presentation.community.customlayout.PostHeaderLayout
import com.talveren.app.presentation.community.customlayout.PostOptionLayout
import com.talveren.app.presentation.community.customlayout.PostUserActivityLayout
import d.k.b.a.q0.m.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The community feed: an optional header row for writing a post, then one row per post. A row's
 * kind follows the post type (see [kindOf]); PostBindTask binds it. Taps on a row are posted as
 * events for the screen that shows the feed.
 */
class CommunityFeedAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for post rows. submitPosts is where the shown code replaces it, and
     * PostBindTask receives this same list on every bind.
     */
    private val posts = ArrayList<Post>()
    /**
     * Defaults to true, so a new adapter counts one header row even with no posts: getItemCount is
     * 1 for an empty list.
     */
    private var headerShown = true
    private var user: User? = null
    private var suggestions: List<String> = emptyList()
    /**
     * Read by the header's bind and by its post button. A non-null path makes the new post an
     * IMAGE post even without text.
     */
    private var attachmentPath: String? = null
    /**
     * One-shot value: HeaderHolder.bind copies it into the edit text and then clears it, so a
     * later rebind does not overwrite what the user typed since.
     */
    private var draftText: String? = null

    var isLoggedIn = false
    /** Longest comment a user may type; the comment dialog is opened with it. */
    var commentLength = 1000L
    /** Longest post text shown in a row, and longest a new post may be. */
    var maxHeadingLength = 1000L

    val isShowHeader: Boolean
        get() = headerShown

    val currentUser: User?
        get() = user

    fun setShowHeader(show: Boolean) {
        // A header toggle shifts every post position by one, so the whole list is redrawn instead
        // of one row being inserted or removed.
        headerShown = show
        notifyDataSetChanged()
    }

    fun setCurrentUser(currentUser: User?) {
        // Rows compare the uploader's id with this user's id when the menu is tapped, and comment
        // previews bind with it, so all rows are redrawn.
        user = currentUser
        notifyDataSetChanged()
    }

    // The header row is rebound with a payload, so it keeps its holder and the text typed in it.
    fun setSuggestions(list: List<String>) {
        suggestions = list
        // With the header hidden, position 0 is a post, so nothing is notified. The value is still
        // stored and reaches the header at its next bind.
        if (headerShown) notifyItemChanged(0, KIND_HEADER)
    }

    /** Shows (path) or clears (null) the file attached to the post being written. */
    fun setAttachment(path: String?) {
        attachmentPath = path
        if (headerShown) notifyItemChanged(0, KIND_HEADER)
    }

    /** Puts [text] (e.g. shared from another app) in the post being written. */
    fun setDraft(text: String) {
        draftText = text
        if (headerShown) notifyItemChanged(0, KIND_HEADER)
    }

    /** Replaces the posts, notifying only the rows that changed. */
    fun submitPosts(list: List<Post>) {
        // The old posts are copied before the list is cleared, because the diff compares old and
        // new while posts is emptied and refilled right after.
        val diff = PostDiffCallback().apply { setLists(ArrayList(posts), list) }
        val result = DiffUtil.calculateDiff(diff)
        posts.clear()
        posts.addAll(list)
        // Updates are dispatched only after posts holds the new list, so any rebind they cause
        // reads the new posts.
        result.dispatchUpdatesTo(ListUpdateCallbackAdapter(this))
    }

    /**
     * Delegates to submitPosts, so it also diffs instead of resetting every row.
     */
    fun setPosts(list: List<Post>) = submitPosts(list)

    /**
     * 1 when the header row is shown, else 0. Every conversion between adapter position and posts
     * index adds or subtracts it.
     */
    private val headerOffset: Int
        get() = if (headerShown) 1 else 0

    /**
     * Example: 5 posts with the header shown gives 6 rows; with it hidden, 5.
     */
    override fun getItemCount(): Int = posts.size + headerOffset

    override fun getItemViewType(position: Int): Int =
        if (headerShown && position == 0) KIND_HEADER else kindOf(posts[position - headerOffset])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Kinds 0 and 6 (picture, text or GIF), and any other value, fall to the else branch and
        // share ImagePostHolder.
        return when (viewType) {
            KIND_HEADER -> HeaderHolder(inflater.inflate(R.layout.item_community_header, parent, false))
            1 -> QuizPostHolder(inflater.inflate(R.layout.item_community_post_mcq, parent, false))
            2 -> VideoPostHolder(inflater.inflate(R.layout.item_community_post_video, parent, false))
            3 -> AudioPostHolder(inflater.inflate(R.layout.item_community_post_audio, parent, false))
            4 -> UserActivityHolder(inflater.inflate(R.layout.item_community_post_activity, parent, false))
            5 -> PollPostHolder(inflater.inflate(R.layout.item_community_post_poll, parent, false))
            else -> ImagePostHolder(inflater.inflate(R.layout.item_community_post_image, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header is bound from the adapter's own fields, not from posts, so it returns before
        // any post index is computed.
        if (holder is HeaderHolder) {
            holder.bind()
            return
        }
        val kind = getItemViewType(position)
        // PostBindTask gets the kind, the index into posts and the whole list, and does the
        // post-specific binding for the holder.
        PostBindTask(kind, position - headerOffset, holder, posts).run()
    }

    /** Saves what the row shows now as an image and gives its path, or "" if it cannot. */
    private fun snapshot(view: View): String {
        // An unmeasured view has zero width or height, and Bitmap.createBitmap rejects a zero
        // size, so the empty path is returned instead.
        if (view.width == 0 || view.height == 0) return ""
        // ARGB_8888 takes 4 bytes per pixel: a 1080 by 1500 row needs about 6.5 MB.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing into a Canvas over the bitmap captures the row as it is on screen at that
        // moment.
        view.draw(Canvas(bitmap))
        // The name is a fixed prefix, d_2.e() and a .jpg suffix. A null result from d_2.a also
        // yields the empty string.
        return d_2.a(context, bitmap, "post_" + d_2.e() + ".jpg")?.path ?: ""
    }

    /** Binds the comment preview under a post: shows the post's comments for the current user. */
    fun interface CommentPreview {
        fun onAction(post: Post, activity: User?, position: Int)
    }

    /** Wires the parts every post row has; each reads the row's post when tapped. */
    private fun wire(holder: PostHolder, header: PostHeaderLayout?, options: PostOptionLayout?, comments: PostCommentLayout?) {
        // Listeners read holder.community when tapped, not when wired, so after the holder is
        // rebound they act on the row's current post.
        header?.clickListener = object : PostHeaderLayout.HeaderClickListener {
            override fun onMenuClick() {
                val post = holder.community
                // Own posts can be deleted; anyone else's can be reported.
                if (post.uploadedBy?.userId != null && post.uploadedBy?.userId == user?.id) {
                    // Reached only when the uploader id is non-null and equals the current user's
                    // id. A null user, or a post with no uploader id, always goes to the report
                    // branch.
                    EventBus.getDefault().post(DeleteCommunityPostEvent(post))
                } else {
                    EventBus.getDefault().post(ShowCommunityReportPostDialogEvent(post.postId))
                }
            }

            override fun onUserClick(isTeacher: Boolean, userId: String?) {
                // Sends the tapped user's id, whether they are a teacher, and the viewer's id,
                // which is null when no user is set.
                EventBus.getDefault().post(CommentRequestEvent(userId, isTeacher, user?.id))
            }
        }
        options?.clickListener = object : PostOptionLayout.OptionClickListener {
            override fun onLikeClick() {
                EventBus.getDefault().post(CommunityLikeEvent(holder.community))
            }

            override fun onShareClick() {
                // The snapshot is taken on the tap, so the shared image shows the row as it looks
                // then. An empty path means no image could be made.
                EventBus.getDefault().post(PostShareEvent(holder.community, snapshot(holder.itemView)))
            }

            override fun onCommentsClick() {
                EventBus.getDefault().post(LikesOpenEvent(holder.community, null))
            }
        }
        comments?.clickListener = object : PostCommentLayout.CommentClickListener {
            override fun onDeleteComment(post: Post, commentId: CommentsCommunityEntity) {
                EventBus.getDefault().post(CommentsOpenEvent(post, commentId))
            }

            override fun onProfileClick(userType: Boolean?, userId: String?, currentUserId: String?) {
                // A null userType counts as not a teacher.
                EventBus.getDefault().post(CommentRequestEvent(userId, userType == true, currentUserId))
            }

            override fun onEditRequested(isAddCommentClick: Boolean) {
                EventBus.getDefault().post(LikesOpenEvent(holder.community, null))
            }
        }
    }

    private fun wireMcq(holder: PostHolder, options: MCQPostOptionLayout) {
        options.clickListener = object : MCQPostOptionLayout.ClickListener {
            override fun onLikeClicked() {
                EventBus.getDefault().post(CommunityLikeEvent(holder.community))
            }

            override fun onShareClicked() {
                // Quiz and poll rows send their share as a PostViewEvent with the same row
                // snapshot.
                EventBus.getDefault().post(PostViewEvent(holder.community, snapshot(holder.itemView)))
            }
        }
    }

    /** The row for writing a new post, with text suggestions and an attached picture. */
    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CommunityMarker {
        val postEditText: ImageCompatEditText = itemView.findViewById(ViewIds.editPost)
        val recyclerSuggestion: RecyclerView = itemView.findViewById(ViewIds.recyclerSuggestion)
        /**
         * Replaced on each bind with a fresh copy of suggestions, so changes to this list never
         * touch the adapter's suggestions field.
         */
        var suggestionList: MutableList<String> = mutableListOf()
        var suggestionsAdapter: SuggestionsAdapter? = null
        private val attachedFileLayout: View = itemView.findViewById(ViewIds.attachedFileLayout)
        private val feedImage: ImageView = itemView.findViewById(ViewIds.feedImage)

        init {
            // Listeners and the layout manager are set once here, because the holder is reused
            // across binds.
            recyclerSuggestion.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A picture or GIF from the keyboard becomes the attachment; focus asks for a missing name.
            postEditText.contentInputListener = ImageContentListener()
            postEditText.setOnFocusChangeListener { v, hasFocus ->
                CoroutineScope(Dispatchers.Main).launch { PostHandleCoroutine()(this, v, hasFocus) }
            }
            itemView.findViewById<View>(ViewIds.imageAttachment).setOnClickListener {
                EventBus.getDefault().post(PaywallOpenEvent())
            }
            itemView.findViewById<View>(ViewIds.imageDeleteAttachment).setOnClickListener {
                EventBus.getDefault().post(PremiumOpenEvent())
            }
            itemView.findViewById<Button>(ViewIds.btnPost).setOnClickListener {
                // Null text becomes empty and surrounding spaces are trimmed, so spaces alone
                // count as no text.
                val text = postEditText.text?.toString().orEmpty().trim()
                // Nothing is posted without text or a picture.
                if (text.isNotEmpty() || attachmentPath != null) {
                    // With an attachment, the type is IMAGE even when text is present.
                    val type = if (attachmentPath != null) PostType.IMAGE else PostType.TEXT
                    EventBus.getDefault().post(CommunityPostEvent(text, type, null, "community_feed"))
                    // The text is cleared only after an event is sent. The attachment path is left
                    // as it is.
                    postEditText.setText("")
                }
            }
        }

        fun bind() {
            // Set before the draft is applied, so a draft longer than maxHeadingLength is cut to
            // that length. Resetting the filter on every bind makes a changed limit take effect at
            // the next header rebind.
            postEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxHeadingLength.toInt()))
            draftText?.let { postEditText.setText(it) }
            // Cleared after use, so the next payload rebind from setSuggestions or setAttachment
            // keeps what the user has typed.
            draftText = null
            suggestionList = suggestions.toMutableList()
            // A new SuggestionsAdapter, built on the edit text, the copied list and this holder,
            // replaces the previous one on each bind.
            suggestionsAdapter = SuggestionsAdapter(postEditText, suggestionList, this)
            recyclerSuggestion.adapter = suggestionsAdapter
            // An empty suggestion list hides the strip, so no blank row is left.
            recyclerSuggestion.visibility = if (suggestionList.isEmpty()) View.GONE else View.VISIBLE
            // Copied into a local so the null check and the image load see the same value.
            val path = attachmentPath
            if (path == null) {
                attachedFileLayout.visibility = View.GONE
            } else {
                attachedFileLayout.visibility = View.VISIBLE
                feedImage.loadImage(path, R.drawable.placeholder_drawable)
            }
        }
    }

    /** A text, picture or GIF post. */
    inner class ImagePostHolder(itemView: View) : PostHolder(itemView) {
        val adapter: CommunityFeedAdapter get() = this@CommunityFeedAdapter
        val header: PostHeaderLayout = itemView.findViewById(ViewIds.postHeader)
        val heading: SpannableCommentView = itemView.findViewById(ViewIds.headingTextView)
        val image: ImageView = itemView.findViewById(ViewIds.postImageView)
        val footer: PostOptionLayout = itemView.findViewById(ViewIds.postShareView)
        val postCommentLayout: PostCommentLayout = itemView.findViewById(ViewIds.postCommentView)

        init {
            wire(this, header, footer, postCommentLayout)
            image.setOnClickListener {
                // Tapping the picture posts a ToastEvent carrying the first file. A post without
                // files does nothing.
                community.files?.firstOrNull()?.let { EventBus.getDefault().post(ToastEvent(it)) }
            }
        }

        fun bindPost(post: Post) {
            // community is set first, because the listeners wired in init read it on every tap.
            community = post
            header.bind(post)
            footer.bind(post)
            // The cap is reapplied on each bind, so it follows the current maxHeadingLength.
            heading.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxHeadingLength.toInt()))
            // Null or empty text hides the heading. Because holders are reused, the else branch
            // must set it visible again.
            if (post.postText.isNullOrEmpty()) {
                heading.visibility = View.GONE
            } else {
                heading.visibility = View.VISIBLE
                // adapterPosition counts the header row, so it is one more than the post's index
                // in posts while the header is shown.
                heading.bindText(post.postText, post.dictionaryWord, post, adapterPosition)
            }
            val file = post.files?.firstOrNull()
            // Only the first file is shown. A null list, a missing first entry or an empty string
            // all hide the image.
            if (file.isNullOrEmpty()) {
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
                image.loadImage(file, R.drawable.placeholder_drawable, imageAttributes = post.imageAttributes, resize = true)
            }
            // The comment preview appears only when the post has comments, and it is bound with
            // the current user.
            if (post.comments.isNullOrEmpty()) {
                postCommentLayout.visibility = View.GONE
            } else {
                postCommentLayout.visibility = View.VISIBLE
                postCommentLayout.bindComment(post, user, adapterPosition)
            }
        }
    }

    /** Options as radio buttons, a result area and the question's picture; shared by quiz and poll rows. */
    abstract inner class OptionsPostHolder(itemView: View, headerId: Int, headingId: Int, imageId: Int,
                                           instructionId: Int, radioId: Int, resultId: Int, optionsId: Int) : PostHolder(itemView) {
        val adapter: CommunityFeedAdapter get() = this@CommunityFeedAdapter
        val statsRow: PostHeaderLayout = itemView.findViewById(headerId)
        /** The header again: its coins view is hidden once an option is picked. */
        val footer: PostHeaderLayout get() = statsRow
        val heading: SpannableCommentView = itemView.findViewById(headingId)
        val questionImage: ImageView = itemView.findViewById(imageId)
        val instruction: TextView = itemView.findViewById(instructionId)
        val radioGroup: RadioGroup = itemView.findViewById(radioId)
        val result: LinearLayout = itemView.findViewById(resultId)
        val actionRow: MCQPostOptionLayout = itemView.findViewById(optionsId)

        init {
            // Only the header and the quiz action row are wired, because these rows have no
            // PostOptionLayout or comment preview.
            wire(this, statsRow, null, null)
            wireMcq(this, actionRow)
        }

        /**
         * Marks option [index] as the picked one: its button is checked and drawn as picked, the
         * others are locked, so an answer is given once.
         */
        fun checkOption(group: RadioGroup, optionViews: List<*>?, index: Int, restoring: Boolean) {
            // Every RadioButton in the group is disabled, picked or not. Children that are not
            // RadioButtons are skipped but still count toward index.
            for (i in 0 until group.childCount) {
                val button = group.getChildAt(i) as? RadioButton ?: continue
                button.isEnabled = false
                if (i == index) {
                    // isChecked is set only when restoring. Otherwise the button's checked state
                    // is left as it is.
                    if (restoring) button.isChecked = true
                    // The picked button gets the textSlate color, the border background and the
                    // selected state.
                    button.setTextColor(ContextCompat.getColor(itemView.context, R.color.textSlate))
                    button.setBackgroundResource(R.drawable.border_radio_button)
                    button.isSelected = true
                }
            }
        }

        /** Shows the option saved as picked in [options] as picked again. */
        fun restoreSelection(group: RadioGroup, options: List<PostQuestionOption>?, optionViews: List<*>?, restoring: Boolean) {
            // indexOfFirst gives -1 when no option is selected, and the elvis gives -1 for null
            // options; either way no button is locked. Example: options [no, yes, no] give index
            // 1, so the second button is marked.
            val index = options?.indexOfFirst { it.isSelected == true } ?: -1
            if (index >= 0) checkOption(group, optionViews, index, restoring)
        }
    }

    /**
     * Supplies the quiz layout's view ids to the shared holder. The two getters return the same
     * image and instruction views.
     */
    inner class QuizPostHolder(itemView: View) : OptionsPostHolder(itemView, ViewIds.postHeaderQuiz, ViewIds.headingTxtQuiz,
        ViewIds.postImageViewQuiz, ViewIds.textDetailsMcq, ViewIds.optionsRadio, ViewIds.resultMcq, ViewIds.postShareQuiz) {
        val mcqImage: ImageView get() = questionImage
        val textInsrtuction: TextView get() = instruction
    }

    /**
     * Same structure as the quiz row, built from the poll layout's ids.
     */
    inner class PollPostHolder(itemView: View) : OptionsPostHolder(itemView, ViewIds.postHeaderPoll, ViewIds.headingTxtPoll,
        ViewIds.postImageViewPoll, ViewIds.textDetailsPoll, ViewIds.optionsRadioPoll, ViewIds.resultPoll, ViewIds.postSharePoll) {
        val pollImage: ImageView get() = questionImage
        val textInsturctionPoll: TextView get() = instruction
    }

    /** A video post; the media list plays it inside [videoContainer]. */
    inner class VideoPostHolder(itemView: View) : app.common.core.ui.community.feed.holder.VideoPostHolder(itemView) {
        val adapter: CommunityFeedAdapter get() = this@CommunityFeedAdapter
        val statsRow: PostHeaderLayout = itemView.findViewById(ViewIds.postHeaderVideo)
        val heading: SpannableCommentView = itemView.findViewById(ViewIds.headingTextViewVideoView)
        val imageThumbnail: ImageView = itemView.findViewById(ViewIds.imageThumbnail)
        val playButton: ImageView = itemView.findViewById(ViewIds.iconVideoPlayer)
        val actionRow: PostOptionLayout = itemView.findViewById(ViewIds.postVideoShare)
        val postCommentLayout: PostCommentLayout = itemView.findViewById(ViewIds.includeCommentsVideoView)
        /**
         * A CommentPreview that forwards to this row's comment layout.
         */
        val listener = CommentPreview { post, activity, position -> postCommentLayout.bindComment(post, activity, position) }
        /**
         * These overrides give the base VideoPostHolder the views it uses for the thumbnail,
         * loading spinner, placeholder and player container.
         */
        override val thumbnailImage: ImageView get() = imageThumbnail
        override val loadingProgress: ProgressBar = itemView.findViewById(ViewIds.progressVideoPost)
        override val placeholderView: View = itemView.findViewById(ViewIds.videoPlayerThumbnail)
        override val videoContainer: ViewGroup = itemView.findViewById(ViewIds.frameVideoContainer)

        init {
            wire(this, statsRow, actionRow, postCommentLayout)
            playButton.setOnClickListener {
                // videoUrl comes from the base holder, and a null URL is sent as an empty string.
                // adapterPosition includes the header row.
                EventBus.getDefault().post(
                    PlayCommunityMediaEvent(community, videoUrl.orEmpty(), MediaType.VIDEO, adapterPosition)
                )
            }
        }
    }

    /** An audio post; the media list plays it and shows its progress in this row. */
    inner class AudioPostHolder(itemView: View) : PostHolder(itemView) {
        val adapter: CommunityFeedAdapter get() = this@CommunityFeedAdapter
        val header: PostHeaderLayout = itemView.findViewById(ViewIds.audioPostHeader)
        val heading: SpannableCommentView = itemView.findViewById(ViewIds.headingTextViewAudio)
        val layoutContainer: ViewGroup = itemView.findViewById(ViewIds.layoutAudioContainer)
        val buttonPlay: FloatingActionButton = itemView.findViewById(ViewIds.playAudio)
        val buttonPause: FloatingActionButton = itemView.findViewById(ViewIds.buttonPause)
        val progressBar: ProgressBar = itemView.findViewById(ViewIds.progressAudio)
        val textAudioProgress: TextView = itemView.findViewById(ViewIds.textAudioProgress)
        val textAudioDuration: TextView = itemView.findViewById(ViewIds.textAudioLength)
        val footer: PostOptionLayout = itemView.findViewById(ViewIds.audioPostShare)
        val postCommentLayout: PostCommentLayout = itemView.findViewById(ViewIds.includeCommentsAudio)
        val listener = CommentPreview { post, activity, position -> postCommentLayout.bindComment(post, activity, position) }

        init {
            wire(this, header, footer, postCommentLayout)
            buttonPlay.setOnClickListener {
                // The first file is the audio source. A post without files sends an empty string.
                EventBus.getDefault().post(
                    PlayCommunityMediaEvent(community, community.files?.firstOrNull().orEmpty(), MediaType.AUDIO, adapterPosition)
                )
            }
        }
    }

    /** A post the app wrote about a user's progress (a finished course, a reward, ...). */
    inner class UserActivityHolder(itemView: View) : PostHolder(itemView) {
        val adapter: CommunityFeedAdapter get() = this@CommunityFeedAdapter
        val userActivityRow: PostUserActivityLayout = itemView.findViewById(ViewIds.postUserActivity)
        val actionRow: PostOptionLayout = itemView.findViewById(ViewIds.postShareUser)
        val postCommentLayout: PostCommentLayout = itemView.findViewById(ViewIds.includeCommentsUserActivity)
        val listener = CommentPreview { post, activity, position -> postCommentLayout.bindComment(post, activity, position) }

        init {
            // No header is wired for this row. Profile taps come from the user activity layout
            // instead.
            wire(this, null, actionRow, postCommentLayout)
            userActivityRow.clickListener = object : PostUserActivityLayout.ClickListener {
                override fun onProfileImageClick(userId: String?, isTeacher: Boolean, currentUserId: String) {
                    // Unlike the header's user tap, the viewer id here is the non-null value the
                    // layout supplies, not read from the adapter's user.
                    EventBus.getDefault().post(CommentRequestEvent(userId, isTeacher, currentUserId))
                }
            }
        }
    }

    companion object {
        /**
         * 7 lies outside the 0 to 6 post kinds, so the header never shares a view type, or a
         * recycled holder, with a post.
         */
        const val KIND_HEADER = 7

        /**
         * The row kind PostBindTask expects: 0 picture, 1 quiz, 2 video, 3 audio, 4 user activity,
         * 5 poll, 6 text or GIF.
         */
        fun kindOf(post: Post): Int = when (post.postType) {
            PostType.MCQ -> 1
            PostType.VIDEO -> 2
            PostType.AUDIO -> 3
            PostType.ACTIVITY -> 4
            PostType.POLL -> 5
            // Example: an IMAGE post gives 0 and a TEXT post falls through to 6, and both become
            // ImagePostHolder rows.
            PostType.IMAGE -> 0
            else -> 6
        }
    }
}
