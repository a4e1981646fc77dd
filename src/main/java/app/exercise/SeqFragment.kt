/*
 * Runs a sequencing question, where the user taps options to move them from a pool row into a
 * filled answer row. optionList backs the pool adapter and filledOptions backs the filled adapter.
 * OptionSelectedEvents move options between the two, but only after a text check through
 * containsOption. The Next button shows once the pool is empty, and SeqNextClickListener then
 * posts the filled order with the elapsed time.
 */
package app.exercise

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.OptionSelectedEvent
import app.mtf.feedback.adapter.HighlightedOptionAdapter
import app.mtf.feedback.adapter.PlainOptionAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.premium.R
import app.logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeqFragment : QuestionFragment() {

    /**
     * Assigned only in onViewCreated, and only when question is non-null, so selection events must
     * arrive after that point.
     */
    lateinit var optionList: MutableList<QuestionOption>
    var filledOptions: MutableList<QuestionOption> = mutableListOf()
    private var fillAdapter: HighlightedOptionAdapter? = null
    private var optionsAdapter: PlainOptionAdapter? = null

    var startTime = System.currentTimeMillis()
    private var isCorrect: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seq_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionSelected(event: OptionSelectedEvent) {
        // For a selected option, isCorrect is true when its text is still found in optionList, and
        // then nothing moves; otherwise the option goes back from filledOptions to the pool.
        if (event.selected) {
            isCorrect = containsOption(event.option.text.orEmpty())
            if (!isCorrect) {
                Logger.log("Removing Option ")
                filledOptions.remove(event.option)
                optionList.add(event.option)
            }
        }
        else {

            Logger.log("Adding Option ")
            // An option still in the pool always passes, because its own text contains itself, so
            // it moves into filledOptions; a text with no match leaves both lists as they were.
            isCorrect = containsOption(event.option.text.orEmpty())
            if (isCorrect) {
                filledOptions.add(event.option)
                optionList.remove(event.option)
            }
        }
        // The placeholder line shows only while nothing has been placed.
        if (filledOptions.size > 0) {
            requireView().findViewById<TextView>(R.id.viewLine).visibility=View.GONE
        }
        else {
            requireView().findViewById<TextView>(R.id.viewLine).visibility=View.VISIBLE
        }
        fillAdapter?.notifyDataSetChanged()
        optionsAdapter?.notifyDataSetChanged()

        // An empty pool means every option has been placed, so the user may submit.
        if (optionList.size == 0 ){
            requireView().findViewById<Button>(R.id.seqNext).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.seqNext).visibility = View.GONE
        }
        Logger.log("List size : " + filledOptions.size)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity is LessonActivity) {
            if ((activity as LessonActivity).moduleType == ModuleType.CONVERSATION)
                requireView().findViewById<Button>(R.id.seqNext).setBackgroundResource(R.drawable.gradient_purple_diagonal)
        }
        val question = question ?: return
        this.optionList = question.options.toMutableList()
        requireView().findViewById<TextView>(R.id.headerTitle).text = question.instruction?.trim()

        // Requires content to have at least one item; only the first item's text is shown.
        val contentText = question.content[0].text
        requireView().findViewById<TextView>(R.id.textQuestion).text = contentText?.trim()

        optionsAdapter = PlainOptionAdapter(optionList)
        optionsAdapter?.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.seqOptions).layoutManager = FlexboxLayoutManager(context)
        // With a null itemAnimator, notifyDataSetChanged redraws the rows without item animations.
        requireView().findViewById<RecyclerView>(R.id.seqOptions).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.seqOptions).adapter = optionsAdapter

        fillAdapter = HighlightedOptionAdapter(filledOptions)
        fillAdapter?.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.fibFill).layoutManager = FlexboxLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.fibFill).itemAnimator = null

        requireView().findViewById<RecyclerView>(R.id.fibFill).adapter = fillAdapter

        requireView().findViewById<Button>(R.id.seqNext).setOnClickListener(SeqNextClickListener(this, question))
    }

    /**
     * Matching is by substring: "go" matches a pool option "going". An empty text matches whenever
     * the pool has at least one entry, and any text fails against an empty pool.
     */
    fun containsOption(text: String): Boolean {
        for (i in 0 until optionList.size) {
            if (optionList[i].text.orEmpty().contains(text)) {
                return true
            }
        }
        return false
    }
}
