package start

import android.content.Context
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.introduction.IntroActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A user of the old app (its token in the old preference file) is migrated and walked through the intro.
@RunWith(RobolectricTestRunner::class)
class IntroFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun aMigratedUsersLastIntroSlideOpensTheDashboard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
            .edit().putString("token", "token-asha").commit()
        val host = Host()
        host.start()
        val intro = host.follow()
        assertTrue(intro is IntroActivity)
        repeat(4) { intro.findViewById<android.view.View>(R.id.buttonNext).performClick() }
        assertTrue(host.follow() is DashboardActivity)
    }
}
