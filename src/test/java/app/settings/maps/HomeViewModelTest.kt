/*
 * Runs HomeViewModel over the real settings and logout use cases with a recording preference fake.
 * It checks the autoplay value read on start, the save with its analytics event, and the clear on
 * logout.
 */
package app.settings.maps

import app.SyncScheduler
import app.recording
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.domain.usecases.operations.GetSettings
import com.talveren.app.domain.usecases.operations.UpdateSettings
import com.talveren.app.domain.usecases.user.Logout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @After
    fun restoreScheduler() = SyncScheduler.uninstall()

    @Test
    fun theAutoplaySettingIsReadFromAndSavedToThePreferences() {
        // Installed before construction, so the first settings read is done before the check below
        // without any idle.
        SyncScheduler.install()
        val calls = mutableListOf<String>()
        val prefs = recording<PreferenceRepository>(calls,
            "getAutoPlaySetting" to AutoPlaySetting.OFF, "setAutoPlaySetting" to Unit, "clearAll" to Unit)
        val viewModel = HomeViewModel(GetSettings(prefs), UpdateSettings(prefs), Logout(prefs))
        viewModel.state.observeForever { }
        assertEquals(AutoPlaySetting.OFF, viewModel.state.value?.autoPlay)

        viewModel.updateAutoPlaySetting(AutoPlaySetting.ONLY_ON_WIFI).observeForever { }
        SyncScheduler.idle()

        // The logged form is the method name with the enum's toString, here its name.
        assertEquals("setAutoPlaySetting(ONLY_ON_WIFI)", calls.last())
        val state = viewModel.state.value!!
        assertEquals(AutoPlaySetting.ONLY_ON_WIFI, state.autoPlay)
        assertEquals(false, state.loading)
        assertEquals("ONLY_ON_WIFI", state.analyticsEvent?.getContent()?.properties?.get("setting"))

        viewModel.logout()
        // Checked without idle, because under SyncScheduler the clear has already run on this
        // thread.
        assertEquals("clearAll()", calls.last())
    }
}
