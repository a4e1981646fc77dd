package app.client.core.ui.settings

import app.core.OneShot
import com.talveren.app.domain.entities.AnalyticsEvent
import com.talveren.app.domain.entities.AutoPlaySetting

/** State of the settings screen (app.settings.maps.HomeViewModel), changed through copy(). */
data class SettingsState(
    val loading: Boolean = false,
    val autoPlay: AutoPlaySetting = AutoPlaySetting.ON,
    val error: OneShot<Exception>? = null,
    val analyticsEvent: OneShot<AnalyticsEvent>? = null
)
