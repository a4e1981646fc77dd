/*
 * Holds the login screen's state as one immutable value: a loading flag, a locale code defaulting
 * to "en", and nullable Event2 payloads that all default to null.
 */
package app.login.state

import app.core.Event2
import app.core.LoginMethod
import app.core.Screen
import com.talveren.app.domain.entities.user.User

data class LoginViewState(
    val showLoading: Boolean = false,
    val loginEvent: Event2<LoginMethod>? = null,
    val navigateEvent: Event2<Screen>? = null,
    val showError: Event2<Boolean>? = null,
    val showLanguageSelection: Event2<Boolean>? = null,
    val fetchCourseEvent: Event2<String>? = null,
    val showTerms: Event2<Boolean>? = null,
    val currentLocaleCode: String = "en",
    val saveLocaleForLanguageEvent: Event2<String>? = null,
    val updateProfileEvent: Event2<ProfileParam>? = null,
) {
    /**
     * Carries the signed-in user together with the method used, as the payload of
     * updateProfileEvent.
     */
    data class ProfileParam(val user: User, val loginMethod: LoginMethod)
}
