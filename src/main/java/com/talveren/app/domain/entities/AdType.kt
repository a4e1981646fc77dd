/*
 * Lists the three ad formats as fixed enum constants.
 */
package com.talveren.app.domain.entities

enum class AdType {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
