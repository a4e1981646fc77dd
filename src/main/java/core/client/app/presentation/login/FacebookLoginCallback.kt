/*
 * Maps the three Facebook outcomes onto LoginActivity. Success logs in with the access token;
 * cancel and error reset the login state. Every path reports to tracking, and the failure paths
 * include a reason.
 */
package core.client.app.presentation.login

import app.core.LoginMethod
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.login.LoginActivity
import timber.log.Timber

/** The Facebook login result: a token logs the user in; cancel or error resets the login. */
class FacebookLoginCallback(private val activity: LoginActivity) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        activity.loginWithUser(
            User(facebookToken = result.accessToken.token, contactDetails = null, isBlocked = null),
            LoginMethod.FACEBOOK
        )
        activity.trackLoginResult(LoginMethod.FACEBOOK, true)
    }

    override fun onCancel() {
        activity.resetLoginState()
        // The fixed text "cancelled" keeps a user cancel apart from real errors in tracking.
        activity.trackLoginResult(LoginMethod.FACEBOOK, false, "cancelled")
    }

    override fun onError(error: FacebookException) {
        Timber.e(error)
        activity.resetLoginState()
        // error.message may be null, so the reason sent to tracking can be null.
        activity.trackLoginResult(LoginMethod.FACEBOOK, false, error.message)
    }
}
