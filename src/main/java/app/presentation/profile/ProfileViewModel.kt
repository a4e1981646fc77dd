/*
 * Holds the profile screen's data as LiveData. Each use case is handed a private MutableLiveData
 * of Result to fill, and a mapped LiveData unwraps a Success into plain data for the view. The
 * mapping lambdas also update the shared profileState, so the loading and error flags follow
 * whichever result arrived last. Loading starts in init, and refresh, refreshUser, logout and
 * updateProfile each reset profileState to a fresh loading state before calling their use case.
 */
package app.presentation.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ClearPreferences
import com.talveren.app.domain.usecases.FetchCorrectQuestionsAttempted
import com.talveren.app.domain.usecases.GetModulesForUser
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.UpdateUserProfile
import com.talveren.app.domain.usecases.invoke
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val getUser: GetUser,
    private val updateUserProfile: UpdateUserProfile,
    private val clearPreferences: ClearPreferences,
    private val getModulesForUser: GetModulesForUser,
    private val fetchCorrectQuestions: FetchCorrectQuestionsAttempted,
) : ViewModel() {

    /**
     * Each use case writes into one of these holders, and the init block maps them once, so later
     * refresh calls that pass the same holder flow through the same mapped LiveData.
     */
    private val userResult = MutableLiveData<Result<User?>>()
    private val updateUserResult = MutableLiveData<Result<User?>>()
    private val modulesResult = MutableLiveData<Result<List<Module>?>>()
    private val correctQuestionsResult = MutableLiveData<Result<Int?>>()
    /**
     * The mapping lambdas update this with copy, so each one changes only the flags it names.
     */
    private val profileState = MutableLiveData(ProfileState())

    private val userLiveData: LiveData<User?>
    private val modulesLiveData: LiveData<List<Module>?>
    private val correctQuestionsLiveData: LiveData<Int?>

    init {
        getUser(
            parameters = GetUser.Param(invalidateCache = false),
            result = userResult
        )
        userLiveData = userResult.mapLiveData { result ->
            profileState.value = profileState.value?.copy(isLoading = true)
            // A Result.Loading falls to else, so isLoading stays true as just set; a Success
            // clears isError, an Error sets it, and both end loading.
            when (result) {
                is Result.Success -> {
                    profileState.value =
                        profileState.value?.copy(isError = false, isLoading = false)
                    result.data
                }
                is Result.Error -> {
                    profileState.value = profileState.value?.copy(isError = true, isLoading = false)
                    null
                }
                else -> null
            }
        }
        // Any update result clears the loading flag here, separately from the error handling that
        // updateProfile applies to the same source.
        updateUserResult.mapLiveData { result ->
            profileState.value = profileState.value?.copy(isLoading = false)
            (result as? Result.Success)?.data
        }
        getModulesForUser(parameters = Unit, result = modulesResult)
        // Any result clears the loading flag, success or not, and leaves isError as it was, so a
        // failed module load shows as a null list rather than an error.
        modulesLiveData = modulesResult.mapLiveData { result ->
            profileState.value = profileState.value?.copy(isLoading = false)
            (result as? Result.Success)?.data
        }
        fetchCorrectQuestions(parameters = Unit, result = correctQuestionsResult)
        // Same as for modules: every result clears the loading flag and a failed count load yields null.
        correctQuestionsLiveData = correctQuestionsResult.mapLiveData { result ->
            profileState.value = profileState.value?.copy(isLoading = false)
            (result as? Result.Success)?.data
        }
    }

    fun getCorrectQuestionsLiveData(): LiveData<Int?> {
        return correctQuestionsLiveData
    }

    fun refresh() {
        // Replaces the whole state instead of copying it, so an earlier isError returns to
        // ProfileState's default until a new result sets it.
        profileState.value = ProfileState(isLoading = true)
        getUser(
            parameters = GetUser.Param(invalidateCache = false),
            result = userResult
        )
        fetchCorrectQuestions(parameters = Unit, result = correctQuestionsResult)
        getModulesForUser(parameters = Unit, result = modulesResult)
    }

    /**
     * Reloads only the user; the modules and the correct-question count keep their last values.
     */
    fun refreshUser() {
        profileState.value = ProfileState(isLoading = true)
        getUser(
            parameters = GetUser.Param(invalidateCache = false),
            result = userResult
        )
    }

    fun getUserLiveData(): LiveData<User?> = userLiveData

    fun getModulesLiveData(): LiveData<List<Module>?> = modulesLiveData

    fun getProfileState(): LiveData<ProfileState> = profileState

    /**
     * The returned LiveData comes straight from clearPreferences and nothing here maps it, so this
     * class never clears the isLoading flag set here.
     */
    fun logout(): LiveData<Result<Unit>> {
        profileState.value = ProfileState(isLoading = true)
        return clearPreferences(Unit)
    }

    fun updateProfile(name: String, email: String, phone: String): LiveData<User?> {
        val params = UpdateUserProfile.Param(name, email, phone)
        profileState.value = ProfileState(isLoading = true)
        updateUserProfile(params, updateUserResult)
        // Each call returns a new mapping over the shared updateUserResult. For example, a Success
        // with null data clears only isLoading and keeps any earlier isError, while a Success with
        // a user clears both flags.
        return updateUserResult.mapLiveData { result ->
            when (result) {
                is Result.Error -> {
                    result.exception.printStackTrace()
                    profileState.value = profileState.value?.copy(isError = true, isLoading = false)
                    null
                }
                is Result.Success -> {
                    if (result.data == null) {
                        profileState.value =
                            profileState.value?.copy(isLoading = false)
                    } else {
                        profileState.value = profileState.value?.copy(
                            isError = false,
                            isLoading = false
                        )
                    }
                    result.data
                }
                // Loading yields null without touching the state, so the flag set above stays on.
                Result.Loading -> null
            }
        }
    }
}
