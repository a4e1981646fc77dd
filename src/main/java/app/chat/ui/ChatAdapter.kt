/*
 * Drives a RecyclerView chat that mixes messages, quiz, speaking, audio and video questions,
 * speaking feedback, match rows, quiz results, learn cards, an ad prompt and a typing indicator.
 * getItemViewType picks a type per position from the item's sender and question fields.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * chatItems. While loading is on, the indicator takes position 0 and every item index is the
 * position minus one. Audio rows share playingPosition and playerState with the adapter: a tap
 * posts an EventBus event, player codes return through updatePlayerState, and rebinding the
 * playing row draws its state.
 */
package app.chat.ui

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.AspectRatioImageView
import com.talveren.app.presentation.common.views.LoadingTextView
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import app.events.LaunchConversationLearnEvent
import app.events.LaunchConversationVocabularyEvent
import app.events.LaunchGrammarLearnEvent
import app.events.PlayAudioEvent
import app.events.PlayListItemEvent
import app.language.learning.presentation.events.StopAudioEvent
import app.core.video.holder.BaseVideoViewHolder
import app.chat.inflate
import app.chat.loadImage
import app.chat.setDrawable
import app.chat.launchOnClick
import app.rhythm.model.ChatItem2
import app.rhythm.model.Content2
import de.hdodenhof.circleimageview.CircleImageView
import org.apache.commons.text.similarity.JaroWinklerSimilarity
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The adapter stores the list it is given rather than a copy, and reads chatItems on every count,
 * type and bind call. Changes made inside the current list therefore show only after a notify call
 * or a new assignment.
 */
