/*
 * Enumerates the three autoplay settings a value of this type can hold.
 */
package com.talveren.app.domain.entities

enum class AutoPlaySetting {
    ON,
    OFF,
    ONLY_ON_WIFI
}
