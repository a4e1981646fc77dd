package start

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R
import com.talveren.app.presentation.TalverenApplication
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (not a test: its name keeps it out of `mvn test`):
 *   mvn -B -q test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false -Dstart.phone=PHONE
 * It starts the backend stand-in on a free 127.0.0.1 port, then the app as Android does (its
 * Application, then the launcher Activity of the manifest), and goes on as a new user: Splash,
 * Login (phone sign-in through the Account Kit stand-in, -Dstart.country default 91), the course
 * list (the first course), its next-session dialog (Start) and the Fifi chat, which greets a new user
 * before asking the name. It prints each screen it reaches (the Activity and its
 * shown texts) and draws it to target/screens/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TalverenApplication::class)
class StartDriver {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
    }

    private val host = Host()
    private var screens = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        File("target/screens").deleteRecursively()
        println("Backend stand-in at ${System.getProperty("talveren.backend")}; Application ${app.javaClass.name}")
        val splash = host.start()
        waitUntil { splash.texts().isNotEmpty() }
        show(splash)
        show(host.follow()).findViewById<View>(R.id.buttonLoginMobile).performClick()
        host.forResult { show(it).enterPhone(System.getProperty("start.country", "91"), System.getProperty("start.phone", "9000000042")) }
        val courses = host.follow()
        waitUntil { courses.findViewById<RecyclerView>(R.id.recyclerCourses).childCount > 0 }
        show(courses).pickFirstCourse()
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val chat = host.follow()
        waitUntil { "Let's begin" in chat.texts() }
        show(chat)
    }

    private fun show(activity: Activity): Activity {
        println("== ${activity.javaClass.name}")
        activity.texts().forEach { println("   $it") }
        activity.screenshot(File("target/screens/%02d-%s.png".format(++screens, activity.javaClass.simpleName)))
        return activity
    }
}
