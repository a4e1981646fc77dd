/*
 * Called by the Google API client when it cannot connect; it ends the GOOGLE login attempt as
 * failed.
 */
package core.client.app.presentation.login

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.talveren.app.presentation.login.LoginActivity
import app.core.LoginMethod
import timber.log.Timber

/** The Google API client could not connect: the Google login ends as failed. */
class GoogleConnectionCallback(private val activity: LoginActivity) : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(result: ConnectionResult) {
        Timber.d("Google connection failed: $result")
        activity.resetLoginState()
        // The numeric ConnectionResult error code, turned into text, is the reason sent to
        // tracking.
        activity.trackLoginResult(LoginMethod.GOOGLE, false, result.errorCode.toString())
    }
}
