/*
 * Delivers push messages by starting the app's messaging service with the intents the messaging
 * library uses, after signing in as the seed user. A data message must post a notification whose
 * tap goes through the splash screen on to the notification inbox. A new-token event must store
 * the token on the backend user record.
 */
package start

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.talveren.app.presentation.notification.NotificationActivity
import com.talveren.app.presentation.services.MyFirebaseMessagingService
import com.talveren.app.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Push messages, delivered to the app's messaging service as Firebase delivers them (an intent to the service
// the manifest names), for the seed user u-asha on the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class PushFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun deliver(intent: Intent) {
        signInAs("u-asha")
        // The intent is limited to the app's package. startCommand(0, 1) passes no flags and start
        // id 1, running one delivery.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent.setPackage(app.packageName)).create().startCommand(0, 1)
    }

    @Test
    fun aPushPostsANotificationWhoseTapOpensTheSplashWhichRoutesItsCode() {
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "New for you")
            .putExtra("body", "Three new notifications").putExtra("channel_name", "GENERAL").putExtra("deepLink", "93"))
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("New for you", posted.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent held by the notification's PendingIntent, which is launched
        // here as a tap would launch it.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val host = Host()
        host.launch(tap)
        // The splash reads the message's deepLink and moves on; for this code the next activity
        // must be the notification inbox.
        assertTrue(host.follow() is NotificationActivity)
    }

    @Test
    fun aNewTokenIsSavedOnTheBackend() {
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-of-this-device"))
        // The token must land on the user record under the key FCMtoken.
        waitUntil { backendUser("u-asha")["FCMtoken"]?.asString == "token-of-this-device" }
    }
}