class ChatAdapter (chatItems: ArrayList<ChatItem2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list triggers a full refresh. Adding to or removing from the current list
     * notifies nothing by itself.
     */
    var chatItems: ArrayList<ChatItem2> = chatItems
        set(value) {
            Timber.d("Set Chat Items")
            field = value
            notifyDataSetChanged()
        }

    /**
     * Loaded into the user image on user message and user match rows. When it is null, no image
     * load is started for those rows.
     */
    var avatarUrl: String? = null
    /**
     * One image shared by both conversation learn card types. Grammar cards load the image of
     * their own first content entry instead.
     */
    var imageUrl: String? = null
    /**
     * Colour string for both conversation learn card types, parsed with Color.parseColor on every
     * bind. A string the parser rejects is logged, and the card's background is left unchanged.
     */
    var backgroundColor: String? = null
    /**
     * When true, getItemCount adds one row and position 0 becomes the typing indicator, so every
     * chat item moves down by one position.
     */
    private var loading: Boolean = false

    /**
     * This is the adapter position of the row whose audio is current, counting the loading row
     * when shown, with -1 meaning none. The play handlers set it, and binding the playing audio row
     * as STOPPED clears it.
     */
    var playingPosition = -1

    /**
     * Last state reported by the player for the row at playingPosition. It is copied into a holder
     * only when that holder's position equals playingPosition. Every other audio row is reset to
     * STOPPED when it is bound.
     */
    var playerState: PlaybackState = PlaybackState.STOPPED

    /**
     * Starts audio for the top row without a tap. It acts only when position 0 is a question,
     * speak or audio LCC row, so nothing happens while the loading row holds position 0. The audio
     * comes from the first item's questionContent. playingPosition is set to 0 before the event is
     * posted, so the player codes that follow update that row.
     */
    fun playFirstAudio(){
        val itemType = getItemViewType(0)
        if ((itemType == TYPE_QUESTION )||  (itemType == TYPE_QUESTION_SPK)||  (itemType == TYPE_QUESTION_AUDIO_LCC)){
            val chatItem = chatItems.firstOrNull()
            val audio = chatItem?.questionContent?.audio
            if (!audio.isNullOrEmpty() ){
                playingPosition = 0
                EventBus.getDefault().post(PlayAudioEvent(audio))
            }
        }
    }

    /**
     * Only a real change notifies, because turning loading on or off adds or removes the top row
     * and shifts every other position. Repeated calls with the same value do nothing.
     */
    fun setLoading(loading: Boolean) {
        Timber.d("Modifying Chat Loading")
        if (this.loading != loading){
            this.loading = loading
            notifyDataSetChanged()
        }
    }

    /**
     * Stops the typing animation when the indicator leaves the window. The TYPE_LOADING bind
     * starts it again when the row is bound.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

       if (holder is LoadingViewHolder){
           Timber.d("detaching loading viewholder")
           holder.progressDots.clearAnimation()
       }
    }
    override fun getItemCount(): Int {
        // Example: loading on with 3 chat items gives 4 rows, positions 0 to 3, with the indicator
        // at position 0.
        val itemCount = (if (loading) 1 else 0) + chatItems.size
        Timber.d("getItemCount : $itemCount")
        return itemCount
    }

    /**
     * Checks run in a fixed order and the first match wins, so an item that fits several rules
     * gets the earliest one. For example, the ad prompt flag beats every sender test. A FIFI item
     * with a sessionResult and questionType "MTF" becomes a quiz result, not a match row. Moving a
     * check changes which layout existing data receives.
     */
    override fun getItemViewType(position: Int): Int {
        if (loading && position == 0) return TYPE_LOADING
        // Maps position to list index the same way onBindViewHolder does: position minus one while
        // loading, the position itself otherwise.
        val chatItem = if (chatItems.isEmpty()) null else {
            if (loading)
                chatItems[position - 1] else chatItems[position]
        }
        // No item behind this position
        if (chatItem == null) return 0

        if (chatItem.isAdPrompt) return TYPE_AD_PROMPT

        // These three tests compare the item's questionType string with the enum constant's
        // toString. The LCC, SPK and feedback tests below compare question.typeCode with the enum
        // directly.
        if (chatItem.sender == FIFI && chatItem.questionType == QuestionType.LC.toString()) {
            return TYPE_CONVERSATION_LEARN
        }

        if (chatItem.sender == FIFI && chatItem.questionType == QuestionType.CVC.toString()) {
            return TYPE_CONVERSATION_LEARN_ALT
        }

        if (chatItem.sender == FIFI && chatItem.questionType == QuestionType.GLC.toString()) {
            return TYPE_GRAMMAR_LEARN
        }

        // An LCC question is shown as video when its first content entry has a non-blank video,
        // and as audio otherwise. A question with no content entries counts as audio.
        if (chatItem.sender == FIFI && chatItem.question?.typeCode == QuestionType.LCC) {
            val isVideo = chatItem
                    .question
                    ?.content
                    ?.firstOrNull()
                    ?.video.isNullOrBlank().not()
            return if (isVideo) {
                TYPE_QUESTION_VIDEO_LCC
            } else {
                TYPE_QUESTION_AUDIO_LCC
            }
        }

        // MCQ, FIB and TF become question rows only when isQuestion is set. Without it they fall
        // through to the sender checks at the end.
        if (chatItem.sender == FIFI && chatItem.isQuestion &&
                (chatItem.questionType == "MCQ"
                        || chatItem.questionType == "FIB"
                        || chatItem.questionType == "TF")) {
            return TYPE_QUESTION
        }

        if (chatItem.sender == FIFI && chatItem.isQuestion && chatItem.question?.typeCode == QuestionType.SPK) {
            return TYPE_QUESTION_SPK
        }

        // Feedback rows are typed by the typeCode of the question inside questionAttemptResult,
        // not by the item's own question.
        if (chatItem.sender == FIFI && chatItem.isFeedBack && chatItem.questionAttemptResult?.question?.typeCode == QuestionType.SPK) {
            return TYPE_FEEDBACK_SPK
        }

        // Any FIFI item with a sessionResult becomes a quiz result, whatever its question type,
        // provided no earlier rule matched.
        if (chatItem.sender == FIFI && chatItem.sessionResult != null) {
            return TYPE_QUIZ_RESULT
        }

        // The same questionType "MTF" splits by sender: FIFI items get the bot match layout and
        // USER items get the user attempt layout. Both require a question to be present.
        if (chatItem.sender == FIFI && chatItem.questionType == "MTF" && chatItem.question != null) {
            return TYPE_BOT_MTF_CORRECT
        }
        if (chatItem.sender == USER && chatItem.questionType == "MTF" && chatItem.question != null) {
            return TYPE_USER_MTF_ATTEMPT
        }


        // Fallback for everything above. USER gets a user bubble and FI gets the
        // item_chat_bot_no_dp layout. Any other sender gets a session pitch when isSessionPitch is
        // set, or a normal bot bubble otherwise.
        return when (chatItem.sender) {
            USER -> TYPE_USER_MESSAGE

            FI -> TYPE_BOT_MESSAGE_NO_DP
            else -> {
                if (chatItem.isSessionPitch) {
                    TYPE_USER_SESSION_PITCH
                } else {
                    TYPE_BOT_MESSAGE
                }
            }
        }
    }

    /**
     * Each view type must map to the holder class that onBindViewHolder casts to for the same
     * type, or binding throws ClassCastException. Both conversation learn types share one layout
     * but get different holders. Any unknown type, including 0 from getItemViewType, falls back to
     * the plain bot layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BOT_MESSAGE -> BotMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot, parent, false))
            TYPE_BOT_MESSAGE_NO_DP -> BotMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot_no_dp, parent, false))
            TYPE_QUESTION -> BotQuestionViewHolder(parent.inflate(R.layout.item_chat_bot_question, false))
            TYPE_USER_MESSAGE -> UserMessageViewHolder(parent.inflate(R.layout.item_chat_user, false))
            TYPE_QUIZ_RESULT -> QuizResultViewHolder(parent.inflate(R.layout.item_chat_quiz_result, false))
            TYPE_LOADING -> LoadingViewHolder(parent.inflate(R.layout.item_chat_bot_loading, false))
            TYPE_USER_SESSION_PITCH -> SessionPitchViewHolder(parent.inflate(R.layout.learn_fifi_in_call_session_pitch, false))
            TYPE_AD_PROMPT -> AdViewHolder((parent.inflate(R.layout.item_fifi_in_session_ad, false)))
            TYPE_CONVERSATION_LEARN -> ConversationLearnViewHolder(parent.inflate(R.layout.item_chat_bot_conversation_learn, false))
            TYPE_CONVERSATION_LEARN_ALT -> ConversationLearnAltViewHolder(parent.inflate(R.layout.item_chat_bot_conversation_learn, false))
            TYPE_GRAMMAR_LEARN -> GrammarLearnViewHolder(parent.inflate(R.layout.item_chat_bot_glc, false))
            TYPE_QUESTION_VIDEO_LCC -> VideoQuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot_lcc_video, parent, false))
            TYPE_QUESTION_AUDIO_LCC -> AudioQuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot_lcc_audio, parent, false))
            TYPE_USER_MTF_ATTEMPT -> UserMtfViewHolder(parent.inflate(R.layout.item_chat_user_mtf, false))
            TYPE_BOT_MTF_CORRECT -> BotMtfViewHolder(parent.inflate(R.layout.item_chat_bot_mtf, false))

            TYPE_QUESTION_SPK -> SpeakQuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot_spk, parent, false))
            TYPE_FEEDBACK_SPK -> FeedbackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot_spk_feedback, parent, false))

            else -> BotMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_bot, parent, false))
        }
    }

    /**
     * Derives the view type again from the position, so getItemViewType and onCreateViewHolder
     * must agree for every cast below. itemIndex applies the loading offset: with loading on,
     * position 3 reads chatItems[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemIndex = if (loading) (position - 1) else position
        when (getItemViewType(position)) {
            TYPE_BOT_MESSAGE -> {
                val viewHolder = holder as BotMessageViewHolder
                val chatItem = chatItems[itemIndex]

                // Feedback text is rendered as HTML: a bold, coloured, localized label for a
                // correct or wrong answer, two line breaks, then the item text. A correct answer
                // with the text "Well done" therefore shows the correct label above "Well done".
                if (chatItem.isFeedBack) {
                    val textMessage: String = if (chatItem.isFeedBackCorrect) {
                        "<font color=\"#16BE5E\"> <b>" + holder.itemView.context.getString(R.string.correct_answer_span) + "</b></font>" + "<br><br>" + chatItem.text
                    } else {
                        "<font color=\"#EB5757\"> <b>" + holder.itemView.context.getString(R.string.wrong_answer_span) + "</b></font>" + "<br><br>" + chatItem.text
                    }
                    // Both branches parse the same markup. The API check uses HtmlCompat from N
                    // upward and the deprecated Html.fromHtml below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewHolder.textMessage.text = HtmlCompat.fromHtml(textMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)

                    } else {
                        @Suppress("DEPRECATION")
                        viewHolder.textMessage.text = Html.fromHtml(textMessage)
                    }
                } else {
                    viewHolder.textMessage.text = chatItem.text
                    if (!chatItem.isFeedBack){
                        val qqIst = chatItem.question?.typeCode
                        // The click handler gets a code chosen from the question's typeCode: 1 for
                        // MCQ, 2 for SEQ and 3 for FIB. Other type codes set no listener in this
                        // branch.
                        when (qqIst){
                            QuestionType.MCQ -> {
                                viewHolder.cardMessage.setOnClickListener(OptionClickHandler(1,viewHolder))
                            }
                            QuestionType.SEQ ->{
                                viewHolder.cardMessage.setOnClickListener(OptionClickHandler(2,viewHolder))
                            }
                            QuestionType.FIB ->{
                                viewHolder.cardMessage.setOnClickListener(OptionClickHandler(3,viewHolder))
                            }
                            else -> {}
                        }
                    }
                }
            }
            TYPE_BOT_MESSAGE_NO_DP -> {
                val viewHolder = holder as BotMessageViewHolder
                // Rows of this type always get code 0, whatever their question type.
                viewHolder.cardMessage.setOnClickListener(OptionClickHandler(0,viewHolder))
                viewHolder.textMessage.text = chatItems[itemIndex].text
            }
            TYPE_QUESTION_AUDIO_LCC -> {
                // The shared state is copied first because bindItem resets the holder to STOPPED
                // only when its position differs from playingPosition, and then draws the button
                // from playbackState.
                if (position == playingPosition) {
                    val viewHolder = holder as AudioQuestionViewHolder
                    viewHolder.playbackState = playerState
                }
                (holder as AudioQuestionViewHolder).bindItem(chatItems[itemIndex])

            }
            TYPE_QUESTION_SPK -> {
                // The playing row takes playerState before anything is drawn. The reset below
                // applies only to the other rows.
                if (position == playingPosition){
                    val viewHolder = holder as SpeakQuestionViewHolder
                    viewHolder.playbackState = playerState
                }
                val viewHolder = holder as SpeakQuestionViewHolder

                viewHolder.question = chatItems[itemIndex].question
                val questionContent = viewHolder.question?.content?.firstOrNull()
                viewHolder.questionContent = questionContent

                // Any row that is not the playing one is forced to STOPPED, so a reused holder
                // that last showed the playing row does not keep its pause icon.
                if (viewHolder.adapterPosition != playingPosition) {
                    viewHolder.playbackState = PlaybackState.STOPPED
                }

                //--------- Set Text
                val questionText = viewHolder.questionContent?.text
                if (!questionText.isNullOrBlank()) {
                    viewHolder.textQuestion.visibility = VISIBLE
                    viewHolder.textQuestion.text = viewHolder.questionContent?.text
                } else {
                    viewHolder.textQuestion.visibility = GONE
                }
                //-------------- AUDIO

                val audio = viewHolder.questionContent?.audio
                // The audio block is shown only when the content has a non-blank audio URL.
                // Otherwise the button, the dots and their container are all hidden.
                if (!audio.isNullOrBlank()) {
                    viewHolder.layoutAudioParent.visibility = VISIBLE
                    viewHolder.buttonAudio.show()
                    when (viewHolder.playbackState) {

                        PlaybackState.BUFFERING -> {
                            Timber.d(" Audio is buffering")
                            // While buffering, the button image is replaced by a transparent
                            // colour so that only the animated dots show.
                            viewHolder.buttonAudio.setImageResource(R.color.transparent)
                            viewHolder.progressBuffering.visibility = VISIBLE
                            viewHolder.progressBuffering.startDotAnimation()
                        }
                        PlaybackState.PLAYING -> {
                            Timber.d(" Audio is playing")

                            viewHolder.buttonAudio.setImageResource(R.drawable.ic_pause_white)
                            viewHolder.progressBuffering.cancelAnimation()
                            viewHolder.progressBuffering.visibility = INVISIBLE

                        }

                        // Binding the playing row as STOPPED also resets the adapter to STOPPED
                        // with no playing position. After that, updatePlayerState ignores player
                        // codes until play is tapped again.
                        PlaybackState.STOPPED -> {
                            Timber.d(" Audio is stopped")
                            viewHolder.buttonAudio.setImageResource(R.drawable.ic_play)
                            viewHolder.progressBuffering.cancelAnimation()
                            viewHolder.progressBuffering.visibility = INVISIBLE
                            // Only the playing row clears the shared state here. A non-playing row
                            // is already stopped and leaves playingPosition alone.
                            if (position == playingPosition) {
                                playerState = PlaybackState.STOPPED
                                playingPosition = -1
                            }
                        }
                    }
                    Timber.d("BUffer Visibility : ${viewHolder.progressBuffering.visibility}")

                } else {
                    viewHolder.buttonAudio.hide()
                    viewHolder.progressBuffering.visibility = GONE
                    viewHolder.layoutAudioParent.visibility = GONE

                }
            }
            TYPE_FEEDBACK_SPK -> {
                val viewHolder = holder as FeedbackViewHolder
                // Without an attempt result or a score, this whole block is skipped.
                val attemptResult = chatItems[itemIndex].questionAttemptResult
                if (attemptResult != null) {
                    val context = viewHolder.itemView.context
                    val score = attemptResult.score
                    if (score != null) {
                        val percentageScore = score

                        // Score bands: above 90 is green, where 96 and up reads as a perfect match
                        // and 91 to 95 as almost there. 60 to 90 inclusive is yellow, and anything
                        // below 60 is red. Example: 93 shows "93%" in green with the almost-there
                        // text, while 90 falls into yellow.
                        if (percentageScore > 90) {
                            viewHolder.tvPercentage.text = "$percentageScore%"
                            if (percentageScore >= 96) {
                                viewHolder.feedbackText.text = context.getString(R.string.perfect_match)
                            } else {
                                viewHolder.feedbackText.text = context.getString(R.string.almost_there)
                            }
                            // The two branches of each version check here set the same colours and
                            // the same progress drawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                viewHolder.tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.progressgreen))
                                viewHolder.tvMatch.setTextColor(ContextCompat.getColor(context, R.color.progressgreen))
                                viewHolder.feedbackText.setTextColor(ContextCompat.getColor(context, R.color.progressgreen))
                                viewHolder.circularProgressbar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_chat_green)
                            } else {
                                viewHolder.tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.progressgreen))
                                viewHolder.tvMatch.setTextColor(ContextCompat.getColor(context, R.color.progressgreen))
                                viewHolder.feedbackText.setTextColor(ContextCompat.getColor(context, R.color.progressgreen))
                                viewHolder.circularProgressbar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_chat_green)
                            }
                        } else if (percentageScore in 60..90) {
                            viewHolder.tvPercentage.text = "$percentageScore%"
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                viewHolder.tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.progressyellow))
                                viewHolder.tvMatch.setTextColor(ContextCompat.getColor(context, R.color.progressyellow))
                                viewHolder.feedbackText.setTextColor(ContextCompat.getColor(context, R.color.progressyellow))
                                viewHolder.circularProgressbar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_chat_yellow)
                            } else {
                                viewHolder.tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.progressyellow))
                                viewHolder.tvMatch.setTextColor(ContextCompat.getColor(context, R.color.progressyellow))
                                viewHolder.feedbackText.setTextColor(ContextCompat.getColor(context, R.color.progressyellow))
                                viewHolder.circularProgressbar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_chat_yellow)
                            }
                            viewHolder.feedbackText.text = context.getString(R.string.can_be_better)
                        } else {
                            viewHolder.tvPercentage.text = "$percentageScore%"
                            viewHolder.feedbackText.text = context.getString(R.string.needs_improvement)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                viewHolder.tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.darkRed))
                                viewHolder.tvMatch.setTextColor(ContextCompat.getColor(context, R.color.darkRed))
                                viewHolder.feedbackText.setTextColor(ContextCompat.getColor(context, R.color.darkRed))
                                viewHolder.circularProgressbar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_chat_red)
                            } else {
                                viewHolder.tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.darkRed))
                                viewHolder.tvMatch.setTextColor(ContextCompat.getColor(context, R.color.darkRed))
                                viewHolder.feedbackText.setTextColor(ContextCompat.getColor(context, R.color.darkRed))
                                viewHolder.circularProgressbar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.circle_progress_chat_red)
                            }
                        }
                        // Animates the ring's progress property from its current value to the
                        // score over 1250 ms, easing in and out.
                        val animation = ObjectAnimator.ofInt(viewHolder.circularProgressbar, "progress", percentageScore)
                        animation.duration = 1250
                        animation.interpolator = AccelerateDecelerateInterpolator()
                        animation.start()

                        // Compares the target-script text of the question's first content entry
                        // with the text of the first attempted option. A null text on either side
                        // is treated as an empty string.
                        val questionTargetText = attemptResult.question!!.content[0].textTargetScript ?: ""
                        val userResponse = attemptResult.attemptOptions[0].text ?: ""
                        Timber.d("Matching Audio \ntarget:$questionTargetText \nuserResponse:$userResponse")

                        // Below API 21 the plain response is shown without colouring
                        if (Build.VERSION.SDK_INT < 21) {
                            viewHolder.attemptedAnswer.text = userResponse
                        } else {
                            // Split original and user response into words
                            val targetWords = questionTargetText.split("\\s+".toRegex())
                            // Held in a mutable list because each paired spoken word is removed,
                            // so it can pair with only one target word.
                            val userWords = userResponse.split("\\s+".toRegex()).toMutableList()

                            // Matched spoken word for each target word, by target index
                            val matchingUserWords = arrayOfNulls<String>(targetWords.size)

                            // Matching words with threshold score

                            for ((index, targetWord) in targetWords.withIndex()) {
                                // Greedy pairing in target order: each target word takes the first
                                // remaining spoken word that scores at least 95. With target "go
                                // go" and response "go", only the first "go" is paired. The break
                                // right after remove matters, because continuing to iterate the
                                // list just changed would throw ConcurrentModificationException.
                                for (userWord in userWords) {
                                    if (viewHolder.matchScore(targetWord, userWord) >= 95) {
                                        matchingUserWords[index] = userWord
                                        userWords.remove(userWord)
                                        break
                                    }
                                }
                            }

                            // Create SpannableStringBuilder with color coding
                            val builder = SpannableStringBuilder()
                            for ((index, targetWord) in targetWords.withIndex()) {
                                val userWord = matchingUserWords.getOrNull(index)
                                // Each target word is appended with a leading space, in green when
                                // it was paired and in red otherwise. Example: "here" against a
                                // spoken "hear" scores 86 in matchScore, so "here" shows red.
                                if (userWord != null && viewHolder.matchScore(targetWord, userWord) >= 95) {
                                    val word = " $targetWord"
                                    val color = ContextCompat.getColor(viewHolder.itemView.context,R.color.progressgreen)
                                    builder.append(word, ForegroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                } else {
                                    val word = " $targetWord"
                                    val color = ContextCompat.getColor(viewHolder.itemView.context,R.color.darkRed)
                                    builder.append(word, ForegroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            // Set the formatted text to the TextView
                            viewHolder.attemptedAnswer.text = builder


                        }
                    }

                }

            }
            TYPE_USER_MESSAGE -> {
                val viewHolder = (holder as UserMessageViewHolder)
                viewHolder.textMessage.text = chatItems[itemIndex].text
                // The avatar is loaded only when avatarUrl is set.
                avatarUrl?.let {
                    viewHolder.imageUser.loadImage(it, R.drawable.ic_person_dummy)
                }

            }
            TYPE_USER_MTF_ATTEMPT ->{
                val viewHolder = (holder as UserMtfViewHolder)
                val question = chatItems[itemIndex].question
                val attemptOptions = chatItems[itemIndex].attemptedQuestionOptions
                Timber.d("Position ${viewHolder.adapterPosition} Bind User MTF Attempt Item: \nQuestion $question\noptions: $attemptOptions")

                // A new nested adapter is built on every bind from the question's content and the
                // attempted options. If either is missing, the inner list keeps its current
                // adapter.
                if (question != null && attemptOptions != null) {
                    viewHolder.userMessageMtfRecycler.adapter = ChatUserMtfAdapter(question.content,attemptOptions)
                }
                avatarUrl?.let {
                    viewHolder.imageUser.loadImage(it, R.drawable.ic_person_dummy)
                }

            }
            TYPE_BOT_MTF_CORRECT ->{
                val viewHolder = (holder as BotMtfViewHolder)
                val question = chatItems[itemIndex].question
                val attemptOptions = chatItems[itemIndex].attemptedQuestionOptions
                Timber.d("Position ${viewHolder.adapterPosition} Bind User MTF Correct Item: \nQuestion $question\noptions: $attemptOptions")

                // Same rule as the user match row, but with MatchingAdapter.
                if (question != null && attemptOptions != null) {
                    viewHolder.botMessageMtfRecycler.adapter = MatchingAdapter(question.content,attemptOptions)
                }

            }

            TYPE_QUIZ_RESULT -> {
                val viewHolder = holder as QuizResultViewHolder
                val resultItem = chatItems[itemIndex]
                // Nothing is bound when the item has no sessionResult.
                val quizResult = resultItem.sessionResult
                if (quizResult != null) {
                    // Only an isSuccess of exactly false picks the negative message; true and null
                    // both pick the positive one. The first entry of the chosen string array is
                    // always used.
                    viewHolder.textMessage.text = if (quizResult.isSuccess == false) {
                        viewHolder.itemView.context.resources.getStringArray(R.array.negative_feedbacks)[0]
                    } else {
                        viewHolder.itemView.context.resources.getStringArray(R.array.positive_feedbacks)[0]
                    }
                    // The coins row is shown only for a positive amount. Zero hides it.
                    if (quizResult.coinsAwarded!! > 0) {
                        viewHolder.layoutCoins.visibility = VISIBLE
                        viewHolder.textNumberCoins.text = quizResult.coinsAwarded.toString()
                    } else {
                        viewHolder.layoutCoins.visibility = GONE
                    }


                    // Formats R.string.x_out_of_y_correct with the correct attempts first, then
                    // the total questions.
                    viewHolder.textAttempts.text = viewHolder.itemView.context.getString(
                            R.string.x_out_of_y_correct,
                            quizResult.correctAttempts, quizResult.totalQuestions)

                    // The whole chat item is serialized with Gson and written to the log.
                    val shareObject = Gson().toJson(resultItem).toString()
                    Timber.d(shareObject)
                    // The listener captures the quizResult from this bind and is replaced each
                    // time the row is bound again.
                    viewHolder.shareAchievement.launchOnClick { view ->
                        Timber.d("Sharing is Clicked")
                        view?.let { sharingInstance.shareResultWithImage(it.context, quizResult) }
                    }

                }



            }
            TYPE_QUESTION -> {
                val viewHolder = holder as BotQuestionViewHolder
                val questionContent = chatItems[itemIndex].questionContent
                // Same state rule as the speak row: the playing row copies playerState, and every
                // other row is reset to STOPPED before the audio button is drawn.
                if (position == playingPosition) {

                    viewHolder.playbackState = playerState
                }

                if (viewHolder.adapterPosition != playingPosition) {
                    viewHolder.playbackState = PlaybackState.STOPPED
                }
                viewHolder.questionContent = questionContent

                //--------- SET QUESTION TEXT
                val questionText = questionContent?.text
                if (!questionText.isNullOrBlank()) {
                    viewHolder.textQuestion.visibility = VISIBLE

                    // Every "__" in the text becomes a space plus eight underscores. Matches do
                    // not overlap, so "I __ here" becomes "I  ________ here", and a blank of four
                    // underscores becomes two widened blanks.
                    val pattern = "__"
                    val regex = pattern.toRegex()
                    val containsPattern = regex.containsMatchIn(questionText)

                    //---------- Adjusting Blanks size in FIB Question
                    if (containsPattern) {
                        val replacement = " ________"
                        viewHolder.textQuestion.text = questionText.replace(regex, replacement)
                    } else {
                        viewHolder.textQuestion.text = questionText
                    }
                } else {
                    viewHolder.textQuestion.visibility = GONE
                }
                //---------------------- Set Question Image
                val image = questionContent?.image
                // The image is shown only for a non-blank URL, with default_placeholder passed as
                // the error drawable.
                if (!image.isNullOrBlank()) {
                    viewHolder.imageQuestion.visibility = VISIBLE
                    viewHolder.imageQuestion.loadImage(image, error = R.drawable.default_placeholder)

                } else {
                    viewHolder.imageQuestion.visibility = GONE
                }
                //-------------- AUDIO

                val audio = questionContent?.audio
                if (!audio.isNullOrBlank()) {
                    viewHolder.layoutAudioParent.visibility = VISIBLE
                    viewHolder.buttonAudio.show()
                    when (viewHolder.playbackState) {
                        PlaybackState.BUFFERING -> {
                            Timber.d(" Audio is buffering")
                            viewHolder.buttonAudio.setImageResource(R.color.transparent)
                            viewHolder.progressBuffering.visibility = VISIBLE
                            viewHolder.progressBuffering.startDotAnimation()
                        }
                        PlaybackState.PLAYING -> {
                            Timber.d(" Audio is playing")

                            viewHolder.buttonAudio.setImageResource(R.drawable.ic_pause_white)
                            viewHolder.progressBuffering.cancelAnimation()
                            viewHolder.progressBuffering.visibility = INVISIBLE

                        }

                        // Same reset as the speak row: binding the playing question row as STOPPED
                        // clears playerState and playingPosition for the whole adapter.
                        PlaybackState.STOPPED -> {
                            Timber.d(" Audio is stopped")
                            viewHolder.buttonAudio.setImageResource(R.drawable.ic_play)
                            viewHolder.progressBuffering.cancelAnimation()
                            viewHolder.progressBuffering.visibility = INVISIBLE
                            if (position == playingPosition) {
                                playerState = PlaybackState.STOPPED
                                playingPosition = -1
                            }
                        }
                    }
                    Timber.d("BUffer Visibility : ${viewHolder.progressBuffering.visibility}")

                } else {
                    viewHolder.buttonAudio.hide()
                    viewHolder.progressBuffering.visibility = GONE
                    viewHolder.layoutAudioParent.visibility = GONE

                }

            }
            TYPE_USER_SESSION_PITCH -> {
                val viewHolder = holder as SessionPitchViewHolder
                val chatItem2 = chatItems[itemIndex]
                // The pitch row always shows the same drawable. Only its text comes from the item.
                viewHolder.imageFifiSession.setDrawable(R.drawable.ic_session_pitch)
                viewHolder.textSessionMessage.text = chatItem2.text

            }
            TYPE_CONVERSATION_LEARN -> {
                val viewHolder = holder as ConversationLearnViewHolder
                // Without a question, the bind returns early and no colour or image is applied to
                // this holder.
                val questionObj = chatItems[itemIndex].question ?: return
                viewHolder.question = questionObj
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read. The catch stops one bad colour from crashing the list.
                    backgroundColor?.let { viewHolder.learnRoot.setBackgroundColor(Color.parseColor(it)) }
                } catch (e: Exception) {
                    Timber.d("Color is not parse")
                }
                // imageUrl is the same for every conversation learn card. When it is null, nothing
                // is loaded.
                imageUrl?.let { viewHolder.imageLearn.loadImage(it) }
            }
            // Bound exactly like the conversation learn row. The two types differ only in the
            // event their holders post on a tap.
            TYPE_CONVERSATION_LEARN_ALT -> {
                val viewHolder = holder as ConversationLearnAltViewHolder
                val questionObj = chatItems[itemIndex].question ?: return
                viewHolder.question = questionObj
                try {
                    backgroundColor?.let { viewHolder.learnRoot.setBackgroundColor(Color.parseColor(it)) }
                } catch (e: Exception) {
                    Timber.d("Color is not parse")
                }
                imageUrl?.let { viewHolder.imageLearn.loadImage(it) }
            }
            TYPE_GRAMMAR_LEARN -> {
                val viewHolder = holder as GrammarLearnViewHolder
                val questionObj = chatItems[itemIndex].question ?: return
                viewHolder.question = questionObj
                // Colour and image both come from the first content entry. Because they share one
                // try block, a colour that fails to parse or an empty content list also skips the
                // image load.
                try {
                    // Parse color from backgroundColor string
                    viewHolder.grammarLearnRoot.setBackgroundColor(
                            Color.parseColor(questionObj.content[0].backgroundColor)
                    )

                    // Load background image
                    questionObj.content[0].image?.let {
                        viewHolder.imageLearn.loadImage(it)
                    }
                } catch (e: Exception) {
                    // Content that can't be shown is ignored
                }
            }
            // The video row only fills its texts and thumbnail here. The video URL is read later
            // through getVideoUrl from the questionContent stored on the holder.
            TYPE_QUESTION_VIDEO_LCC -> {
                val viewHolder = holder as VideoQuestionViewHolder
                val chatItem = chatItems[itemIndex]
                val question = chatItem.question
                val qContent = question?.content
                val questionContent = qContent?.firstOrNull()
                viewHolder.questionContent = questionContent
                //--------- Set Target Text
                val textQuestionTarget = viewHolder.questionContent?.targetText
                // Target and source texts are each hidden when blank, so a row may show one, both
                // or neither.
                if (!textQuestionTarget.isNullOrBlank()) {
                    viewHolder.textQuestionTarget.visibility = VISIBLE
                    viewHolder.textQuestionTarget.text = viewHolder.questionContent?.targetText
                } else {
                    viewHolder.textQuestionTarget.visibility = GONE
                }
                //--------- Set Source Text
                val textQuestionSource = viewHolder.questionContent?.sourceText
                if (!textQuestionSource.isNullOrBlank()) {
                    viewHolder.textQuestionSource.visibility = VISIBLE
                    viewHolder.textQuestionSource.text = viewHolder.questionContent?.sourceText
                } else {
                    viewHolder.textQuestionSource.visibility = GONE
                }
                //------------------- Set Thumbnail Video
                val videoThumbUrl = viewHolder.questionContent?.videoThumbnail
                // The thumbnail is loaded only for a non-blank URL, with default_placeholder as
                // the error drawable.
                if (!videoThumbUrl.isNullOrBlank()) {
                    viewHolder.imageThumbnailLCC.loadImage(videoThumbUrl,
                            error = R.drawable.default_placeholder)
                }
            }
            TYPE_AD_PROMPT -> {
                //Bind is done at View Creation
            }
            TYPE_LOADING -> {
                val viewHolder = holder as LoadingViewHolder
                // Starts the dots animation on every bind. onViewDetachedFromWindow clears it.
                viewHolder.progressDots.startTypingAnimation()
            }

        }

    }


    /**
     * Receives the player's state codes. It does nothing unless a row is playing, so codes that
     * arrive after the playing row was reset are dropped. Every code, even one that leaves the
     * state unchanged, ends in notifyItemChanged, which binds the playing row again and redraws
     * its button. Example: code 19 after a tap on row 4 sets BUFFERING and shows the dots on row
     * 4. A later 12 sets STOPPED, and that bind clears playingPosition.
     */
    fun updatePlayerState(itemType:Int){
        if (playingPosition != -1) {
            // Player state codes: 19 buffering, 15 playing, 12 and 18 stopped; others keep the current state
            if (itemType == 19){
                playerState = PlaybackState.BUFFERING
            } else if (itemType == 15){
                playerState = PlaybackState.PLAYING
            } else if (itemType == 12 || itemType == 18){
                playerState = PlaybackState.STOPPED
            }

            Timber.d("Current Player Position $playingPosition")
            Timber.d("State changed to $playerState")
            notifyItemChanged(playingPosition)
        }
    }
    /**
     * Nested rather than inner, because it only holds views and reads no adapter state.
     */
    class UserMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageUser: CircleImageView = view.findViewById(R.id.imageUser)
        val textMessage: TextView = view.findViewById(R.id.textMessageUser)
        val layoutMessageUser: RelativeLayout = view.findViewById(R.id.cardMessageUser)
    }
    /**
     * Holds the nested list that the user match bind fills with a ChatUserMtfAdapter.
     */
    class UserMtfViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageUser: CircleImageView = view.findViewById(R.id.imageUsr)
        val userMessageMtfRecycler: RecyclerView = view.findViewById(R.id.userMessageMtfRecycler)
    }
    /**
     * Shared by TYPE_BOT_MESSAGE, TYPE_BOT_MESSAGE_NO_DP and the unknown-type fallback. Each of
     * those layouts must provide all three ids, because the properties are non-null and a missing
     * view fails construction.
     */
    class BotMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageBot: CircleImageView = view.findViewById(R.id.imageBot)
        val textMessage: TextView = view.findViewById(R.id.textMessageBot)
        val cardMessage: RelativeLayout = view.findViewById(R.id.cardMessageBot)

    }
    class BotMtfViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageBot: CircleImageView = view.findViewById(R.id.imageBotMtf)
        val botMessageMtfRecycler: RecyclerView = view.findViewById(R.id.botMessageMtfRecycler)

    }

    /**
     * Holds the speaking score views and the word comparison that the feedback bind uses to colour
     * each target word.
     */
    inner class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val feedbackText: TextView = view.findViewById(R.id.feedbackText)
        val circularProgressbar: ProgressBar = view.findViewById(R.id.circularProgressbar)
        val tvPercentage: TextView = view.findViewById(R.id.tvPercentage)
        val tvMatch: TextView = view.findViewById(R.id.tvMatch)
        val attemptedAnswer: TextView = view.findViewById(R.id.attemptedAnswer)

        /**
         * Returns Jaro-Winkler similarity as a whole percentage, comparing both strings trimmed
         * and lowercased, so case and surrounding spaces never lower the score. The value is
         * truncated, not rounded: 0.8667 gives 86. Identical words give 100, and the feedback bind
         * treats 95 and up as a match.
         */
        fun matchScore(string1: String, string2: String): Int {
            val similarity = JaroWinklerSimilarity()
            // toLowerCase uses the device's default locale.
            val str1 = string1.trim().toLowerCase()
            val str2 = string2.trim().toLowerCase()
            val score = similarity.apply(str1, str2) * 100

            Timber.d("Score : $score")

            return score.toInt()
        }
    }


    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressDots: LoadingTextView = view.findViewById(R.id.progressDots)
    }

    /**
     * The click listener is set once when the holder is created, not on each bind, so it does not
     * depend on the item shown.
     */
    inner class SessionPitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layoutSessionRoot: ConstraintLayout = view.findViewById(R.id.layoutSessionRoot)
        val imageFifiSession: AspectRatioImageView = view.findViewById(R.id.imageFifiSession)
        val textSessionMessage: VectorCompatTextView = view.findViewById(R.id.textSessionMessage)

        init {
            layoutSessionRoot.setOnClickListener(PremiumButtonClickListener)
        }
    }

    /**
     * The ad tap is wired once at creation, and onBindViewHolder does nothing for this type. The
     * holder and the tapped view are passed to ShowInterstitialAdCoroutine.
     */
    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adRoot: CardView = view.findViewById(R.id.layoutAdRoot)
        val buttonPlayAd: FloatingActionButton = view.findViewById(R.id.buttonPlayAd)
        init {
            adRoot.launchOnClick { ShowInterstitialAdCoroutine(this, it).invoke() }
        }
    }

    /**
     * A tap posts the question stored by the last bind. Before any bind, question is null and a
     * tap does nothing.
     */
    inner class ConversationLearnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val learnRoot: CardView = view.findViewById(R.id.layoutLearnRoot)
        private val layoutBackground: ConstraintLayout = view.findViewById(R.id.layoutBackground)
        val imageLearn: ImageView = view.findViewById(R.id.imageLearnBackground)

        var question: Question? = null

        init {
            learnRoot.launchOnClick {
                if (question != null) {
                    EventBus.getDefault().post(LaunchConversationLearnEvent(question!!))
                }

            }
        }
    }
    /**
     * Same as the conversation learn holder, but a tap posts LaunchConversationVocabularyEvent.
     */
    inner class ConversationLearnAltViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val learnRoot: CardView = view.findViewById(R.id.layoutLearnRoot)
        private val layoutBackground: ConstraintLayout = view.findViewById(R.id.layoutBackground)
        val imageLearn: ImageView = view.findViewById(R.id.imageLearnBackground)

        var question: Question? = null

        init {
            learnRoot.launchOnClick {
                if (question != null) {
                    EventBus.getDefault().post(LaunchConversationVocabularyEvent(question!!))
                }

            }
        }
    }

    /**
     * question is assigned on each bind that finds one, and a tap posts it.
     */
    inner class GrammarLearnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val grammarLearnRoot: CardView = view.findViewById(R.id.layoutGrammarLearnRoot)
        private val layoutBackground: ConstraintLayout = view.findViewById(R.id.layoutGrammarBackground)
        val imageLearn: ImageView = view.findViewById(R.id.imageGrammarLearnBackground)

        lateinit var question: Question

        init {
            grammarLearnRoot.launchOnClick {
                EventBus.getDefault().post(LaunchGrammarLearnEvent(question))
            }
        }
    }

    /**
     * Inner so that its taps can write the adapter's playingPosition.
     */
    inner class SpeakQuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textQuestion: TextView = view.findViewById(R.id.textQuestionSPK)
        val progressBuffering: DotsProgress = view.findViewById(R.id.progressBufferingSPK)
        val buttonAudio: FloatingActionButton = view.findViewById(R.id.buttonAudioSPK)
        val layoutAudioParent: RelativeLayout = view.findViewById(R.id.buttonAudioContainerSPK)
        val rootLayout: RelativeLayout = view.findViewById(R.id.rootLayoutSPK)

        var question: Question? = null
        var questionContent: QuestionContent? = null

        /**
         * Starts as STOPPED and is overwritten on each bind: from playerState for the playing row,
         * STOPPED otherwise.
         */
        var playbackState:PlaybackState

        init {
            playbackState = PlaybackState.STOPPED

            // A tap while BUFFERING is ignored. The button never changes its own state; it waits
            // for player codes to come back through updatePlayerState and a new bind.
            buttonAudio.launchOnClick {
                when (playbackState) {
                    PlaybackState.PLAYING -> {
                        stopAudio()
                    }
                    PlaybackState.STOPPED -> {
                        playAudio()
                    }
                    else -> {

                    }
                }
            }
        }

        /**
         * Records this row as the playing one before posting, so the player codes that follow
         * update this row.
         */
        fun playAudio() {
            Timber.d("Play Audio ${questionContent?.audio}")
            playingPosition = adapterPosition
            questionContent?.audio?.let {
                EventBus.getDefault().post(PlayAudioEvent(it))
            }
        }

        /**
         * Only posts the stop request. The row switches to STOPPED once the player reports it and
         * updatePlayerState binds the row again.
         */
        fun stopAudio() {
            Timber.d("Stop Audio")
            EventBus.getDefault().post(StopAudioEvent())
        }
    }
    /**
     * Unlike the speak and question holders, this holder binds itself through bindItem and
     * compares adapterPosition rather than the bind position.
     */
    inner class AudioQuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageQuestion: ImageView = view.findViewById(R.id.imageQuestionLCC)
        val textQuestionSource: TextView = view.findViewById(R.id.textQuestionSource)
        val textQuestionTarget: TextView = view.findViewById(R.id.textQuestionTarget)
        val progressBufferingLCC: DotsProgress = view.findViewById(R.id.progressBufferingLCC)
        val buttonAudio: FloatingActionButton = view.findViewById(R.id.buttonAudioLCC)
        val layoutAudioParent: RelativeLayout = view.findViewById(R.id.buttonAudioContainer)
        val rootLayout: RelativeLayout = view.findViewById(R.id.rootLayoutLCCAudio)

        var question: Question? = null
        var questionContent: QuestionContent? = null

        var playbackState:PlaybackState

        init {
            playbackState = PlaybackState.STOPPED

            buttonAudio.launchOnClick {
                when (playbackState) {
                    PlaybackState.PLAYING -> {
                        stopAudio()
                    }
                    PlaybackState.STOPPED -> {
                        playAudio()
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * Call only after playbackState has been copied from the adapter for the playing row.
         * bindItem resets every other row to STOPPED, then draws the texts, the image and the
         * audio button from the first content entry.
         */
        fun bindItem(chatItem: ChatItem2){
            question = chatItem.question
            val qContent = question?.content
            val questionContent = qContent?.firstOrNull()
            this.questionContent = questionContent

            // adapterPosition is the position RecyclerView currently assigns this holder. The
            // playing row keeps the state copied just before bindItem was called.
            if (playingPosition != adapterPosition) {
                playbackState = PlaybackState.STOPPED
            }
            //--------- Set Target Text
            val textQuestionTarget = this.questionContent?.targetText
            if (!textQuestionTarget.isNullOrBlank()) {
                this.textQuestionTarget.visibility = VISIBLE
                this.textQuestionTarget.text = this.questionContent?.targetText
            } else {
                this.textQuestionTarget.visibility = GONE
            }
            //--------- Set Source Text
            val textQuestionSource = this.questionContent?.sourceText
            if (!textQuestionSource.isNullOrBlank()) {
                this.textQuestionSource.visibility = VISIBLE
                this.textQuestionSource.text = this.questionContent?.sourceText
            } else {
                this.textQuestionSource.visibility = GONE
            }
            //---------------------- Set Question Image
            val image = this.questionContent?.image
            if (!image.isNullOrBlank()) {
                imageQuestion.visibility = VISIBLE
                imageQuestion.loadImage(image, error = R.drawable.default_placeholder)

            } else {
                imageQuestion.visibility = GONE
            }

            //-------------- AUDIO

            val audio = this.questionContent?.audio
            if (!audio.isNullOrBlank()) {
                layoutAudioParent.visibility = VISIBLE
                buttonAudio.show()
                // Same drawing rules as the speak row: a transparent button with dots while
                // buffering, a pause icon while playing and a play icon when stopped.
                when (playbackState) {
                    PlaybackState.BUFFERING -> {
                        Timber.d(" Audio is buffering")
                        this.buttonAudio.setImageResource(R.color.transparent)
                        this.progressBufferingLCC.visibility = VISIBLE
                        this.progressBufferingLCC.startDotAnimation()
                    }
                    PlaybackState.PLAYING -> {
                        Timber.d(" Audio is playing")

                        this.buttonAudio.setImageResource(R.drawable.ic_pause_white)
                        progressBufferingLCC.cancelAnimation()
                        progressBufferingLCC.visibility = INVISIBLE

                    }

                    // Same reset as the other audio rows: a STOPPED bind of the playing row here
                    // clears the adapter's playerState and playingPosition.
                    PlaybackState.STOPPED -> {
                        Timber.d(" Audio is stopped")
                        buttonAudio.setImageResource(R.drawable.ic_play)
                        progressBufferingLCC.cancelAnimation()
                        progressBufferingLCC.visibility = INVISIBLE
                        if (adapterPosition == playingPosition) {
                            playerState = PlaybackState.STOPPED
                            playingPosition = -1
                        }
                    }
                }
                Timber.d("BUffer Visibility : ${progressBufferingLCC.visibility}")

            } else {
                buttonAudio.hide()
                progressBufferingLCC.visibility = GONE
                layoutAudioParent.visibility = GONE

            }

        }

        /**
         * Same order as the other audio holders: record the position first, then post the audio.
         */
        fun playAudio() {
            Timber.d("Play Audio ${questionContent?.audio}")
            playingPosition = adapterPosition
            questionContent?.audio?.let {
                EventBus.getDefault().post(PlayAudioEvent(it))
            }
        }

        fun stopAudio() {
            Timber.d("Stop Audio")
            EventBus.getDefault().post(StopAudioEvent())
        }
    }
    /**
     * Used for MCQ, FIB and TF rows. Its content is the Content2 from the item's questionContent,
     * whereas the other audio holders use the QuestionContent from the question.
     */
    inner class BotQuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageQuestion: ImageView = view.findViewById(R.id.imageQuestion)
        val textQuestion: TextView = view.findViewById(R.id.textQuestion)
        val progressBuffering: DotsProgress = view.findViewById(R.id.progressBuffering)
        val buttonAudio: FloatingActionButton = view.findViewById(R.id.buttonAudio)
        val layoutAudioParent: RelativeLayout = view.findViewById(R.id.buttonAudioParent)
        val rootLayout: CardView = view.findViewById(R.id.rootLayout)
        var questionContent: Content2? = null

        var playbackState: PlaybackState

        init {
            playbackState = PlaybackState.STOPPED
            // Gives the card root its own click listener, so taps on the card are handled by the
            // card.
            rootLayout.setOnClickListener(EmptySelectionToastListener(view))

            buttonAudio.launchOnClick {
                when (playbackState) {
                    PlaybackState.PLAYING -> {
                        stopAudio()
                    }
                    PlaybackState.STOPPED -> {
                        playAudio()
                    }
                    else -> {

                    }
                }
            }
        }

        /**
         * Same order as the other audio holders: record the position, then post the audio.
         */
        fun playAudio() {
            Timber.d("Play Audio ${questionContent?.audio}")
            playingPosition = adapterPosition
            questionContent?.audio?.let {
                EventBus.getDefault().post(PlayAudioEvent(it))
            }
        }

        fun stopAudio() {
            Timber.d("Stop Audio")
            EventBus.getDefault().post(StopAudioEvent())
        }

        open inner class EmptySelectionToastListener(view: View) : View.OnClickListener {

            override fun onClick(v: View?) {
                // Consumes taps on the question card
            }

        }
    }

    /**
     * Exposes its views and URL to BaseVideoViewHolder through the overrides below.
     * questionContent must be set by the video bind before getVideoUrl can return a URL.
     */
    inner class VideoQuestionViewHolder(view: View) : BaseVideoViewHolder(view) {
        val frameVideoContainer: FrameLayout = view.findViewById(R.id.frameVideoContainer)
        val imageThumbnailLCC: ImageView = view.findViewById(R.id.imageThumbnailLCC)
        val progressLCCVideo: ProgressBar = view.findViewById(R.id.progressLCCVideo)
        val imagePlayLCCVideo: ImageView = view.findViewById(R.id.imagePlayLCCVideo)
        val textQuestionTarget:TextView = view.findViewById(R.id.textQuestionTargetLCCVideo)
        val textQuestionSource:TextView = view.findViewById(R.id.textQuestionSourceLCCVideo)

        var questionContent: QuestionContent? = null



        init {
            // Posts the holder's adapter position, which includes the loading row offset while
            // that row is shown.
            imagePlayLCCVideo.launchOnClick {
                EventBus.getDefault().post(PlayListItemEvent(adapterPosition))
            }
        }

        /**
         * These getters only return views found in the constructor; they do no binding work.
         */
        override fun getVideoContainer(): ViewGroup {
           return frameVideoContainer
        }

        override fun getPlayButton(): View {
          return imagePlayLCCVideo
        }

        override fun getProgressBar(): ProgressBar {
            return progressLCCVideo
        }

        override fun getThumbnailView(): ImageView {
            return imageThumbnailLCC
        }

        /**
         * Reads the content stored by the last bind, so it returns null for a holder that has not
         * been bound or whose first content has no video.
         */
        override fun getVideoUrl(): String? {
            Timber.d("Position : $adapterPosition Video Url : ${questionContent?.video}")
            return questionContent?.video
        }
    }
    class QuizResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textMessage: TextView = view.findViewById(R.id.textMessage)
        val textNumberCoins: TextView = view.findViewById(R.id.textNumberCoins)
        val imageResult: ImageView = view.findViewById(R.id.imageResult)
        val layoutCoins: RelativeLayout = view.findViewById(R.id.layoutCoins)
        val textAttempts: TextView = view.findViewById(R.id.textAttempts)
        val shareAchievement: VectorCompatButton = view.findViewById(R.id.shareAchievement)
    }

    /**
     * View type numbers only need to differ from each other and from 0, which getItemViewType
     * returns when no item exists. They are separate from the player codes in updatePlayerState,
     * even where the values coincide, such as 12, 18 and 19.
     */
    companion object {
        private const  val TYPE_BOT_MESSAGE = 12
        private const val TYPE_FEEDBACK_SPK = 34
        private const val TYPE_BOT_MESSAGE_NO_DP = 19
        private const val TYPE_USER_MESSAGE = 14
        private const val TYPE_USER_MTF_ATTEMPT = 16
        private const val TYPE_BOT_MTF_CORRECT = 30
        private const val TYPE_QUESTION = 13
        private const val TYPE_QUESTION_SPK = 33

        private const val TYPE_QUESTION_VIDEO_LCC = 31
        private const val TYPE_QUESTION_AUDIO_LCC = 32
        private const val TYPE_QUIZ_RESULT = 17
        private const val TYPE_LOADING = 18
        private const val TYPE_USER_SESSION_PITCH = 24
        private const val TYPE_AD_PROMPT = 10
        private const val TYPE_CONVERSATION_LEARN = 11
        private const val TYPE_CONVERSATION_LEARN_ALT = 22
        private const val TYPE_GRAMMAR_LEARN = 20
        /**
         * Sender values that getItemViewType compares with chatItem.sender.
         */
        private const val FIFI = 1
        private const val USER = 2
        private const val FI = 3
    }

}
