/*
 * Background step of the screenshot flow. The resulting file is put in the shared holder, and a
 * SharePathRunnable posted to the UI thread reads that holder to share it.
 */
package app.result.observers

import android.graphics.Bitmap
import com.talveren.app.presentation.result.ResultActivity
import d.k.b.a.q0.m.d_2
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.AnkoAsyncContext
import java.io.File
import kotlin.jvm.internal.Ref

internal class ScreenshotTask(
    private val bitmap: Bitmap,
    val activity: ResultActivity,
    val file: Ref.ObjectRef<File>
) : (AnkoAsyncContext<CoroutineScope>) -> kotlin.Unit {
    override fun invoke(context: AnkoAsyncContext<CoroutineScope>) {
        // If the call returns null or a null path, the holder is set to null, and that null is
        // what gets shared.
        file.element = d_2.a(activity, bitmap, "screenshot.jpg")?.path?.let { File(it) }
        activity.runOnUiThread(SharePathRunnable(this))
    }
}
