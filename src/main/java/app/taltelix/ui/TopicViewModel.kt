/*
 * Feeds the redeem screen from two independent streams. The user is fetched once, when the
 * ViewModel is built. The operator list is fetched each time loadOperators runs, and only that
 * load drives the shared TransactionViewState.
 */
package app.taltelix.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Event
import app.transaction.wallet.TransactionViewState
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.FetchRedeemOperatorData
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

/**
 * The redeem screen (TalteLixActivity, bound by TopicViewModelModule): the recharge operators
 * from FetchRedeemOperatorData (v1/operators) and the user with a fresh coin balance from GetUser.
 */
class TopicViewModel @Inject constructor(
    private val fetchRedeemOperatorData: FetchRedeemOperatorData,
    getUser: GetUser
) : ViewModel() {

    private val state = MutableLiveData(TransactionViewState())
    val talteLixState: LiveData<TransactionViewState>
        get() = state

    private val operators = MediatorLiveData<List<RedeemOperatorEntity>?>()
    val operatorList: LiveData<List<RedeemOperatorEntity>?>
        get() = operators

    val userCoins: LiveData<User?>

    /**
     * userCoins takes only Success values, so Loading and Error leave the last user in place; this
     * source is never removed.
     */
    init {
        val userResult = getUser(GetUser.Param(true))
        userCoins = MediatorLiveData<User?>().apply {
            addSource(userResult) { if (it is Result.Success) value = it.data }
        }
    }

    fun loadOperators() {
        state.value = state.value?.copy(showLoading = true, showError = false)
        val result = fetchRedeemOperatorData(Unit)
        operators.addSource(result) {
            when (it) {
                is Result.Success -> {
                    // A null or empty list still counts as success. For example, zero operators
                    // clears the spinner and sets showEmptylayout to true.
                    state.value = state.value?.copy(showLoading = false, showEmptylayout = it.data.isNullOrEmpty())
                    operators.value = it.data
                    operators.removeSource(result)
                }
                is Result.Error -> {
                    // The one-shot Event lets the error be shown once even if the state is
                    // observed again. operators keeps its previous list.
                    state.value = state.value?.copy(showLoading = false, showError = true, showTransactionError = Event(true))
                    operators.removeSource(result)
                }
                // The source stays attached through Loading, so the final Success or Error still
                // arrives.
                Result.Loading -> Unit
            }
        }
    }
}
