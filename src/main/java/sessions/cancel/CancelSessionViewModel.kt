/*
 * Publishes the outcome of cancelling a booking to the UI. cancelBooking resets the view state to
 * loading, then passes the booking id and the results LiveData to the CancelBookingDetails use
 * case. bookingEntity maps each Result to the entity, or to null, and updates viewState as a side
 * effect. Because LiveData.map runs only while bookingEntity has an active observer, viewState
 * stops changing unless something observes bookingEntity.
 */
package sessions.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.domain.usecases.CancelBookingDetails
import javax.inject.Inject

class CancelSessionViewModel @Inject constructor(
    private var cancelBookingDetails : CancelBookingDetails
) : ViewModel() {
    private val results = MutableLiveData<com.talveren.app.domain.usecases.Result<CancelBookingEntitity?>>()
    private val _viewState = MutableLiveData<SessionViewState>()
    val viewState: LiveData<SessionViewState>
        get() = _viewState
    /**
     * The state starts as loading, before any request is made.
     */
    init {
        _viewState.value = SessionViewState(showLoading = true)
    }
    val bookingEntity: LiveData<CancelBookingEntitity?> = results.map {
        when (it) {
            is com.talveren.app.domain.usecases.Result.Success<CancelBookingEntitity?> -> {
                _viewState.value = viewState.value?.copy(
                    showLoading = false,
                    showError = false,
                    showLayout = true
                )
                it.data
            }
            is com.talveren.app.domain.usecases.Result.Error -> {
                // The error branch keeps the previous showLayout value, so content shown earlier
                // stays visible beneath the error.
                _viewState.value = viewState.value?.let { state ->
                    state.copy(
                        showLoading = false,
                        showError = true,
                        showLayout = state.showLayout
                    )
                }
                null
            }
            else -> null
        }
    }

    fun cancelBooking(bookingId : String){
        _viewState.value = SessionViewState(showLoading = true)
        cancelBookingDetails(bookingId,results)
    }
}
