/*
 * Shows how close a spoken answer came to the expected sentence. onViewCreated reads a
 * QuestionAttemptResultPresentation from the arguments under "questionAttemptResult" and picks the
 * feedback text, colors and retry-button visibility from its score. It then animates a circular
 * progress bar up to that score and colors each expected word by whether the transcribed response
 * held a close match. Matching goes through matchScore, with 95 as the threshold. Every lookup
 * uses layoutView, so onCreateView must have run first.
 */
package app.lesson.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.course.QuestionAttemptResultPresentation
import com.talveren.app.presentation.model.course.QuestionOptionPresentation
import org.apache.commons.text.similarity.JaroWinklerSimilarity
import timber.log.Timber

class SpeakFeedbackFragment : Fragment() {

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var layoutView: View
    /**
     * Emptied in onDestroyView through clearViewCache; while it is still null, that call does
     * nothing.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        layoutView = inflater.inflate(R.layout.fragment_speak_feedback, container, false)
        return layoutView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the whole setup is skipped and the layout keeps its inflated defaults.
        // With arguments but no "questionAttemptResult" entry, the second !! throws a
        // NullPointerException.
        if (arguments != null) {
            val questionAttemptResultPresentation =
                arguments!!.getParcelable<QuestionAttemptResultPresentation>("questionAttemptResult")!!
            // A null score counts as 0, which falls into the below-60 branch.
            val score = questionAttemptResultPresentation.score ?: 0

            // Scores of 96 and up show perfect_match, and 91 to 95 show almost_there. Both hide
            // the retry button; lower scores go to the red or yellow branch below.
            if (score > 90) {
                if (score >= 96) {
                    layoutView.findViewById<TextView>(ViewIds.feedbackText).text =
                        getString(R.string.perfect_match)
                } else {
                    layoutView.findViewById<TextView>(ViewIds.feedbackText).text =
                        getString(R.string.almost_there)
                }
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the screen
                // does not shift.
                layoutView.findViewById<VectorCompatButton>(ViewIds.tryAgainButton).visibility =
                    View.INVISIBLE
                layoutView.findViewById<TextView>(ViewIds.tvPercentage).text = score.toString() + "%"

            } else if (60 > score || 90 < score) {
                // This branch is only reached with a score of 90 or less, so its condition holds
                // just for scores under 60. For example, 45 shows needs_improvement with dark red
                // text and ring.
                layoutView.findViewById<VectorCompatButton>(ViewIds.tryAgainButton).visibility =
                    View.VISIBLE
                layoutView.findViewById<TextView>(ViewIds.tvPercentage).text = score.toString() + "%"
                layoutView.findViewById<TextView>(ViewIds.feedbackText).text =
                    getString(R.string.needs_improvement)
                // From API 23, colors and drawables are read through ContextCompat; older versions
                // use the Resources calls in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layoutView.findViewById<TextView>(ViewIds.tvPercentage)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.darkRed))
                    layoutView.findViewById<TextView>(ViewIds.tvMatch)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.darkRed))
                    layoutView.findViewById<TextView>(ViewIds.feedbackText)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.darkRed))
                    layoutView.findViewById<ProgressBar>(ViewIds.circularProgressbar).progressDrawable =
                        ContextCompat.getDrawable(requireContext(), R.drawable.circle_progress_red)
                } else {
                    layoutView.findViewById<TextView>(ViewIds.tvPercentage)
                        .setTextColor(resources.getColor(R.color.darkRed))
                    layoutView.findViewById<TextView>(ViewIds.tvMatch)
                        .setTextColor(resources.getColor(R.color.darkRed))
                    layoutView.findViewById<TextView>(ViewIds.feedbackText)
                        .setTextColor(resources.getColor(R.color.darkRed))
                    layoutView.findViewById<ProgressBar>(ViewIds.circularProgressbar).progressDrawable =
                        resources.getDrawable(R.drawable.circle_progress_red)
                }
            } else {
                // Scores from 60 through 90, for example 75, end here with yellow text and ring
                // and can_be_better.
                layoutView.findViewById<VectorCompatButton>(ViewIds.tryAgainButton).visibility =
                    View.VISIBLE
                layoutView.findViewById<TextView>(ViewIds.tvPercentage).text = score.toString() + "%"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layoutView.findViewById<TextView>(ViewIds.tvPercentage)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.progressyellow))
                    layoutView.findViewById<TextView>(ViewIds.tvMatch)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.progressyellow))
                    layoutView.findViewById<TextView>(ViewIds.feedbackText)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.progressyellow))
                    layoutView.findViewById<ProgressBar>(ViewIds.circularProgressbar).progressDrawable =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.circle_progress_yellow
                        )
                } else {
                    layoutView.findViewById<TextView>(ViewIds.tvPercentage)
                        .setTextColor(resources.getColor(R.color.progressyellow))
                    layoutView.findViewById<TextView>(ViewIds.tvMatch)
                        .setTextColor(resources.getColor(R.color.progressyellow))
                    layoutView.findViewById<TextView>(ViewIds.feedbackText)
                        .setTextColor(resources.getColor(R.color.progressyellow))
                    layoutView.findViewById<ProgressBar>(ViewIds.circularProgressbar).progressDrawable =
                        resources.getDrawable(R.drawable.circle_progress_yellow)
                }
                layoutView.findViewById<TextView>(ViewIds.feedbackText).text =
                    getString(R.string.can_be_better)

                // This empty listener is replaced further down by
                // PostFirstEventClickListener.instance, because a view keeps only one click
                // listener.
                layoutView.findViewById<VectorCompatButton>(ViewIds.tryAgainButton).setOnClickListener {
                }
            }

            val circularProgressbar =
                layoutView.findViewById<ProgressBar>(ViewIds.circularProgressbar)
            // Given a single end value, ObjectAnimator reads the bar's current progress through
            // its getter and animates from there. For example, it moves from 0 to 82 over 1.25
            // seconds, easing in and out.
            val progressAnimator: ObjectAnimator = ObjectAnimator.ofInt(
                circularProgressbar,
                "progress",
                score
            )
            progressAnimator.duration = 1250
            progressAnimator.interpolator = AccelerateDecelerateInterpolator()
            progressAnimator.start()
            // Only the first option of the question and of the attempt are compared. An empty list
            // throws IndexOutOfBoundsException, a null text becomes an empty string, and the cast
            // throws ClassCastException if the first attempt option is another type.
            val target = questionAttemptResultPresentation.question.options[0].text ?: ""
            val userResp =
                (questionAttemptResultPresentation.attemptOptions[0] as QuestionOptionPresentation).text
                    ?: ""
            Timber.d(
                "Matching Audio \n" +
                        "target:" + target +
                        " \n" +
                        "userResponse:" + userResp
            )
            // Below API 21 the raw response is shown without per-word coloring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The split is on runs of whitespace. An empty string yields one empty token, and
                // leading whitespace yields an empty first token.
                val tar = target.split("\\s+".toRegex())
                // This is a mutable copy so that matched spoken words can be removed, letting each
                // spoken word satisfy at most one target word. For target "no no" and speech "no",
                // only the first target word matches.
                val user = userResp.split("\\s+".toRegex()).toMutableList()

                // For each target word, take the first spoken word that matches closely enough
                val commonWords = mutableListOf<String?>()
                for (word in tar) {
                    // This count is taken before the inner scan and compared after it to tell
                    // whether this target word found a match.
                    val matchedBefore = commonWords.size
                    for (userWord in user) {
                        val score = matchScore(word, userWord)
                        if (score >= 95) {
                            commonWords.add(userWord)
                            // The break right after remove is needed, because iterating on over
                            // the modified list would throw ConcurrentModificationException.
                            user.remove(userWord)
                            break
                        }
                    }
                    // Keep positions aligned with the target words when nothing matched.
                    if (commonWords.size == matchedBefore) commonWords.add(null)
                }

                // Matched words are shown in green, the rest in red
                val span = SpannableStringBuilder()
                // The i-th target word is compared with the i-th matched word. For target "good
                // morning friend" and speech "good morning", matches are ["good","morning",null]: the
                // first two are green, and "friend" has no counterpart, so it is red.
                tar.forEachIndexed { i, word ->
                    val compareWord = commonWords.getOrNull(i)
                    // commonWords only holds words that already scored 95 or more against this
                    // same target word. A non-null entry therefore recomputes to the same passing
                    // score and is shown green.
                    if (compareWord != null && matchScore(word, compareWord) >= 95) {
                        // Each word is appended with a leading space, so the colored text begins
                        // with a space.
                        span.append(
                            " $word",
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.progressgreen
                                )
                            ),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        span.append(
                            " $word",
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.darkRed
                                )
                            ),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // The TextView receives the spanned sentence, so its colors are shown as built
                // above.
                layoutView.findViewById<TextView>(ViewIds.attemptedAnswer).text = span
            } else {
                layoutView.findViewById<TextView>(ViewIds.attemptedAnswer).text = userResp
            }
            // This replaces any listener set earlier in this method. It is set even when the
            // button is invisible for scores over 90.
            layoutView.findViewById<VectorCompatButton>(ViewIds.tryAgainButton)
                .setOnClickListener(PostFirstEventClickListener.instance)

            // The next button gets its shared listener instance whatever the score band.
            layoutView.findViewById<VectorCompatButton>(ViewIds.next).setOnClickListener(PostSecondEventClickListener.instance)
        }
    }

    // Jaro-Winkler similarity of the trimmed, lower-cased strings, as a percentage
    fun matchScore(expected: String, sentence: String): Int {
        // Both sides are trimmed and lower-cased first, so "Hello " and "hello" compare equal and
        // give 100. The similarity runs from 0 to 1 and is scaled by 100.
        val json = JaroWinklerSimilarity().apply(
            expected.trim().toLowerCase(),
            sentence.trim().toLowerCase()
        ) * 100

        Timber.d("Score : $json")
        // toInt truncates rather than rounds. A similarity of 0.956 gives 95 and passes the 95
        // threshold, while 0.9499 gives 94 and fails it.
        return json.toInt()
    }
}
