/*
 * Singleton click listener that posts a new PremiumPromptEvent to the default EventBus on each
 * click.
 */
package app.chat.ui

import android.view.View
import app.events.PremiumPromptEvent
import org.greenrobot.eventbus.EventBus

object PremiumButtonClickListener : View.OnClickListener {

    override fun onClick(v: View) {

        EventBus.getDefault().post(PremiumPromptEvent())

    }
}
