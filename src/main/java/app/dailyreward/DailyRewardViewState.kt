/*
 * Holds two flags, whether loading is shown and whether the main layout is shown; both default to
 * false.
 */
package app.dailyreward

data class DailyRewardViewState(val showLoading: Boolean = false, val showLayout: Boolean = false)
