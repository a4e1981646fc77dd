/*
 * Replaces the app's scheduler in tests: install routes DefaultScheduler to this object, every
 * task runs at once on the caller, and idle drains what was posted to Robolectric's main looper.
 */
package app

import android.os.Looper
import com.talveren.app.domain.usecases.internal.DefaultScheduler
import com.talveren.app.domain.usecases.internal.Scheduler
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Runs use cases on the calling thread, so a view model's results wait only on the main looper. */
object SyncScheduler : Scheduler {
    override fun execute(task: () -> Unit) = task()
    override fun postToMainThread(task: () -> Unit) = task()
    /**
     * The delay is ignored, so delayed work also runs immediately.
     */
    override fun postDelayedToMainThread(delayMillis: Long, task: () -> Unit) = task()
    override fun cancel() {}

    fun install() = DefaultScheduler.setDelegate(this)
    fun uninstall() = DefaultScheduler.setDelegate(null)
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** An interface answering the given calls by method name and writing each call it gets into [calls]. */
inline fun <reified T> recording(calls: MutableList<String>, vararg answers: Pair<String, Any?>): T = answers.toMap().let { map ->
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().joinToString(",", "(", ")")
        // Answers are matched by name only, so overloads share one answer; equals, hashCode and
        // toString also arrive here and throw unless mapped.
        if (method.name in map) map[method.name] else throw UnsupportedOperationException(method.name)
    } as T
}
