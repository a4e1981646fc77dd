/*
 * Unwraps the user from a use-case Result for currentUser, returning null unless it is Success.
 */
package app.shop.details

import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.Result

object UserFromResult {

    fun extractUser(result: Result<User?>): User? {
        return when (result) {
            is Result.Success -> result.data
            else -> null
        }
    }
}
