/*
 * Unwraps a successful Result into its URL list; any other Result maps to null.
 */
package app.lesson

import androidx.arch.core.util.Function
import com.talveren.app.domain.usecases.Result

object AudioUrlsMapper : Function<Result<List<String>>, List<String>?> {

    override fun apply(input: Result<List<String>>): List<String>? {
        return (input as? Result.Success)?.data
    }
}
