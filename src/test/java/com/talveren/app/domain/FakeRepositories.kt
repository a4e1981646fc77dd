/*
 * Backs the domain layer's repository interfaces with plain in-memory values, so use cases and
 * controllers run without storage or network. FakeCourseRepository answers every course query from
 * the one Course it holds. FakeQuestionsRepository looks questions up by id. FakeUserRepository
 * keeps one user's module states, activities, attempts and practice queue in public fields that
 * tests seed before a call and read afterwards. The user and course ids passed in are ignored, so
 * every call shares one state, and course or module-state lookups that find nothing throw rather
 * than return null.
 */
package com.talveren.app.domain

import androidx.lifecycle.LiveData
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.course.*
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity
import com.talveren.app.domain.entities.user.*
import java.lang.reflect.Proxy

/** In-memory repositories for the domain tests: one course, its questions, one user's progress. */
class FakeCourseRepository(val course: Course) : CourseRepository {
    /**
     * Recomputed on each access by flattening modules, then levels, then units; a course whose
     * modules are null makes every unit or lesson lookup throw.
     */
    private val units get() = course.modules!!.flatMap { m -> m.levels.flatMap { it.units } }
    override fun getLanguage(): List<LanguageItemEntity> = emptyList()
    override fun getCourses() = listOf(course)
    override fun getCoursesbyLangPair(sourceLanguage: String, targetLanguage: String, currency: String, userId: String) = listOf(course)
    override fun getMyCourses(userId: String) = listOf(course)
    override fun getCourse(id: String) = course
    /**
     * first throws NoSuchElementException when the course has no module of that type, so asking
     * for any other module fails at once.
     */
    override fun getModule(courseId: String, moduleType: ModuleType) = course.modules!!.first { it.type == moduleType }
    /**
     * Searches the lessons of every unit in every level; the courseId is ignored and an unknown
     * lessonId throws.
     */
    override fun getLesson(courseId: String, lessonId: String) = units.flatMap { it.lessons }.first { it.id == lessonId }
    override fun getUnit(courseId: String, unitId: String) = units.first { it.id == unitId }
}

class FakeQuestionsRepository(questions: List<Question>) : QuestionsRepository {
    /**
     * Built once from the constructor list; when two questions share an id, the later one wins.
     */
    private val byId = questions.associateBy { it.id }
    /**
     * Keeps the requested order and silently drops ids with no question, so asking for ["b", "x",
     * "a"] yields the questions b and a.
     */
    override fun getQuestions(questionIds: List<String>) = questionIds.mapNotNull { byId[it] }
    override fun observeQuestions(questionIds: List<String>): LiveData<List<Question>> = TODO()
    override fun reportQuestionIssues(filePath: String, userId: String, courseId: String?, lessonId: String?, unitId: String?, moduleType: String?,
                                      currentQuestionId: String?, reportIssue: String, reportMessage: String?, attempt: List<QuestionAttempt>?) = true
}

class FakeUserRepository(var user: User) : UserRepository {
    /**
     * Keyed by module type only; getModuleState reads it with getValue, so a test must put a state
     * here before any code asks for one.
     */
    val moduleStates = HashMap<ModuleType, ModuleState>()
    val activities = mutableListOf<CourseActivity>()
    val attempts = mutableListOf<QuestionAttempt>()
    var practiceQueue = listOf<PracticeItem>()
    override fun observeUser(userId: String): LiveData<User?> = TODO()
    override fun getUser(userId: String, invalidateCache: Boolean) = user
    override fun updateUser(user: User) = user.also { this.user = it }
    override fun createUser(user: User) = updateUser(user)
    override fun getUserProfile(userId: String) = user
    override fun addActivity(userId: String, courseId: String, courseFinished: Boolean, activity: CourseActivity) = activities.add(activity)
    override fun updateModuleState(userId: String, courseId: String, moduleType: ModuleType, moduleState: ModuleState) =
        true.also { moduleStates[moduleType] = moduleState }
    override fun getPracticeQueue(userId: String, courseId: String) = practiceQueue
    override fun updatePracticeQueue(userId: String, courseId: String, practiceQueue: List<PracticeItem>) =
        true.also { this.practiceQueue = practiceQueue }
    override fun getModuleState(userId: String, courseId: String, moduleType: ModuleType) = moduleStates.getValue(moduleType)
    /**
     * Attempts are only appended, never cleared, and getQuestionAttempts hands back this same
     * list.
     */
    override fun addQuestionAttempts(userId: String, courseId: String, attempts: List<QuestionAttempt>) = this.attempts.addAll(attempts)
    override fun getQuestionAttempts(userId: String, courseId: String) = attempts
    override fun getActivityList(userId: String, courseId: String) = activities
    override fun uploadProfilePicture(userId: String, path: String): String? = null
    override fun updateApp(version: Int): GetUpdateEntity? = null
    override fun getOldUser(): OldUser? = null
}

/** An interface implemented by the given answers (by method name); any other call fails the test. */
inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = answers.toMap().let { map ->
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.name in map) map[method.name] else throw UnsupportedOperationException(method.name)
    } as T
}

/**
 * One QuestionContent per correct list, each carrying "$id.mp3" as its audio and that list as its
 * correct option ids; with no list the question has empty content and so no audio.
 */
fun question(id: String, type: QuestionType, options: List<QuestionOption>, vararg correct: List<Int>) = Question(
    id, type, 1, null, null,
    correct.map { QuestionContent(null, null, "$id.mp3", null, it, null, null, null, null, null, null, null, null, null, null) },
    options, null, null, null, items = null
)

fun option(id: Int, text: String? = null) = QuestionOption(id, null, text, null, null, null)

fun lesson(id: String, vararg questionIds: String) =
    Lesson(id, null, id, null, questionIds.toList(), null, null, null, id, State.UNLOCKED, true)

/** A grammar-only course: one level, unit u1 with lessons l1 and l2. */
fun grammarCourse(vararg lessons: Lesson) = Course(
    CourseType.GENERAL, null, null, "c1", "Course", "en", "es", null, null, null, null,
    listOf(Module(ModuleType.GRAMMAR, "m1", listOf(Level("lv1", "Level", "A1", listOf(Unit("u1", "Unit 1", lessons.toList(), "Unit 1", State.UNLOCKED)), State.UNLOCKED)), 0, "Grammar")),
    null
)

fun testUser() = User(id = "user1", currentCourseId = "c1", contactDetails = null, isBlocked = null)
