/*
 * Drives a redeem through three separate calls that all report through LiveData. requestRedeem and
 * submitTransaction share one TransactionViewState: each raises showLoading before it starts and
 * lowers it once its use case leaves Loading. The redeem answer goes out through the long-lived
 * redeemResponse mediator. The transaction and balance calls each return their own mapped
 * LiveData, which the caller must observe.
 */
package app.taltelix.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.transaction.wallet.TransactionViewState
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.PostPaymentTransaction
import com.talveren.app.domain.usecases.PostRedeemPayment
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

/**
 * The recharge form (RedeemCoinPaymentActivity, bound by AnswerViewModelModule): the redeem
 * request through PostRedeemPayment (v1/redeem, refused with too few coins), the record of the
 * redeemed coins through PostPaymentTransaction, then the user's balance reloaded through GetUser.
 * A failed call answers null.
 */
class AnswerViewModel @Inject constructor(
    private val postRedeemPayment: PostRedeemPayment,
    private val postPaymentTransaction: PostPaymentTransaction,
    private val getUser: GetUser
) : ViewModel() {

    /**
     * The state starts with a value, so the copy() calls below always apply.
     */
    private val state = MutableLiveData(TransactionViewState())
    val paymentState: LiveData<TransactionViewState>
        get() = state

    private val response = MediatorLiveData<RedeemCoinResponseEntity?>()
    val redeemResponse: LiveData<RedeemCoinResponseEntity?>
        get() = response

    /**
     * The result's source is attached only until its first non-Loading value, so later emissions
     * from that result are ignored.
     */
    fun requestRedeem(request: RedeemCoinRequestEntity) {
        state.value = state.value?.copy(showLoading = true, showError = false)
        val result = postRedeemPayment(request)
        response.addSource(result) {
            if (it !is Result.Loading) {
                state.value = state.value?.copy(showLoading = false, showError = it is Result.Error)
                // Both Error and Success are posted, so observers get null for a failed redeem and
                // the entity for a successful one.
                response.value = (it as? Result.Success)?.data
                response.removeSource(result)
            }
        }
    }

    fun submitTransaction(item: TransactionItem, name: String, email: String, mobile: String): LiveData<TransactionItem?> {
        state.value = state.value?.copy(showLoading = true)
        return postPaymentTransaction(PostPaymentTransaction.Param(name, email, mobile, item)).mapLiveData {
            // Only the spinner is cleared here; showError keeps its old value, so a failed
            // transaction shows up only as a null item.
            if (it !is Result.Loading) state.value = state.value?.copy(showLoading = false)
            (it as? Result.Success)?.data
        }
    }

    /** Reloads the user after redeeming [coins]; answers the coin balance left. */
    fun fetchTransaction(coins: Int): LiveData<Int?> =
        getUser(GetUser.Param(true)).mapLiveData { (it as? Result.Success)?.data?.coins }
}
