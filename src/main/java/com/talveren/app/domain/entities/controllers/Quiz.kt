package com.talveren.app.domain.entities.controllers

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.QuestionsRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.User
import org.apache.commons.text.similarity.JaroWinklerSimilarity

/**
 * The question engine of one session (lesson, unit test, practice or diagnostic test): it fetches
 * the session's questions, hands them out one by one, checks the answers and keeps the attempts.
 * The session's outcome lives in the companion, where the finishing use cases read it.
 */
class Quiz(
    val questionsRepository: QuestionsRepository,
    val courseRepository: CourseRepository,
    val userRepository: UserRepository
) {

    private val queue = ArrayDeque<Question>()
    private val sessionQuestions = mutableListOf<Question>()
    private var lastAttemptedQuestion: Question? = null
    private var startedAt = 0L

    /** Every audio file the session's questions play, for downloading before it starts (an ArrayList: the lesson's playlist observer casts to one). */
    val audioUrls: List<String>
        get() = sessionQuestions.flatMap { audioOf(it) }.filter { it.isNotBlank() }.distinct().toCollection(ArrayList())

    /** The next question of the session; null when none is left, which ends the session. */
    val nextQuestion: Question?
        get() {
            val question = queue.removeFirstOrNull()
            if (question == null && !sessionFinished) finishSession()
            return question
        }

    fun getLastAttemptedQuestion(): Question? = lastAttemptedQuestion

    fun prepareLesson(courseId: String, lessonId: String, moduleType: ModuleType, unitIndex: Int): Boolean {
        val lesson = courseRepository.getLesson(courseId, lessonId) ?: return false
        var questions = fetchQuestions(lesson.questionIds).map { it.copy(unitIndex = unitIndex) }
        // Without a fixed order the questions follow the lesson's order of question types.
        val typeOrder = lesson.qtOrder
        if (!lesson.maintainQuestionOrder && typeOrder != null) {
            questions = questions.sortedBy { typeOrder.indexOf(it.typeCode).let { i -> if (i < 0) typeOrder.size else i } }
        }
        val type = if (moduleType == ModuleType.CONVERSATION) QuizSessionType.CONVERSATION_LESSON else QuizSessionType.GRAMMAR_LESSON
        return startSession(type, questions)
    }

    fun prepareUnitTest(courseId: String, unitId: String): Boolean {
        val unit = courseRepository.getUnit(courseId, unitId) ?: return false
        val ids = unit.lessons.flatMap { it.questionIds.take(UNIT_TEST_QUESTIONS_PER_LESSON) }
        return startSession(QuizSessionType.GRAMMAR_UNIT_TEST, fetchQuestions(ids).filter { it.typeCode !in CARD_TYPES })
    }

    /** Practises the questions of the user's practice queue that are due (counter at 0). */
    fun preparePracticeTest(user: User, courseId: String): Boolean {
        val userId = user.id ?: return false
        val ids = (userRepository.getPracticeQueue(userId, courseId) ?: return false)
            .filter { it.counter == 0 }.map { it.id }.distinct().take(PRACTICE_SIZE)
        if (ids.isEmpty()) return false
        return startSession(QuizSessionType.PRACTICE, fetchQuestions(ids).filter { it.typeCode !in CARD_TYPES })
    }

    /**
     * A few questions from each grammar unit in course order, each marked with its unit's index;
     * the first wrong answer ends the test, and its unit is where the user is placed.
     */
    fun prepareDiagnosticTest(courseId: String): Boolean {
        val units = courseRepository.getModule(courseId, ModuleType.GRAMMAR)?.levels?.flatMap { it.units } ?: return false
        val questions = mutableListOf<Question>()
        units.forEachIndexed { index, unit ->
            val ids = unit.lessons.mapNotNull { it.questionIds.firstOrNull() }.take(DIAGNOSTIC_QUESTIONS_PER_UNIT)
            if (ids.isNotEmpty()) questions += fetchQuestions(ids).map { it.copy(unitIndex = index) }
        }
        return startSession(QuizSessionType.DIAGNOSTIC_TEST, questions)
    }

    fun checkUserResponse(
        question: Question,
        selectedOptions: List<QuestionOption>,
        attemptedInMillis: Int,
        attemptedAt: Long
    ): QuestionAttemptResult? {
        var score: Int? = null
        val correctIds = question.content.flatMap { it.correctOptions ?: emptyList() }
        val selectedIds = selectedOptions.map { it.optionId }
        val isCorrect = when (question.typeCode) {
            // Order matters: the sequence built, the blanks filled, the pairs matched row by row.
            QuestionType.SEQ, QuestionType.FIB, QuestionType.MTF -> selectedIds == correctIds
            // The recogniser's text (first option) against the expected sentence (first option of the question).
            QuestionType.SPK -> {
                val expected = question.options.firstOrNull()?.text ?: ""
                val spoken = selectedOptions.firstOrNull()?.text ?: ""
                score = (JaroWinklerSimilarity().apply(expected.trim().lowercase(), spoken.trim().lowercase()) * 100).toInt()
                score >= SPEAK_PASS_SCORE
            }
            QuestionType.UNDEFINED -> false
            // A card with no answer to give (dialogue, media) counts as done.
            else -> if (correctIds.isEmpty()) true else selectedIds.toSet() == correctIds.toSet()
        }
        record(question, QuestionAttempt(question.id, attemptedInMillis, attemptedAt, isCorrect, !isCorrect, question.typeCode, false))
        if (!isCorrect) {
            when (currentSession) {
                // A lesson or practice asks a missed question again at the end.
                QuizSessionType.GRAMMAR_LESSON, QuizSessionType.CONVERSATION_LESSON, QuizSessionType.PRACTICE -> queue.addLast(question)
                QuizSessionType.DIAGNOSTIC_TEST -> {
                    selectedUnitIndex = question.unitIndex
                    queue.clear()
                }
                else -> Unit
            }
        } else if (currentSession == QuizSessionType.DIAGNOSTIC_TEST) {
            selectedUnitIndex = maxOf(selectedUnitIndex, question.unitIndex)
        }
        // The screens ask HasSessionFinished before the next question: the last answer ends the session.
        if (queue.isEmpty() && !sessionFinished) finishSession()
        return QuestionAttemptResult(question, isCorrect, selectedOptions, score)
    }

    fun skipQuestion(question: Question) {
        record(question, QuestionAttempt(question.id, -1, System.currentTimeMillis(), false, true, question.typeCode, true))
        if (queue.isEmpty() && !sessionFinished) finishSession()
    }

    /** The questions of these ids; none when the repository has none. */
    private fun fetchQuestions(ids: List<String>): List<Question> = questionsRepository.getQuestions(ids) ?: emptyList()

    private fun record(question: Question, attempt: QuestionAttempt) {
        userAttempts.getOrPut(question.id) { ArrayList() }.add(attempt)
        lastAttemptedQuestion = question
    }

    private fun startSession(type: QuizSessionType, questions: List<Question>): Boolean {
        queue.clear()
        sessionQuestions.clear()
        userAttempts.clear()
        lastAttemptedQuestion = null
        currentSession = type
        hasPassedUnitTest = null
        selectedUnitIndex = 0
        sessionDurationInMillis = 0L
        sessionFinished = questions.isEmpty()
        if (questions.isEmpty()) return false
        queue.addAll(questions)
        sessionQuestions.addAll(questions)
        startedAt = System.currentTimeMillis()
        return true
    }

    private fun finishSession() {
        sessionFinished = true
        sessionDurationInMillis = System.currentTimeMillis() - startedAt
        if (currentSession == QuizSessionType.GRAMMAR_UNIT_TEST) {
            // Passed when at least the pass share of questions was right at the first try.
            val firstTries = userAttempts.values.map { it.first() }
            val correct = firstTries.count { it.isCorrect && it.wasSkipped != true }
            hasPassedUnitTest = firstTries.isNotEmpty() && correct * 100 >= firstTries.size * UNIT_TEST_PASS_PERCENT
        }
    }

    private fun audioOf(question: Question): List<String> =
        question.content.mapNotNull { it.audio } + question.options.mapNotNull { it.audio } +
            (question.dialogues ?: emptyList()).mapNotNull { it.audio } + (question.items ?: emptyList()).mapNotNull { it.audio } +
            (question.examples ?: emptyList()).flatMap { audioOf(it) }

    companion object {
        const val UNIT_TEST_QUESTIONS_PER_LESSON = 3
        const val UNIT_TEST_PASS_PERCENT = 70
        const val PRACTICE_SIZE = 15
        const val DIAGNOSTIC_QUESTIONS_PER_UNIT = 2
        const val SPEAK_PASS_SCORE = 60
        /** Cards to read, not answer: only a lesson shows them (their Continue skips), so tests and practice leave them out. */
        val CARD_TYPES = setOf(QuestionType.LC, QuestionType.GLC, QuestionType.LCC, QuestionType.CVC)

        /** The attempts of the current session by question id, first attempt first. */
        val userAttempts = HashMap<String, ArrayList<QuestionAttempt>>()
        var currentSession: QuizSessionType? = null
        var hasPassedUnitTest: Boolean? = null
        /** Diagnostic test: the index of the grammar unit the user should start at. */
        var selectedUnitIndex = 0
        var sessionDurationInMillis = 0L
        private var sessionFinished = false

        fun isSessionFinished(): Boolean = sessionFinished
    }
}
