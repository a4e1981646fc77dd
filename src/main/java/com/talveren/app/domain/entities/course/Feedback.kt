/*
 * Optional correct and incorrect texts; as a plain class it compares by reference.
 */
package com.talveren.app.domain.entities.course

class Feedback(
    val correct: String?,
    val incorrect: String?,
)
