/*
 * Shows one image in a full-screen dialog. The window is stretched to match its parent and given a
 * transparent background. The image at imageUrl is loaded into a PhotoView, and the close icon or
 * the back key dismisses the dialog.
 */
package app.onboarding

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import com.github.chrisbanes.photoview.PhotoView
import com.talveren.app.premium.R
import app.eventbus.index.ViewIds
import app.chat.loadImage
import app.chat.setOnClick

class ZoomDialog(context: Context, val imageUrl: String?) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_zoom)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        // When imageUrl is null, loadImage is never called and the PhotoView stays empty.
        imageUrl?.let {
            loadImage(view = findViewById<PhotoView>(ViewIds.feedImage), url = it)
        }
        findViewById<ImageView>(ViewIds.close).setOnClick {
            dismiss()
        }
        setCancelable(true)
    }
}
