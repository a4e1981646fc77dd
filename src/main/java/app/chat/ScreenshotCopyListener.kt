/*
 * Passes the filled bitmap to the callback once a PixelCopy request finishes successfully.
 */
package app.chat

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View

class ScreenshotCopyListener(private val bitmap: Bitmap, view: View, private val callback: (Bitmap) -> Unit) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // On any other result the callback is not called, so the caller gets no bitmap and no
        // error.
        if (copyResult == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }
}
