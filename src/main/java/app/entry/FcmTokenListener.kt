/*
 * Stores the FCM instance-id token on the splash activity once the token request completes.
 */
package app.entry

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.talveren.app.presentation.splash.SplashActivity
import timber.log.Timber

class FcmTokenListener(
    private val activity: SplashActivity
) : OnCompleteListener<InstanceIdResult> {

    override fun onComplete(task: Task<InstanceIdResult>) {
        // A failed task returns early, so fcmToken keeps its previous value.
        if (!task.isSuccessful) return
        activity.fcmToken = (task.result as InstanceIdResult?)?.token
        Timber.d("FCM token received")
    }

}
