/*
 * Sends the text typed in the host dialog's edit field as a comment event for the host's post,
 * then clears the field. Empty text sends nothing. A null post returns before posting or clearing,
 * so the typed text stays.
 */
package app.community.post

import android.view.View
import android.widget.EditText
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.CommunityCommentEvent
import org.greenrobot.eventbus.EventBus

class SubmitCommentCoroutine(val host: CommentDialog) {
    fun submit(view: View?) {
        if (host.findViewById<EditText>(ViewIds.editText).text.isNotEmpty()) {
            EventBus.getDefault().post(
                CommunityCommentEvent(
                    host.post ?: return,
                    host.findViewById<EditText>(ViewIds.editText).text.toString()
                )
            )
            host.findViewById<EditText>(ViewIds.editText).setText("")
        }
    }
}
