/*
 * Plain dialog showing block-user text in which the contact phrase is wrapped in a LinkSpan built
 * with EventPostClickListener; the okay and close buttons both just dismiss it.
 */
package app.onboarding

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import app.chat.launchOnClick
import app.core.LinkSpan
import com.talveren.app.premium.R
import kotlinx.android.synthetic.main.dialog_block_user.*

class BlockUserDialog(context: Context): Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_block_user)
        // A transparent background lets the layout draw its own shape, and the window fills the
        // screen width while its height wraps the content.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        txvContact.text = context.resources.getString(R.string.user_block_text_two,context.resources.getString(R.string.block_contact_us))
        // Make the "contact us" part of the text clickable
        val contactView = txvContact
        val links = arrayOf(context.resources.getString(R.string.block_contact_us) to EventPostClickListener)
        val spannableString = SpannableString(contactView.text)
        for (link in links) {
            val clickableSpan = LinkSpan(link)
            // The span covers the first occurrence of the contact phrase in the text formatted
            // above, so a 10-character phrase found at index 25 spans 25 to 35.
            val startIndex = contactView.text.toString().indexOf(link.first)
            spannableString.setSpan(clickableSpan, startIndex, startIndex + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without this movement method, taps on the text would not reach the clickable span.
        contactView.movementMethod = LinkMovementMethod.getInstance()
        // The SPANNABLE buffer type keeps the span attached once the text is set.
        contactView.setText(spannableString, TextView.BufferType.SPANNABLE)
        buttonOkay.launchOnClick {dismiss()}
        imageClose.launchOnClick { dismiss() }

    }
}
