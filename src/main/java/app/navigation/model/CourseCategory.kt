/*
 * Three course categories; each ordinal follows the order of declaration.
 */
package app.navigation.model

enum class CourseCategory {
    GENERAL,
    LEARN,
    LAUGH
}
