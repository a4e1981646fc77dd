/*
 * Tracks a learner's place in a course's modules, levels, units and lessons, chooses the next kind
 * of session, and records what finishing a lesson, a unit test, a practice round or the diagnostic
 * test changes. Stored module states are always read through getModuleState, which either builds a
 * fresh state or reconciles the stored one with the course's current structure. The finish methods
 * follow one sequence: store the question attempts, write the new module state, log an activity,
 * fold first attempts into the practice queue, post a coin transaction unless the item was already
 * finished, then save the user with the added coins. The practice queue is shared between those
 * finish methods, isPracticeAvailable and getNextSessionType. Current ids may hold the markers
 * "FINISHED" (nothing left in the module) or "UNIT_TEST" (the current unit's lessons are done and
 * its test is due), and most decisions compare against these markers.
 */
package com.talveren.app.domain.entities.controllers

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.course.CourseType
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.Level
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.State
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.course.UnitTestState
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.domain.entities.user.CourseActivity
import com.talveren.app.domain.entities.user.CourseState
import com.talveren.app.domain.entities.user.LessonState
import com.talveren.app.domain.entities.user.LevelState
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.PracticeItemType
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.UnitState
import com.talveren.app.domain.entities.user.User
import timber.log.Timber

/**
 * Keeps no state of its own beyond the five repositories, so every call reads current data from
 * them and results depend only on what the repositories hold at that moment.
 */
