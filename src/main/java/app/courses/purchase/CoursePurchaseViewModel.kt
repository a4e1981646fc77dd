/*
 * Backs a course purchase screen by turning use-case results into one shared
 * PaymentCourseViewState plus value streams for the view. fetchCourses writes course results into
 * coursesResult. The mapping in coursesLiveData turns them into the exposed list and sets the
 * loading, empty and error flags. purchaseCourse and checkCoursePaid each return a mapped stream
 * and update the same state along the way, adding one-shot Event2 values for navigation, profile
 * updates and errors. Every update copies the current state, so flags that a step does not name
 * keep their earlier values.
 */
package app.courses.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event2
import app.core.Screen
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.FetchCourseByLangPair
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.IsCoursePaid
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.SetUserCourse
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import javax.inject.Inject

class CoursePurchaseViewModel @Inject constructor(
    private val fetchCourseByLangPair: FetchCourseByLangPair,
    private val setUserCourse: SetUserCourse,
    private val getUserSummary: GetUserSummary,
    private val isCoursePaid: IsCoursePaid,
    private val mapper: PresentationMapper
) : ViewModel() {
    /**
     * coursesResult is written by fetchCourseByLangPair and read only through coursesLiveData;
     * userResult is shared by every purchaseCourse call.
     */
    private val coursesResult = MutableLiveData<Result<List<Course>?>>()
    private val userResult = MutableLiveData<Result<User?>>()
    /**
     * Every handler replaces this value with a copy, and the safe call on value would skip the
     * update if it were null, which init rules out.
     */
    private val uiState = MutableLiveData<PaymentCourseViewState>()

    /**
     * Runs before the property initializers below, so the first copy calls find a state.
     */
    init {
        uiState.value = PaymentCourseViewState(showLoading = true)
    }

    private val coursesLiveData =
        coursesResult.mapLiveData {
            // Success with a list clears all three flags; success with null data shows the empty
            // layout; an error shows the course error and emits null; Loading emits null and
            // leaves the flags as they are.
            when (it) {
                is Result.Success -> {
                    it.data?.let {
                        this.uiState.value = this.uiState.value?.copy(
                            showLoading = false,
                            showCourseError = false,
                            showEmptyLayout = false
                        )
                    } ?: kotlin.run {
                        this.uiState.value = this.uiState.value?.copy(
                            showLoading = false,
                            showCourseError = false,
                            showEmptyLayout = true
                        )
                    }
                    it.data
                }
                is Result.Error -> {
                    this.uiState.value = this.uiState.value?.copy(
                        showLoading = false,
                        showCourseError = true
                    )
                    null
                }
                Result.Loading -> null
            }
        }
    /**
     * Has a value only after fetchCourses has delivered a result into coursesResult.
     */
    val courses: LiveData<List<Course>> get() = coursesLiveData

    fun getUiState(): LiveData<PaymentCourseViewState> = uiState

    fun fetchCourses(
        sourceLanguage: String,
        targetLanguage: String,
        currency: String,
        courseId: String
    ) {
        // Builds a fresh state rather than copying, so error, empty and event fields left from an
        // earlier fetch are dropped.
        this.uiState.value = PaymentCourseViewState(showLoading = true)
        fetchCourseByLangPair.invoke(
            FetchCourseByLangPair.Param(sourceLanguage, targetLanguage, currency, courseId),
            coursesResult
        )
    }

    /**
     * Each call starts setUserCourse, which writes into the shared userResult, and returns a new
     * mapping of it that only acts while observed.
     */
    fun purchaseCourse(course: Course): LiveData<User?> {
        this.uiState.value = this.uiState.value?.copy(showSelectionLoading = true)
        setUserCourse.invoke(course, userResult)
        return userResult.mapLiveData {
            when (it) {
                is Result.Success -> {
                    // First-time users are sent to the chat, everyone else to the dashboard
                    when ((getUserSummary.executeNow(Unit) as? Result.Success<UserSummary?>)?.data?.isFirstTimeUser) {
                        true -> this.uiState.value = this.uiState.value?.copy(
                            showSelectionLoading = false,
                            navigateEvent = Event2(Screen.FIFI_CHAT),
                            updateProfileEvent = it.data?.let { user -> Event2(user) }
                        )
                        else -> this.uiState.value = this.uiState.value?.copy(
                            showSelectionLoading = false,
                            navigateEvent = Event2(Screen.DASHBOARD),
                            updateProfileEvent = it.data?.let { user -> Event2(user) }
                        )
                    }
                    // Emits the user even when null, while updateProfileEvent is only built for a
                    // non-null user.
                    it.data
                }
                is Result.Error -> {
                    this.uiState.value =
                        this.uiState.value?.copy(showError = Event2(true), showSelectionLoading = false)
                    it.exception.printStackTrace()
                    null
                }
                Result.Loading -> null
            }
        }
    }

    /**
     * The mapped item reaches the view as a one-shot event, and the selection spinner is cleared
     * at the same time.
     */
    fun selectShopItem(shopItem: ShopItem) {
        val shopItemPresentation: ShopItemPresentation = mapper.toShopItemPresentation(shopItem)
        this.uiState.value = this.uiState.value?.copy(
            showSelectionLoading = false,
            shopItemEvent = Event2(shopItemPresentation)
        )
    }

    fun checkCoursePaid(course: Course): LiveData<Boolean?> {
        // Both success values only hide the loading flag, so the caller must act on the emitted
        // Boolean; an error emits null and raises the one-shot error.
        this.uiState.value = this.uiState.value?.copy(showLoading = true)
        return isCoursePaid.invoke(course).mapLiveData {
            when (it) {
                is Result.Success -> {
                    when (it.data) {
                        true -> this.uiState.value = this.uiState.value?.copy(showLoading = false)
                        else -> this.uiState.value = this.uiState.value?.copy(showLoading = false)
                    }
                    it.data
                }
                is Result.Error -> {
                    this.uiState.value = this.uiState.value?.copy(showError = Event2(true), showLoading = false)
                    null
                }
                Result.Loading -> null
            }
        }
    }
}
