/*
 * Progress states used by Unit and UnitTestState, with UNDEFINED beside four named states.
 */
package com.talveren.app.domain.entities.course

enum class State {
    UNLOCKED,
    COMPLETED,
    CURRENT,
    SKIPPED,
    UNDEFINED
}
