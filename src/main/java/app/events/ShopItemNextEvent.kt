package app.events

/**
 * The wall's shop sheet posts this on Next; UserWallActivity opens the chosen item on
 * [app.language.learning.presentation.events.ShopItemClickedEvent]: one event under both names.
 */
typealias ShopItemNextEvent = app.language.learning.presentation.events.ShopItemClickedEvent
