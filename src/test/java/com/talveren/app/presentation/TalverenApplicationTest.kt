package com.talveren.app.presentation

import android.Manifest
import com.talveren.app.presentation.settings.SettingsActivity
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
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).create().get()
        assertTrue(activity.application is TalverenApplication)
        assertNotNull(activity.viewModel)
        assertNotNull(activity.analyticsTracker)
    }
}
