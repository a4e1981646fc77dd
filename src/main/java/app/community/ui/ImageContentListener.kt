package app.community.ui

import androidx.core.view.inputmethod.InputContentInfoCompat
import app.events.ImagePasteEvent
import com.talveren.app.presentation.common.views.ImageCompatEditText.ContentInputListener
import x.b.a.c

internal class ImageContentListener : ContentInputListener {
    override fun onContentReceived(contentInfo: InputContentInfoCompat) {
        // The same contentUri is logged and then carried by the event.
        y.a.a.c.a("Content path ${contentInfo.contentUri}")
        c.e().a(ImagePasteEvent(contentInfo.contentUri))
    }
}
