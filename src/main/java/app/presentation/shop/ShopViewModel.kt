/*
 * Feeds three fetch use cases into screen data: each load call hands a private MutableLiveData to
 * its use case, and mapLiveData turns each Result posted there into the public shopPresentations,
 * offers or user stream. All load calls and mappings write one shared viewState, so the flags the
 * view sees come from whichever call or result touched it last.
 */
package app.presentation.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.offer.Offer
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.FetchAllOffers
import com.talveren.app.domain.usecases.FetchAllShopItems
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import javax.inject.Inject

class ShopViewModel @Inject constructor(
    var getAllShopItems: FetchAllShopItems,
    val mapper: PresentationMapper,
    var getAllOffers: FetchAllOffers,
    private val getUser: GetUser
) : ViewModel() {

    //Requests
    private val shopsLiveData = MutableLiveData<Result<List<Shop>?>>()
    private val offersLiveData = MutableLiveData<Result<List<Offer>?>>()
    val shopPresentations: LiveData<List<ShopPresentation>?>
    val user: LiveData<User?>
    val offers: LiveData<List<Offer>?>

    private val _userLiveData = MutableLiveData<Result<User?>>()

    //View
    private val viewState = MutableLiveData<ShopViewState>()
    val viewStateLiveData: LiveData<ShopViewState>
        get() = viewState


    init {
        // Has to come before the mappings below, because their viewState.value?.copy calls do
        // nothing while the value is still null.
        viewState.value = ShopViewState(showLoading = true)

        // A Success clears both flags and maps the list through the mapper. Any other Result,
        // including an Error, sets showError and gives the view null.
        this.shopPresentations = mapLiveData(shopsLiveData) {
            when (it) {
                is Result.Success -> {
                    viewState.value = viewState.value?.copy(showLoading = false, showError = false)
                    mapper.toShopPresentations(it.data)
                }

                else -> {
                    viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                    null
                }
            }
        }

        this.user = mapLiveData(_userLiveData) {
            // The user result never touches showError. Loading is switched on and then off again
            // for a Success or an Error. For any other Result kind it is left on, and user becomes
            // null.
            viewState.value = viewState.value?.copy(showLoading = true)

            when (it) {
                is Result.Success -> {
                    viewState.value = viewState.value?.copy(showLoading = false)
                    it.data
                }
                is Result.Error -> {
                    viewState.value = viewState.value?.copy(showLoading = false)
                    null
                }
                else -> null
            }

        }

        this.offers = mapLiveData(offersLiveData) {
            when (it) {
                is Result.Success -> {
                    viewState.value = viewState.value?.copy(showLoading = false)
                    it.data
                }

                else -> {
                    // Shops and offers share showLoading and showError; an offers result can
                    // raise the error flag but never clears it.
                    viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                    null
                }
            }
        }
    }

    fun openShop(shop: ShopPresentation) {
        // Copies the current state, so the loading and error flags stay as they were.
        viewState.value = viewState.value?.copy(openShopEvent = Event(shop))
    }

    /** The retry button: loads the shops and offers again. */
    fun onBackClicked() {
        // Both loads reset the state. The first result to arrive clears showLoading, even while
        // the other request is still pending.
        loadShops()
        loadOffers()
    }

    fun loadShops() {
        // Replaces the state rather than copying it, so an earlier showError or an unhandled
        // openShopEvent is dropped until the result arrives.
        viewState.value = ShopViewState(showLoading = true)
        getAllShopItems.invoke(Unit, shopsLiveData)
    }

    fun loadUser() {
        viewState.value = ShopViewState(showLoading = true)
        getUser.invoke(GetUser.Param(false), _userLiveData)
    }

    fun loadOffers() {
        viewState.value = ShopViewState(showLoading = true)
        getAllOffers.invoke(Unit, offersLiveData)
    }
}
