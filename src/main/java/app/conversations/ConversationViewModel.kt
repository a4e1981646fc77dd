/*
 * Keeps the conversation screen's state as one immutable ConversationViewState that each action
 * replaces with a copy. loadConversations turns on loading and asks GetModule to deliver its
 * Result into moduleResult. moduleLiveData maps that Result to the module or null and, while doing
 * so, clears loading and sets the module error flag. Navigation and lesson starts travel as Event2
 * values inside the state.
 */
package app.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.map
import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.usecases.GetModule
import com.talveren.app.domain.usecases.Result
import timber.log.Timber
import javax.inject.Inject

class ConversationViewModel @Inject constructor(private val getModule: GetModule) : ViewModel() {
    private val moduleResult = MutableLiveData<Result<Module?>>()
    private val mutableViewState = MutableLiveData<ConversationViewState>()

    val viewState: LiveData<ConversationViewState>
        get() = mutableViewState

    /**
     * Success with data yields the module. Success with null data and Error both yield null with
     * showModuleError true. Any other Result subtype leaves the state unchanged and yields null.
     */
    val moduleLiveData = moduleResult.map {
        var data: Module? = null
        if (it is Result.Success) {
            if (it.data == null) {
                mutableViewState.value = mutableViewState.value?.copy(
                    showLoading = false,
                    showModuleError = true
                )
                Timber.d("get null data")
            } else {
                mutableViewState.value = mutableViewState.value?.copy(
                    showLoading = false,
                    showModuleError = false
                )
                Timber.d("get data")
            }
            data = it.data
        } else if (it is Result.Error) {
            mutableViewState.value = mutableViewState.value?.copy(
                showLoading = false,
                showModuleError = true
            )
            Timber.d("get error data")
        }
        data
    }

    /**
     * Every later update copies the current value through ?., so those updates would do nothing if
     * this default were not set first.
     */
    init {
        // Initialize the view state with the default value
        mutableViewState.value = ConversationViewState()
    }

    fun navigateToParent() {
        mutableViewState.value =
            mutableViewState.value?.copy(navigationEvent = Event2(Screen.PARENT))
    }

    fun loadConversations() {
        mutableViewState.value = mutableViewState.value?.copy(
            showLoading = true
        )
        getModule(ModuleType.CONVERSATION, moduleResult)
    }

    /**
     * The lesson and unit id go into a single Param, so one event carries both.
     */
    fun selectLesson(lesson: Lesson, unitId: String) {
        mutableViewState.value = mutableViewState.value?.copy(
            startLessonEvent = Event2(
                Param(
                    lesson,
                    unitId
                )
            )
        )
    }
}
