/*
 * Gives a ViewSwitcher a plain ImageView, created with the splash activity as context, whenever it
 * needs a child.
 */
package app.entry

import android.view.View
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.talveren.app.presentation.splash.SplashActivity

class ImageViewFactory(val activity: SplashActivity) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        return ImageView(activity)
    }
}
