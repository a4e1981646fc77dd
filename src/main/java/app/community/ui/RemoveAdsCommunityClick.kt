// SuspendLambda is internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.community.ui

import android.view.View
import app.events.AdFreeFeatureEvent
import app.events.AnalyticsTrackEvent
import com.talveren.app.domain.entities.AnalyticsEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Three-argument suspend lambda whose body posts an ad-free feature event and then an analytics
 * event on the default EventBus.
 */
internal class RemoveAdsCommunityClick(
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<CoroutineScope, View?, Continuation<Any?>, Any?> {

    var scope: CoroutineScope? = null
    var view: View? = null

    /**
     * Creates a new instance bound to p3, copies the scope and view onto it and runs the body
     * immediately, so the call finishes without suspending and returns Unit.
     */
    override fun invoke(p1: CoroutineScope, p2: View?, p3: Continuation<Any?>): Any? =
        RemoveAdsCommunityClick(p3).also {
            it.scope = p1
            it.view = p2
        }.invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The feature event goes out first and the analytics event second, both on the same
        // default bus.
        EventBus.getDefault().post(AdFreeFeatureEvent("74:AD_FREE", "RemoveAds-Community", false))
        // The analytics event names a remove-ads button click in the community screen.
        EventBus.getDefault().post(AnalyticsTrackEvent(AnalyticsEvent("button_click_remove_ads_community")))
        return Unit
    }
}
