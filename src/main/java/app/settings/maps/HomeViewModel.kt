/*
 * Holds the settings screen's state in one SettingsState LiveData. The stored autoplay value is
 * read when the model is built, and a change is shown at once, then saved. Results come back as
 * OneShot errors or analytics events that the screen handles once.
 */
package app.settings.maps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.client.core.ui.settings.SettingsState
import app.core.OneShot
import com.talveren.app.domain.entities.AnalyticsEvent
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.operations.GetSettings
import com.talveren.app.domain.usecases.operations.UpdateSettings
import com.talveren.app.domain.usecases.user.Logout
import javax.inject.Inject

/**
 * The settings screen (SettingsActivity, bound by HomeViewModelModule): the video autoplay
 * setting read through GetSettings and saved through UpdateSettings (prefs autoplay_setting),
 * and logout through Logout.
 */
class HomeViewModel @Inject constructor(
    getSettings: GetSettings,
    private val updateSettings: UpdateSettings,
    private val logoutUseCase: Logout
) : ViewModel() {

    private val mutableState = MutableLiveData(SettingsState())
    val state: LiveData<SettingsState>
        get() = mutableState

    init {
        // executeNow returns the Result directly, so the first state is known when construction
        // ends.
        when (val settings = getSettings.executeNow(Unit)) {
            is Result.Success -> (settings.data["setting_autoplay"] as? AutoPlaySetting)?.let {
                mutableState.value = mutableState.value?.copy(autoPlay = it)
            }
            is Result.Error -> mutableState.value = mutableState.value?.copy(error = OneShot(settings.exception))
            Result.Loading -> Unit
        }
    }

    fun updateAutoPlaySetting(setting: AutoPlaySetting): LiveData<Unit> {
        // The setting the screen already shows (the spinner reports it again on setSelection) starts no save.
        if (setting == mutableState.value?.autoPlay) return MutableLiveData(Unit)
        // The new value shows before the save ends. On Error only loading is cleared, so the new
        // value stays shown.
        mutableState.value = mutableState.value?.copy(loading = true, autoPlay = setting)
        return updateSettings(mapOf<String, Any?>("setting_autoplay" to setting)).mapLiveData { result ->
            when (result) {
                is Result.Success -> mutableState.value = mutableState.value?.copy(
                    loading = false, autoPlay = setting,
                    analyticsEvent = OneShot(AnalyticsEvent("autoplay_setting_changed", mapOf("setting" to setting.name)))
                )
                is Result.Error -> mutableState.value = mutableState.value?.copy(loading = false, error = OneShot(result.exception))
                Result.Loading -> Unit
            }
            // The result itself is not passed on; callers read success or error from state.
            Unit
        }
    }

    fun logout() {
        // On success only an analytics event is posted; no state field marks the logout.
        when (val result = logoutUseCase.executeNow(Unit)) {
            is Result.Success -> mutableState.value = mutableState.value?.copy(analyticsEvent = OneShot(AnalyticsEvent("logout")))
            is Result.Error -> mutableState.value = mutableState.value?.copy(error = OneShot(result.exception))
            Result.Loading -> Unit
        }
    }
}
