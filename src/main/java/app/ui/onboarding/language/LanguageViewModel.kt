/*
 * Loads the current user for the language picker and exposes it with a loading flag for the view.
 * loadUser sets loading on and hands userResult to GetUser. The mapped user stream turns loading
 * off on Success or Error and gives the user or null; any other result gives null and leaves
 * loading on.
 */
package app.ui.onboarding.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.community.post.CommunityViewState
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

class LanguageViewModel @Inject constructor(
  private val getUser: GetUser
) : ViewModel() {
  private val userResult = MutableLiveData<Result<User?>>()
  private val _uiState = MutableLiveData<CommunityViewState>()
  val uiState: LiveData<CommunityViewState>
    get() = _uiState
  init {
    // A non-null starting value keeps the copy calls below from setting the state to null.
    _uiState.value = CommunityViewState(showLoading = true)
  }


  val user: LiveData<User> = userResult.mapLiveData {
    _uiState.value = uiState.value?.copy(showLoading = true)
    when (it) {
      is Result.Success -> {
        _uiState.value = uiState.value?.copy(showLoading = false)
        it.data
      }
      is Result.Error -> {
        _uiState.value = uiState.value?.copy(showLoading = false)
        null
      }
      else -> null
    }
  }
  fun loadUser() {
    _uiState.value = CommunityViewState(showLoading = true)
    getUser(GetUser.Param(false), userResult)
  }
}
