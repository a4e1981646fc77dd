/*
 * Links a unit id to the State of that unit's test.
 */
package com.talveren.app.domain.entities.course

data class UnitTestState(
    val unitId: String,
    val state: State
)
