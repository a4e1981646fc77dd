/*
 * Creates the text switcher's children as centred white TextViews at 18 sp, using the splash
 * activity as context.
 */
package app.entry

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import com.talveren.app.presentation.splash.SplashActivity

class TextViewFactory(val activity: SplashActivity) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        val v = TextView(activity)
        v.textSize = 18f
        v.gravity = Gravity.CENTER
        v.setTextColor(Color.WHITE)
        return v
    }
}
