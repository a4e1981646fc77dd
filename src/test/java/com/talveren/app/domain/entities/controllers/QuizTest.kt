/*
 * Checks Quiz over one four-question lesson in three ways: how each question kind's answer is
 * judged, how a lesson session driven by StartLesson and FetchNextQuestion orders, repeats and
 * ends its questions, and when a unit test counts as passed. Session state such as userAttempts,
 * currentSession and hasPassedUnitTest is read from Quiz's companion, so it outlives each test
 * instance. The exact attempt lists asserted therefore rely on each prepare call starting them
 * afresh.
 */
package com.talveren.app.domain.entities.controllers

import com.talveren.app.domain.*
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.usecases.FetchNextQuestion
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.StartLesson
import org.junit.Assert.*
import org.junit.Test

class QuizTest {

    private val mcq = question("mcq", QuestionType.MCQ, listOf(option(1), option(2)), listOf(2))
    private val seq = question("seq", QuestionType.SEQ, listOf(option(1), option(2), option(3)), listOf(3, 1, 2))
    /**
     * Two content entries, each holding one correct id, so the pair must be answered as 10 then
     * 11; the reversed order is judged wrong.
     */
    private val mtf = question("mtf", QuestionType.MTF, listOf(option(10), option(11)), listOf(10), listOf(11))
    /**
     * No correct list, so no content and no audio file; the option text is what the spoken answer
     * is compared with, ignoring case and a trailing space as the assertions show.
     */
    private val spk = question("spk", QuestionType.SPK, listOf(option(0, "Good morning")))
    private val quiz = Quiz(
        FakeQuestionsRepository(listOf(mcq, seq, mtf, spk)),
        FakeCourseRepository(grammarCourse(lesson("l1", "mcq", "seq", "mtf", "spk"))),
        FakeUserRepository(testUser())
    )

    private fun check(question: com.talveren.app.domain.entities.course.Question, vararg options: com.talveren.app.domain.entities.course.QuestionOption) =
        quiz.checkUserResponse(question, options.toList(), 1000, 0L)!!.isCorrect

    @Test
    fun answersAreCheckedByQuestionKind() {
        quiz.prepareLesson("c1", "l1", ModuleType.GRAMMAR, -1)
        assertTrue(check(mcq, option(2)))
        assertFalse(check(mcq, option(1)))
        assertTrue(check(seq, option(3), option(1), option(2)))
        assertFalse(check(seq, option(1), option(2), option(3)))
        assertTrue(check(mtf, option(10), option(11)))
        assertFalse(check(mtf, option(11), option(10)))
        assertTrue(check(spk, option(0, "good morning")))
        assertFalse(check(spk, option(0, "xyz")))
        assertEquals(100, quiz.checkUserResponse(spk, listOf(option(0, "Good morning ")), 1, 0L)!!.score)
        // Both mcq answers are kept in order, the right one first.
        assertEquals(listOf(true, false), Quiz.userAttempts.getValue("mcq").map { it.isCorrect })
    }

    @Test
    fun startLessonRunsTheSessionThroughQuizUntilItFinishes() {
        // Only getCurrentCourseId is answered, so any other preference that StartLesson reads
        // makes the fake throw and fails the test.
        val prefs = fake<PreferenceRepository>("getCurrentCourseId" to "c1")
        assertEquals(Result.Success(true), StartLesson(quiz, prefs).executeNow(StartLesson.Param(ModuleType.GRAMMAR, "l1")))
        assertEquals(QuizSessionType.GRAMMAR_LESSON, Quiz.currentSession)
        // spk has no content, hence no audio URL among the three.
        assertEquals(listOf("mcq.mp3", "seq.mp3", "mtf.mp3"), quiz.audioUrls)

        val next = FetchNextQuestion(quiz)
        // A missed question comes back at the end of the lesson; a skipped one does not.
        assertEquals(mcq, (next.executeNow(Unit) as Result.Success).data)
        check(mcq, option(1))
        // execute gives the question itself, or null once the session is over, where executeNow
        // wraps it in a Result.
        quiz.skipQuestion(next.execute(Unit)!!)
        check(next.execute(Unit)!!, option(10), option(11))
        check(next.execute(Unit)!!, option(0, "Good morning"))
        // Trace so far: mcq wrong, seq skipped, mtf right, spk right; the missed mcq then comes
        // back as the last question.
        assertEquals(mcq, next.execute(Unit))
        // The last answer ends the session: the screens ask HasSessionFinished before the next question.
        check(mcq, option(2))
        assertTrue(Quiz.isSessionFinished())
        assertNull(next.execute(Unit))
        assertEquals(listOf(false, true), Quiz.userAttempts.getValue("mcq").map { it.isCorrect })
        assertEquals(true, Quiz.userAttempts.getValue("seq").single().wasSkipped)
        assertEquals(mcq, quiz.getLastAttemptedQuestion())
    }

    @Test
    fun aUnitTestIsPassedWithSeventyPercentRightAtTheFirstTry() {
        assertTrue(quiz.prepareUnitTest("c1", "u1"))
        // Three questions per lesson; the missed one is not asked again in a test.
        assertEquals(mcq, quiz.nextQuestion); check(mcq, option(2))
        assertEquals(seq, quiz.nextQuestion); check(seq, option(3), option(1), option(2))
        assertEquals(mtf, quiz.nextQuestion); check(mtf, option(11), option(10))
        assertNull(quiz.nextQuestion)
        // Two of three right is about 67 percent, below the seventy needed, so the test counts as
        // failed.
        assertEquals(false, Quiz.hasPassedUnitTest)

        quiz.prepareUnitTest("c1", "u1")
        // Answers each question with the flattened correct ids of its content: mcq [2], seq [3, 1,
        // 2], mtf [10, 11]; the sequence stops when nextQuestion is null.
        generateSequence { quiz.nextQuestion }.forEach { check(it, *it.content.flatMap { c -> c.correctOptions!! }.map { id -> option(id) }.toTypedArray()) }
        assertEquals(true, Quiz.hasPassedUnitTest)
        // Three question ids, one per question asked; spk never appears in a unit test.
        assertEquals(3, Quiz.userAttempts.size)
    }
}
