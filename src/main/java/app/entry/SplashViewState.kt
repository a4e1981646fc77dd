/*
 * Holds the splash screen's state. Unlike the dashboard state, loading starts as true, and every
 * event, from user loading and migration to navigation and intro launch, defaults to null.
 */
package app.entry

import app.core.Event2
import app.core.Screen
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.user.User

data class SplashViewState(
        val showLoading: Boolean = true,
        val showError : Event2<Boolean>? = null,
        val loadUserEvent: Event2<Boolean>? = null,
        val migrateUserEvent : Event2<OldUser>? = null,
        val navigateEvent: Event2<Screen>? = null,
        val updateProfileEvent: Event2<User>? = null,
        val handlePushAction: Event2< String>? = null,
        val launchNewAppIntroEvent: Event2<Screen>? = null

        )
