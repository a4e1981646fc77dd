/*
 * Adds a step for the intro's next button to IntroActivity: it moves the intro ViewPager forward
 * one slide or, on the final slide, starts the screen picked by targetScreen and closes the intro.
 */
package app.intro.slides

import androidx.viewpager.widget.ViewPager
import app.core.Screen
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.introduction.IntroActivity
import com.talveren.app.presentation.login.LoginActivity

/** Advance to the next intro slide, or open the target screen after the last one. */
fun IntroActivity.advanceOrFinish() {
    // True only when the current item is the adapter's last index; with the four-slide adapter
    // that is item 3.
    val lastIndex = findViewById<ViewPager>(ViewIds.viewPagerIntro).currentItem == (introAdapter
            .count - 1)
    if (lastIndex) {
        // LOGIN and COURSE_LIST open their own screens, and any other targetScreen value falls
        // through to the dashboard.
        when (targetScreen) {
            Screen.LOGIN -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, LoginActivity::class.java, arrayOf())
            Screen.COURSE_LIST -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, CourseListActivity::class.java, arrayOf()).also { finish() }
            else -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, DashboardActivity::class.java, arrayOf())
        }
        // Closes the intro so that going back from the new screen does not return to it.
        finish()
    } else {
        // Move to next slide
        findViewById<ViewPager>(ViewIds.viewPagerIntro).setCurrentItem(findViewById<ViewPager>(ViewIds
                .viewPagerIntro).currentItem + 1, true)
    }
}
