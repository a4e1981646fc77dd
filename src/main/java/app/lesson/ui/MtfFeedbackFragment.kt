/*
 * Shows the result of a question attempt. onViewCreated reads a QuestionAttemptResultPresentation
 * from the arguments and branches on isCorrect. It picks a random positive or negative message and
 * fills the left RecyclerView with either the sorted question options or the attempt's options. On
 * a wrong answer the show-correct button gets a ResultClickListener. A later ShowMTFAnswerEvent is
 * received only between onResume and onPause, while the fragment is registered on the default
 * EventBus. It switches the screen to the right-hand list built from the sorted options.
 */
package app.lesson.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.events.ShowMTFAnswerEvent
import app.mtf.feedback.adapter.MtfPresentationAdapter
import com.airbnb.lottie.LottieAnimationView
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.model.course.QuestionAttemptResultPresentation
import com.talveren.app.presentation.model.course.QuestionOptionPresentation
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MtfFeedbackFragment : Fragment() {
    /**
     * Inflated root set in onCreateView; every view lookup below goes through it, so it must be
     * assigned before onViewCreated runs.
     */
    private lateinit var layoutView: View
    /**
     * Six messages are appended to each list in onViewCreated; the lists are not cleared, so a
     * recreated view adds six more.
     */
    private val positiveFeedbacks = ArrayList<String>()
    private val negativeFeedbacks = ArrayList<String>()
    /**
     * Question options sorted by OptionComparator, kept so showCorrectAnswer can rebuild the list;
     * stays null when there are no arguments.
     */
    private var options: List<QuestionOptionPresentation>? = null
    private lateinit var adapter: MtfPresentationAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.fragment_mtf_feedback, container, false)
        return layoutView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Registration spans only the resumed state, so showCorrectAnswer runs only while the fragment
     * is in the foreground.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var res = view.context.resources

        res.getString(R.string.pos_feedback1).apply { positiveFeedbacks.add(this) }
        res.getString(R.string.pos_feedback2).apply { positiveFeedbacks.add(this) }
        res.getString(R.string.pos_feedback3).apply { positiveFeedbacks.add(this) }
        res.getString(R.string.pos_feedback4).apply { positiveFeedbacks.add(this) }
        res.getString(R.string.pos_feedback5).apply { positiveFeedbacks.add(this) }
        res.getString(R.string.pos_feedback6).apply { positiveFeedbacks.add(this) }

        // Negative feedback statements
        res.getString(R.string.negative_feedback1).apply { negativeFeedbacks.add(this) }
        res.getString(R.string.negative_feedback2).apply { negativeFeedbacks.add(this) }
        res.getString(R.string.negative_feedback3).apply { negativeFeedbacks.add(this) }
        res.getString(R.string.negative_feedback4).apply { negativeFeedbacks.add(this) }
        res.getString(R.string.negative_feedback5).apply { negativeFeedbacks.add(this) }
        res.getString(R.string.negative_feedback6).apply { negativeFeedbacks.add(this) }

        // With no arguments the whole block is skipped and the views keep their layout defaults;
        // with arguments but nothing under the key, the !! throws.
        arguments?.let {
            val result = it.getParcelable<QuestionAttemptResultPresentation>("questionAttemptResult")!!
            options = result.question.options.sortedWith(OptionComparator())
            if(result.isCorrect){
                layoutView.findViewById<VectorCompatButton>(ViewIds.mtfFeedbackNext).visibility = View.VISIBLE
                layoutView.findViewById<VectorCompatButton>(ViewIds.mtfShowCorrectAnswer).visibility = View.GONE
                val feedbackResponse = layoutView.findViewById<TextView>(ViewIds.feedbackResponse)
                positiveFeedbacks.shuffle()
                // nextInt(6) yields 0 to 5, which stays in range because the list holds at least
                // the six strings added above; for example 3 picks the fourth item after the
                // shuffle.
                val response =  positiveFeedbacks[Random().nextInt(6)]
                feedbackResponse.text = response
                options?.let {
                    adapter = MtfPresentationAdapter(result.question.content, it)
                }
                val leftOptions = layoutView.findViewById<RecyclerView>(ViewIds.leftOptions)
                val layoutManager = LinearLayoutManager(activity)
                leftOptions.layoutManager = layoutManager
                leftOptions.adapter = adapter
            }
            else{
                // A wrong attempt loads the cross animation, shows show-correct instead of next,
                // and lists the attempt's options rather than the sorted question options.
                layoutView.findViewById<LottieAnimationView>(ViewIds.correctWrongView).setAnimation(R.raw.cross)
                layoutView.findViewById<VectorCompatButton>(ViewIds.mtfFeedbackNext).visibility = View.GONE
                layoutView.findViewById<VectorCompatButton>(ViewIds.mtfShowCorrectAnswer).visibility = View.VISIBLE
                val feedbackResponse = layoutView.findViewById<TextView>(ViewIds.feedbackResponse)
                negativeFeedbacks.shuffle()
                val response =  negativeFeedbacks[Random().nextInt(6)]

                feedbackResponse.text =response


                // Resources.getColor with a Theme argument exists from API 23 on; older devices
                // need the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    feedbackResponse.setTextColor(layoutView.context.resources.getColor(R.color.darkRed, null))
                } else {
                    feedbackResponse.setTextColor(layoutView.context.resources.getColor(R.color.darkRed))
                }

                adapter = MtfPresentationAdapter(result.question.content, result.attemptOptions)
                val leftOptions = layoutView.findViewById<RecyclerView>(ViewIds.leftOptions)
                val layoutManager = LinearLayoutManager(activity)
                leftOptions.layoutManager = layoutManager
                leftOptions.adapter = adapter
                // Only the wrong branch wires this button, and ResultClickListener receives the
                // whole result.
                layoutView.findViewById<VectorCompatButton>(ViewIds.mtfShowCorrectAnswer).setOnClickListener(ResultClickListener(result))

            }
        }

        // Set outside the branches: the correct branch shows next at once, while the wrong branch
        // shows it only after showCorrectAnswer runs.
        layoutView.findViewById<VectorCompatButton>(ViewIds.mtfFeedbackNext).setOnClickListener(ContinueClickListener)
    }

    /**
     * Delivered on the main thread so it can change views; it hides the attempt list, the message
     * and the animation, then shows the right list under a header together with the next button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCorrectAnswer(event: ShowMTFAnswerEvent) {
        val leftOptions = layoutView.findViewById<RecyclerView>(ViewIds.leftOptions)
        leftOptions.visibility = View.GONE
        // INVISIBLE keeps the space of the text and animation in the layout, whereas GONE on the
        // list and button removes theirs.
        layoutView.findViewById<TextView>(ViewIds.feedbackResponse).visibility = View.INVISIBLE
        layoutView.findViewById<LottieAnimationView>(ViewIds.correctWrongView).visibility = View.INVISIBLE
        layoutView.findViewById<VectorCompatButton>(ViewIds.mtfShowCorrectAnswer).visibility = View.GONE

        val rightOptions = layoutView.findViewById<RecyclerView>(ViewIds.rightOptions)
        rightOptions.visibility = View.VISIBLE
        layoutView.findViewById<VectorCompatButton>(ViewIds.mtfFeedbackNext).visibility = View.VISIBLE

        val correctAnswer = layoutView.findViewById<VectorCompatTextView>(ViewIds.headerTitle)
        correctAnswer.visibility = View.VISIBLE
        correctAnswer.text = getString(R.string.mtf_feedback_correct)

        // Content comes from the event and options from onViewCreated; if options is null, the
        // earlier adapter is put on the right list.
        options?.let {
            adapter = MtfPresentationAdapter(event.contentList, it)
        }
        val layoutManager = LinearLayoutManager(activity)
        rightOptions.layoutManager = layoutManager
        rightOptions.adapter = adapter
    }
}
