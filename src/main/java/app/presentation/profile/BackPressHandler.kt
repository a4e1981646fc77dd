package app.presentation.profile

import com.talveren.app.presentation.profile.ProfileActivity
import android.view.View
import kotlinx.coroutines.CoroutineScope

private class BackPressHandler(private val activity: ProfileActivity) {

    /**
     * Acts as the activity's back press, whatever view triggered it.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        activity.onBackPressed()
    }
}
