/*
 * Holds one level with its code, its units and a state that can change.
 */
package com.talveren.app.domain.entities.course

/**
 * Of its fields, only state is a var, so it can be reassigned after construction.
 */
data class Level(
    val id: String,
    val name: String,
    val levelCode: String,
    val units: List<Unit>,
    var state: State,
)
