package app.events

import android.net.Uri

/**
 * uri is the content Uri of the pasted image.
 */
data class ImagePasteEvent(val uri: Uri)
