/*
 * Shows an AdView ad and moves the lesson on by posting NextQuestionEvent on the default EventBus,
 * either when the user taps the next button or when the ad fails to load. onCreateView stores the
 * inflated root in layoutView, which onViewCreated, the ad callbacks and the delayed task all use
 * to find views, so onCreateView must run first. The progress bar is hidden once an ad loads. The
 * next button is made visible three seconds after the view is created, and gets a purple gradient
 * when the host is a LessonActivity in CONVERSATION mode.
 */
package app.lesson.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.NextQuestionEvent
import com.google.android.gms.ads.AdView
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.lesson.LessonActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import org.greenrobot.eventbus.EventBus

class AdsFragment : Fragment() {

    /**
     * Stateless, so one shared instance serves every fragment. Clicking sends the same
     * NextQuestionEvent as the ad failure path.
     */
    object AdsNextListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBus.getDefault().post(NextQuestionEvent())
        }
    }

    /**
     * Set in onCreateView and read by everything after it; reading it before onCreateView has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutView: View;

    /**
     * Builds a request with nothing set on the builder beyond its defaults.
     */
    private fun createAdRequest(): AdRequest {
        val adRequestBuilder = AdRequest.Builder()
        val adRequest = adRequestBuilder.build()

        return adRequest;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.fragment_ads, container, false) as View
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var adRequest = createAdRequest()

        var adView = layoutView.findViewById(ViewIds.adView) as AdView
        // The progress bar stays visible until onAdLoaded() fires on this listener.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                var progressBar = layoutView.findViewById(ViewIds.progressBar) as ProgressBar
                progressBar.visibility = View.GONE
            }

            // A failed load posts the same event as the next button, so the lesson advances
            // without a tap.
            override fun onAdFailedToLoad(errorCode: Int) {
                EventBus.getDefault().post(NextQuestionEvent())
            }
        }
        // Looks up the same ViewIds.adView view again; the listener is attached above, before
        // loadAd, so callbacks from this load reach it.
        var adView1 = (layoutView.findViewById(ViewIds.adView)) as AdView;
        adView1.loadAd(adRequest)

        var nextButton = layoutView.findViewById(ViewIds.adsNext) as VectorCompatButton
        nextButton.setOnClickListener(AdsNextListener)

        // Reveal the next button after a delay
        val handler = Handler()
        // Handler() binds to the looper of the thread that creates it, which is the main thread
        // here, so the block runs on the UI thread 3000 ms later.
        handler.postDelayed( {
            var nextButton = layoutView.findViewById(ViewIds.adsNext) as VectorCompatButton
            nextButton.visibility = View.VISIBLE
            // activity is read when the task runs; if the fragment is detached by then, it is null
            // and the is-check skips the restyle.
            val activity = activity
            if(activity is LessonActivity && activity.moduleType == ModuleType.CONVERSATION) {
                var nextButton = layoutView.findViewById(ViewIds.adsNext) as VectorCompatButton
                nextButton.setBackgroundResource(R.drawable.gradient_purple_diagonal)
            }
        }, 3000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
