/*
 * Checks how User derives the current course's language pair from the first CourseState whose id
 * equals currentCourseId.
 */
package com.talveren.app.domain.entities.user

import org.junit.Assert.assertEquals
import org.junit.Test

class UserTest {

    private fun user(currentCourseId: String?, vararg states: CourseState) =
        User(currentCourseId = currentCourseId, courseStates = states.toList(), contactDetails = null, isBlocked = null)

    @Test
    fun langPairIsSourceToTargetOfTheFirstMatchingCourseInLowerCase() {
        // Two states share c2; the first one (Es, Hi) wins, and the pair is source, then "2", then
        // target, in lower case: Hi and Es give "hi2es".
        val user = user("c2", CourseState("c1", null, "Fr", "En"), CourseState("c2", null, "Es", "Hi"), CourseState("c2", null, "De", "En"))

        assertEquals("hi2es", user.getCurrentCourseLangPair())
        assertEquals("Hi", user.currentSourceLanguage)
        assertEquals("Es", user.currentTargetLanguage)
    }

    @Test
    fun langPairIsEmptyWithoutACurrentCourseOrWithAMissingLanguage() {
        assertEquals("", user(null, CourseState("c1", null, "Fr", "En")).getCurrentCourseLangPair())
        assertEquals("", user("c1", CourseState("c1", null, null, "En")).getCurrentCourseLangPair())
        assertEquals("", user("c9", CourseState("c1", null, "Fr", "En")).getCurrentCourseLangPair())
    }
}
