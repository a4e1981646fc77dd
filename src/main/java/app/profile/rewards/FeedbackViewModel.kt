/*
 * Holds the profile completion state in two parts: the user LiveData, read once at construction,
 * and one ProfileUpdateState LiveData that updateField replaces whole at each step. A call first
 * publishes a loading state. It then maps every result of the use case into either a success
 * state, carrying the coins and an analytics event, or an error state.
 */
package app.profile.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.common.core.ui.profile.completion.ProfileUpdateState
import app.core.OneShot
import com.talveren.app.domain.entities.AnalyticsEvent
import com.talveren.app.domain.entities.user.RewardedFieldType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.UpdateRewardedField
import javax.inject.Inject

/**
 * The profile completion screen (ProfileCompletionActivity, bound by FeedbackViewModelModule):
 * the current user, and each field the user fills in saved through UpdateRewardedField, which
 * credits coins for a field filled for the first time.
 */
class FeedbackViewModel @Inject constructor(
    observeUser: ObserveUser,
    private val updateRewardedField: UpdateRewardedField
) : ViewModel() {

    /**
     * Fetched once, when the view model is built; it stays null when executeNow returns anything
     * but a Success, and getUser then hands null to the screen.
     */
    private val user: LiveData<User>? =
        (observeUser.executeNow(Unit) as? Result.Success<LiveData<User>?>)?.data

    private val updateState = MutableLiveData(ProfileUpdateState())

    fun getUser(): LiveData<User>? = user

    fun getUpdateState(): LiveData<ProfileUpdateState> = updateState

    fun updateField(type: RewardedFieldType, value: String, newUser: User?): LiveData<Unit> {
        // Published before the call, so progress shows at once; it stays while the results are
        // Loading.
        updateState.value = ProfileUpdateState(isLoading = true)
        return updateRewardedField(UpdateRewardedField.Param(type, value, newUser)).mapLiveData { result ->
            when (result) {
                is Result.Success -> updateState.value = if (result.data.success) {
                    // A negative coin count is shown and tracked as 0; for example -5 becomes 0,
                    // while 10 stays 10.
                    val coins = maxOf(result.data.coinsAwarded, 0)
                    ProfileUpdateState(
                        coinsAwarded = OneShot(coins),
                        trackingEvents = OneShot(listOf(AnalyticsEvent(
                            "profile_field_updated", mapOf("field" to type.name, "coins" to coins))))
                    )
                } else {
                    // A response that reports no success is handled like a failed call.
                    ProfileUpdateState(error = OneShot(true))
                }
                is Result.Error -> updateState.value = ProfileUpdateState(error = OneShot(true))
                Result.Loading -> Unit
            }
            Unit
        }
    }
}
