/*
 * A suspending (CoroutineScope, View) callback that ignores both arguments, calls the activity's
 * startEditMode, then calls updateEditControls(true).
 */
package app.presentation.profile

import com.talveren.app.presentation.profile.ProfileActivity
import android.view.View
import kotlinx.coroutines.CoroutineScope

class ProfileRefreshHandler(private val activity: ProfileActivity) : suspend (CoroutineScope, View) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope, view: View) {
        activity.startEditMode()
        activity.updateEditControls(true)
    }
}
