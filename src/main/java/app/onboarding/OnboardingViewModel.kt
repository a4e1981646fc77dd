/*
 * Exposes the observed user and saves user changes, reflecting each save in a loading flag and a
 * one-shot error event.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.transformLiveData
import app.core.Event2
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.UpdateUser
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(private val updateUser: UpdateUser,
                                              observeUser: ObserveUser
): ViewModel() {

    private val mutableState : MutableLiveData<WelcomeOnboardingViewState> = MutableLiveData()
    val state : LiveData<WelcomeOnboardingViewState>
        get() = mutableState
    init {
        // The initial state must exist before saveUser runs, since each update copies the current
        // value and a null value would stay null.
        mutableState.value = (WelcomeOnboardingViewState())
    }
    /**
     * Requires executeNow to return Result.Success; a null LiveData inside is replaced by an empty
     * MutableLiveData that never emits.
     */
    val user = (observeUser.executeNow(Unit) as Result.Success<LiveData<User?>?>).data ?: MutableLiveData()

    fun saveUser(u: User): LiveData<Unit>  {
        // The returned LiveData comes from mapping each result of the update.
        mutableState.value = (state.value?.copy(showLoading = true))
       return updateUser.invoke(u).transformLiveData {
           when (it) {
               is Result.Success -> {
                   // A Success carrying false counts as a failed save and raises the same error
                   // event as Result.Error.
                   if (it.data) {
                       mutableState.value = (state.value?.copy(showLoading = false))
                   }  else {
                       mutableState.value = (state.value?.copy(showLoading = false, showErrorEvent = Event2(true)))
                   }
               }
               is Result.Error -> {
                   mutableState.value = (state.value?.copy(showLoading = false, showErrorEvent = Event2(true)))
               }
               // Loading leaves the state unchanged, so the loading flag stays set.
               Result.Loading -> {

               }
           }
       }
    }
}
