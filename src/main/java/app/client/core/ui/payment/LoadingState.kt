package app.client.core.ui.payment

/**
 * What the payment screen shows while StreakViewModel talks to the backend: the progress layout,
 * the form (parentLayout), or both.
 */
data class LoadingState(val showProgress: Boolean, val showContent: Boolean)
