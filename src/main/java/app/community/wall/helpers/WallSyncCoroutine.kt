/*
 * Suspending CoroutineScope extension whose body just calls observeDashboardData on the given
 * activity.
 */
package app.community.wall.helpers

import android.view.View
import com.talveren.app.presentation.community.wall.UserWallActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.wallSync(imageOptions: View, wallActivity: UserWallActivity) {
    wallActivity.observeDashboardData()
}
