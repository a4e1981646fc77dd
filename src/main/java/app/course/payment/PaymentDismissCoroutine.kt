package app.course.payment

import android.view.View
import app.events.PaymentResultEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class PaymentDismissCoroutine(private val dialog: CoursePaymentDialog) : suspend (CoroutineScope, View) -> Unit {
    // Click handler: posts the payment result of the dialog, then closes it.
    override suspend operator fun invoke(scope: CoroutineScope, view: View) {

        // Course and isPremium are read before dismiss, while the dialog is still open.
        EventBus.getDefault().post(
                PaymentResultEvent(dialog.course,
                        dialog.isPremium))
        dialog.dismiss()
    }
}
