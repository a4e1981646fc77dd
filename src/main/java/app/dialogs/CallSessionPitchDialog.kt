/*
 * Shows a non-cancelable dialog offering to book a call session in the given target language. The
 * close icon only dismisses the dialog. The book button posts a CallSessionEvent on EventBus and
 * then dismisses, so an EventBus subscriber handles the booking itself.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.toDrawable
import app.chat.loadDrawable
import app.chat.onClickSuspend
import app.events.CallSessionEvent
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import org.greenrobot.eventbus.EventBus

class CallSessionPitchDialog(context: Context, private val targetLang: String) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_call_session_pitch)
        window?.let {
            // The transparent window background lets the layout's own shape show. MATCH_PARENT
            // width with WRAP_CONTENT height spans the screen width while fitting the content's
            // height.
            it.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside touches do not close the dialog, so the two click handlers
        // below are the only ways out.
        setCancelable(false)

        findViewById<ImageView>(ViewIds.imageFifiSession).loadDrawable(R.drawable.ic_session_pitch)

        // targetLang fills the format argument of the session_pitch_call string.
        findViewById<VectorCompatTextView>(ViewIds.textSessionMessage).text =
            context.getString(R.string.session_pitch_call, targetLang)

        findViewById<ImageView>(ViewIds.imageClose).onClickSuspend {
            dismiss()
        }

        findViewById<VectorCompatButton>(ViewIds.buttonBookSession).onClickSuspend{
            // The event's single string is built by a template from the fixed prefix, a colon and
            // ShopItemType.CALL_SESSION's string form.
            EventBus.getDefault().post(CallSessionEvent("74:${ShopItemType.CALL_SESSION}"))
            dismiss()
        }

    }

}