class UserProgress(
    val userRepository: UserRepository,
    val courseRepository: CourseRepository,
    val awardsRepository: AwardsRepository,
    val paymentRepository: PaymentRepository,
    val preferenceRepository: PreferenceRepository
) {

    /**
     * Decides whether enough questions are due for a practice round, and ages the counters of the
     * rest while scanning. A queue item is due when its counter is 0. Any other item whose counter
     * was last changed more than 7 hours ago loses one step and is stamped with the current time.
     * That item is not counted on this call, even if it reaches 0. A null user id or a missing
     * queue gives false.
     */
    fun isPracticeAvailable(user: User, courseId: String): Boolean {
        var practiceAvailable = false
        user.id?.let { userId ->
            val practiceQueue = userRepository.getPracticeQueue(userId, courseId)
            if (practiceQueue != null) {
                // A queue of fewer than five items can never reach the threshold below, so the
                // method returns at once without ageing any counters.
                if (practiceQueue.size < 5) {
                    return false
                }

                val set = HashSet<String>()
                val currentTime = System.currentTimeMillis()
                // The labelled run lets return@loop end the forEach once 15 due ids are collected.
                // Items after that point are neither counted nor aged on this call.
                run loop@{
                    practiceQueue.forEach { item ->
                        if (set.size >= 15) {
                            return@loop
                        }

                        // Example: at 09:00, an item with counter 2 that was last updated at 01:00
                        // (8 hours earlier) drops to 1 and is stamped 09:00. It cannot lose
                        // another step before 16:00. Items with counter 0 are added to the set by
                        // id, so duplicate ids count once.
                        if (item.counter == 0) {
                            set.add(item.id)
                        } else if (currentTime - item.counterUpdatedOn > 25200000L) {
                            // 7 hours in milliseconds
                            item.counter = item.counter - 1
                            item.counterUpdatedOn = currentTime
                        }
                    }
                }

                userRepository.updateUser(user)

                // Five distinct due question ids are needed. Because the scan stops at 15, the set
                // never exceeds 15.
                practiceAvailable = set.size >= 5
            }
        }
        return practiceAvailable
    }

    /**
     * Merges a batch of attempts into the stored practice queue and returns the whole queue,
     * without saving it. Callers pass only one attempt per question. An existing item is updated
     * in place. An unknown question is appended as a new grammar-question item whose counter is
     * stamped with the current time.
     */
    private fun getUpdatedPracticeQueue(
        userId: String,
        courseId: String,
        userAttempts: List<QuestionAttempt>
    ): List<PracticeItem> {
        // A user with no stored queue starts from an empty list, so the first finished lesson
        // creates the queue.
        val practiceQueue = userRepository.getPracticeQueue(userId, courseId) ?: emptyList()
        val mutablePracticeQueue = practiceQueue.toMutableList()
        userAttempts.forEach { attempt ->
            val practiceItem = mutablePracticeQueue.firstOrNull { practiceItem ->
                practiceItem.id == attempt.questionId
            }
            if (practiceItem == null) {
                // For a new item, the strength used for the counter is 1 on a correct first answer
                // and 0 on a wrong one. A correct answer therefore gives counter 2, and a wrong
                // one gives counter 0, which is due immediately.
                val practiceStrength = if (attempt.isCorrect) { 1 } else { 0 }
                val counter = getCounterForStrength(practiceStrength)
                val newPracticeItem = PracticeItem(
                    attempt.questionId,
                    1,
                    counter,
                    System.currentTimeMillis(),
                    PracticeItemType.GRAMMAR_QUESTION
                )
                mutablePracticeQueue.add(newPracticeItem)
            } else {
                // A correct answer raises strength by one, and a wrong answer resets it to 0.
                // Example: strength 2 answered correctly becomes 3 with counter 6, while strength
                // 2 answered wrongly becomes 0 with counter 0, so the question is due again right
                // away.
                val practiceStrength = if (attempt.isCorrect) {
                    practiceItem.practiceStrength + 1
                } else {
                    0
                }
                val counter = getCounterForStrength(practiceStrength)
                practiceItem.practiceStrength = practiceStrength
                practiceItem.counter = counter
                practiceItem.counterUpdatedOn = System.currentTimeMillis()
            }
        }

        return mutablePracticeQueue.toList()
    }

    /**
     * The counter is twice the strength. Steps are removed one at a time, either by
     * isPracticeAvailable after 7 hours without an update or by finishPracticeTest for items that
     * were not asked, so a stronger question waits through more steps before it is due.
     */
    private fun getCounterForStrength(strength: Int): Int {
        return (strength * 2)
    }

    /**
     * Never call this during Unit Update, always call this only while old progress doesn't exist
     */
    fun getNewModuleState(module: Module): ModuleState {
        // The three state lists are built separately from flattened copies of the module tree, in
        // course order (levels, then each level's units, then each unit's lessons), so the first
        // entry of each list marks where a new learner begins. Example: levels L1 (units U1 with
        // lessons A and B) and L2 (U2 with C) start at L1, U1 and A.
        val levelStates = getNewLevelStates(module.levels, module.type)

        val units = mutableListOf<Unit>()
        module.levels.forEach { level ->
            units.addAll(level.units)
        }
        val unitStates = getNewUnitStates(units, module.type)

        val lessons = mutableListOf<Lesson>()
        module.levels.forEach { level ->
            val unitLessons = mutableListOf<Lesson>()
            level.units.forEach { unit ->
                unitLessons.addAll(unit.lessons)
            }
            lessons.addAll(unitLessons)
        }
        val lessonStates = getNewLessonStates(lessons, module.type)

        // In a module with no levels, units or lessons, the matching current id becomes an empty
        // string rather than "FINISHED".
        return ModuleState(
            moduleType = module.type,
            currentUnitId = unitStates.firstOrNull()?.unitId ?: "",
            currentLessonId = lessonStates.firstOrNull()?.lessonId ?: "",
            currentLevelId = levelStates.firstOrNull()?.levelId ?: "",
            unitStates = unitStates,
            lessonStates = lessonStates,
            levelStates = levelStates
        )

    }

    /**
     * Creates one state per level with every flag off except the second, which is set only for
     * conversation modules, then marks the first level unlocked and current. The empty check is
     * needed because levelStates[0] would throw on an empty list.
     */
    private fun getNewLevelStates(
        levels: List<Level>,
        moduleType: ModuleType
    ): List<LevelState> {
        val levelStates = mutableListOf<LevelState>()

        if (levels.isEmpty()) {
            return levelStates
        }

        val isConversation = moduleType == ModuleType.CONVERSATION

        levels.forEach { level ->
            levelStates.add(LevelState(level.id, isConversation, false, false, false))
        }
        levelStates[0] =
            levelStates.first()
                .copy(
                    isUnlocked = true,
                    isCurrent = true
                )
        return levelStates
    }

    /**
     * Same construction as getNewLevelStates, applied to the flattened unit list: one state per
     * unit, with the first unit unlocked and current.
     */
    private fun getNewUnitStates(
        units: List<Unit>,
        moduleType: ModuleType
    ): List<UnitState> {
        val unitStates = mutableListOf<UnitState>()

        if (units.isEmpty()) {
            return unitStates
        }

        val isConversation = moduleType == ModuleType.CONVERSATION

        units.forEach { unit ->
            unitStates.add(UnitState(unit.id, isConversation, false, false, false))
        }
        unitStates[0] =
            unitStates.first()
                .copy(
                    isUnlocked = true,
                    isCurrent = true
                )
        return unitStates
    }

    /**
     * Same construction as getNewLevelStates, applied to the flattened lesson list across all
     * units of the module: one state per lesson, with the first lesson unlocked and current.
     */
    private fun getNewLessonStates(
        lessons: List<Lesson>,
        moduleType: ModuleType
    ): List<LessonState> {
        val lessonStates = mutableListOf<LessonState>()

        if (lessons.isEmpty()) {
            return lessonStates
        }

        val isConversation = moduleType == ModuleType.CONVERSATION

        lessons.forEach { lesson ->
            lessonStates.add(
                LessonState(
                    lesson.id, isConversation, false, false, false
                )
            )
        }
        lessonStates[0] =
            lessonStates.first()
                .copy(
                    isUnlocked = true,
                    isCurrent = true
                )
        return lessonStates
    }

    /**
     * Reconciles stored level states with the course's levels. A null list is rebuilt from
     * scratch. States for levels that no longer exist are kept, and a level that has no state is
     * appended with fresh flags. Example: three stored states and a course that now has four
     * levels gives one appended state, and the first unfinished entry is marked unlocked and
     * current.
     */
    private fun getUpdatedLevelStates(
        levels: List<Level>,
        oldStates: List<LevelState>?,
        moduleType: ModuleType
    ): List<LevelState> {

        // The list is rebuilt only when the counts differ. With equal counts the old list is
        // returned untouched, even if its ids no longer match the course's levels.
        val levelStates = if(oldStates == null || oldStates.size != levels.size){
            val statesList = oldStates?.toMutableList() ?: mutableListOf()

            val isConversation = moduleType == ModuleType.CONVERSATION

            levels.forEach { level ->
                val state = statesList.firstOrNull { it.levelId == level.id }
                if (state == null) {
                    statesList.add(
                        LevelState(
                            level.id, isConversation, false, false, false
                        )
                    )
                }
            }

            // The labelled run stops at the first state that is not finished. Only that entry
            // gains the unlocked and current flags, and other entries keep whatever flags they
            // already had. If every state is finished, nothing is marked current.
            var currentIndex = -1
            run breaking@ {
                statesList.forEachIndexed { index, levelState ->
                    if (!levelState.isFinished) {
                        currentIndex = index
                        return@breaking
                    }
                }
            }

            if (currentIndex != -1) {
                statesList[currentIndex] =
                    statesList[currentIndex]
                        .copy(
                            isUnlocked = true,
                            isCurrent = true
                        )
            }

            statesList
        } else {
            oldStates
        }

        return levelStates
    }

    /**
     * Unit counterpart of getUpdatedLevelStates. The stored unit list is non-null here, so the
     * only trigger for a rebuild is a count that differs from the flattened unit list.
     */
    private fun getUpdatedUnitStates(
        units: List<Unit>,
        oldStates: List<UnitState>,
        moduleType: ModuleType
    ): List<UnitState> {

        val unitStates = if(oldStates.size != units.size){
            val statesList = oldStates.toMutableList()

            val isConversation = moduleType == ModuleType.CONVERSATION

            units.forEach { level ->
                val state = statesList.firstOrNull { it.unitId == level.id }
                if (state == null) {
                    statesList.add(
                        UnitState(
                            level.id, isConversation, false, false, false
                        )
                    )
                }
            }

            var currentIndex = -1
            run breaking@ {
                statesList.forEachIndexed { index, unitState ->
                    if (!unitState.isFinished) {
                        currentIndex = index
                        return@breaking
                    }
                }
            }

            if (currentIndex != -1) {
                statesList[currentIndex] =
                    statesList[currentIndex]
                        .copy(
                            isUnlocked = true,
                            isCurrent = true
                        )
            }

            statesList
        } else {
            oldStates
        }

        return unitStates
    }

    /**
     * Lesson counterpart of getUpdatedLevelStates, compared against the flattened lessons of every
     * unit in the module.
     */
    private fun getUpdatedLessonStates(
        lessons: List<Lesson>,
        oldStates: List<LessonState>,
        moduleType: ModuleType
    ): List<LessonState> {

        val lessonStates = if(oldStates.size != lessons.size){
            val statesList = oldStates.toMutableList()

            val isConversation = moduleType == ModuleType.CONVERSATION

            lessons.forEach { level ->
                val state = statesList.firstOrNull { it.lessonId == level.id }
                if (state == null) {
                    statesList.add(
                        LessonState(
                            level.id, isConversation, false, false, false
                        )
                    )
                }
            }

            var currentIndex = -1
            run breaking@ {
                statesList.forEachIndexed { index, unitState ->
                    if (!unitState.isFinished) {
                        currentIndex = index
                        return@breaking
                    }
                }
            }

            if (currentIndex != -1) {
                statesList[currentIndex] =
                    statesList[currentIndex]
                        .copy(
                            isUnlocked = true,
                            isCurrent = true
                        )
            }

            statesList
        } else {
            oldStates
        }

        return lessonStates
    }


    /**
     * Brings a stored state in line with the course and recomputes the three current ids. The unit
     * id is computed first because getCurrentLessonId relies on it to find the unit whose lessons
     * it scans. The stored module type is kept as it was.
     */
    private fun getUpdatedModuleState(module: Module, moduleState: ModuleState): ModuleState {
        val updatedLevelStates = getUpdatedLevelStates(module.levels, moduleState.levelStates, module.type)

        val units = mutableListOf<Unit>()
        module.levels.forEach { level ->
            units.addAll(level.units)
        }
        val updatedUnitStates = getUpdatedUnitStates(units, moduleState.unitStates, module.type)

        val lessons = mutableListOf<Lesson>()
        module.levels.forEach { level ->
            val unitLessons = mutableListOf<Lesson>()
            level.units.forEach { unit ->
                unitLessons.addAll(unit.lessons)
            }
            lessons.addAll(unitLessons)
        }
        val updatedLessonStates = getUpdatedLessonStates(lessons, moduleState.lessonStates, module.type)

        val updatedCurrentUnitId = getCurrentUnitId(updatedUnitStates, module)
        val updatedCurrentLessonId = getCurrentLessonId(updatedUnitStates, updatedLessonStates, module, updatedCurrentUnitId)
        val updatedCurrentLevelId = getCurrentLevelId(updatedLevelStates, module)

        return ModuleState(
            moduleType = moduleState.moduleType,
            currentUnitId = updatedCurrentUnitId,
            currentLessonId = updatedCurrentLessonId,
            currentLevelId = updatedCurrentLevelId,
            unitStates = updatedUnitStates,
            lessonStates = updatedLessonStates,
            levelStates = updatedLevelStates
        )
    }

    /**
     * Uses the first unit flagged current. If none is flagged, it uses the first unit that is
     * neither finished nor skipped. If that fails too, it returns "FINISHED", which
     * getNextSessionType reads as "this module has nothing left".
     */
    private fun getCurrentUnitId(unitStates: List<UnitState>, module: Module): String {
        val currentUnitState = unitStates.firstOrNull { it.isCurrent }
        if (currentUnitState == null) {
            return unitStates.firstOrNull { !it.isFinished && !it.isSkipped }?.unitId ?: "FINISHED"
        }
        return currentUnitState.unitId
    }

    /**
     * Resolves the current lesson in order: a finished unit gives "FINISHED"; any lesson flagged
     * current wins; a unit id without a state, or without a unit in the course, gives "FINISHED".
     * Otherwise it returns the first open lesson of that unit. Example: unit U1 has lessons A and
     * B, both finished, so the result is "UNIT_TEST".
     */
    private fun getCurrentLessonId(
        unitStates: List<UnitState>,
        lessonStates: List<LessonState>,
        module: Module,
        currentUnitId: String
    ): String {
        if (currentUnitId == "FINISHED") {
            return "FINISHED"
        }
        val currentLessonState = lessonStates.firstOrNull { it.isCurrent }
        if (currentLessonState != null) {
            return currentLessonState.lessonId
        }
        if (unitStates.firstOrNull { it.unitId == currentUnitId } == null) {
            return "FINISHED"
        }
        val units = mutableListOf<Unit>()
        module.levels.forEach { level ->
            units.addAll(level.units)
        }
        val currentUnit = units.firstOrNull { it.id == currentUnitId } ?: return "FINISHED"
        // First lesson of the unit that is neither finished nor skipped, otherwise the unit test is due
        val lesson = currentUnit.lessons.firstOrNull { lesson ->
            val lessonState = lessonStates.firstOrNull { it.lessonId == lesson.id }
            lessonState != null && !lessonState.isFinished && !lessonState.isSkipped
        }
        return lesson?.id ?: "UNIT_TEST"
    }

    /**
     * The level id is taken only from the current flag; a module where no level is flagged current
     * reports "FINISHED".
     */
    private fun getCurrentLevelId(levelStates: List<LevelState>, module: Module): String {
        return levelStates.firstOrNull { it.isCurrent }?.levelId ?: "FINISHED"
    }

    /**
     * Writes a fresh module state for every module of the course to the repository, one module
     * type at a time. When modules is null, nothing is written.
     */
    private fun updateNewModuleStates(
        userId: String,
        courseId: String,
        modules: List<Module>?
    ): List<ModuleState> {
        val moduleStates = mutableListOf<ModuleState>()
        modules?.forEach { module ->
            userRepository.updateModuleState(
                userId,
                courseId,
                module.type,
                getNewModuleState(module)
            )
        }
        return moduleStates
    }

    /**
     * Chooses the next session for a user in a course, or returns null when the user has no id,
     * the course is missing or the course has no modules. The order is: the diagnostic test first;
     * a first lesson when there is no activity yet; after a practice round, the module that is not
     * finished; otherwise practice after two lessons in a row, and alternation between grammar and
     * conversation. A grammar choice turns into a unit test whenever the grammar current lesson is
     * "UNIT_TEST".
     */
    fun getNextSessionType(user: User, courseId: String): QuizSessionType? {
        var sessionType: QuizSessionType? = null

        val userId = user.id

        if (userId != null) {
            val course = courseRepository.getCourse(courseId)
            if (course != null && course.modules != null) {
                // The diagnostic test has priority over every other rule, including courses with
                // no activity at all.
                val firstTest = shouldAskDiagnosticTest(user, course)
                if (firstTest) {
                    sessionType = QuizSessionType.DIAGNOSTIC_TEST
                    return sessionType
                }

                val hasGrammar = course.modules!!.any { it.type == ModuleType.GRAMMAR }
                val hasConversations = course.modules!!.any { it.type == ModuleType.CONVERSATION }

                Timber.d("Has Grammar : $hasGrammar\n Has Conversations : $hasConversations")

                // States are read through getModuleState, so a module with no stored state is
                // treated as just started. A module type missing from the course yields null,
                // which never equals "FINISHED" in the comparisons below.
                val grammarModuleState = if (hasGrammar) {
                    getModuleState(userId, courseId, ModuleType.GRAMMAR)
                } else {
                    null
                }
                val conversationModuleState = if (hasConversations) {
                    getModuleState(userId, courseId, ModuleType.CONVERSATION)
                } else {
                    null
                }
                // The activity list is read as oldest first: its last entry is taken as the most
                // recent session.
                val quizList = userRepository.getActivityList(userId, courseId)

                Timber.d("Grammar current unit: ${grammarModuleState?.currentUnitId}\nConversation Current Unit: ${conversationModuleState?.currentUnitId}")

                // With no activity at all, a course that has both modules opens with a
                // conversation lesson; a course with a single module opens with that module's
                // lesson.
                if (quizList.isNullOrEmpty()) {
                    if (hasGrammar && hasConversations) {
                        sessionType = QuizSessionType.CONVERSATION_LESSON
                    } else if (hasGrammar) {
                        sessionType = QuizSessionType.GRAMMAR_LESSON
                    } else if (hasConversations) {
                        sessionType = QuizSessionType.CONVERSATION_LESSON
                    }
                    return sessionType
                }

                val lastQuizType = quizList.last()

                // After a practice round, the next session comes from whichever module is still
                // open. When both are open, conversation is chosen. Practice is offered again only
                // once both modules report "FINISHED" and isPracticeAvailable agrees; otherwise
                // the course is reported finished.
                if (lastQuizType.sessionType == QuizSessionType.PRACTICE) {
                    if (hasGrammar && hasConversations) {
                        if (grammarModuleState?.currentUnitId == "FINISHED" && conversationModuleState?.currentUnitId != "FINISHED") {
                            sessionType = QuizSessionType.CONVERSATION_LESSON
                        } else if (grammarModuleState?.currentUnitId != "FINISHED" && conversationModuleState?.currentUnitId == "FINISHED") {
                            Timber.d("Conversation finished. Only Grammar")
                            sessionType = if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                QuizSessionType.GRAMMAR_UNIT_TEST
                            } else {
                                QuizSessionType.GRAMMAR_LESSON
                            }
                        } else if (grammarModuleState?.currentUnitId != "FINISHED" && conversationModuleState?.currentUnitId != "FINISHED") {
                            sessionType = QuizSessionType.CONVERSATION_LESSON
                        } else if (grammarModuleState?.currentUnitId == "FINISHED") {
                            // Reached only when grammar is finished. If conversation is finished
                            // too, practice is offered when available; otherwise the course is
                            // reported finished.
                            sessionType = if (conversationModuleState?.currentUnitId == "FINISHED" && isPracticeAvailable(user, courseId)) {
                                QuizSessionType.PRACTICE
                            } else {
                                QuizSessionType.COURSE_FINISHED
                            }
                        } else {
                            sessionType = QuizSessionType.COURSE_FINISHED
                        }
                    } else if (hasGrammar) {
                        // In a grammar-only course, a finished module leads to practice when
                        // available, and an open module leads to its unit test when one is due, or
                        // else to its next lesson.
                        if (grammarModuleState?.currentUnitId == "FINISHED") {
                            sessionType = if (isPracticeAvailable(user, courseId)) {
                                QuizSessionType.PRACTICE
                            } else {
                                QuizSessionType.COURSE_FINISHED
                            }
                        } else {
                            sessionType = if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                QuizSessionType.GRAMMAR_UNIT_TEST
                            } else {
                                QuizSessionType.GRAMMAR_LESSON
                            }
                        }
                    } else if (hasConversations) {
                        // The conversation-only branch tests the current lesson id, not the unit
                        // id. Both become "FINISHED" together when getModuleStateAfterUnitFinished
                        // closes the module.
                        if (conversationModuleState?.currentLessonId == "FINISHED") {
                            sessionType = if (isPracticeAvailable(user, courseId)) {
                                QuizSessionType.PRACTICE
                            } else {
                                QuizSessionType.COURSE_FINISHED
                            }
                        } else {
                            sessionType = QuizSessionType.CONVERSATION_LESSON
                        }
                    }
                    return sessionType
                }

                val lastFinishedQuiz = quizList.last()

                // If finish Conversation Unit.. Take Grammar and vice versa
                val secondLastQuizType = if (quizList.size > 1) {
                    // The session before the last, used to spot two lessons in a row. A course
                    // with only one activity gets null here.
                    quizList[quizList.lastIndex - 1].sessionType
                } else {
                    null
                }

                if (hasConversations && hasGrammar) {
                    // With exactly one prior activity, a course with both modules moves to grammar
                    // unless grammar is already finished.
                    if (secondLastQuizType == null) {
                        if (grammarModuleState?.currentUnitId != "FINISHED") {
                            sessionType = QuizSessionType.GRAMMAR_LESSON
                        } else {
                            sessionType = QuizSessionType.CONVERSATION_LESSON
                        }
                    } else {
                        // Two lesson-type sessions in a row trigger practice when enough questions
                        // are due. Otherwise conversation is preferred while it is open, then
                        // grammar, then the course is reported finished. Example: activities
                        // ending with GRAMMAR_LESSON, CONVERSATION_LESSON and 6 due questions give
                        // PRACTICE.
                        val shouldRecommendPractice =
                            shouldRecommendPractice(lastQuizType.sessionType, secondLastQuizType)
                        if (shouldRecommendPractice) {
                            sessionType = if (isPracticeAvailable(user, courseId)) {
                                QuizSessionType.PRACTICE
                            } else {
                                if (conversationModuleState?.currentUnitId != "FINISHED") {
                                    QuizSessionType.CONVERSATION_LESSON
                                } else {
                                    if (grammarModuleState?.currentUnitId != "FINISHED") {
                                        if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                            QuizSessionType.GRAMMAR_UNIT_TEST
                                        } else {
                                            QuizSessionType.GRAMMAR_LESSON
                                        }
                                    } else {
                                        QuizSessionType.COURSE_FINISHED
                                    }
                                }
                            }
                        } else {
                            // Alternates modules. After a conversation session, grammar comes next
                            // when it is open, otherwise conversation, otherwise practice. Any
                            // other last module type, including a null one, falls to the opposite
                            // branch, which starts from conversation. Example: last activity
                            // GRAMMAR_UNIT_TEST and second-last PRACTICE give CONVERSATION_LESSON
                            // while conversation is open.
                            if (lastFinishedQuiz.moduleType == ModuleType.CONVERSATION) {
                                sessionType = if (grammarModuleState?.currentLessonId != "FINISHED") {
                                    if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                        QuizSessionType.GRAMMAR_UNIT_TEST
                                    } else {
                                        QuizSessionType.GRAMMAR_LESSON
                                    }
                                } else {
                                    // Grammar finished
                                    if (conversationModuleState?.currentUnitId != "FINISHED") {
                                        QuizSessionType.CONVERSATION_LESSON
                                    } else {
                                        // Both Finished, Start Practice
                                        if (isPracticeAvailable(user, courseId)) {
                                            QuizSessionType.PRACTICE
                                        } else {
                                            QuizSessionType.COURSE_FINISHED
                                        }
                                    }
                                }
                            } else {
                                sessionType =
                                    if (conversationModuleState?.currentLessonId != "FINISHED") {
                                        QuizSessionType.CONVERSATION_LESSON
                                    } else {
                                        if (grammarModuleState?.currentLessonId != "FINISHED") {
                                            if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                                QuizSessionType.GRAMMAR_UNIT_TEST
                                            } else {
                                                QuizSessionType.GRAMMAR_LESSON
                                            }
                                        } else {
                                            if (isPracticeAvailable(user, courseId)) {
                                                QuizSessionType.PRACTICE
                                            } else {
                                                QuizSessionType.COURSE_FINISHED
                                            }
                                        }
                                    }
                            }
                        }
                    }
                } else if (hasGrammar) {
                    // Grammar-only course: the first activity is always followed by a grammar
                    // lesson.
                    if (secondLastQuizType == null) {
                        // Started Course
                        sessionType = QuizSessionType.GRAMMAR_LESSON
                    } else {
                        val shouldRecommendPractice =
                            shouldRecommendPractice(lastQuizType.sessionType, secondLastQuizType)
                        // Two lessons in a row lead to practice if available. If not, or if there
                        // was no such pair, grammar continues with its unit test or next lesson
                        // until its current lesson is "FINISHED", and then the course is reported
                        // finished.
                        if (shouldRecommendPractice) {
                            sessionType = if (isPracticeAvailable(user, courseId)) {
                                QuizSessionType.PRACTICE
                            } else {
                                if (grammarModuleState?.currentLessonId != "FINISHED") {
                                    if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                        QuizSessionType.GRAMMAR_UNIT_TEST
                                    } else {
                                        QuizSessionType.GRAMMAR_LESSON
                                    }
                                } else {
                                    QuizSessionType.COURSE_FINISHED
                                }
                            }
                        } else {
                            sessionType =
                                if (grammarModuleState?.currentLessonId != "FINISHED") {
                                    if (grammarModuleState?.currentLessonId == "UNIT_TEST") {
                                        QuizSessionType.GRAMMAR_UNIT_TEST
                                    } else {
                                        QuizSessionType.GRAMMAR_LESSON
                                    }
                                } else {
                                    QuizSessionType.COURSE_FINISHED
                                }
                        }
                    }
                } else if (hasConversations) {
                    // Conversation-only course: the first activity is always followed by a
                    // conversation lesson.
                    if (secondLastQuizType == null) {
                        sessionType = QuizSessionType.CONVERSATION_LESSON
                    } else {
                        val shouldRecommendPractice =
                            shouldRecommendPractice(lastQuizType.sessionType, secondLastQuizType)
                        if (shouldRecommendPractice) {
                            sessionType = if (isPracticeAvailable(user, courseId)) {
                                QuizSessionType.PRACTICE
                            } else {
                                if (conversationModuleState?.currentLessonId == "FINISHED") {
                                    QuizSessionType.COURSE_FINISHED
                                } else {
                                    QuizSessionType.CONVERSATION_LESSON
                                }
                            }
                        } else {
                            // Without two lessons in a row, conversation continues until it is
                            // finished. After that, practice is offered when available; otherwise
                            // the course is reported finished.
                            sessionType =
                                if (conversationModuleState?.currentLessonId == "FINISHED") {
                                    if (isPracticeAvailable(user, courseId)) {
                                        QuizSessionType.PRACTICE
                                    } else {
                                        QuizSessionType.COURSE_FINISHED
                                    }
                                } else {
                                    QuizSessionType.CONVERSATION_LESSON
                                }
                        }
                    }
                }
            }
        }
        return sessionType
    }

    /**
     * True only when both of the last two sessions were lessons or grammar unit tests. Example:
     * CONVERSATION_LESSON then GRAMMAR_UNIT_TEST gives true, while PRACTICE then GRAMMAR_LESSON
     * gives false.
     */
    private fun shouldRecommendPractice(lastQuizType: QuizSessionType, secondLastQuizType: QuizSessionType): Boolean {
        return (lastQuizType == QuizSessionType.GRAMMAR_LESSON || lastQuizType == QuizSessionType.GRAMMAR_UNIT_TEST || lastQuizType == QuizSessionType.CONVERSATION_LESSON) && (secondLastQuizType == QuizSessionType.GRAMMAR_LESSON || secondLastQuizType == QuizSessionType.GRAMMAR_UNIT_TEST || secondLastQuizType == QuizSessionType.CONVERSATION_LESSON)
    }

    /**
     * Decides whether a diagnostic test should come before anything else in this course.
     */
    private fun shouldAskDiagnosticTest(user: User, course: Course): Boolean {

        val param = preferenceRepository.getRemoteConfigParamLong("learning_methodology").toInt()
        // A remote config value of 1 or 2 turns the diagnostic test off for every course. Other
        // values fall through to the checks below.
        if(param == 1 || param == 2){
            return false
        }

        // Courses listed in the user's finishedDtForCourses never get the test again.
        val coursesFinishedBefore = user.finishedDtForCourses
        if (coursesFinishedBefore != null && coursesFinishedBefore.contains(course.id)) {
            return false
        }

        val hasGrammar = course.modules?.any { it.type == ModuleType.GRAMMAR }

        // Only courses with a grammar module are tested. The test is asked while either the user's
        // question attempts or the activity list for the course is empty, so it stops once both
        // hold at least one entry. A user without an id is never asked.
        if (hasGrammar != null && hasGrammar) {
            val id = user.id
            if (id != null) {
                val grammarDT = userRepository.getQuestionAttempts(id, course.id)
                val activities = userRepository.getActivityList(id, course.id)
                return grammarDT.isNullOrEmpty() || activities.isNullOrEmpty()
            }
        }
        return false

    }

    /**
     * Makes this course the user's current course and returns the saved user, or the unchanged
     * user when it was already current, or null when the repository save returns null or anything
     * throws. The user becomes ad free when already ad free or when the course is premium. How
     * course and module states are touched depends on whether the user has a current course and
     * has seen this course before.
     */
    fun initCourseProgress(user: User, course: Course): User? {
        var userNew: User? = null
        try {
            var newUser = user
            var isAdFree = false
            /**
             * Conditions for making course ad free.
             * 1. If user is already ad free
             * 2. If Course type is Premium
             */
            if (user.isAdFree || course.type == CourseType.PREMIUM) {
                isAdFree = true
            }

            // Already on this course: nothing is saved and the ad-free rule above is not applied.
            if (user.currentCourseId == course.id) {
                return user
            } else if (!user.currentCourseId.isNullOrBlank() && user.courseStates != null) {
                // The user is switching from another course. A course not yet in the state list
                // gets a fresh course state and fresh module states, and the existing course
                // states are kept.
                val courseState =
                    user.courseStates.firstOrNull { courseState -> courseState.courseId == course.id }
                if (courseState == null) {
                    val mutableCourseStates = mutableListOf<CourseState>()
                    mutableCourseStates.addAll(user.courseStates)
                    mutableCourseStates.add(getNewCourseState(course))
                    user.id?.let { userId ->
                        updateNewModuleStates(
                            userId,
                            course.id,
                            course.modules
                        )
                    }
                    newUser =
                        user.copy(
                            currentCourseId = course.id,
                            courseStates = mutableCourseStates, isAdFree = isAdFree
                        )
                    val updatedUser = userRepository.updateUser(newUser)
                    return updatedUser
                } else {
                    // A course the user has seen before only becomes current again, so its stored
                    // module progress resumes where it was left.
                    userNew =  userRepository.updateUser(
                        user.copy(
                            currentCourseId = course.id,
                            isAdFree = isAdFree
                        )
                    )
                }
            } else {
                // No current course or no state list: the list is replaced by this course's state
                // alone, fresh module states are written, and coins are reset to 0.
                val mutableCourseStates = mutableListOf<CourseState>()
                mutableCourseStates.add(getNewCourseState(course))
                user.id?.let { userId ->
                    updateNewModuleStates(
                        userId,
                        course.id,
                        course.modules
                    )
                }
                userNew =  userRepository.updateUser(
                    user.copy(
                        currentCourseId = course.id,
                        courseStates = mutableCourseStates, coins = 0, isAdFree = isAdFree
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception, including one thrown from a repository call, is printed and turned
            // into a null result. Writes made before the failure stay in place.
            e.printStackTrace()
            userNew = null
        }
        return userNew
    }

    /**
     * Copies the course's id, display text and the two language fields into a new course state.
     */
    private fun getNewCourseState(course: Course): CourseState {
        return CourseState(course.id, course.displayText, course.targetLanguage, course.sourceLanguage)
    }

    /**
     * Places the user at a given grammar unit after a diagnostic test. Everything before that unit
     * is marked skipped and unlocked, and the unit and its first lesson become current. The
     * updated state is written, and the result is whatever the repository reports. It returns
     * false when the grammar state, grammar module or unit's level cannot be found.
     */
    private fun placeUser(
        userId: String,
        presentUnitId: String,
        course: Course
    ): Boolean {
        var success = false
        val moduleState = getModuleState(userId, course.id, ModuleType.GRAMMAR)
        if(moduleState != null){

            var unitId = presentUnitId

            val module = course.modules?.firstOrNull { it.type == ModuleType.GRAMMAR }
            if(module != null){

                val levels = module.levels
                val level = levels.firstOrNull { tempLevel ->
                    tempLevel.units.any { it.id == unitId }
                } ?: return false

                val currentUnitIndex = level.units.indexOfFirst { it.id == unitId }
                // A unit that is the last one in its level is not used as the starting point; the
                // middle unit of that level is used instead. Example: a level with 6 units and the
                // given unit at index 5 starts at index 6/2 = 3.
                if(currentUnitIndex >= level.units.size - 1){
                    unitId = level.units[level.units.size / 2].id
                }


                // Level states may be missing in stored data, in which case a fresh list is built
                // for the grammar module.
                val levelStates = moduleState.levelStates?.toMutableList() ?: getNewLevelStates(module.levels, ModuleType.GRAMMAR).toMutableList()

                val unitStates = moduleState.unitStates.toMutableList()
                val lessonStates = moduleState.lessonStates.toMutableList()

                var lessonId = ""
                var tempUnitId = ""

                // Walks levels and units in course order. Every unit before the target is skipped,
                // together with all of its lessons. On reaching the target, unitLoop ends. The
                // rest of the target level, and every later level, are left as they were.
                run levelLoop@{
                    levels.forEach { level2 ->
                        run unitLoop@{
                            level2.units.forEach { unit ->
                                val unitState = unitStates.firstOrNull { it.unitId == unit.id }
                                if(unit.id != unitId){
                                    if(unitState != null){
                                        unitStates[unitStates.indexOf(unitState)] = unitState.copy(isUnlocked = true, isCurrent = false, isSkipped = true)
                                    } else {
                                        unitStates.add(UnitState(unit.id, true, false, false, true))
                                    }

                                    unit.lessons.forEach { lesson ->
                                        val lessonState = lessonStates.firstOrNull { it.lessonId == lesson.id }
                                        if (lessonState != null) {
                                            lessonStates[lessonStates.indexOf(lessonState)] = lessonState.copy(isUnlocked = true, isCurrent = false, isSkipped = true)
                                        } else {
                                            lessonStates.add(LessonState(lesson.id, true, false, false, true))
                                        }
                                    }
                                } else {
                                    if(unitState != null){
                                        unitStates[unitStates.indexOf(unitState)] = unitState.copy(isUnlocked = true, isCurrent = true, isSkipped = false)
                                    } else {
                                        unitStates.add(UnitState(unit.id, true, false, true, false))
                                    }

                                    // Only the first lesson of the target unit becomes current.
                                    // For a unit with no lessons, lessonId stays empty and is
                                    // saved as the current lesson id.
                                    val lesson = unit.lessons.firstOrNull()
                                    lesson?.let { l ->
                                        lessonId = l.id
                                        val lessonState = lessonStates.firstOrNull { it.lessonId == l.id }
                                        if (lessonState != null) {
                                            lessonStates[lessonStates.indexOf(lessonState)] = lessonState.copy(isUnlocked = true, isCurrent = true, isSkipped = false)
                                        } else {
                                            lessonStates.add(LessonState(l.id, true, false, true, false))
                                        }
                                    }

                                    tempUnitId = unit.id
                                    return@unitLoop
                                }
                            }
                        }

                        // Level flags are set after each level's units are processed, so earlier
                        // levels end up skipped. The target level becomes current, and levelLoop
                        // stops there.
                        val levelState = levelStates.firstOrNull { it.levelId == level2.id }

                        // Compares the level that holds the target unit with the level being
                        // walked.
                        if(level.id != level2.id){
                            if (levelState != null) {
                                levelStates[levelStates.indexOf(levelState)] = levelState.copy(
                                    isUnlocked = true, isCurrent = false, isSkipped = true
                                )
                            } else {
                                levelStates.add(LevelState(level2.id, true, false, false, true))
                            }
                        } else {
                            if (levelState != null) {
                                levelStates[levelStates.indexOf(levelState)] = levelState.copy(
                                    isUnlocked = true, isCurrent = true, isSkipped = false
                                )
                            } else {
                                levelStates.add(LevelState(level2.id, true, false, true, false))
                            }
                            return@levelLoop
                        }
                    }
                }

                // Existing states that were not visited keep their flags, including any current
                // flag set before the placement.
                val updatedModuleState = moduleState.copy(
                    currentUnitId = tempUnitId, currentLessonId = lessonId, currentLevelId = level.id, unitStates = unitStates, lessonStates = lessonStates, levelStates = levelStates
                )
                success = userRepository.updateModuleState(userId, course.id, ModuleType.GRAMMAR, updatedModuleState)
            }
        }

        return success
    }

    /**
     * Applies the result of a diagnostic test. An index of 0 or below means the user starts at the
     * beginning, so true is returned and nothing is written. A course or index that cannot be
     * resolved gives false.
     */
    fun finishDiagnosticTest(userId: String, courseId: String, unitIndex: Int): Boolean {
        if(unitIndex <= 0){
            return true
        }
        val course = courseRepository.getCourse(courseId)
        course?.let { tempCourse ->
            val unitId = getUnitIdFromIndex(unitIndex, tempCourse)
            unitId?.let {
                return placeUser(userId, unitId, tempCourse)
            }
        }
        return false
    }

    /**
     * Maps a position in the flattened grammar unit list to a unit id. Example: two levels of 3
     * units each and index 4 give the second unit of the second level. An index past the end, or a
     * course without grammar, gives null.
     */
    private fun getUnitIdFromIndex(index: Int, course: Course): String? {
        var id: String? = null

        val grammarModuleLevels =
            course.modules?.firstOrNull { it.type == ModuleType.GRAMMAR }?.levels
        if (grammarModuleLevels != null) {
            val units = mutableListOf<Unit>()
            grammarModuleLevels.forEach {
                units.addAll(it.units)
            }
            if (units.isNotEmpty() && index < units.size) {
                val unit = units[index]
                id = unit.id
            }
        }
        return id
    }

    /**
     * Returns copies of the course's modules with userProgress filled in as a whole percentage, or
     * null when the course or its modules are missing.
     */
    fun getModulesForUser(userId: String, courseId: String): List<Module>? {
        val course = courseRepository.getCourse(courseId)
        course?.let { tempCourse ->
            val modules = tempCourse.modules
            modules?.let { mods ->
                val modulesList = mutableListOf<Module>()
                for (module in mods) {
                    val percentCompleted = getProgressForModule(userId, courseId, module)
                    modulesList.add(module.copy(userProgress = percentCompleted))
                }
                return modulesList
            }
        }
        return null
    }

    /**
     * Percentage of units finished or skipped. Example: 3 of 8 units done gives 300/8 = 37,
     * because integer division truncates. A module with no units, or no state, gives 0. The state
     * comes through getModuleState, so a module with no stored progress reports 0 from a freshly
     * built state.
     */
    private fun getProgressForModule(userId: String, courseId: String, module: Module): Int {
        val type = module.type
        val moduleState = getModuleState(userId, courseId, type)
        moduleState?.let { ms ->
            var totalUnits = 0
            module.levels.forEach { level ->
                totalUnits += level.units.size
            }
            Timber.d("TotalUnits : $totalUnits")
            var percentCompleted = 0
            var unitsCompleted = 0
            ms.unitStates.forEach { unitState ->
                if (unitState.isFinished || unitState.isSkipped) {
                    unitsCompleted++
                }
            }
            percentCompleted = if (totalUnits > 0) ((unitsCompleted.toLong() * 100) / totalUnits).toInt() else 0
            Timber.d("PercentComplete : $percentCompleted")
            return percentCompleted
        }

        return 0
    }

    /**
     * Sets display states on the level, unit and lesson objects of a module taken from the course
     * repository and returns that module. Each state follows the precedence current, then
     * finished, then unlocked. Items without a matching state, or with none of the three flags,
     * keep whatever state they already had.
     */
    fun getModuleForUser(userId: String, courseId: String, moduleType: ModuleType): Module? {
        Timber.d("Getting module for User")
        val module = courseRepository.getCourse(courseId)?.modules?.firstOrNull { it.type == moduleType } ?: return null
        val mState = getModuleState(userId, courseId, moduleType) ?: return null
        val lessonStates = mState.lessonStates
        val unitStates = mState.unitStates
        val levelStates = mState.levelStates ?: emptyList()
        module.levels.forEach { level ->

            val levelState = levelStates.firstOrNull{ it.levelId == level.id }
            levelState?.let { ls ->
                when {
                    ls.isCurrent -> {
                        level.state = State.CURRENT
                    }
                    ls.isFinished -> {
                        level.state = State.COMPLETED
                    }
                    ls.isUnlocked -> {
                        level.state = State.UNLOCKED
                    }
                }
            }

            level.units.forEach { unit ->
                val unitState = unitStates.firstOrNull { it.unitId == unit.id }
                unitState?.let { us ->
                    when {
                        // The current unit's test shows as current only while the module's current
                        // lesson is "UNIT_TEST"; before that, it shows as unlocked.
                        us.isCurrent -> {
                            unit.state = State.CURRENT
                            unit.unitTestState = UnitTestState(
                                unit.id,
                                if (mState.currentLessonId == "UNIT_TEST") {
                                    State.CURRENT
                                } else {
                                    State.UNLOCKED
                                }
                            )
                        }
                        us.isFinished -> {
                            unit.state = State.COMPLETED
                            unit.unitTestState = UnitTestState(unit.id, State.COMPLETED)
                        }
                        us.isUnlocked -> {
                            unit.state = State.UNLOCKED
                            unit.unitTestState = UnitTestState(unit.id, State.UNLOCKED)
                        }
                    }
                }
                unit.lessons.forEach { lesson ->
                    val lessonState = lessonStates.firstOrNull { it.lessonId == lesson.id }
                    if (lessonState == null) {
                        Timber.d("Lesson State is null")
                    } else {
                        when {
                            lessonState.isCurrent -> {
                                lesson.state = State.CURRENT
                                Timber.d("Lesson : ${lesson.id} setting to Current")
                            }
                            lessonState.isFinished -> {
                                lesson.state = State.COMPLETED
                                Timber.d("Lesson : ${lesson.id} setting to Finished")
                            }
                            lessonState.isUnlocked -> {
                                lesson.state = State.UNLOCKED
                                Timber.d("Lesson : ${lesson.id} setting to Unlocked")
                            }
                        }
                    }
                }
            }
        }
        return module
    }

    fun finishLesson(
        user: User,
        courseId: String,
        moduleType: ModuleType,
        unitId: String,
        lessonId: String,
        attempts: Map<String, List<QuestionAttempt>>
    ): Boolean {
        var postFinishActions = false
        when (moduleType) {
            ModuleType.GRAMMAR -> {
                postFinishActions =
                    finishGrammarLesson(user, courseId, unitId, lessonId, attempts)
            }
            ModuleType.CONVERSATION -> {
                postFinishActions =
                    finishConversationLesson(user, courseId, unitId, lessonId, attempts)
            }
            ModuleType.PHONICS -> {
                TODO()
            }
            ModuleType.VOCABULARY -> {
                TODO()
            }
        }

        return postFinishActions
    }

    /**
     * Finishes one grammar lesson. It stores all attempts, advances the lesson states within the
     * unit, logs the activity, updates the practice queue and awards coins. A lesson that was
     * already finished is replayed: its state is rewritten, but the current position does not move
     * and no coins are given. The result reflects only the final user save.
     */
    private fun finishGrammarLesson(
        user: User, courseId: String, unitId: String, lessonId: String,
        attempts: Map<String, List<QuestionAttempt>>
    ): Boolean {
        Timber.d("Finish Grammar Lesson : userId : ${user.id}, CourseId : $courseId , UnitId : $unitId, Lesson : $lessonId  ")
        val userId = user.id
        if(userId == null){
            return false
        }

        val userLang = user.currentSourceLanguage
        val courseLang = user.currentTargetLanguage
        val lesson = courseRepository.getLesson(courseId, lessonId)
        // Keeps the part of the name before the first hyphen. Example: "Past tense - part 1"
        // becomes "Past tense " with its trailing space. A missing lesson or name gives an empty
        // string.
        val lessonName = lesson?.name?.split("-")?.getOrNull(0) ?: ""
        val lessonNameEnglish = lesson?.nameEnglish?.split("-")?.getOrNull(0) ?: ""

        // Every attempt, including retries of the same question, is stored. The result is only
        // logged and does not stop the method.
        val attemptsUpdated = userRepository.addQuestionAttempts(userId, courseId, attempts.values.flatten())

        Timber.d("Was updated successfully: $attemptsUpdated")

        val moduleState = getModuleState(userId, courseId, ModuleType.GRAMMAR)
        if (moduleState == null) {
            return false
        }

        val lessonStates = moduleState.lessonStates.toMutableList()
        var skipped = false

        val unit = courseRepository.getUnit(courseId, unitId) ?: return false
        val lessons = unit.lessons ?: return false
        val index = lessons.indexOfFirst { it.id == lessonId }
        Timber.d("Lesson Name : $lessonName")
        val moduleStateUpdated: ModuleState
        // Finishing the unit's last lesson makes the unit test due by setting the current lesson
        // to "UNIT_TEST", unless that lesson was already finished, in which case the current
        // lesson id is left alone.
        if (index == lessons.lastIndex) {
            val lessonState = lessonStates.firstOrNull { it.lessonId == lessonId }
            if(lessonState == null){
                lessonStates.add(LessonState(lessonId, true, true, false, false))
                moduleStateUpdated = moduleState.copy(currentLessonId = "UNIT_TEST", lessonStates = lessonStates)
            } else if(lessonState.isFinished){
                skipped = true
                lessonStates[lessonStates.indexOf(lessonState)] = lessonState.copy(isFinished = true, isCurrent = false)
                moduleStateUpdated = moduleState.copy(lessonStates = lessonStates)
            } else {
                lessonStates[lessonStates.indexOf(lessonState)] = lessonState.copy(isFinished = true, isCurrent = false)
                moduleStateUpdated = moduleState.copy(currentLessonId = "UNIT_TEST", lessonStates = lessonStates)
            }
        } else {
            val lessonState = lessonStates.firstOrNull { it.lessonId == lessonId }
            if(lessonState == null){
                lessonStates.add(LessonState(lessonId, true, true, false, false))
            } else if(lessonState.isFinished){
                skipped = true
                lessonStates[lessonStates.indexOf(lessonState)] = lessonState.copy(isFinished = true, isCurrent = false)
            } else {
                lessonStates[lessonStates.indexOf(lessonState)] = lessonState.copy(isFinished = true, isCurrent = false)
            }

            // The following lesson becomes current and unlocked. If it has no state yet, one is
            // created as current. If the finished lesson was a replay, the next lesson's state is
            // left unchanged and the current lesson id does not move.
            val nextLesson = lessons[index + 1]
            val nextLessonState = lessonStates.firstOrNull { it.lessonId == nextLesson.id }
            moduleStateUpdated = if (nextLessonState == null) {
                lessonStates.add(LessonState(nextLesson.id, true, false, true, false))
                moduleState.copy(currentLessonId = nextLesson.id, lessonStates = lessonStates)
            } else if (!skipped) {
                lessonStates[lessonStates.indexOf(
                    nextLessonState
                )] = nextLessonState.copy(
                    isUnlocked = true,
                    isCurrent = true
                )
                moduleState.copy(currentLessonId = nextLesson.id, lessonStates = lessonStates)
            } else {
                moduleState.copy(lessonStates = lessonStates)
            }
        }

        userRepository.updateModuleState(
            userId,
            courseId,
            ModuleType.GRAMMAR,
            moduleStateUpdated
        )

        // Logged as a grammar lesson even when it is a replay; getNextSessionType reads this entry
        // as the most recent session.
        userRepository.addActivity(
            userId,
            courseId,
            false,
            CourseActivity(
                QuizSessionType.GRAMMAR_LESSON,
                ModuleType.GRAMMAR,
                lessonId,
                System.currentTimeMillis(),
                lessonNameEnglish
            )
        )

        // Only the first attempt at each question feeds the practice queue. Each list must hold at
        // least one attempt, because subList(0, 1) throws on an empty list.
        val allAttempts = mutableListOf<QuestionAttempt>()
        attempts.values.forEach {
            val completeFirst = it.subList(0, 1)
            allAttempts.addAll(completeFirst)
        }

        val practiceQueue = getUpdatedPracticeQueue(userId, courseId, allAttempts)
        userRepository.updatePracticeQueue(userId, courseId, practiceQueue)

        // Award Coins on Lesson Completion
        var coinsObtained = 0
        // Coins are given only for a first completion. When several BONUS offers exist, the last
        // one in the list sets the multiplier. A missing multiplier, or one below 1, counts as 1.
        // Example: 10 coins per lesson and a bonus multiplier of 3 give 30.
        if (!skipped) {
            var multiplier = 1
            val availableOffers =
                awardsRepository.getAvailableOffers(userId, courseId, userLang, courseLang)
                    ?: emptyList()
            availableOffers.forEach { offer ->
                if (offer.offerType == OfferType.BONUS) {
                    multiplier = offer.multiplier ?: 1
                }
            }
            if (multiplier < 1) {
                multiplier = 1
            }
            coinsObtained =
                awardsRepository.getCoinsForLessonComplete() * multiplier

            postTransaction(
                userId,
                courseId,
                coinsObtained,
                "FREE",
                "EARNED COINS",
                "Lesson Completed : $lessonName"
            )
        }
        // The total is based on the coins of the user object that was passed in, so a caller
        // holding an older copy of the user would save an older balance.
        val totalCoins = user.coins + coinsObtained

        val userUpdated = userRepository.updateUser(user.copy(coins = totalCoins, isFirstTimeUser = false))
        return userUpdated != null
    }

    /**
     * Finishes a conversation lesson by closing its whole unit through
     * getModuleStateAfterUnitFinished, so every lesson in that unit is marked finished and the
     * module moves to the next open unit. Otherwise it follows the grammar order: attempts, module
     * state, activity, practice queue, coins, user save.
     */
    private fun finishConversationLesson(
        user: User, courseId: String, unitId: String, lessonId: String,
        attempts: Map<String, List<QuestionAttempt>>
    ): Boolean {
        Timber.d("Finish Conversation Lesson : userId : ${user.id}, CourseId : $courseId , UnitId : $unitId, Lesson : $lessonId  ")
        val userId = user.id
        if(userId == null){
            return false
        }

        val userLang = user.currentSourceLanguage
        val courseLang = user.currentTargetLanguage
        val lesson = courseRepository.getLesson(courseId, lessonId)
        val lessonName = lesson?.name?.split("-")?.getOrNull(0) ?: ""
        val lessonNameEnglish = lesson?.nameEnglish?.split("-")?.getOrNull(0) ?: ""

        val attemptsUpdated = userRepository.addQuestionAttempts(userId, courseId, attempts.values.flatten())
        Timber.d("Was updated successfully: $attemptsUpdated")
        val module = courseRepository.getModule(courseId, ModuleType.CONVERSATION)
        if (module == null) {
            Timber.d("GetModule Null")
            return false
        }
        val moduleState =
            getModuleState(
                userId,
                courseId,
                ModuleType.CONVERSATION
            )
        if (moduleState == null) return false

        // Recorded before the update so that courseFinishedNow is true only on the call that moves
        // the module to "FINISHED", not on later replays.
        val unitAlreadyFinished = moduleState.currentUnitId == "FINISHED"
        val skipped = moduleState.lessonStates.firstOrNull { it.lessonId == lessonId }?.isFinished ?: false

        // The stored current level id is used to find the level being worked on. When it is
        // "FINISHED", getModuleStateAfterUnitFinished falls back to the level that contains the
        // unit.
        val updateModuleState = getModuleStateAfterUnitFinished(moduleState.currentLevelId, unitId, module, moduleState)
        val courseFinishedNow = updateModuleState?.currentUnitId == "FINISHED" && !unitAlreadyFinished

        if(updateModuleState == null){
            Timber.d("Updated ModuleState is null")
            return false
        }

        userRepository.updateModuleState(userId, courseId, ModuleType.CONVERSATION, updateModuleState)

        userRepository.addActivity(userId, courseId, courseFinishedNow, CourseActivity(QuizSessionType.CONVERSATION_LESSON, ModuleType.CONVERSATION, lessonId, System.currentTimeMillis(), lessonNameEnglish))

        val allAttempts = mutableListOf<QuestionAttempt>()
        attempts.values.forEach {
            // Only a first attempt flagged addToPracticeQueue enters the practice queue. Each list
            // must still hold at least one attempt for subList to succeed.
            val completeFirst = it.subList(0, 1).filter { item -> item.addToPracticeQueue }
            allAttempts.addAll(completeFirst)
        }

        val practiceQueue = getUpdatedPracticeQueue(userId, courseId, allAttempts)
        userRepository.updatePracticeQueue(userId, courseId, practiceQueue)

        // Award Coins on Lesson Completion
        var coinsObtained = 0
        if (!skipped) {
            val availableOffers =
                awardsRepository.getAvailableOffers(userId, courseId, userLang, courseLang)
                    ?: emptyList()
            // Unlike the grammar handlers, this one uses the first BONUS offer when several are
            // listed; the clamp to at least 1 is the same.
            var multiplier = availableOffers.firstOrNull { it.offerType == OfferType.BONUS }?.multiplier ?: 1
            if (multiplier < 1) {
                multiplier = 1
            }
            coinsObtained =
                awardsRepository.getCoinsForLessonComplete() * multiplier

            postTransaction(
                userId,
                courseId,
                coinsObtained,
                "FREE",
                "EARNED COINS",
                "Lesson Completed : $lessonName"
            )
        }
        val totalCoins = user.coins + coinsObtained

        val userUpdated = userRepository.updateUser(user.copy(coins = totalCoins, isFirstTimeUser = false))
        return userUpdated != null
    }

    /**
     * Finishes a grammar unit test. It stores all attempts, marks the unit and its lessons
     * finished, moves to the next open unit, logs the activity, awards unit coins on a first
     * completion, updates the practice queue and saves the user. It returns false when the user
     * id, module state, module or updated state is missing.
     */
    fun finishGrammarUnit(
        user: User,
        courseId: String,
        unitId: String,
        attempts: Map<String, List<QuestionAttempt>>
    ): Boolean {
        Timber.d("Finish Grammar Unit : userId : ${user.id}, CourseId : $courseId , UnitId : $unitId")
        val userId = user.id
        if(userId == null){
            return false
        }
        val userLang = user.currentSourceLanguage
        val courseLang = user.currentTargetLanguage
        val unit = courseRepository.getUnit(courseId, unitId)
        // split always yields at least one part, so get(0) takes the text before the first hyphen,
        // or the whole name when there is no hyphen.
        val unitName = unit?.name?.split("-")?.get(0) ?: ""
        val unitNameEnglish = unit?.nameEnglish?.split("-")?.get(0) ?: ""

        val allAttempts = mutableListOf<QuestionAttempt>()
        attempts.values.forEach { allAttempts.addAll(it) }

        userRepository.addQuestionAttempts(userId, courseId, allAttempts)

        val moduleState =
            getModuleState(userId, courseId, ModuleType.GRAMMAR)
        if (moduleState == null) return false
        val unitAlreadyFinished = moduleState.currentUnitId == "FINISHED"
        val module = courseRepository.getModule(courseId, ModuleType.GRAMMAR)
        // A unit that was already finished is a replay: no coins are given, and
        // getModuleStateAfterUnitFinished leaves the current position where it was.
        val skipped = moduleState.unitStates.firstOrNull { it.unitId == unitId }?.isFinished ?: false
        if (module == null) return false

        val updateModuleState = getModuleStateAfterUnitFinished(moduleState.currentLevelId, unitId, module, moduleState)
        if(updateModuleState == null){
            return false
        }
        // True only on the call that finishes the module's last open unit; it is passed to
        // addActivity with the log entry.
        val courseFinishedNow = updateModuleState.currentUnitId == "FINISHED" && !unitAlreadyFinished
        userRepository.updateModuleState(userId, courseId, ModuleType.GRAMMAR, updateModuleState)

        userRepository.addActivity(userId, courseId, courseFinishedNow, CourseActivity(QuizSessionType.GRAMMAR_UNIT_TEST, ModuleType.GRAMMAR, unitId, System.currentTimeMillis(), unitNameEnglish))

        // Award Coins on Unit Completion
        var coinsObtained = 0
        if (!skipped) {
            var multiplier = 1
            val availableOffers =
                awardsRepository.getAvailableOffers(userId, courseId, userLang, courseLang)
                    ?: emptyList()
            availableOffers.forEach { offer ->
                if (offer.offerType == OfferType.BONUS) {
                    multiplier = offer.multiplier ?: 1
                }
            }
            if (multiplier < 1) {
                multiplier = 1
            }
            coinsObtained =
                awardsRepository.getCoinsForUnitComplete() * multiplier

            postTransaction(
                userId,
                courseId,
                coinsObtained,
                "FREE",
                "EARNED COINS",
                "Unit Completed : $unitName"
            )
        }
        val totalCoins = user.coins + coinsObtained

        // First attempts are taken per question, just as after lessons. Every list needs at least
        // one attempt.
        val allAttemptList = mutableListOf<QuestionAttempt>()
        attempts.values.forEach {
            val completeFirst = it.subList(0, 1)
            allAttemptList.addAll(completeFirst)
        }

        val practiceQueue = getUpdatedPracticeQueue(userId, courseId, allAttemptList)
        userRepository.updatePracticeQueue(userId, courseId, practiceQueue)

        val userUpdated = userRepository.updateUser(user.copy(coins = totalCoins, isFirstTimeUser = false))
        return userUpdated != null
    }

    /**
     * Records a practice round. Asked questions are rescored by getUpdatedPracticeQueue, and every
     * unasked item with a counter above 0 moves one step closer to being due. Coins are always
     * awarded, with no first-completion check. A user without an id gives false.
     */
    fun finishPracticeTest(
        user: User,
        courseId: String,
        attempts: Map<String, List<QuestionAttempt>>
    ): Boolean {
        val userId = user.id ?: return false

        val userLang = user.currentSourceLanguage
        val courseLang = user.currentTargetLanguage
        val allAttempts = mutableListOf<QuestionAttempt>()
        attempts.values.forEach { questionAttempts ->
            val completeFirst = questionAttempts.subList(0, 1)
            allAttempts.addAll(completeFirst)
        }
        val practiceQueue = getUpdatedPracticeQueue(userId, courseId, allAttempts)
        // Items that were asked were already rescored and stamped, so only the others are aged
        // here, without changing their timestamp. Example: an unasked item with counter 4 drops to
        // 3, while one at 0 stays at 0.
        practiceQueue.forEach { item ->
            val attempt = allAttempts.firstOrNull { it.questionId == item.id }
            if (attempt == null && item.counter > 0) {
                item.counter = item.counter - 1
            }
        }
        userRepository.updatePracticeQueue(userId, courseId, practiceQueue)

        // Logged with no module type and no item id; getNextSessionType treats a last activity of
        // this type as the end of a practice round.
        userRepository.addActivity(userId, courseId, false, CourseActivity(QuizSessionType.PRACTICE, null, null, System.currentTimeMillis(), "Practice"))

        // Award Coins on Practice Completion
        val coinsObtained: Int
        var multiplier = 1
        val availableOffers =
            awardsRepository.getAvailableOffers(userId, courseId, userLang, courseLang)
                ?: emptyList()
        availableOffers.forEach { offer ->
            if (offer.offerType == OfferType.BONUS) {
                multiplier = offer.multiplier ?: 1
            }
        }
        if (multiplier < 1) {
            multiplier = 1
        }
        coinsObtained =
            awardsRepository.getCoinsForPracticeComplete() * multiplier

        postTransaction(
            userId,
            courseId,
            coinsObtained,
            "FREE",
            "EARNED COINS",
            "Practice Completed"
        )

        val totalCoins = user.coins + coinsObtained

        val userUpdated = userRepository.updateUser(user.copy(coins = totalCoins, isFirstTimeUser = false))
        return userUpdated != null
    }

    /**
     * Returns the module's state for the user: a freshly built state when none is stored, or the
     * stored state reconciled with the course. The result is not written back here. It returns
     * null when the course has no module of that type.
     */
    private fun getModuleState(userId: String, courseId: String, moduleType: ModuleType): ModuleState? {
        val moduleState = userRepository.getModuleState(userId, courseId, moduleType)
        val module = courseRepository.getModule(courseId, moduleType)
        return module?.let {
            if (moduleState == null) {
                getNewModuleState(module)
            } else {
                getUpdatedModuleState(module, moduleState)
            }
        }
    }

    /**
     * Marks a unit and all its lessons finished, closes its level when every unit there is done,
     * then makes the first open unit of the module current, along with its level and first
     * unfinished lesson. It returns a state with all three ids set to "FINISHED" when no open unit
     * remains, and null when level states, the level or the unit cannot be found.
     */
    private fun getModuleStateAfterUnitFinished(levelId: String?, unitId: String, module: Module, currentModuleState: ModuleState): ModuleState? {
        val unitStates = currentModuleState.unitStates.toMutableList()
        val lessonStates = currentModuleState.lessonStates.toMutableList()
        val levelStates = currentModuleState.levelStates?.toMutableList()

        if(levelStates == null){
            Timber.d("LevelStates is null")
            return null
        } else {
            // A finished module's current level is "FINISHED": a unit done again is found in its own level.
            val level = module.levels.firstOrNull { it.id == levelId }
                ?: module.levels.firstOrNull { l -> l.units.any { it.id == unitId } }
            if (level == null) {
                Timber.d("Current Level is null LevelId : $levelId")
                return null
            } else {
                val units = mutableListOf<Unit>()
                module.levels.forEach {
                    units.addAll(it.units)
                }
                val finishedUnit = units.firstOrNull { it.id == unitId }
                if (finishedUnit == null) {
                    Timber.d("Finished Unit is null UnitId $unitId")
                    return null
                } else {
                    val finishedUnitState = unitStates.firstOrNull { it.unitId == unitId }
                    // Remembered before the update so that a replayed unit returns right after its
                    // states are rewritten, leaving level flags and current ids unchanged.
                    val finishedUnitWasFinished = finishedUnitState?.isFinished ?: false
                    finishedUnit.lessons.forEach {
                        val lessonState = lessonStates.firstOrNull { l -> l.lessonId == it.id }
                        if (lessonState == null) {
                            lessonStates.add(LessonState(it.id, true, true, false, false))
                        } else {
                            lessonStates[lessonStates.indexOf(lessonState)] =
                                lessonState.copy(
                                    isFinished = true,
                                    isCurrent = false
                                )
                        }
                    }

                    if (finishedUnitState == null) {
                        unitStates.add(UnitState(unitId, true, true, false, false))
                    } else {
                        unitStates[unitStates.indexOf(finishedUnitState)] =
                            finishedUnitState.copy(
                                isFinished = true,
                                isCurrent = false
                            )
                    }
                    val moduleStateNew = currentModuleState.copy(unitStates = unitStates, lessonStates = lessonStates)
                    if(finishedUnitWasFinished){
                        return moduleStateNew
                    }

                    // Units without a state count as finished
                    val levelFinished = level.units.all { unit ->
                        val unitState = unitStates.firstOrNull { it.unitId == unit.id }
                        unitState == null || unitState.isFinished
                    }

                    // A finished level loses its current flag. If it has no state yet, one is
                    // added already finished.
                    if (levelFinished) {
                        val currentLevelState = levelStates.firstOrNull { it.levelId == level.id }
                        if (currentLevelState != null) {
                            levelStates[levelStates.indexOf(currentLevelState)] =
                                currentLevelState.copy(
                                    isFinished = true,
                                    isCurrent = false
                                )
                        } else {
                            levelStates.add(LevelState(level.id, true, true, false, false))
                        }
                    }

                    // Searches the whole module in course order for the first unit that has a
                    // state and is neither skipped nor finished. Units without a state are passed
                    // over. Example: U1 finished, U2 skipped and U3 with a fresh state gives U3
                    // and its level.
                    var nextLevelId: String? = null
                    var nextUnitId: String? = null
                    run breaking@{
                        module.levels.forEach { tempLevel ->
                            tempLevel.units.forEach { tempUnit ->
                                val unitState = unitStates.firstOrNull { it.unitId == tempUnit.id }
                                if (unitState != null && !unitState.isSkipped && !unitState.isFinished) {
                                    nextLevelId = tempLevel.id
                                    nextUnitId = tempUnit.id
                                    return@breaking
                                }
                            }
                        }
                    }

                    return if (nextLevelId != null && nextUnitId != null) {
                        val levelState = levelStates.firstOrNull { it.levelId == nextLevelId }
                        if (levelState != null) {
                            levelStates[levelStates.indexOf(levelState)] =
                                levelState.copy(
                                    isUnlocked = true,
                                    isCurrent = true
                                )
                        } else {
                            levelStates.add(LevelState(nextLevelId!!, true, false, true, false))
                        }

                        val nextUnitState = unitStates.firstOrNull() { it.unitId == nextUnitId }
                        if (nextUnitState != null) {
                            unitStates[unitStates.indexOf(nextUnitState)] =
                                nextUnitState.copy(
                                    isUnlocked = true,
                                    isCurrent = true
                                )
                        } else {
                            unitStates.add(UnitState(nextUnitId!!, true, false, true, false))
                        }

                        // The next lesson is the first one in the unit whose state exists and is
                        // not finished. If there is none, the unit's first lesson is used, so the
                        // unit must have at least one lesson. The search covers the flattened unit
                        // list; an id that is not found gives null.
                        val unit: Unit? = units.firstOrNull { it.id == nextUnitId }
                        unit?.let { cu ->
                            var nextLesson: Lesson? = null
                            cu.lessons.forEach { curLesson ->
                                if (nextLesson == null) {
                                    val lessonsState =
                                        lessonStates.firstOrNull { it.lessonId == curLesson.id }
                                    if (lessonsState != null && !lessonsState.isFinished) {
                                        nextLesson = curLesson
                                    }
                                }
                            }
                            if (nextLesson == null) {
                                nextLesson = cu.lessons.first()
                            }
                            val nextLessonState =
                                lessonStates.firstOrNull { it.lessonId == nextLesson?.id }
                            if (nextLessonState != null) {
                                lessonStates[lessonStates.indexOf(
                                    nextLessonState
                                )] =
                                    nextLessonState.copy(
                                        isUnlocked = true,
                                        isCurrent = true
                                    )
                            } else {
                                lessonStates.add(
                                    LessonState(
                                        nextLesson!!.id,
                                        true,
                                        false,
                                        true,
                                        false
                                    )
                                )
                            }

                            // The new ids are written together with all three updated lists, so
                            // the current ids always match the flags that were just set.
                            currentModuleState.copy(
                                currentUnitId = nextUnitId!!,
                                currentLessonId = nextLesson!!.id,
                                currentLevelId = nextLevelId!!,
                                unitStates = unitStates,
                                lessonStates = lessonStates,
                                levelStates = levelStates
                            )
                        } ?: return null
                    } else {
                        // No open unit remains, so all three ids become "FINISHED".
                        // getCurrentUnitId, getCurrentLessonId and getNextSessionType then treat
                        // the module as complete.
                        currentModuleState.copy(
                            currentUnitId = "FINISHED",
                            currentLessonId = "FINISHED",
                            currentLevelId = "FINISHED",
                            unitStates = unitStates,
                            lessonStates = lessonStates,
                            levelStates = levelStates
                        )
                    }
                }
            }
        }
    }

    /**
     * Records earned coins as a free, successful payment whose item is a MISC shop item carrying
     * the amount, currency, title and subtitle. The repository's result is only logged, so a
     * failed post does not stop the caller's own coin update.
     */
    private fun postTransaction(
        userId: String,
        courseId: String,
        coinsWon: Int,
        currency: String,
        title: String,
        subtitle: String
    ) {
        // Only the amount, currency, title, subtitle and item type are filled in; every other
        // field is empty or null.
        val shopItem = ShopItem(
            "", "", "", "", "",
            coinsWon,
            "",
            currency,
            "", "", "",
            title,
            "",
            subtitle,
            "",
            ShopItemType.MISC,
            null,
            null
        )
        // The coin amount is passed into two fields of the transaction, which is marked as added
        // coins and stamped with the current time.
        val tx = paymentRepository.postPaymentDetails(
            TransactionItem(
                null,
                userId,
                courseId,
                PaymentMethod.FREE,
                PaymentStatus.SUCCESS,
                null,
                null,
                null,
                coinsWon,
                false,
                PurchasedItem("", "", shopItem),
                System.currentTimeMillis(),
                CoinsTransactionStatus.ADDED,
                coinsWon
            )
        )
        Timber.d("Post Transaction Successful  $tx")
    }

}
