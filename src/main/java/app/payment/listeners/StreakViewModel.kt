/*
 * Turns the LiveData of Result from each payment use case into a stream of nullable values and
 * drives one shared loading state. Every public call goes through track. track switches the shared
 * state to progress when the call is made and back to content when a result other than Loading
 * arrives. The caller receives the Success data, or null for loading and errors. All calls share
 * one loading state, so the first result to arrive from any call brings the content back.
 */
package app.payment.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.client.core.ui.payment.LoadingState
import app.rhythm.model.UserPay
import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.AddAndUpdateCoins
import com.talveren.app.domain.usecases.DeductAndUpdateCoins
import com.talveren.app.domain.usecases.GetConvertedAmount
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.PaymentDetails
import com.talveren.app.domain.usecases.PaytmTransactionReverify
import com.talveren.app.domain.usecases.PostPaymentTransaction
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

/**
 * The checkout screen (PaymentActivity, bound by StreakViewModelModule): the Paytm order and its
 * re-check, the coins-to-rupees price, the transaction record and the coin balance, each through
 * its use case. paymentResult() shows progress while a call runs and the form again when its
 * result is in. Every call answers null on failure.
 */
class StreakViewModel @Inject constructor(
    private val getUser: GetUser,
    private val paymentDetails: PaymentDetails,
    private val paytmTransactionReverify: PaytmTransactionReverify,
    private val getConvertedAmount: GetConvertedAmount,
    private val postPaymentTransaction: PostPaymentTransaction,
    private val deductAndUpdateCoins: DeductAndUpdateCoins,
    private val addAndUpdateCoins: AddAndUpdateCoins
) : ViewModel() {

    /**
     * Starts with the form visible and no progress, so the screen can be used before any call
     * runs.
     */
    private val loadingState = MutableLiveData<LoadingState?>(LoadingState(showProgress = false, showContent = true))

    fun paymentResult(): LiveData<LoadingState?> = loadingState

    fun currentUser(): LiveData<User?> = track(getUser(GetUser.Param(false)))

    fun createPaytmOrder(pay: UserPay): LiveData<Paytm?> = track(paymentDetails(pay))

    fun paytmTransactionStatus(orderId: String): LiveData<PaytmDetails?> = track(paytmTransactionReverify(orderId))

    /** The price in rupees of the coins still to buy. */
    fun rupeesForCoins(coins: Int): LiveData<Double?> =
        track(getConvertedAmount(GetConvertedAmount.Param("COINS", "INR", coins)))

    fun postTransaction(item: TransactionItem, name: String, email: String, mobile: String): LiveData<TransactionItem?> =
        track(postPaymentTransaction(PostPaymentTransaction.Param(name, email, mobile, item)))

    /** Takes the coins spent on this purchase from the user's balance. */
    fun updateCoins(coins: Int): LiveData<Int?> = track(deductAndUpdateCoins(coins))

    /** Adds the coins just bought to the user's balance. */
    fun addCoins(coins: Int): LiveData<Int?> = track(addAndUpdateCoins(coins))

    /**
     * Progress is set as soon as track is called, before any result arrives.
     */
    private fun <T> track(result: LiveData<Result<T>>): LiveData<T?> {
        loadingState.value = LoadingState(showProgress = true, showContent = false)
        return result.mapLiveData {
            // Loading emissions leave the progress state in place and map to null. Success and
            // Error both restore the content.
            if (it !is Result.Loading) loadingState.value = LoadingState(showProgress = false, showContent = true)
            (it as? Result.Success)?.data
        }
    }
}
