/*
 * Holds the shop details screen state and runs the shop's use cases: booking, ad-free and coin
 * purchases, course change, offers and shop item loading. Each action sets a loading state in
 * _state and hands a private MutableLiveData to a use case. It then exposes a LiveData derived
 * from that source through transform or mapLiveData, whose lambdas also update _state with
 * loading, error, empty or event flags. Views observe state for those flags and the derived
 * LiveData for data, and _state must hold a value before any copy, which the first init block
 * ensures.
 */
package app.shop.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.mapLiveData
import androidx.lifecycle.ViewModel
import app.chat.transform
import app.core.Event
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.course.SectionCourseEntity
import com.talveren.app.domain.entities.offer.Offer
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ChangeUserCourse
import com.talveren.app.domain.usecases.EnableAdFree
import com.talveren.app.domain.usecases.FetchAllOffers
import com.talveren.app.domain.usecases.FetchShopDetails
import com.talveren.app.domain.usecases.GetBookingData
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.internal.AddCoins
import com.talveren.app.domain.usecases.shop.FetchShopCategoryFirstItem
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import timber.log.Timber
import javax.inject.Inject

/**
 * getUser is a plain constructor parameter, not a property, and is used only once in init to
 * request the current user into userResult.
 */
class ShopViewModel @Inject constructor(
    private val getBookingData: GetBookingData,
    private val enableAdFree: EnableAdFree,
    private val addCoins: AddCoins,
    private val changeUserCourse: ChangeUserCourse,
    private val getUserSummary: GetUserSummary,
    private val fetchShopDetails: FetchShopDetails,
    private val fetchShopCategoryFirstItem: FetchShopCategoryFirstItem,
    val mapper: PresentationMapper,
    private var getAllOffers: FetchAllOffers,
    getUser: GetUser
) : ViewModel() {

    /**
     * Use cases receive these as the target for their Result, and the public LiveData and the
     * values returned by the action methods are derived from them.
     */
    private val bookingResult = MutableLiveData<Result<BookingDomain?>>()
    private val adFreeResult = MutableLiveData<Result<Boolean>>()
    private val coinsResult = MutableLiveData<Result<Boolean>>()
    private val userResult = MutableLiveData<Result<User?>>()
    private val sectionsResult = MutableLiveData<Result<List<SectionCourseEntity>>>()
    private val shopItemResult = MutableLiveData<Result<ShopItem?>>()
    private val offersResult = MutableLiveData<Result<List<Offer>?>>()

    /**
     * All view flags live in one ShopDetailsViewState, and updates replace the value with a
     * modified copy.
     */
    private val _state = MutableLiveData<ShopDetailsViewState>()
    val state: LiveData<ShopDetailsViewState>
        get() = _state

    init {
        // Set first because every later update goes through state.value?.copy, which does nothing
        // while the value is null.
        _state.value = ShopDetailsViewState()

        getUser.invoke(GetUser.Param(false), userResult)
    }

    /**
     * Declared after the first init block, so Kotlin initializes it after the user request has
     * been issued; only a Success yields a non-null user.
     */
    val currentUser: LiveData<User?> = userResult.transform(UserFromResult::extractUser)

    init {
        // Clears showLoading for any booking result; error and payment-status flags are set by the
        // mapping in bookBooking.
        bookingResult.transform { result ->
            _state.value = state.value?.copy(showLoading = false)
            (result as? Result.Success)?.data
        }
        sectionsResult.transform { result ->
            when (result) {
                is Result.Success -> {
                    // Example: a Success with a null or empty list sets showEmptyLayout to true, a
                    // list of two sections sets it to false, and either way the error event is
                    // reset to false.
                    if (!result.data.isNullOrEmpty()) {
                        _state.value = state.value?.copy(showLoading = false, showError = Event(false), showEmptyLayout = false)
                    } else {
                        _state.value = state.value?.copy(showLoading = false, showError = Event(false), showEmptyLayout = true)
                    }
                    result.data
                }
                is Result.Error -> {
                    _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                    null
                }
                else -> null
            }
        }
    }

    /**
     * Shares shopItemResult with loadShopDetails and loadShopCategoryFirstItem, so whichever
     * request delivers last determines the presented item.
     */
    val shopItemPresentation: LiveData<ShopItemPresentation?> = shopItemResult.transform { result ->
        when (result) {
            is Result.Success -> {
                _state.value = state.value?.copy(showLoading = false, showError = Event(false))
                mapper.toShopItemPresentationOrEmpty(result.data)
            }
            is Result.Error -> {
                _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                null
            }
            else -> {
                _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                null
            }
        }
    }

    /**
     * Fed by loadAllOffers; an Error emits null rather than an empty list, so observers must
     * handle null.
     */
    val offers: LiveData<List<Offer>?> = offersResult.transform { result ->
        when (result) {
            is Result.Success -> {
                _state.value = state.value?.copy(showLoading = false, showError = Event(false))
                result.data
            }
            is Result.Error -> {
                _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                null
            }
            else -> {
                _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                null
            }
        }
    }

    fun bookBooking(bookingRequest: BookingRequest) : LiveData<BookingDomain?> {
        // Replaces the whole state rather than copying it, so flags and events left from earlier
        // actions are dropped before the booking starts.
        _state.value = ShopDetailsViewState(showLoading = true)
        getBookingData.invoke(bookingRequest, bookingResult)
        // A Success with null data is treated as a failure, and only a non-null booking triggers
        // showPaymentStatusEvent. Every call reuses bookingResult, the same source the init
        // block's transform reads.
        return bookingResult.mapLiveData { result ->
            when (result) {
                is Result.Success -> {
                    if (result.data == null) {
                        _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                    } else {
                        _state.value = state.value?.copy(showLoading = false, showPaymentStatusEvent = Event(true))
                    }
                    result.data
                }
                is Result.Error -> {
                    result.exception.printStackTrace()
                    _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                    null
                }
                Result.Loading -> null
            }
        }
    }

    fun changeCourse(courseId: String): LiveData<User?> {
        // Unlike the other actions, this copies the current state, keeping its existing flags
        // while loading.
        _state.value = state.value?.copy(showLoading = true)
        // The updated user is written into userResult, the same source that backs currentUser.
        changeUserCourse.invoke(courseId, userResult)

        return userResult.transform { result ->
            when (result) {
                is Result.Success -> {
                    val userSummaryResult = getUserSummary.executeNow(Unit)
                    // This runs synchronously inside the transform, and data is null unless the
                    // summary result is Success.
                    val data = (userSummaryResult as? Result.Success)?.data
                    if (data?.isFirstTimeUser == true) {
                        // updateProfileEvent is set only when the result carries a user; a Success
                        // with null data resets it to null.
                        _state.value = state.value?.copy(showLoading = false, updateProfileEvent = result.data?.let { Event(it) })
                    } else {
                        _state.value = state.value?.copy(showLoading = false, updateProfileEvent = result.data?.let { Event(it) })
                    }
                }
                is Result.Error -> {
                    _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                    result.exception.printStackTrace()
                }
                Result.Loading -> {}
            }
            // After the state side effects, the returned LiveData carries the user on Success and
            // null for Error or Loading.
            when (result) {
                is Result.Success -> result.data
                else -> null
            }
        }
    }

    fun purchaseAdFree(): LiveData<Boolean> {
        // Observers of the returned LiveData see false both while loading and on failure, so false
        // alone does not mean the purchase failed.
        _state.value = ShopDetailsViewState(showLoading = true)
        enableAdFree.invoke(Unit, adFreeResult)
        return adFreeResult.transform { result ->
            when (result) {
                is Result.Success -> {
                    Timber.d("Payment Success for Adfree")
                    _state.value = state.value?.copy(showLoading = false)
                    result.data
                }
                is Result.Error -> {
                    _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                    false
                }
                is Result.Loading -> false
            }
        }
    }

    fun loadAllOffers(){
        // Results reach observers through offers; nothing is returned here.
        _state.value = ShopDetailsViewState(showLoading = true)
        getAllOffers.invoke(Unit, offersResult)
    }

    /**
     * Follows the same flow as purchaseAdFree, with the coin count passed to addCoins and results
     * delivered through coinsResult.
     */
    fun purchaseCoins(coins: Int): LiveData<Boolean> {
        _state.value = ShopDetailsViewState(showLoading = true)
        addCoins.invoke(coins, coinsResult)
        return coinsResult.transform { result ->
            when (result) {
                is Result.Success -> {
                    Timber.d("Payment Success for coins")
                    _state.value = state.value?.copy(showLoading = false)
                    result.data
                }
                is Result.Error -> {
                    _state.value = state.value?.copy(showLoading = false, showError = Event(true))
                    false
                }
                is Result.Loading -> false
            }
        }
    }

    fun loadShopDetails(id: String) {
        // Both loaders reset the state and write into shopItemResult, which shopItemPresentation
        // consumes.
        _state.value = ShopDetailsViewState(showLoading = true)
        fetchShopDetails.invoke(FetchShopDetails.Param(id), shopItemResult)
    }

    fun loadShopCategoryFirstItem(shopItemType: ShopItemType) {
        _state.value = ShopDetailsViewState(showLoading = true)
        fetchShopCategoryFirstItem.invoke(shopItemType, shopItemResult)
    }

}
