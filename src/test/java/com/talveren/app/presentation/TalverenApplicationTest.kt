/*
 * Starts real screens under Robolectric with the app's Application to check that dependency
 * injection and the EventBus subscriber index are wired at start-up. Each test builds one activity
 * through setup, which runs it to the resumed state, and reads the outcome off the activity or its
 * shadow.
 */
package com.talveren.app.presentation

import android.Manifest
import app.core.Screen
import app.events.OpenMyCoursesEvent
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import com.talveren.app.presentation.settings.SettingsActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TalverenApplicationTest {
    // The manifest's Application starts, builds AppComponent2, and a screen gets its @Inject
    // fields (its own and BaseActivity's) through the component's injector map.
    @Test
    fun injectsAScreenThroughItsComponent() {
        // INTERNET is granted at install on a device; Robolectric grants it only when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(activity.application is TalverenApplication)
        assertNotNull(activity.viewModel)
        assertNotNull(activity.analyticsTracker)
    }

    // The Application installs AppEventBusIndex: a resumed screen registers through it and gets
    // what is posted ("add course" on My Courses opens the course list).
    @Test
    fun deliversAnEventThroughTheIndex() {
        // Granted again because each test runs with a freshly started Application that lacks the
        // earlier grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val activity = Robolectric.buildActivity(MyCoursesActivity::class.java).setup().get()
        EventBus.getDefault().post(OpenMyCoursesEvent())
        // The activity's reaction to the event is seen only as the intent it started, read from
        // its shadow.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CourseListActivity::class.java.name, next.component?.className)
        assertEquals(Screen.MY_COURSE, next.getSerializableExtra("parent_screen"))
    }
}
