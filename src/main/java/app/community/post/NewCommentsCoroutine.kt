package app.community.post

import android.view.View
import android.widget.Button
import app.eventbus.index.ViewIds
import app.events.RefreshCurrentPostEvent
import x.b.a.c

class NewCommentsCoroutine(val host: CommentDialog) {
    fun run(view: View?) {
        // The button is hidden before the post check, so it stays hidden even when there is no
        // post.
        host.findViewById<Button>(ViewIds.buttonNewComments).visibility = View.GONE
        c.e().a(
            RefreshCurrentPostEvent(
                host.getPost() ?: return
            )
        )
    }
}
