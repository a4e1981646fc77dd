/*
 * Posts a ShowAdEvent of type INTERSTITIAL on the default EventBus whenever invoke is called.
 */
package app.chat.ui

import android.view.View
import app.events.ShowAdEvent
import com.talveren.app.domain.entities.AdType
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Click handler that requests an interstitial ad.
 */
class ShowInterstitialAdCoroutine(
    private val scope: CoroutineScope,
    private val view: View
) {

    /**
     * Without the operator modifier, callers must write invoke() explicitly. The post runs on the
     * caller's thread.
     */
    fun invoke() {
        EventBus.getDefault().post(ShowAdEvent(AdType.INTERSTITIAL))
    }
}
