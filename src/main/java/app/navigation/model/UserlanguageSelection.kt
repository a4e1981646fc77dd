package app.navigation.model

/**
 * A language option with its regional and English text
 */
data class UserlanguageSelection(
    var regionalText: String,
    var englishText: String,
    var isSelected: Boolean,
    var isDisableField: Boolean
)
