/*
 * Displays a single BannerItem taken from the fragment arguments. The item's image is loaded into
 * an ImageView. When the item has a countdown end time, an offer layout is shown whose hour,
 * minute and second fields are updated each second by a CountDownTimer. onCreateView inflates the
 * layout and starts the first timer, onPause cancels it, and onResume starts a new one from the
 * current clock. A click on the image posts a BannerClickEvent on the default EventBus.
 */
package app.banner

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.chat.loadImage
import app.eventbus.index.ViewIds
import app.events.BannerClickEvent
import app.feed.tracking.BaseFragment
import com.talveren.app.premium.R
import com.talveren.app.presentation.model.BannerItem
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
* Fragment showing one banner image and, when the banner has an end time, a countdown to it.
*/

class BannerFragment : BaseFragment() {
    private var imageView: ImageView? = null
    private var bannerItem: BannerItem? = null
    /**
     * Set in onCreateView; the timer callbacks and onResume find views through it, so they must
     * not run before onCreateView.
     */
    private lateinit var layoutView: View
    /**
     * Written only in onCreateView; onResume reads the end time from bannerItem directly.
     */
    private var offerEndTime: Long? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Storing the item in the arguments under the key banner_item lets it survive fragment
     * re-creation; onCreateView reads it back with the same key.
     */
    companion object BannerFragmentFactory {
        fun newInstance(item: BannerItem) = BannerFragment().apply {
            arguments = bundleOf("banner_item" to item)
        }
    }

    // time is the offer's end as epoch millis
    private fun startOfferCountDown(time: Long) {
        // Cancelling first means a restart, such as onResume after onCreateView, never leaves two
        // timers writing to the same text views.
        countDownTimer?.cancel()

        var currentTime = Calendar.getInstance()
        // Remaining millis from now; an end time already past gives a non-positive duration, so
        // the timer finishes at once and hides the offer layout.
        var timer = time - currentTime.timeInMillis
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onFinish() {
                // Clearing the field makes later cancel calls in onPause or onResume do nothing.
                countDownTimer = null
                layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                Timber.d("millisUntilFinished : $millisUntilFinished")
                // For 3,725,000 ms left this gives 01 hours, 62 - 60 = 02 minutes and 3725 - 3720
                // = 05 seconds; hours are not wrapped at 24, so 25 hours shows as 25.
                var hour = String.format(
                    "%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                )
                var minutes = String.format(
                    "%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    )
                )
                var seconds = String.format(
                    "%02d",

                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    )
                )
                layoutView.findViewById<TextView>(ViewIds.txvhour).text = hour + "\nHour"
                layoutView.findViewById<TextView>(ViewIds.txvMin).text = minutes + "\nMin "
                layoutView.findViewById<TextView>(ViewIds.txvSec).text = seconds + "\nSec "
            }
        }
        countDownTimer?.start()

    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(R.layout.fragment_caraousel, container, false)
        imageView = layoutView.findViewById<View>(R.id.imageViewCarousel) as ImageView
        arguments?.let {
            bannerItem = it.getParcelable("banner_item")
        }
        if (Build.VERSION.SDK_INT > 21) {
            imageView?.elevation = 12.0f
        }
        bannerItem?.let {
            Timber.d("Item Banner $it")
            it.image?.let { img ->
                imageView?.loadImage(img)
            }
            if (it.countdown != null) {
                offerEndTime = it.countdown
                layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.VISIBLE
                startOfferCountDown(offerEndTime!!)
            } else {
                layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.GONE
            }

        }

        imageView?.setOnClickListener {
            bannerItem?.let { item ->
                EventBus.getDefault().post(BannerClickEvent(item, item.coins ?: 0, bannerItem?.countdown))
            }
        }

        return layoutView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    // Drops the view found in onCreateView, so it does not outlive the fragment's view.
    private fun clearCachedViews() {
        imageView = null
    }

    override fun onPause() {
        super.onPause()
        // Ticks stop while paused; onResume starts a fresh timer measured from the current time,
        // so the shown countdown stays correct.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onStop() {
        super.onStop()
    }



    override fun onResume() {
        super.onResume()
        // Each resume reloads the image and re-checks the countdown, cancelling any leftover timer
        // when the item has no end time.
        bannerItem?.let {
            it.image?.let { img ->
                imageView?.loadImage(img)
            }
            val countdown = it.countdown
            if (countdown != null) {
                layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.VISIBLE
                startOfferCountDown(countdown)
            } else {
                layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.GONE
                countDownTimer?.cancel()
                countDownTimer = null
            }
        }
    }
}
