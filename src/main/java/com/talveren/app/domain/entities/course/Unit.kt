/*
 * Course unit with its lessons; state can be reassigned after construction.
 */
package com.talveren.app.domain.entities.course

data class Unit(
    val id: String,
    val name: String?,
    val lessons: List<Lesson>,
    val nameEnglish: String?,
    var state: State
) {
    /**
     * Declared in the body, so it starts null and is left out of equals, hashCode, copy and
     * toString.
     */
    var unitTestState: UnitTestState? = null
}
