/*
 * Receives content that the keyboard commits into an image-capable edit text. It logs the content
 * URI and republishes it as an ImagePasteEvent on the default EventBus.
 */
package app.community.ui

import androidx.core.view.inputmethod.InputContentInfoCompat
import app.events.ImagePasteEvent
import com.talveren.app.presentation.common.views.ImageCompatEditText.ContentInputListener
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

internal class ImageContentListener : ContentInputListener {
    override fun onContentReceived(contentInfo: InputContentInfoCompat) {
        Timber.d("Content path ${contentInfo.contentUri}")
        EventBus.getDefault().post(ImagePasteEvent(contentInfo.contentUri))
    }
}
