/*
 * Checks the tree count before planting, so a second init in the same process adds no second
 * DebugTree and each log line prints once.
 */
package app.core.common

import android.app.Application
import timber.log.Timber

/**
 * Process-wide set-up the Application runs first in onCreate: the app logs through Timber
 * everywhere, and this plants the tree those calls go to (once per process).
 */
object AppInitializer {
    fun init(application: Application) {
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
    }
}
