package app.shop.details

/** The loading/error state of the shop item list (ShopDetailsViewModel, ShopItemsActivity). */
typealias LoadingErrorState = ShopCategoryViewState
