/*
 * Click action that records a profile navigation click and plays the normal click sound when one
 * is loaded. It then asks the view model to open the user profile.
 */
package app.dashboard

import android.view.View
import com.talveren.app.presentation.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope

class OnResumeAction constructor(private val activity: DashboardActivity) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        activity.trackProfileNavClick()
        activity.normalClickSoundId?.toInt()?.let { 
            activity.playSound(it)
        }
        activity.viewModel.openUserProfile()
    }

}
