/*
 * show builds the list of names from codes, and a tap posts the matching code on the default
 * EventBus. dismiss closes whatever dialog show last opened.
 */
package core.client.app.presentation.login

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.language.learning.presentation.events.LanguageChangedEvent
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * The login screen's language choice: each language in its own name; picking one posts
 * LanguageChangedEvent, and the screen dismisses the dialog.
 */
class LanguageDialog(private val activity: Activity) {

    /**
     * Order matters: the dialog's row index is used directly as an index into this array.
     */
    private val codes = arrayOf("en", "hi", "bn", "te", "ta", "kn", "ml", "mr", "gu", "pa", "or", "as")
    private var dialog: AlertDialog? = null

    fun show() {
        // Each name is given in its own language; for example, Locale("hi") displayed in
        // Locale("hi") gives the Hindi name in Hindi script.
        val names = codes.map { Locale(it).let { locale -> locale.getDisplayLanguage(locale) } }.toTypedArray()
        dialog = AlertDialog.Builder(activity)
            .setItems(names) { _, which -> EventBus.getDefault().post(LanguageChangedEvent(codes[which])) }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference makes a second dismiss do nothing.
        dialog = null
    }
}
