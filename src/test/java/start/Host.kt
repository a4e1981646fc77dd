/*
 * Drives Activities through their lifecycle for the start-flow tests. Host keeps one
 * ActivityController as the current screen. launch builds and sets up an Activity; follow waits
 * for the Intent that the current screen started and moves the lifecycle across to a new
 * controller; forResult runs a screen for a result and delivers that result back. startBackend
 * restarts BackendStandIn and publishes its address in the talveren.backend property, which the
 * HTTP helpers read. waitUntil and waitFor advance the main looper while polling, and the view
 * helpers find shown text and tap it.
 */
package start

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talveren.app.premium.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendStandIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The host's part of a start, as Android does it, for the start command and the start-flow tests:
 * it brings up an Activity from its Intent, brings up the next one the app starts (pausing the
 * one before, then stopping it, and destroying it when it finished), runs a screen started for a
 * result and hands its result back, and waits for the app's background work on the main looper.
 */
class Host {
    init {
        // Granted at install on a device: the normal permissions of the manifest that the app checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    /**
     * Set by launch and replaced by each follow; reading activity before the first launch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var current: ActivityController<out Activity>
    val activity: Activity get() = current.get()

    /** The launcher Activity that the manifest names, started as from the home screen. */
    fun start(): Activity =
        RuntimeEnvironment.getApplication().run { launch(packageManager.getLaunchIntentForPackage(packageName)!!) }

    fun launch(intent: Intent): Activity {
        // setup runs create, start, postCreate, resume and visible, so the Activity returned is
        // already on screen.
        current = build(intent).setup()
        return activity
    }

    /** Waits until the current screen starts another one, then brings that one up in its place. */
    fun follow(): Activity {
        val before = current
        val intent = started(before.get()).intent
        // The order follows Android: the old screen pauses before the new one is set up and stops
        // only after it. It is destroyed only if it called finish, so a screen left behind stays
        // alive.
        before.pause()
        launch(intent)
        before.stop()
        if (before.get().isFinishing) before.destroy()
        return activity
    }

    /**
     * Runs the screen that the current one started for a result, lets [user] act on it until it
     * finishes, then hands its result back to the caller, which comes to the front again.
     */
    fun forResult(user: (Activity) -> Unit = {}): Activity {
        val caller = current
        val request = started(caller.get()).intent
        // The caller is paused but never stopped, as under a screen started for a result, and it
        // is resumed once the result is in.
        caller.pause()
        val screen = build(request).setup()
        user(screen.get())
        waitUntil { screen.get().isFinishing }
        // The result goes back with the same request Intent that the caller started, so the
        // caller's onActivityResult gets the matching request code.
        shadowOf(caller.get()).receiveResult(request, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        screen.pause().stop().destroy()
        caller.resume()
        return caller.get()
    }

    /**
     * Waits until the app starts something. Clearing the queue after the read means each start is
     * followed only once.
     */
    private fun started(from: Activity) =
        waitFor { shadowOf(from).nextStartedActivityForResult }.also { shadowOf(from).clearNextStartedActivities() }

    /**
     * The class is loaded from the Intent's explicit component; an Intent without one fails at the
     * !!.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
}

/**
 * Zero until the first startBackend, which then keeps the port that BackendStandIn.start returns.
 */
private var backendPort = 0

/**
 * Starts the backend stand-in afresh from the seed, so that a test class finds no other class's
 * changes, and points the app's backend setting at it: on a free port the first time, then on the
 * same one, which the app's process keeps (as it keeps the Rhythm socket's address).
 */
fun startBackend() {
    BackendStandIn.stop()
    backendPort = BackendStandIn.start(backendPort)
    System.setProperty("talveren.backend", "http://127.0.0.1:$backendPort")
}

/** Signs [user] in as the app keeps a login: the user's id in its main preferences. */
fun signInAs(user: String) {
    // commit writes synchronously, so the login is stored before the next screen reads it.
    RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        .edit().putString("user_id", user).commit()
}

/** The user [id] as the backend stand-in holds it. */
fun backendUser(id: String): JsonObject =
    JsonParser.parseString(URL("${System.getProperty("talveren.backend")}/api/v1/user/$id").readText()).asJsonObject["data"].asJsonObject

/** A new learner on the backend stand-in, as u-asha was seeded (her course, coins and progress): the new id. */
fun learnerLikeAsha(): String {
    val user = backendUser("u-asha")
    // Without these identity fields, the copy posted back becomes a separate user, whose new _id
    // is read from the answer.
    listOf("_id", "phone", "email", "token").forEach { user.remove(it) }
    return postToBackend("v1/user", user.toString()).asJsonObject["_id"].asString
}

/** Posts [body] to the backend stand-in at [path] (under /api/), as a test sets its data up: the answer's data. */
fun postToBackend(path: String, body: String): JsonElement =
    (URL("${System.getProperty("talveren.backend")}/api/$path").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body.toByteArray()) }
        // Only the answer's data member is returned; on an error status, inputStream throws
        // instead.
        JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"]
    }

/** What the backend stand-in holds in the collection [col] now. */
fun landed(col: String): List<JsonObject> =
    (BackendStandIn::class.java.getDeclaredField("db").apply { isAccessible = true }.get(null) as JsonObject)
        .getAsJsonArray(col)?.map { it.asJsonObject } ?: emptyList()

/** Runs the main looper as time goes by, and lets the app's other threads work, until [done]. */
fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
    // The deadline is wall-clock time, while the looper's clock moves only through idleFor, so the
    // timeout counts real seconds.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs main-looper tasks that fall due in the next 20 ms of the paused clock. For example,
        // a task that the app posts 500 ms ahead runs after 25 rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The real sleep lets the app's other threads make progress between checks.
        Thread.sleep(20)
    }
}

