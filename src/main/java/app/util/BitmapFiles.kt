package app.util

import android.app.Activity
import android.graphics.Bitmap
import app.screenshot.saveBitmap
import java.io.File

/** Writes the bitmap as a JPEG into the cache directory; null when that fails. */
fun saveBitmapToFile(bitmap: Bitmap?, fileName: String, activity: Activity): File? =
    saveBitmap(bitmap, fileName, activity)
