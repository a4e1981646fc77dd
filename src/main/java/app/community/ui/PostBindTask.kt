/*
 * Binds one post from a list into a feed RecyclerView holder, choosing the binding by kind: 0 and
 * 6 bind image holders, 1 quiz, 2 video, 3 audio, 4 user activity and 5 poll, and any other kind
 * throws NullPointerException. The holder is cast to the type its kind names, so a mismatched pair
 * throws ClassCastException. Quiz and poll binds rebuild their option buttons and pass the
 * generated view ids, in option order, to a checked-change listener. Video, audio and
 * user-activity binds show the comment area only for posts with an id and at least one comment.
 */
package app.community.ui

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.chat.onClick
import app.community.ui.CommunityFeedAdapter.AudioPostHolder
import app.community.ui.CommunityFeedAdapter.ImagePostHolder
import app.community.ui.CommunityFeedAdapter.PollPostHolder
import app.community.ui.CommunityFeedAdapter.QuizPostHolder
import app.community.ui.CommunityFeedAdapter.UserActivityHolder
import app.community.ui.CommunityFeedAdapter.VideoPostHolder
import app.core.OptionLabels
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R
import timber.log.Timber

// Binds the post at [position] to [holder]; [kind] selects the holder type.
internal class PostBindTask(
    private val kind: Int,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder,
    private val posts: List<Post>,
) : Runnable {

    /**
     * Reads posts[position] inside each branch, so an out-of-range position throws
     * IndexOutOfBoundsException before anything on the holder changes.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 6 share this path and delegate the whole bind to
            // ImagePostHolder.bindPost.
            0 -> (holder as ImagePostHolder).bindPost(posts[position])
            1 -> {
                val h = holder as QuizPostHolder
                val post = posts[position]
                // Must be set before the image load below, which reads imageAttributes from
                // h.community rather than from the local post.
                h.community = post
                h.actionRow.bindPost(post)
                h.statsRow.bind(post)
                // The filter is replaced on every bind, so a recycled holder always caps the
                // heading at the adapter's current maximum.
                val maxHeading = h.adapter.maxHeadingLength.toInt()
                h.heading.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxHeading))
                // Null and empty text are treated alike: the heading is hidden and bindText is not
                // called.
                if (post.postText.isNullOrEmpty()) {
                    h.heading.visibility = View.GONE
                } else {
                    h.heading.visibility = View.VISIBLE
                    h.heading.bindText(post.postText, post.dictionaryWord, post, h.adapterPosition)
                }
                // Resets to a grey fill first so a recycled holder never keeps the previous post's
                // picture, whether the image is then loaded or hidden.
                h.mcqImage.setImageResource(R.color.grey_200)
                // Only the first entry of files is used; a null list, an empty list or an empty
                // first string all hide the image.
                val s = post.files?.firstOrNull()
                if (!s.isNullOrEmpty()) {
                    h.mcqImage.visibility = View.VISIBLE
                    h.mcqImage.loadImage(
                        s,
                        R.drawable.placeholder_drawable,
                        imageAttributes = h.community.imageAttributes,
                        resize = true,
                    )
                    // The click handler receives the same URL that was loaded, so it always
                    // matches the shown image.
                    h.mcqImage.onClick(handler = McqImageClick(s))
                } else {
                    h.mcqImage.visibility = View.GONE
                }
                h.textInsrtuction.text = h.itemView.context.getString(R.string.select_correct_answer)
                val options = post.questionPostQuestionOptions
                // Index i here matches option i, which lets the listener map a checked view id
                // back to its option.
                val optionViewIds = java.util.ArrayList<Int>()
                var isMcqSelected = false
                h.radioGroup.visibility = View.VISIBLE
                h.result.visibility = View.GONE
                // Both groups are cleared because the holder is reused; without this, each bind
                // would append another full set of options.
                h.radioGroup.removeAllViews()
                h.result.removeAllViews()
                // With null or empty options the loop is skipped, leaving a visible but empty
                // group and no selection.
                if (options != null && options.isNotEmpty()) {
                    val lastIndex = options.size - 1
                    var i = 0
                    // Runs i from 0 to lastIndex inclusive; with three options lastIndex is 2 and
                    // the buttons are labelled OptionLabels.label(1) to label(3).
                    while (true) {
                        val opt = options[i]
                        // Each button needs a unique id, because RadioGroup tracks the checked
                        // button by id.
                        val optionId = View.generateViewId()
                        optionViewIds.add(optionId)
                        h.radioGroup.addView(
                            opt.optionText.orEmpty().let { text ->
                                RadioButton(h.itemView.context).apply {
                                    // A null optionText becomes empty, so such a button shows only
                                    // the label and its separator, for example label(2) followed
                                    // by ".  ".
                                    this.text = OptionLabels.label(i + 1) + ".  " + text
                                    // Removing the button drawable hides the radio circle, leaving
                                    // the border background as the only frame around the option.
                                    setButtonDrawable(null)
                                    id = optionId
                                    val params = RadioGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                    )
                                    // These sizes, margins and paddings are raw pixels, so they
                                    // look smaller on denser screens.
                                    minHeight = 100
                                    params.setMargins(0, 10, 0, 20)
                                    setPadding(40, 20, 0, 20)
                                    layoutParams = params
                                    setBackgroundResource(R.drawable.border_radio_button)
                                    setTextColor(ContextCompat.getColor(h.itemView.context, R.color.textSlate))
                                }
                            },
                        )
                        // One selected option is enough to set the flag; several selected options
                        // give the same result.
                        if (opt.isSelected == true) isMcqSelected = true
                        if (i == lastIndex) break
                        i++
                    }
                }
                // The coin display gets the selection state before any earlier selection is
                // restored.
                h.statsRow.updateCoins(isMcqSelected, post)
                if (isMcqSelected) {
                    // Restoring runs only when at least one option was already selected, so
                    // unanswered quizzes start with nothing checked.
                    h.restoreSelection(h.radioGroup, options, null, true)
                }
                // Installed last, replacing any listener left from the holder's previous bind,
                // with the ids, post and options of this bind.
                h.radioGroup.setOnCheckedChangeListener(
                    McqCheckedListener(h, optionViewIds, post, options),
                )
            }
            2 -> {
                val h = holder as VideoPostHolder
                val post = posts[position]
                h.itemView.tag = h
                h.post = post
                h.statsRow.bind(post)
                h.actionRow.bind(post)
                // A null comments list counts as empty, because isNotEmpty() then yields null and
                // null != true holds.
                if (post.postId == null || post.comments?.isNotEmpty() != true) {
                    h.postCommentLayout.visibility = View.GONE
                } else {
                    h.postCommentLayout.visibility = View.VISIBLE
                    // Deferred to the view's message queue instead of running inline during the
                    // bind.
                    h.postCommentLayout?.post(PostReportRunnable(h, h.adapter, post))
                }
                // Clearing first means a post with a null thumbnail URL shows a blank thumbnail
                // rather than a recycled one.
                h.imageThumbnail.setImageResource(0)
                post.thumbNailUrl?.let { url ->
                    h.imageThumbnail.loadImage(
                        s = url,
                        placeholder = R.color.grayBackground,
                        error = R.color.grayBackground,
                    )
                }
                // Every bind shows the play button, whatever state the recycled holder was in.
                h.playButton.visibility = View.VISIBLE
                if (post.postText.isNullOrEmpty()) {
                    h.heading.visibility = View.GONE
                } else {
                    h.heading.visibility = View.VISIBLE
                    h.heading.bindText(post.postText, post.dictionaryWord, post, h.adapterPosition)
                }
                val s = "Post Comments " + post.postText + ": " + post.comments
                Timber.d(s, *arrayOfNulls(0))
            }
            3 -> {
                val h = holder as AudioPostHolder
                val post = posts[position]
                h.itemView.tag = h
                h.post = post
                h.header.bind(post)
                h.footer.bind(post)
                if (post.postId == null || post.comments?.isNotEmpty() != true) {
                    h.postCommentLayout.visibility = View.GONE
                } else {
                    h.postCommentLayout.visibility = View.VISIBLE
                    h.postCommentLayout?.post(PostActionRunnable(h, h.adapter, post))
                }
                // Resets the playback controls to a stopped state, since the holder may come from
                // an item that was playing.
                h.buttonPlay.show()
                h.buttonPause.hide()
                h.progressBar.visibility = View.GONE
                h.textAudioProgress.text = ""
                var durationShown = false
                val audioAttributes = post.audioAttributes
                // Duration shows only when attributes exist, duration is non-zero and
                // formattedDuration is non-null; with null attributes the safe call below yields
                // null, and a duration of 0 hides the text even if a formatted string exists.
                if (audioAttributes == null || audioAttributes.duration != 0L) {
                    post.audioAttributes?.formattedDuration?.let { formatted ->
                        h.textAudioDuration.text = formatted
                        h.textAudioDuration.visibility = View.VISIBLE
                        durationShown = true
                    }
                }
                // Any case above that did not show a duration clears and hides the field, so no
                // stale value remains from a recycled holder.
                if (!durationShown) {
                    h.textAudioDuration.text = ""
                    h.textAudioDuration.visibility = View.GONE
                }
                Timber.d(post.toString(), *arrayOfNulls(0))
                // Same per-bind length cap as the quiz heading.
                val maxHeading = h.adapter.maxHeadingLength.toInt()
                h.heading.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxHeading))
                if (post.postText.isNullOrEmpty()) {
                    h.heading.visibility = View.GONE
                } else {
                    h.heading.visibility = View.VISIBLE
                    h.heading.bindText(post.postText, post.dictionaryWord, post, h.adapterPosition)
                }
                val s2 = "Post Comments " + post.postText + ": " + post.comments
                Timber.d(s2, *arrayOfNulls(0))
            }
            4 -> {
                val h = holder as UserActivityHolder
                val post = posts[position]
                h.post = post
                // The activity row is bound against the adapter's current user along with the
                // post.
                h.userActivityRow.bind(post, h.adapter.currentUser)
                h.actionRow.bind(post)
                if (post.postId == null || post.comments?.isNotEmpty() != true) {
                    h.postCommentLayout.visibility = View.GONE
                } else {
                    // The subtype is logged only when the comment area is going to be shown.
                    Timber.d("Community list " + post.subType, *arrayOfNulls(0))
                    h.postCommentLayout.visibility = View.VISIBLE
                    // Like the video and audio branches, the per-type runnable is queued on the
                    // comment layout rather than run inline.
                    h.postCommentLayout?.post(PostDeleteRunnable(h, h.adapter, post))
                }
            }
            5 -> {
                val h = holder as PollPostHolder
                val post = posts[position]
                // Set before the image load, which reads imageAttributes from h.community.
                h.community = post
                h.actionRow.bindPost(post)
                h.statsRow.bind(post)
                val maxHeading = h.adapter.maxHeadingLength.toInt()
                h.heading.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxHeading))
                if (post.postText.isNullOrEmpty()) {
                    h.heading.visibility = View.GONE
                } else {
                    h.heading.visibility = View.VISIBLE
                    h.heading.bindText(post.postText, post.dictionaryWord, post, h.adapterPosition)
                }
                // Resets the poll image to grey so a recycled holder does not show the previous
                // picture.
                h.pollImage.setImageResource(R.color.grey_200)
                val s = post.files?.firstOrNull()
                if (!s.isNullOrEmpty()) {
                    h.pollImage.visibility = View.VISIBLE
                    h.pollImage.loadImage(
                        s,
                        R.drawable.placeholder_drawable,
                        imageAttributes = h.community.imageAttributes,
                        resize = true,
                    )
                    h.pollImage.onClick(handler = PollImageClick(s))
                } else {
                    h.pollImage.visibility = View.GONE
                }
                // Uses the poll instruction string; the rest of the option building matches the
                // quiz branch.
                h.textInsturctionPoll.text = h.itemView.context.getString(R.string.select_answer_below)
                val options = post.questionPostQuestionOptions
                val optionViewIds = java.util.ArrayList<Int>()
                var isPollSelected = false
                h.radioGroup.visibility = View.VISIBLE
                h.result.visibility = View.GONE
                // Cleared so that rebinding a reused holder does not stack option buttons.
                h.radioGroup.removeAllViews()
                h.result.removeAllViews()
                if (options != null && options.isNotEmpty()) {
                    val lastIndex = options.size - 1
                    var i = 0
                    while (true) {
                        val opt = options[i]
                        val optionId = View.generateViewId()
                        optionViewIds.add(optionId)
                        h.radioGroup.addView(
                            opt.optionText.orEmpty().let { text ->
                                RadioButton(h.itemView.context).apply {
                                    this.text = OptionLabels.label(i + 1) + ".  " + text
                                    setButtonDrawable(null)
                                    id = optionId
                                    val params = RadioGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                    )
                                    minHeight = 100
                                    params.setMargins(0, 10, 0, 20)
                                    setPadding(40, 20, 0, 20)
                                    layoutParams = params
                                    setBackgroundResource(R.drawable.border_radio_button)
                                    setTextColor(ContextCompat.getColor(h.itemView.context, R.color.textSlate))
                                }
                            },
                        )
                        // Any option already marked selected sets the flag, which then drives the
                        // coin display and selection restore.
                        if (opt.isSelected == true) isPollSelected = true
                        if (i == lastIndex) break
                        i++
                    }
                }
                h.statsRow.updateCoins(isPollSelected, post)
                if (isPollSelected) {
                    h.restoreSelection(h.radioGroup, options, null, true)
                }
                // Poll binds use McqOptionCheckListener, where quiz binds use McqCheckedListener,
                // with the same arguments.
                h.radioGroup.setOnCheckedChangeListener(
                    McqOptionCheckListener(h, optionViewIds, post, options),
                )
            }
            // Kind 6 binds exactly like kind 0.
            6 -> (holder as ImagePostHolder).bindPost(posts[position])
            else -> throw NullPointerException()
        }
    }
}
