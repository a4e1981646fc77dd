/*
 * Loads the user's modules and practice availability through two use cases, each delivering a
 * Result into its own MutableLiveData, and exposes mapped values plus one ExploreViewState. The
 * view state is set before the use cases run because every later update copies the current value,
 * and a null value would make those copies null. Module and practice clicks become Event fields on
 * that same state.
 */
package app.course.maps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.core.Event
import app.core.Screen
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.usecases.GetModulesForUser
import com.talveren.app.domain.usecases.IsPracticeAvailable
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject

class ExploreViewModel @Inject constructor(
    private val getModulesUseCase: GetModulesForUser,
    private val isPracticeAvailableUseCase: IsPracticeAvailable
) : ViewModel() {

    private val modulesResult = MutableLiveData<Result<List<Module>?>>()
    private val practiceResult = MutableLiveData<Result<Boolean>>()

    private val _viewState = MutableLiveData<ExploreViewState>()
    val viewState: LiveData<ExploreViewState>
        get() = _viewState
    /**
     * The transform runs only while modules has an observer. A Success or Error result clears the
     * loading flag, and an Error also sets showError. Any other result maps to null and leaves the
     * state unchanged.
     */
    val modules = modulesResult.map { result ->
        return@map when (result) {
            is Result.Success -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = false)
                result.data
            }
            is Result.Error -> {
                _viewState.value = viewState.value?.copy(showLoading = false, showError = true)
                null
            }
            else -> null
        }
    }
    /**
     * Reads true only for a Success carrying true; errors and any other result read as false.
     */
    val practiceAvailable = practiceResult.map { result ->
        return@map when (result) {
            is Result.Success -> result.data == true
            else -> false
        }
    }

    init {
        _viewState.value = ExploreViewState(showLoading = true)
        getModulesUseCase(Unit, modulesResult)
        isPracticeAvailableUseCase(Unit, practiceResult)
    }

    /**
     * Shows loading, clears any earlier error and re-runs both use cases into the same LiveData,
     * so the existing mappings pick up the new results.
     */
    fun reload() {
        _viewState.value = viewState.value?.copy(showLoading = true, showError = false)
        getModulesUseCase(Unit, modulesResult)
        isPracticeAvailableUseCase(Unit, practiceResult)
    }

    fun onModuleClicked(module: Module) {
        _viewState.value = viewState.value?.copy(openModuleEvent = Event(module))
    }

    fun onPracticeClicked() {
        _viewState.value = viewState.value?.copy(navigateEvent = Event(Screen.PRACTICE))
    }
}
