/*
 * Visibility flags for loading, error and content, all false by default.
 */
package sessions.cancel

data class SessionViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showLayout: Boolean = false
)
