/*
 * Shows answer feedback. It reads the isCorrect flag and the optionFeedback string from the
 * fragment arguments and picks a random positive or negative message from six string resources
 * each. It then fills the correct-option text. Wrong answers also turn the message dark red and
 * switch the Lottie animation to the cross resource. The next button posts FetchNextQuestionEvent
 * through the shared FeedbackNextListener and gets a purple gradient when the host is a
 * LessonActivity in CONVERSATION mode. Without arguments, only the button setup runs and the text
 * views keep their layout values.
 */
package app.lesson.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.eventbus.index.ViewIds
import app.events.FetchNextQuestionEvent
import com.airbnb.lottie.LottieAnimationView
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.lesson.LessonActivity
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.Random

class FeedbackFragment : Fragment() {
    object FeedbackNextListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBus.getDefault().post(FetchNextQuestionEvent())
        }
    }

    /**
     * Each list gets six resource strings in onViewCreated; the random index below relies on at
     * least six entries being present.
     */
    private val positiveFeedback = mutableListOf<String>()
    private val negativeFeedback = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutView = inflater.inflate(R.layout.fragment_feedback, container, false)
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val res = view.context.resources
        positiveFeedback.add(res.getString(R.string.pos_feedback1))
        positiveFeedback.add(res.getString(R.string.pos_feedback2))
        positiveFeedback.add(res.getString(R.string.pos_feedback3))
        positiveFeedback.add(res.getString(R.string.pos_feedback4))
        positiveFeedback.add(res.getString(R.string.pos_feedback5))
        positiveFeedback.add(res.getString(R.string.pos_feedback6))

        negativeFeedback.add(res.getString(R.string.negative_feedback1))
        negativeFeedback.add(res.getString(R.string.negative_feedback2))
        negativeFeedback.add(res.getString(R.string.negative_feedback3))
        negativeFeedback.add(res.getString(R.string.negative_feedback4))
        negativeFeedback.add(res.getString(R.string.negative_feedback5))
        negativeFeedback.add(res.getString(R.string.negative_feedback6))

        val bundle = arguments
        bundle?.apply {

            // getBoolean returns false for a missing key, so arguments without isCorrect take the
            // wrong-answer branch.
            if (getBoolean("isCorrect")) {
                // The list is shuffled and then indexed by nextInt(6), a value from 0 to 5; for
                // example, a draw of 2 shows the third entry of the shuffled list.
                positiveFeedback.shuffle()
                requireView().findViewById<TextView>(ViewIds.feedbackResponse).text =
                    positiveFeedback[Random().nextInt(6)]

            } else {
                requireView().findViewById<TextView>(ViewIds.feedbackResponse)
                    .apply {
                        negativeFeedback.shuffle()
                        text = negativeFeedback[Random().nextInt(6)]
                        // The two-argument getColor with a Theme exists from API 23 (M); older
                        // versions fall back to the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            setTextColor(view.context.resources.getColor(R.color.darkRed, null));

                        } else {
                            setTextColor(view.context.resources.getColor(R.color.darkRed));
                        }
                    }
               (requireView().findViewById(ViewIds.correctWrongView) as LottieAnimationView).setAnimation(R.raw.cross)
            }
            view.findViewById<TextView>(ViewIds.feedbackCorrectOption).apply {
                var message:String
                // Null, empty and the literal text "null" all count as no option feedback. For
                // example, "null" with isCorrect true shows generic_feedback_postive.
                if(!getString("optionFeedback").isNullOrEmpty() &&getString("optionFeedback")!="null"){
                    // The run block sets the text, logs it with Timber and returns the TextView's
                    // current text, so the same string is assigned again below.
                    message= run {
                        text = getString("optionFeedback")
                        val s = "Arguments Data  " + getString("optionFeedback")
                        Timber.d(s)
                        text.toString()
                    }
                }
               else if(getBoolean("isCorrect"))
                   message= view.context.resources.getString(R.string.generic_feedback_postive)
                else
                   message =view.context.resources.getString(R.string.generic_feedback_negative)

                // This is the same view as the apply receiver, looked up again through
                // requireView.
                requireView().findViewById<TextView>(ViewIds.feedbackCorrectOption).text =
                    message
            }
        }
        val activity = activity
        if (activity is LessonActivity && activity.moduleType == ModuleType.CONVERSATION) {
            requireView().findViewById<VectorCompatButton>(ViewIds.next)
                .setBackgroundResource(R.drawable.gradient_purple_diagonal)
        }
        // The listener is attached whether or not arguments were supplied.
        view.findViewById<VectorCompatButton>(ViewIds.next)
            .setOnClickListener(FeedbackNextListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
