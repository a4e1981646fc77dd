/*
 * A suspending (CoroutineScope, View) callback that ignores both arguments and forwards to the
 * profile activity's onBackPressed.
 */
package app.presentation.profile

import com.talveren.app.presentation.profile.ProfileActivity
import android.view.View
import kotlinx.coroutines.CoroutineScope

class BackPressHandler(private val activity: ProfileActivity) : suspend (CoroutineScope, View) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope, view: View) {
        activity.onBackPressed()
    }
}
