/*
 * Turns results from two fetch use cases into LiveData of shop items and offers, driving one
 * shared loading/error state. Each load call first resets the state to loading, then hands a
 * result LiveData to its use case. The mapping lambdas on shopItems and offers then clear the
 * loading flag and set or clear the error flag as each result is mapped. Both streams write the
 * same state, so whichever result is mapped last decides the flags.
 */
package app.shop.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.offer.Offer
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.usecases.FetchAllOffers
import com.talveren.app.domain.usecases.FetchShopCategoryItems
import com.talveren.app.domain.usecases.Result
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import javax.inject.Inject

class ShopDetailsViewModel @Inject constructor(
    private val getAllShopCatagoryItems: FetchShopCategoryItems,
    private val getAllOffers: FetchAllOffers,
    val mapper: PresentationMapper
) : ViewModel() {
    private val shopItemsResult: MutableLiveData<Result<List<ShopItem>?>> = MutableLiveData()
    private val offersResult: MutableLiveData<Result<List<Offer>?>> = MutableLiveData()
    private val _viewState = MutableLiveData<LoadingErrorState>()
    val viewState: LiveData<LoadingErrorState>
        get() = _viewState

    /**
     * Gives viewState a value from construction, so the copy calls in the mappers have a state to
     * copy and do not write null.
     */
    init {
        _viewState.value = LoadingErrorState()
    }

    /**
     * Success maps to presentation models; Error and any other Result subtype clear loading, raise
     * the error flag and emit null.
     */
    val shopItems:LiveData<List<ShopItemPresentation>> = shopItemsResult.mapLiveData {
        when(it){
            is Result.Success -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = false)
                mapper.toShopItemPresentations(it.data)
            }
            is Result.Error -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                null
            }
            else -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                null
            }
        }
    }
    val offers:LiveData<List<Offer>> = offersResult.mapLiveData {
        when(it){
            is Result.Success -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = false)
                it.data
            }
            is Result.Error -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                null
            }
            else -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                null
            }
        }
    }

    fun loadShopItems(type: ShopItemType){
        // Replaces the whole state, dropping any earlier error flag, before the fetch whose Result
        // is delivered to shopItemsResult.
        _viewState.value = LoadingErrorState(showLoading = true)
        getAllShopCatagoryItems(FetchShopCategoryItems.Param(type), shopItemsResult)
    }

    fun loadOffers(){
        _viewState.value = LoadingErrorState(showLoading = true)
        getAllOffers(Unit, offersResult)
    }

}
