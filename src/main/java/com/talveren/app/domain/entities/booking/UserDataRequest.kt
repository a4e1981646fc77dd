/*
 * Holds a user's name, email and phone, plus an optional string-to-string map of contact details.
 */
package com.talveren.app.domain.entities.booking

data class UserDataRequest(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val contactDetails: Map<String, String>?

)
