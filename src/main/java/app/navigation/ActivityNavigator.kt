/*
 * Starts activities through Anko's internal starter, which puts each name-value pair into the
 * launch intent as an extra.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Starts a screen with the given extras.
 */
object ActivityNavigator {
    fun start(context: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) {
        AnkoInternals.internalStartActivity(context, activity, params)
    }
}
