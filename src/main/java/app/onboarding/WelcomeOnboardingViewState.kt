/*
 * Onboarding state: a loading flag and an optional one-shot error event.
 */
package app.onboarding

import app.core.Event2

data class WelcomeOnboardingViewState(
    val showLoading: Boolean = false,
    val showErrorEvent: Event2<Boolean>? = null

)
