/*
 * Stateless click listener that posts a new ContactUsClickEvent to the default EventBus on every
 * click.
 */
package app.onboarding

import android.view.View
import app.events.ContactUsClickEvent
import org.greenrobot.eventbus.EventBus

internal object EventPostClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        EventBus.getDefault().post(ContactUsClickEvent())
    }

}
