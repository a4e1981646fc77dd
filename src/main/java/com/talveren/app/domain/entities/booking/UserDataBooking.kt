/*
 * Holds a user's name and email, both of which may be null.
 */
package com.talveren.app.domain.entities.booking

data class UserDataBooking(
    val name: String?,
    val email: String?

)
