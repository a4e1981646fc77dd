/*
 * Hides the host dialog's new-comments button, then asks for the current post to be refreshed
 * through the default EventBus.
 */
package app.community.post

import android.view.View
import android.widget.Button
import app.eventbus.index.ViewIds
import app.events.RefreshCurrentPostEvent
import org.greenrobot.eventbus.EventBus

class NewCommentsCoroutine(val host: CommentDialog) {
    fun run(view: View?) {
        host.findViewById<Button>(ViewIds.buttonNewComments).visibility = View.GONE
        // If the host has no post, the function returns here, after the button is already hidden,
        // and no event is sent.
        EventBus.getDefault().post(
            RefreshCurrentPostEvent(
                host.post ?: return
            )
        )
    }
}
