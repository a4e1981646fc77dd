/*
 * Builds SettingsActivity under Robolectric to check two things: the locale taken from the main
 * preference file, and how deep-link codes turn into started intents.
 */
package app.feed.tracking

import android.Manifest
import android.content.Context
import android.content.Intent
import app.navigation.model.NavigationTab
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Granted before each test, ahead of building any activity.
     */
    @Before
    fun grantInternet() = shadowOf(app).grantPermissions(Manifest.permission.INTERNET)

    // The language stored under "locale_lang" becomes every screen's locale.
    @Test
    fun appliesTheStoredLocale() {
        // Saved here and set back at the end, so a locale applied by the screen does not reach
        // later tests.
        val default = Locale.getDefault()
        // Written with commit before the activity is built, so the value is stored when the screen
        // starts.
        app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
            .edit().putString("locale_lang", "hi").commit()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("hi", activity.resources.configuration.locales[0].language)
        Locale.setDefault(default)
    }

    // A deep link's leading code picks the screen and its payload; what does not parse opens the
    // plain dashboard.
    @Test
    fun routesDeepLinksByTheirCode() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        fun route(link: String): Intent {
            activity.routeDeepLink(link, 0)
            // Each route call starts one activity, and nextStartedActivity removes that intent
            // from the shadow's record, so the next call reads its own intent.
            return shadowOf(activity).nextStartedActivity
        }
        // Code 23 opens a user wall, with the text after the colon as user_id.
        route("23:u42").let {
            assertEquals(UserWallActivity::class.java.name, it.component?.className)
            assertEquals("u42", it.getStringExtra("user_id"))
        }
        assertEquals(NavigationTab.SHOP, route("4").getSerializableExtra("selected_tab"))
        // "42" is read as a whole code, not as "4" followed by "2", so it lands on HOME rather
        // than SHOP.
        assertEquals(NavigationTab.HOME, route("42").getSerializableExtra("selected_tab"))
        assertEquals(ProfileStatsActivity::class.java.name, route("51").component?.className)
        route("abc").let {
            assertEquals(DashboardActivity::class.java.name, it.component?.className)
            assertFalse(it.hasExtra("action"))
        }
    }
}
