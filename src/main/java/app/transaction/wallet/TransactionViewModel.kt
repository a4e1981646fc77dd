/*
 * Loads the wallet's transaction history and the user. Use cases write into private
 * MutableLiveData, and mapping functions turn those results into the view state, a growing
 * transaction list and the user. The first page and the user load start from the constructor.
 * Later pages come only from loadMoreTransactions, which reuses the same result LiveData, so every
 * page passes through one handler.
 */
package app.transaction.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.mapLiveData
import androidx.lifecycle.ViewModel
import app.core.Event
import com.talveren.app.domain.entities.transaction.TransactionEntity
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.FetchTransactionDetails
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject
import timber.log.Timber

class TransactionViewModel @Inject constructor(
    private val fetchTransactionDetails: FetchTransactionDetails,
    private val getUserUseCase: GetUser
) : ViewModel() {

    val viewState = MutableLiveData<TransactionViewState>()
    private val transactionResult = MutableLiveData<Result<List<TransactionEntity>?>>()
    val transactionListData = MutableLiveData<ArrayList<TransactionEntity>?>()
    private val userResult = MutableLiveData<Result<User?>>()
    /**
     * Next page to request, advanced only after a non-empty page; the first empty page sets
     * hasMore false, which stops all later requests.
     */
    private var page = 1
    private var hasMore = true

    init {
        // Initializers run in declaration order, so this fetch starts before navigationEvent below
        // exists.
        viewState.value = TransactionViewState(showLoading = true)
        fetchTransactionDetails(page, transactionResult)
    }

    /**
     * The view state updates happen inside this mapping function; the Unit it yields carries
     * nothing.
     */
    val navigationEvent: LiveData<Unit> = transactionResult.mapLiveData { result ->
        when (result) {
            is Result.Success -> {
                // Success without data shows the empty layout and raises a transaction error
                // event, and it leaves the list and paging unchanged.
                if (result.data == null) {
                    viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showEmptylayout = true,
                        showTransactionHistoryLoading = false,
                        showTransactionError = Event(true)
                    )
                } else {
                    // Appends to the stored list instance and reassigns it to notify observers.
                    // For example, pages of 20 and 15 items give 35 entries and page 3, and an
                    // empty third page keeps 35 and sets hasMore false.
                    val filteredList = transactionListData.value ?: ArrayList()
                    if (result.data.isEmpty()) {
                        Timber.d("getTransactionDetails empty")
                        hasMore = false
                    } else {
                        filteredList.addAll(result.data)
                        transactionListData.value = filteredList
                        page += 1
                        Timber.d("getTransactionDetails2")
                    }

                    // The empty layout shows only if no page has ever delivered items.
                    if (filteredList.isEmpty()) {
                        viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showError = false,
                            showEmptylayout = true,
                            showTransactionHistoryLoading = false
                        )
                    } else {
                        viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showError = false,
                            showTransactionHistoryLoading = false
                        )
                    }
                }
            }
            is Result.Error -> {
                viewState.value = viewState.value?.copy(
                    showLoading = false,
                    showError = true,
                    showTransactionHistoryLoading = false
                )
            }
            Result.Loading -> {}
        }
    }
    init {
        getUserUseCase(GetUser.Param(false), userResult)
    }

    val user = userResult.mapLiveData {
        UserFromResult(it)
    }

    fun loadMoreTransactions() {
        Timber.d("Fetch Past Transactions")
        if (!hasMore) {
            Timber.d("No More Transaction")
            return
        }
        viewState.value = viewState.value?.copy(
            showTransactionHistoryLoading = true
        )
        fetchTransactionDetails(page, transactionResult)
    }

    fun reloadUser() {
        // Replaces the whole state, clearing error and empty flags, not just turning loading on.
        viewState.value = TransactionViewState(showLoading = true)
        getUserUseCase(GetUser.Param(false),userResult)
    }
}
