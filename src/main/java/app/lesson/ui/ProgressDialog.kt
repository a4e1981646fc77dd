/*
 * A dialog showing a loader image. onCreate sets the progress_dialog layout and looks up the
 * drawable ic_fifi_loader by name in the app package at runtime. It passes that id to setDrawable,
 * makes the window background transparent, and then calls applyDialogSize from ResizableDialog.
 */
package app.lesson.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.chat.setDrawable
import app.eventbus.index.ViewIds
import app.feed.tracking.ResizableDialog
import com.talveren.app.premium.R

class ProgressDialog(context: Context) : ResizableDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog)
        val loaderImage = this.findViewById<View>(ViewIds.imageLoader) as AppCompatImageView
        val resources: Resources = context.resources
        // getIdentifier returns 0 when no drawable with that name exists in the package.
        val drawableId = resources.getIdentifier("ic_fifi_loader", "drawable", context.packageName)
        loaderImage.setDrawable(drawableId)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        applyDialogSize()
    }
}
