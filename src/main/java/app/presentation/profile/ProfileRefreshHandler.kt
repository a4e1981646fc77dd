package app.presentation.profile

import com.talveren.app.presentation.profile.ProfileActivity
import android.view.View
import kotlinx.coroutines.CoroutineScope

private class ProfileRefreshHandler(private val activity: ProfileActivity) {

    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        activity.startToolbarActionMode()
        // Passes true, the opposite of UserObserver's reset after loading.
        activity.updateEditButtons(true)
    }
}