/**
 * Polls get until it gives a value that is not null and returns that same value; a timeout throws
 * as in waitUntil.
 */
fun <T> waitFor(get: () -> T?): T {
    var value: T? = null
    waitUntil { get().also { value = it } != null }
    return value!!
}

/** The shown views of a tree, depth first. */
fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

/** The texts of the shown TextViews (buttons and fields too) of a screen. */
fun texts(root: View): List<String> =
    shown(root).mapNotNull { (it as? TextView)?.text?.toString()?.trim()?.takeIf(String::isNotEmpty) }

/**
 * Reads only the Activity's own window, so a dialog drawn in a window of its own is not included.
 */
fun Activity.texts() = texts(window.decorView)

/** A tap on the row that shows [text], as a finger lands on it: the row's own click. */
fun Activity.tapRow(text: String) =
    generateSequence(waitFor { shown(window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text } }) { it.parent as? View }
        .first { it.hasOnClickListeners() }.performClick()

/**
 * Unlike tapRow, it neither waits nor climbs to a clickable parent; first throws if no shown view
 * has exactly this text.
 */
fun Activity.tap(text: String) = shown(window.decorView).first { (it as? TextView)?.text?.toString() == text }.performClick()

/** What a user does on the Account Kit stand-in: types the country code and the number, taps Next. */
fun Activity.enterPhone(country: String, phone: String) {
    // Fields pair with values in view order: the first shown EditText gets country and the second
    // gets phone. Any other field is left as it is.
    shown(window.decorView).filterIsInstance<EditText>().zip(listOf(country, phone)) { field, text -> field.setText(text) }
    tap("Next")
}

/** What a user does on the course list: taps the first course, then its Yes. */
fun Activity.pickFirstCourse() {
    val list = findViewById<RecyclerView>(R.id.recyclerCourses)
    waitUntil { list.childCount > 0 }
    // This first tap expands the course's row; its Yes button shows only after that, hence the
    // wait before the second tap.
    list.getChildAt(0).performClick()
    waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.textYesExpand)?.takeIf { it.isShown } }
        .performClick()
}

/**
 * A new user as the app makes one: phone sign-in from the launcher, the first course picked (a
 * first-time user is then offered the next session, which this one puts off), and the app opened
 * again from the launcher: the Dashboard.
 */
fun Host.newLearner(phone: String): Activity {
    start()
    // The launcher's next screen has the mobile login button, which starts the phone screen that
    // forResult then runs.
    follow().findViewById<View>(R.id.buttonLoginMobile).performClick()
    forResult { it.enterPhone("91", phone) }
    follow().pickFirstCourse()
    // The offer of the next session comes as an AlertDialog; dismissing it leaves that session
    // unstarted.
    waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.dismiss()
    start()
    return follow()
}

/** Draws a screen as it is shown into a PNG file. */
fun Activity.screenshot(file: File) {
    val root = window.decorView
    // createBitmap rejects a zero width or height, so a view not yet laid out still gives a 1 by 1
    // picture.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
