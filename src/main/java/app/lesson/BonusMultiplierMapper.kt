package app.lesson

import com.talveren.app.domain.usecases.Result

// Falls back to a multiplier of 1 when no bonus could be loaded.
object BonusMultiplierMapper : (Result<Int>) -> Int {
    /**
     * Loading also maps to 1, the neutral multiplier, until a real value arrives.
     */
    override fun invoke(input: Result<Int>): Int {
        return when (input) {
            is Result.Success -> input.data
            else -> 1
        }
    }
}
