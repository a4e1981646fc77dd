/*
 * Tells the keyboard that the field takes images, and wraps the input connection so committed
 * images reach the listener instead of the text. Each image is either accepted or declined, and
 * the keyboard is told which.
 */
package com.talveren.app.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.emoji.widget.EmojiEditText

/**
 * An edit text that also takes images from the keyboard (stickers, GIFs, pasted pictures): the
 * image's content is handed to [contentInputListener]; text input works as usual.
 */
open class ImageCompatEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EmojiEditText(context, attrs, defStyleAttr) {

    /**
     * Set by the owning screen; while it is null, every committed image is declined.
     */
    var contentInputListener: ContentInputListener? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // If the base view gives no connection, there is no image support either.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
        // Returning true tells the keyboard the content was taken, and false declines it.
        return InputConnectionCompat.createWrapper(connection, outAttrs) { info, flags, _ ->
            val listener = contentInputListener ?: return@createWrapper false
            // The keyboard's read permission is needed before the content can be opened.
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    info.requestPermission()
                } catch (e: Exception) {
                    // A failed permission request declines the content rather than handing the
                    // listener a URI it may not be able to open.
                    return@createWrapper false
                }
            }
            listener.onContentReceived(info)
            true
        }
    }

    /** Receives an image committed by the keyboard. */
    interface ContentInputListener {
        fun onContentReceived(contentInfo: InputContentInfoCompat)
    }
}
