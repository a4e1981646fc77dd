/*
 * Drives the grammar screen: loadModule turns loading on and asks GetModule for the GRAMMAR
 * module, which is delivered into moduleResult. The module value reads that result through
 * mapResult, and on success or error it clears loading and sets or clears the module error flag.
 * startLesson and startUnitTest put navigation requests into the same state object.
 */
package app.grammar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapResult
import app.core.Event2
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.usecases.GetModule
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject
import timber.log.Timber

class GrammarViewModel @Inject constructor(
    private val moduleUseCase: GetModule
) : ViewModel() {

    private val moduleResult = MutableLiveData<Result<Module?>>()

    private val _state = MutableLiveData<GrammarViewState>()

    val state: LiveData<GrammarViewState>
        get() = _state

    /**
     * Runs before the module initializer below, so the copies made there start from this state
     * rather than from null, where the safe call would drop the update.
     */
    init {
        _state.value = GrammarViewState(
            showLoading = true
        )
    }

    val module = moduleResult.mapResult(
        onResult = { result -> with(result) {
            when (this) {
                is Result.Success -> {
                    // A successful call that returns no module is shown to the user the same way
                    // as Result.Error.
                    if (data == null) {
                        _state.value =
                            state.value?.copy(showLoading = false, showModuleError = true)
                        Timber.d("get null data")
                    } else {
                        _state.value =
                            state.value?.copy(showLoading = false, showModuleError = false)
                        Timber.d("get data")
                    }
                    data
                }
                is Result.Error -> {
                    _state.value =
                        state.value?.copy(showLoading = false, showModuleError = true)
                    Timber.d("get error data")
                    null
                }
                else -> null
            }
        } }
    )

    fun loadModule() {
        // Only loading is switched back on; an error flag from an earlier attempt stays set until
        // the new result arrives.
        _state.value = state.value?.copy(showLoading = true)
        moduleUseCase(ModuleType.GRAMMAR, moduleResult)
    }

    fun startLesson(unitId: String, lessonId: String) {
        _state.value =
            state.value?.copy(startLessonEvent = Event2(GrammarViewState.Param(unitId, lessonId)))
    }

    fun startUnitTest(unitId: String) {
        _state.value = state.value?.copy(startUnitTestEvent = Event2(unitId))
    }
}
