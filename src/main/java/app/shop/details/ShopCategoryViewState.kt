/*
 * Carries the loading and error flags for a screen; a new instance starts out loading, with no
 * error.
 */
package app.shop.details

data class ShopCategoryViewState(
    val showLoading: Boolean = true, val showError: Boolean = false
)
