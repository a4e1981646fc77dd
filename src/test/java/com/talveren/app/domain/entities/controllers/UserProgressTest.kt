/*
 * Drives UserProgress.getNextSessionType over the fake repositories and a preference fake that
 * answers only getRemoteConfigParamLong. Only the recorded activities and the practice queue
 * change between the three decisions.
 */
package com.talveren.app.domain.entities.controllers

import com.talveren.app.domain.*
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.CourseActivity
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.PracticeItemType
import org.junit.Assert.assertEquals
import org.junit.Test

class UserProgressTest {

    @Test
    fun afterTwoLessonsInARowPracticeComesWhenFiveQuestionsAreDueElseTheNextLesson() {
        val courses = FakeCourseRepository(grammarCourse(lesson("l1", "q1"), lesson("l2", "q2")))
        val users = FakeUserRepository(testUser())
        // learning_methodology 1: no diagnostic test first.
        val progress = UserProgress(users, courses, fake<AwardsRepository>(), fake<PaymentRepository>(),
            fake<PreferenceRepository>("getRemoteConfigParamLong" to 1L))
        // getModuleState reads this map with getValue, so the module needs a state before the
        // first decision.
        users.moduleStates[ModuleType.GRAMMAR] = progress.getNewModuleState(courses.getModule("c1", ModuleType.GRAMMAR))

        assertEquals(QuizSessionType.GRAMMAR_LESSON, progress.getNextSessionType(users.user, "c1"))

        // Two lesson activities recorded back to back make the run after which practice may come.
        repeat(2) { users.activities += CourseActivity(QuizSessionType.GRAMMAR_LESSON, ModuleType.GRAMMAR, "l1", 0L, null) }
        // Counter 0 and timestamp 0 make all five items due, which meets the threshold.
        users.practiceQueue = (1..5).map { PracticeItem("q$it", 0, 0, 0L, PracticeItemType.GRAMMAR_QUESTION) }
        assertEquals(QuizSessionType.PRACTICE, progress.getNextSessionType(users.user, "c1"))

        // Items still counting down are not due: too few to practise, so the next lesson.
        users.practiceQueue = users.practiceQueue.map { it.copy(counter = 2, counterUpdatedOn = System.currentTimeMillis()) }
        assertEquals(QuizSessionType.GRAMMAR_LESSON, progress.getNextSessionType(users.user, "c1"))
    }
}
