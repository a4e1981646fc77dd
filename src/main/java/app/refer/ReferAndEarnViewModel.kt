/*
 * Holds the refer screen's state: on creation it asks the current-course use case to fill
 * courseResult, maps course and coin results into public LiveData, and keeps a loading flag in a
 * shared view state. Loading is switched on by the constructor and by reloadCourse. It is cleared
 * by a course Success or Error and by every coins result.
 */
package app.refer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.usecases.GetCurrentCourse
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject
import timber.log.Timber

class ReferAndEarnViewModel @Inject constructor(
    private val courseUseCase: GetCurrentCourse
) : ViewModel() {

    private val courseResult: MutableLiveData<Result<Course?>> = MutableLiveData()
    private val coinsResult: MutableLiveData<Result<Int>> = MutableLiveData()

    val course: LiveData<Course?>
    val coinsUpdate: LiveData<Unit>
    /**
     * As a getter with no backing field, it can be declared before mutableViewState and still
     * returns that same object.
     */
    val viewState: LiveData<ReferAndEarnViewState> get() = mutableViewState
    private val mutableViewState: MutableLiveData<ReferAndEarnViewState> = MutableLiveData()
    init {
        // Loading starts on, so the view shows progress until a mapped result clears it.
        mutableViewState.value = ReferAndEarnViewState().withLoading(true)
        this.coinsUpdate = mapLiveData(
            coinsResult
        ) { coinsResult ->
            mutableViewState.value = mutableViewState.value?.withLoading(false)
            when (coinsResult) {
                is Result.Success -> {
                    val coins = coinsResult.data
                    // A value of -1 only logs, and loading was already cleared above.
                    if (coins != -1) {
                        mutableViewState.value = mutableViewState.value?.withLoading(false)
                    } else {
                        Timber.d("Coins :")
                    }
                }
                Result.Loading -> {
                }
                is Result.Error -> {
                    mutableViewState.value = mutableViewState.value?.withLoading(false)
                }
            }
            Unit
        }
        this.course = mapLiveData(
            courseResult
        ) { courseResult ->
            when (courseResult) {
                is Result.Success -> {
                    mutableViewState.value = mutableViewState.value?.withLoading(false)
                    courseResult.data
                }
                // A course that is still loading maps to null and leaves loading on.
                Result.Loading -> null
                is Result.Error-> {
                    mutableViewState.value = mutableViewState.value?.withLoading(false)
                    null
                }
            }
        }
        // The use case is handed courseResult as the LiveData it delivers into.
        this.courseUseCase.invoke(Unit, courseResult)
    }

    fun reloadCourse() {
        // A reload replaces the whole view state with a fresh one that has loading on.
        mutableViewState.value = ReferAndEarnViewState().withLoading(true)
        this.courseUseCase.invoke(Unit, courseResult)
    }
}
