/*
 * Passes the Account Kit result to LoginActivity. On success it builds a User from the account and
 * logs in; on error it resets the screen. Both outcomes are reported to tracking.
 */
package core.client.app.presentation.login

import app.core.LoginMethod
import com.facebook.accountkit.Account
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.login.LoginActivity
import com.facebook.accountkit.AccountKitCallback as KitCallback
import com.facebook.accountkit.AccountKitError

/** The account of a finished phone login: logs the user in with its id and number. */
class AccountKitCallback(private val activity: LoginActivity) : KitCallback<Account> {
    override fun onSuccess(account: Account) {
        // Only the Account Kit fields are filled. phoneNumber may be null, and ?.toString() then
        // makes phone null instead of throwing.
        activity.loginWithUser(
            User(
                accountKitId = account.id,
                phone = account.phoneNumber?.toString(),
                email = account.email,
                contactDetails = null,
                isBlocked = null
            ), LoginMethod.ACCOUNT_KIT
        )
        // Tracking runs after loginWithUser has been called.
        activity.trackLoginResult(LoginMethod.ACCOUNT_KIT, true)
    }

    override fun onError(error: AccountKitError) {
        activity.resetLoginState()
        // The error's toString is sent to tracking as the reason for the failure.
        activity.trackLoginResult(LoginMethod.ACCOUNT_KIT, false, error.toString())
    }
}
