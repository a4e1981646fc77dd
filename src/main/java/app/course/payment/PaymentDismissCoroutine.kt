package app.course.payment

import android.view.View
import app.events.PaymentResultEvent
import l.a.x_2
import x.b.a.c

class PaymentDismissCoroutine(private val dialog: CoursePaymentDialog) {
    // Click handler: posts the payment result of the dialog, then closes it.
    suspend operator fun x_2.invoke(view: View?) {

        // Course and isPremium are read before dismiss, while the dialog is still open.
        c.e().a(
                PaymentResultEvent(dialog.course,
                        dialog.isPremium))
        dialog.dismiss()
    }
}
