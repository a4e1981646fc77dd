/*
 * Six navigation tabs; declaration order sets each constant's ordinal value.
 */
package app.navigation.model

enum class NavigationTab {
    HOME,
    EXPLORE,
    SHOP,
    SESSIONS,
    RHYTHM,
    COMMUNITY
}
