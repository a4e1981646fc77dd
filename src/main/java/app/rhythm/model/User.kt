/*
 * A user's contact details, where name, email and phone may each be null.
 */
package app.rhythm.model

data class User2(
    val name: String?,
    val email: String?,
    val phone: String?
)
