/*
 * Maps a result to an Int: Success data is converted with toInt, so 2.9 becomes 2, while Error or
 * anything else yields 1.
 */
package app.quiz.chat

import com.talveren.app.domain.usecases.Result
import kotlin.jvm.internal.Lambda

class SuccessIntMapper : Lambda<Int>(1), Function1<Any?, Int> {
	@Override
	override fun invoke(result: Any?): Int {
		return when (result) {
			is Result.Success<*> -> (result.data as Number).toInt()
			is Result.Error -> 1
			else -> 1
		}
	}

	companion object {
		val instance: SuccessIntMapper = SuccessIntMapper()
	}
}
