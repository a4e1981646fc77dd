/*
 * Shows a confirmation dialog for deleting a comment on a post. The negative button only dismisses
 * it. The positive button posts a DeleteCommunityCommentEvent with the post and the optional
 * comment on the default EventBus, then dismisses, so the deletion is done by whichever subscriber
 * receives that event.
 */
package app.community.post

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import app.chat.onClickCoroutine
import app.eventbus.index.ViewIds
import app.language.learning.presentation.events.DeleteCommunityCommentEvent
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class DeleteCommentDialog(context: Context,val post:Post,val comments:CommentsCommunityEntity?) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_comment)
        window?.let {
            if (window != null) {
                // A transparent window background lets the layout draw its own shape. The window
                // is sized to full width and content height.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
        findViewById<VectorCompatButton>(ViewIds.btnNegative).onClickCoroutine {
            dismiss()
        }
        findViewById<VectorCompatButton>(ViewIds.btnPositive).onClickCoroutine {
            // The event is posted before dismiss. A null comments value is passed through
            // unchanged.
            EventBus.getDefault().post(DeleteCommunityCommentEvent(post, comments))
            dismiss()
        }
    }

}
