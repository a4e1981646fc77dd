/*
 * Turns "left" and "right" intent actions into toasts. onHandleIntent reads the action on the
 * service's worker thread, maps "left" to id 0 and "right" to id 1, and posts a
 * ButtonClickRunnable to a main-looper handler so the toast is shown on the main thread. Any other
 * action shows a "failed" toast instead.
 */
package com.talveren.app.presentation.services

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class NotificationIntentService : IntentService("notificationIntentService") {
    override fun onHandleIntent(intent: Intent?) {
        // A null intent or null action becomes an empty string, so it matches neither branch and
        // falls through to the failure toast.
        val action: String = intent?.getAction() ?: ""

        when (action) {

            "left" -> {
                handler.post(
                    ButtonClickRunnable(
                        0,
                        this
                    )

                )
                return
            }


            "right" ->
            {
                handler.post(
                    ButtonClickRunnable(
                        1,
                        this
                    )

                )
                return
            }
        }
        Toast.makeText(baseContext, "failed", Toast.LENGTH_LONG).show()
    }

    private val handler = Handler(Looper.getMainLooper())



    class ButtonClickRunnable(
        private val buttonId: Int,
        private val service: NotificationIntentService
    ) : Runnable {


        override fun run() {
            // onHandleIntent only ever posts ids 0 and 1.
            when (buttonId) {
                0 -> {
                    Toast.makeText(service.baseContext, "You clicked the left button", Toast.LENGTH_LONG).show()

                    return
                }

                1 -> {
                    Toast.makeText(service.baseContext, "You clicked the right button", Toast.LENGTH_LONG).show()

                    return
                }

            }

            throw NullPointerException("Unknown button id")
        }
    }

}
