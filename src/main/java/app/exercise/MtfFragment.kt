/*
 * Runs a match-the-following question, where the user moves options from a pool into slots listed
 * beside the question's content items. Two lists back the two RecyclerView adapters:
 * availableOptions (the pool) and selectedOptions (the placed answers). OptionSelectedEvents from
 * the EventBus move an option between them, and the fragment is registered only between onAttach
 * and onDetach. When every option has been placed, the Next button appears and hands off to
 * NextClickListener.
 */
package app.exercise

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.OptionSelectedEvent
import app.mtf.feedback.adapter.MatchTheFollowingAdapter
import app.mtf.feedback.adapter.SequenceOptionAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MtfFragment : QuestionFragment() {

    private lateinit var mtfFilladpater: MatchTheFollowingAdapter
    private var optionsAdapter: SequenceOptionAdapter? = null


    var selectedOptions: MutableList<QuestionOption> = mutableListOf()
    /**
     * Set when the fragment object is constructed, not when its view is shown.
     */
    var startTime = System.currentTimeMillis()

    private var availableOptions: MutableList<QuestionOption> = mutableListOf()

    /**
     * Registering here and unregistering in onDetach pairs the subscription with attachment, so
     * events reach the fragment only while it has a host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mtf_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionSelected(event: OptionSelectedEvent) {
        // A selected option is taken back out of the slots and returned to the pool; an unselected
        // one goes the other way. The dedupe below uses optionId, so for example selected [A(1),
        // B(2), A(1)] ends up as [A, B].
        if(event.selected){
            selectedOptions.remove(event.option)
            availableOptions.add(event.option)
        } else {
            selectedOptions.add(event.option)
            availableOptions.remove(event.option)
        }

        // Drop duplicates in place so the adapters keep working on the same lists
        val distinctSelected = selectedOptions.distinctBy { it.optionId }
        selectedOptions.clear()
        selectedOptions.addAll(distinctSelected)
        val distinctAvailable = availableOptions.distinctBy { it.optionId }
        availableOptions.clear()
        availableOptions.addAll(distinctAvailable)

        mtfFilladpater.notifyDataSetChanged()
        optionsAdapter?.notifyDataSetChanged()
        // For example, with 4 options the button becomes visible on the fourth distinct placement
        // and hides again once any option goes back to the pool.
        if(selectedOptions.size == question!!.options.size){
            requireView().findViewById<Button>(R.id.mtfNext).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.mtfNext).visibility = View.GONE
        }
        // The purple background is reapplied on every selection event, but only when hosted by a
        // LessonActivity in a conversation module.
        if(activity is LessonActivity) {
            if ((activity as LessonActivity).moduleType == ModuleType.CONVERSATION)
                requireView().findViewById<Button>(R.id.mtfNext).setBackgroundResource(R.drawable.gradient_purple_diagonal)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = question ?: return
        // The pool starts as a copy of all options and is assigned before optionsAdapter is built,
        // so the adapter holds this same list instance.
        this.availableOptions = question.options.toMutableList()
        requireView().findViewById<TextView>(R.id.headerTitle).text = question.instruction?.trim()

        // The adapter gets selectedOptions itself rather than a copy, which is why
        // onOptionSelected changes that list in place.
        mtfFilladpater = MatchTheFollowingAdapter(question.content, selectedOptions)
        requireView().findViewById<RecyclerView>(R.id.leftOptions).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.leftOptions).adapter = mtfFilladpater

        optionsAdapter = SequenceOptionAdapter(availableOptions)
        optionsAdapter?.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.mtfOptions).layoutManager = FlexboxLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.mtfOptions).adapter = optionsAdapter

        requireView().findViewById<Button>(R.id.mtfNext).setOnClickListener(
                NextClickListener(
                        this,
                        question
                )
        )
    }
}
