/*
 * Unwraps a user Result: the data for Success, null for any other result.
 */
package app.transaction.wallet

import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.Result

object UserFromResult: (Result<User?>) -> User? {
    override fun invoke(userResult: Result<User?>): User? {
        return (userResult as? Result.Success)?.data
    }
}
