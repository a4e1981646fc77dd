/*
 * When run, shows the activity's logged-out dialog; it performs no reload.
 */
package app.community.viewmodel

import com.talveren.app.presentation.community.detail.SinglePostActivity

class PostReloadRunnable(private val activity: SinglePostActivity) : Runnable{
    override fun run() {
        activity.showLoggedOutDialog()
    }
}
