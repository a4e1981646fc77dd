/*
 * Names the two session kinds; name() returns them in lowercase.
 */
package com.talveren.app.domain.entities.shop

enum class SessionType{
    call,chat
}
