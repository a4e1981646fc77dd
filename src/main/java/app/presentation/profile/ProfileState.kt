/*
 * Two flags for the profile screens, plus read-only aliases over isError.
 */
package app.presentation.profile

/**
 * State of the profile screens (ProfileViewModel), changed through copy(). isError is set when the
 * user or an update could not be loaded; ProfileActivity reads it as isOffline and
 * ProfileStatsActivity as isNoNetwork.
 */
data class ProfileState(
    val isLoading: Boolean = false,
    val isError: Boolean = false
) {
    /**
     * Both aliases return the same flag, so one error drives the offline and the no-network views
     * alike.
     */
    val isOffline: Boolean get() = isError
    val isNoNetwork: Boolean get() = isError
}
