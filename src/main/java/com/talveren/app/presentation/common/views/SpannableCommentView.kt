/*
 * Renders community comment and post text into an emoji-capable TextView. Each
 * whitespace-separated token containing "mbdl=" becomes a tappable label that posts
 * AdFreeFeatureEvent. Text longer than 300 characters gets a "more"/"less" toggle whose state
 * lives on the entity passed in (moreCommentText or morePostText). Tapping the toggle flips that
 * flag and posts NotifyAdapterEvent(pos), so the hosting list rebinds the row and the next render
 * reads the flipped flag. renderComment builds its text inside a coroutine on the main dispatcher,
 * while bindText builds it synchronously.
 */
package com.talveren.app.presentation.common.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import app.events.AdFreeFeatureEvent
import app.events.ShowDictionaryDialogEvent
import app.language.learning.presentation.events.NotifyAdapterEvent
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.DictionaryWord
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.premium.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber as Logger

/**
 * The scope's context is only a dispatcher with no Job, so nothing in this class cancels the
 * coroutines that renderComment starts.
 */
class SpannableCommentView(context: Context, attributeSet: AttributeSet?) :
    androidx.emoji.widget.EmojiTextView(context, attributeSet), CoroutineScope {

    /**
     * With Main.immediate, a launch made on the main thread runs its body at once instead of
     * posting it, so renderComment finishes setting text before it returns.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main.immediate

    /**
     * Rebuilds the whole text from heading on each call; the collapsed or expanded state comes
     * from commentsList.moreCommentText, and pos is echoed back in NotifyAdapterEvent.
     */
    fun renderComment(heading: String, dictionaryWordList: List<DictionaryWord>?,commentsList:CommentsCommunityEntity,pos:Int) {

        launch {

            // Holds the last token seen that contains "mbdl="; the label's click handler derives
            // its destination from this variable.
            var deepUrl=""
            val readmoreText=context.resources.getString(R.string.click_here_deeplink)
            // Splitting on runs of whitespace and re-appending one space per token collapses
            // spacing, so "a  b\nc" becomes "a b c ".
            val arraa = heading.split("\\s+".toRegex())


            Logger.d("Heading and size $arraa ${heading} : ${heading.length}")
            val builder = SpannableStringBuilder()
            for (i in arraa.indices) {
                // The whole token, not only the "mbdl=" part, is replaced by the label text.
                if (arraa[i].contains("mbdl=", ignoreCase = true)) {
                    deepUrl=arraa[i]
                    val click=readmoreText
                    builder.append(click + " ")

                }else{
                    builder.append(arraa[i] + " ")
                }

                if (arraa[i].contains("mbdl=", ignoreCase = true)) {
                    Logger.d("DeepLink ${builder.length} and "+(arraa[i].length - 1)+" and ${builder.length - 1}")
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The destination is everything before the first "=", so a token
                            // "shopmbdl=7" yields "shopmbdl".
                            val whereToGo=deepUrl.substringBefore("=")
                            EventBus.getDefault()
                                .post(AdFreeFeatureEvent(whereToGo,"post"))
                        }
                    }

                    // The range covers the label but not its trailing space: with the label "Tap"
                    // and builder "Hi Tap " of length 7, the span runs from 3 to 6.
                    builder.setSpan(
                        clickableSpan,
                        builder.length  - readmoreText.length-1, builder.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }



            withContext(Dispatchers.Main){
                // Comments longer than 300 characters get a "more"/"less" toggle
                if(builder.length>300){

                    // A null flag means this comment has not been toggled yet; the else branch
                    // treats it as collapsed and stores true.
                    if(commentsList.moreCommentText!=null){
                        if(commentsList.moreCommentText!!){
                            // delete returns the same builder, so moreText and builder are one
                            // object; that is why the span ranges below can use builder.length.
                            val moreText=builder.delete(300, builder.length)
                            moreText.append(context.resources.getString(R.string.more))
                            val clickableSpan = object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    commentsList.moreCommentText=false
                                    Logger.d("Hello Link Click "+commentsList.moreCommentText)
                                    EventBus.getDefault()
                                        .post(NotifyAdapterEvent(pos))
                                }
                            }
                            // After cutting to 300 characters and appending a 4-letter "more", the
                            // span covers 300 to 304.
                            moreText.setSpan(clickableSpan, builder.length - context.resources.getString(R.string.more).length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val lessColor = ForegroundColorSpan(Color.DKGRAY)
                            moreText.setSpan(lessColor, builder.length - context.resources.getString(R.string.more).length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // ClickableSpans receive taps only when LinkMovementMethod is set on
                            // the view.
                            movementMethod = LinkMovementMethod.getInstance()
                            setText(moreText, BufferType.SPANNABLE)
                        }else{
                            // Expanded state: the full text stays and "less" is appended after the
                            // final space.
                            builder.append(context.resources.getString(R.string.less))
                            val clickableSpanLess = object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    // Setting true makes the next rebind of row pos show the
                                    // collapsed text.
                                    commentsList.moreCommentText=true

                                    EventBus.getDefault()
                                        .post(NotifyAdapterEvent(pos))
                                }
                            }
                            builder.setSpan(clickableSpanLess, builder.length - context.resources.getString(R.string.less).length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val lessColor = ForegroundColorSpan(Color.GRAY)
                            builder.setSpan(lessColor, builder.length - context.resources.getString(R.string.less).length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            movementMethod = LinkMovementMethod.getInstance()
                            setText(builder, BufferType.SPANNABLE)

                        }
                    }else{
                        // The first render stores true so that the "more" handler has a defined
                        // flag to flip to false.
                        commentsList.moreCommentText=true
                        val moreText=builder.delete(300, builder.length)
                        moreText.append(context.resources.getString(R.string.more))
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                commentsList.moreCommentText=false
                                Logger.d("Hello 2Link Click "+commentsList.moreCommentText)
                                EventBus.getDefault()
                                    .post(NotifyAdapterEvent(pos))
                            }
                        }
                        moreText.setSpan(clickableSpan, builder.length - context.resources.getString(R.string.more).length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val lessColor = ForegroundColorSpan(Color.DKGRAY)
                        moreText.setSpan(lessColor, builder.length - context.resources.getString(R.string.more).length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        movementMethod = LinkMovementMethod.getInstance()
                        setText(moreText, BufferType.SPANNABLE)
                    }


                }else{
                    // Short text gets no toggle, but the movement method is still needed so
                    // deep-link labels remain tappable.
                    movementMethod = LinkMovementMethod.getInstance()
                    setText(builder, BufferType.SPANNABLE)
                }
            }
        }
    }

    /**
     * A post's text, shown as [renderComment] shows a comment: "mbdl=" tokens become the tappable
     * deep-link label, words of [dictionaryWordList] open the dictionary card, and text past 300
     * characters gets a "more"/"less" toggle kept in post.morePostText; a toggle asks the list to
     * rebind row [pos] (NotifyAdapterEvent).
     */
    fun bindText(heading: String?, dictionaryWordList: List<DictionaryWord>?, post: Post, pos: Int) {
        val linkText = context.resources.getString(R.string.click_here_deeplink)
        val builder = SpannableStringBuilder()
        // A null heading becomes empty; splitting "" yields one empty token, so the view shows a
        // single space.
        for (word in heading.orEmpty().split("\\s+".toRegex())) {
            if (word.contains("mbdl=", ignoreCase = true)) {
                builder.append(linkText + " ")
                // The destination is computed per token while the text is built, so each label
                // keeps its own target.
                val whereToGo = word.substringBefore("=")
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        EventBus.getDefault().post(AdFreeFeatureEvent(whereToGo, "post"))
                    }
                }, builder.length - linkText.length - 1, builder.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Before matching, non-letter and non-digit characters are trimmed from both ends
                // of the word, and the match ignores case, so "Hola!" matches "hola". The first
                // match in the list wins. The span still covers the whole word, including its
                // punctuation.
                builder.append(word + " ")
                // A word of the post's dictionary list opens its meaning.
                dictionaryWordList?.firstOrNull { it.word.equals(word.trim { c -> !c.isLetterOrDigit() }, true) }?.let { w ->
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // A null word or language is sent as an empty string.
                            EventBus.getDefault().post(ShowDictionaryDialogEvent(w.word.orEmpty(), w.language.orEmpty()))
                        }
                    }, builder.length - word.length - 1, builder.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // This is set before the length check so taps work for both short and long text.
        movementMethod = LinkMovementMethod.getInstance()
        if (builder.length > 300) {
            // A first bind shows the text collapsed.
            if (post.morePostText == null) post.morePostText = true
            // The state is captured while the text is built, and the click handler stores its
            // opposite.
            val collapsed = post.morePostText == true
            // Collapsed text keeps only its first 300 characters before the toggle is appended.
            if (collapsed) builder.delete(300, builder.length)
            val toggle = context.resources.getString(if (collapsed) R.string.more else R.string.less)
            builder.append(toggle)
            // For example, 300 kept characters plus "more" (4) give a builder length of 304, so
            // start is 300.
            val start = builder.length - toggle.length
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Tapping "more" (collapsed true) stores false and tapping "less" stores true;
                    // the rebind of row pos then shows the other state.
                    post.morePostText = !collapsed
                    EventBus.getDefault().post(NotifyAdapterEvent(pos))
                }
            }, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // "more" is drawn dark gray and "less" a lighter gray.
            builder.setSpan(ForegroundColorSpan(if (collapsed) Color.DKGRAY else Color.GRAY), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // SPANNABLE keeps the text as a Spannable so the clickable and color spans stay attached.
        setText(builder, BufferType.SPANNABLE)
    }
}
