/*
 * Copies each non-null emitted user into the dialog; null emissions keep the previous user.
 */
package app.onboarding

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User

class UserObserver(val dialog: CommunityOnboardingDialog): Observer<User?> {
    override fun onChanged(it: User?) {
        it?.let { dialog.user = it }
    }
}
