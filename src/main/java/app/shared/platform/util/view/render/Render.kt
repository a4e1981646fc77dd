package app.shared.platform.util.view.render

import android.graphics.Bitmap
import android.view.View
import app.screenshot.captureView

/** Draws the laid-out view into a new bitmap. */
fun viewToBitmap(v: View): Bitmap = v.captureView()

/** A duration in milliseconds as whole seconds, e.g. 65400 gives "65". */
fun formatDuration(millis: Int): String = (millis / 1000).toString()
