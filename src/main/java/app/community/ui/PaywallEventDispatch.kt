// SuspendLambda is internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.community.ui

import android.view.View
import app.events.PaywallOpenEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Three-argument suspend lambda whose body posts a PaywallOpenEvent on the default EventBus.
 */
internal class PaywallEventDispatch(
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<CoroutineScope, View?, Continuation<Any?>, Any?> {

    var scope: CoroutineScope? = null
    var view: View? = null

    /**
     * Builds a fresh instance bound to p3, copies p1 and p2 onto it and runs its body at once, so
     * the call returns Unit and never suspends.
     */
    override fun invoke(p1: CoroutineScope, p2: View?, p3: Continuation<Any?>): Any? =
        PaywallEventDispatch(p3).also {
            it.scope = p1
            it.view = p2
        }.invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Posts a new event object on each call, so repeated invocations post repeated events.
        EventBus.getDefault().post(PaywallOpenEvent())
        return Unit
    }
}
