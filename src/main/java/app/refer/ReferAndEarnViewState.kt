package app.refer

/**
 * Used to represent the view states of [ReferAndEarnActivity].
 */
data class ReferAndEarnViewState(
    val showLoading: Boolean = false
) {
    /**
     * It returns a copy and never changes this instance, so each LiveData update carries a new
     * object.
     */
    fun withLoading(showLoading: Boolean): ReferAndEarnViewState {
        return copy(showLoading = showLoading)
    }
}
