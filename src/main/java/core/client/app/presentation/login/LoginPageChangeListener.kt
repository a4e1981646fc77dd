/*
 * Only onPageScrolled does any work. It takes the colours of the current page and the next one and
 * blends them by the scroll offset, for the root background and, on Lollipop and later, for the
 * status bar.
 */
package core.client.app.presentation.login

import android.animation.ArgbEvaluator
import android.os.Build
import androidx.viewpager.widget.ViewPager
import com.talveren.app.premium.R
import com.talveren.app.presentation.login.LoginActivity

/** Blends the login background and status bar colours while the pages scroll. */
class LoginPageChangeListener(
    private val activity: LoginActivity,
    private val evaluator: ArgbEvaluator,
    private val colors: Array<Int>,
    private val statusBarColors: Array<Int>
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The last page has no next colour, so it uses its own colour without blending.
        val last = colors.size - 1
        val background = if (position < last) {
            // Example: position 1 with offset 0.5 gives the colour halfway between colors[1] and
            // colors[2]. ArgbEvaluator returns an Object, hence the cast.
            evaluator.evaluate(positionOffset, colors[position], colors[position + 1]) as Int
        } else colors[last]
        activity.findViewById<android.view.View>(R.id.layoutRoot).setBackgroundColor(background)
        // Window.statusBarColor exists only from API 21, so older devices get the background
        // change only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same blend on its own array, bounded by that array's own size, so the two arrays
            // need not have the same length.
            activity.window.statusBarColor = if (position < statusBarColors.size - 1) {
                evaluator.evaluate(positionOffset, statusBarColors[position], statusBarColors[position + 1]) as Int
            } else statusBarColors[statusBarColors.size - 1]
        }
    }

    override fun onPageSelected(position: Int) {}
}
