/*
 * Captures views as bitmaps, either by drawing them in software or by copying the window's pixels
 * with PixelCopy. A bitmap can then be saved as a JPEG in the cache. The plain functions repeat
 * the extensions for callers that pass the view.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import app.chat.ScreenshotCopyListener
import java.io.File
import java.io.FileOutputStream

/** Draws the view, as laid out now, into a new bitmap. */
fun View.captureView(): Bitmap {
    // createBitmap throws on a zero size, so an unmeasured 0×0 view yields a blank 1×1 bitmap.
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Copies what the window shows inside this view (PixelCopy, so hardware-drawn content is
 * included) and hands the bitmap to [callback] on the main thread; nothing is called on failure.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun View.captureView(activity: Activity, callback: (Bitmap) -> Unit) {
    val location = IntArray(2)
    // Window coordinates of the view's top-left corner, which PixelCopy needs to cut out the
    // source rectangle.
    getLocationInWindow(location)
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    PixelCopy.request(
        activity.window,
        Rect(location[0], location[1], location[0] + width, location[1] + height),
        bitmap,
        ScreenshotCopyListener(bitmap, this, callback),
        Handler(Looper.getMainLooper())
    )
}

/**
 * Renamed because its JVM signature equals the extension's. The overload below shares this name
 * but takes more parameters.
 */
@JvmName("captureViewOf")
fun captureView(view: View): Bitmap = view.captureView()

@RequiresApi(Build.VERSION_CODES.O)
@JvmName("captureViewOf")
fun captureView(view: View, activity: Activity, callback: (Bitmap) -> Unit) = view.captureView(activity, callback)

/**
 * Writes the bitmap as a JPEG named [fileName] into the app's cache directory and returns the
 * file, or null when there is no bitmap or the write fails.
 */
fun saveBitmap(bitmap: Bitmap?, fileName: String, activity: Activity): File? {
    if (bitmap == null) return null
    return try {
        val file = File(activity.cacheDir, fileName)
        // Quality 90 of 100; use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    } catch (e: java.io.IOException) {
        null
    }
}
