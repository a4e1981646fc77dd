package app.data.stub

import app.data.UserRepository2

import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.user.CourseActivity
import com.talveren.app.domain.entities.user.GetUpdateEntity
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.User

class UserStub : UserRepository2 {
    override fun updateUser(id: String, user: User): User {
        TODO("not implemented")
    }

    /**
     * Throws whatever isSynced is, so no activity is recorded in either the synced or the unsynced
     * case.
     */
    override fun addActivity(
        userId: String,
        courseId: String,
        isSynced: Boolean,
        activity: CourseActivity,
    ): Boolean {
        TODO("not implemented")
    }

    override fun addQuestionAttempts(
        userId: String,
        courseId: String,
        attempts: List<QuestionAttempt>,
    ): Boolean {
        TODO("not implemented")
    }

    /**
     * Throws before returning a User, so no created user comes back for a following getUser or
     * updateUser.
     */
    override fun createUser(user: User): User {
        TODO("not implemented")
    }

    override fun getActivityList(userId: String, courseId: String): List<CourseActivity> {
        TODO("not implemented")
    }

    override fun getModuleState(
        userId: String,
        courseId: String,
        moduleType: ModuleType,
    ): ModuleState {
        TODO("not implemented")
    }

    /**
     * Takes no arguments and still throws, the same as the members that take ids.
     */
    override fun getOldUser(): OldUser {
        TODO("not implemented")
    }

    override fun getPracticeQueue(userId: String, courseId: String): List<PracticeItem> {
        TODO("not implemented")
    }

    override fun getQuestionAttempts(userId: String, courseId: String): List<QuestionAttempt> {
        TODO("not implemented")
    }

    override fun getUser(id: String): User {
        TODO("not implemented")
    }

    /**
     * Throws for every Int version, zero and negatives included, so no GetUpdateEntity is
     * returned.
     */
    override fun updateApp(version: Int): GetUpdateEntity {
        TODO("not implemented")
    }

    override fun updateModuleState(
        userId: String,
        courseId: String,
        moduleType: ModuleType,
        moduleState: ModuleState,
    ): Boolean {
        TODO("not implemented")
    }

    override fun updatePracticeQueue(
        userId: String,
        courseId: String,
        practiceQueue: List<PracticeItem>,
    ): Boolean {
        TODO("not implemented")
    }

    /**
     * Throws before any path String is returned, so callers that use the result fail at this call.
     */
    override fun uploadProfilePicture(userId: String, path: String): String {
        TODO("not implemented")
    }
}
