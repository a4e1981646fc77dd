/*
 * Drives the daily-reward screen: loadRewards and claimReward first reset the view state to
 * loading, then hand a use case the private result LiveData to fill. The lambdas passed to
 * mapResult turn each Result into its payload or null. They also rewrite the shared view state, so
 * whichever result is handled last decides what the screen shows. The user LiveData is fetched
 * once, at construction.
 */
package app.dailyreward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapResult
import app.data.mapper.EntityMapper
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.GetDailyRewards
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.PostClaimReward
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

class DailyRewardViewModel @Inject
constructor(private var getDailyRewards: GetDailyRewards, mapper: EntityMapper,
            private val postClaimReward: PostClaimReward, observeUser: ObserveUser) : ViewModel() {

    private val rewardsResult = MutableLiveData<Result<GetRewardEntity?>>()
    private val claimResult = MutableLiveData<Result<ClaimRewardResponseEntity?>>()
    // Starts in the loading state, so the screen shows progress before any result is handled.
    private val viewStateData = MutableLiveData<DailyRewardViewState>()
            .apply { value = DailyRewardViewState(true, false) }

    // Falls back to an empty LiveData when the user can't be observed
    val user: LiveData<User> = (observeUser.executeNow(Unit) as? Result.Success<LiveData<User>?>)?.data
            ?: MutableLiveData()
    // Every branch clears showLoading. Only Success shows the layout and passes the data on; Error
    // and Loading emit null.
    val rewards = rewardsResult.mapResult {
        when (it) {
            is Result.Success -> {
                // copy keeps the other flag. The value is never null here because it is set at
                // construction and by both request methods.
                viewStateData.value = viewStateData.value?.copy(showLoading = false,
                        showLayout = true)
                it.data
            }
            is Result.Error -> {
                viewStateData.value = viewStateData.value?.copy(showLoading = false,
                        showLayout = false)
                null
            }
            Result.Loading -> {
                viewStateData.value = viewStateData.value?.copy(showLoading = false,
                        showLayout = false)
                null
            }
        }
    }
    // Uses the same mapping as rewards, applied to claim results, and writes the same view state.
    val claimResponse = claimResult.mapResult {
        when (it) {
            is Result.Success -> {
                viewStateData.value = viewStateData.value?.copy(showLoading = false,
                        showLayout = true)
                it.data
            }
            is Result.Error -> {
                viewStateData.value = viewStateData.value?.copy(showLoading = false,
                        showLayout = false)
                null
            }
            Result.Loading -> {
                viewStateData.value = viewStateData.value?.copy(showLoading = false,
                        showLayout = false)
                null
            }
        }
    }

    fun getViewState(): LiveData<DailyRewardViewState> = viewStateData

    fun loadRewards() {
        // A new state object, not a copy, so any layout shown by an earlier result stays hidden
        // until this request answers.
        viewStateData.value = DailyRewardViewState(showLoading = true, showLayout = false)
        getDailyRewards.invoke(Unit, rewardsResult)
    }

    fun claimReward(claimRequestEntity: ClaimRewardRequestEntity) {
        viewStateData.value = DailyRewardViewState(showLoading = true, showLayout = false)
        postClaimReward.invoke(claimRequestEntity, claimResult)
    }


}
