/*
 * Shows a fill-in-the-blank question built from the QuestionFragment base's question: the first
 * content item's text with its blank widened, the instruction as the header, and the options in a
 * vertical list. The next button gets an OptionClickListener that shares the list's adapter. The
 * fragment listens on the default EventBus only between attach and detach. A ShowNextButtonEvent
 * then reveals that button on the main thread.
 */
package app.exercise

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.events.ShowNextButtonEvent
import app.mtf.feedback.adapter.OptionsAdapter
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.lesson.LessonActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FibFragment : QuestionFragment() {

    lateinit var optionList: List<QuestionOption>
    /**
     * Captured when the fragment instance is constructed, not when its view is created or shown.
     */
    var startTime = System.currentTimeMillis()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is paired with the unregister in onDetach, so events posted before attach
        // or after detach never reach this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fib_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = question
        question?.let {
            // Only the first content item is read, so a question with empty content throws here.
            // Each literal "__" becomes seven spaced underscores. For example, "I __ tired"
            // becomes "I _ _ _ _ _ _ _ tired".
            val space = it.content[0].text?.replace(Regex("__"), "_ _ _ _ _ _ _");
            requireView().findViewById<TextView>(ViewIds.textQuestionFib).text = space?.trim()
            requireView().findViewById<VectorCompatTextView>(ViewIds.headerTitle).text =
                it.instruction?.trim()
            optionList = it.options
            requireView().findViewById<RecyclerView>(ViewIds.fillUpOptions).layoutManager =
                LinearLayoutManager(activity)
            // The same adapter instance goes to the listener below, so the click handler works
            // with the options shown in this list.
            val adapter = OptionsAdapter(optionList)
            requireView().findViewById<RecyclerView>(ViewIds.fillUpOptions).adapter =
                adapter
            requireView().findViewById<VectorCompatButton>(ViewIds.fibNext)
                .setOnClickListener(
                    OptionClickListener(
                        this,
                        adapter,
                        it
                    )
                )
        }
    }

    /**
     * This can run only after onViewCreated, because requireView throws when the fragment has no
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNextButton(event: ShowNextButtonEvent) {
        requireView().findViewById<VectorCompatButton>(ViewIds.fibNext).visibility = View.VISIBLE
        // When the hosting activity is not a LessonActivity, the safe cast yields null, the
        // comparison is false and the default background stays.
        if ((activity as? LessonActivity)?.moduleType == ModuleType.CONVERSATION) {
            requireView().findViewById<VectorCompatButton>(ViewIds.fibNext)
                .setBackgroundResource(R.drawable.gradient_purple_diagonal)
        }
    }
}
