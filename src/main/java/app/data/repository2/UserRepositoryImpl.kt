/*
 * Implements the domain UserRepository on top of the UserRepository2 interface. Progress reads and
 * writes go straight through to the remote source, while loads of the signed-in user also pass
 * through save, which updates the single cached user. getUser is the only reader of that cache,
 * and observeUser calls it to fill the LiveData before handing the LiveData out.
 */
package app.data.repository2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.UserRepository2
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.user.CourseActivity
import com.talveren.app.domain.entities.user.GetUpdateEntity
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.User

/**
 * Everything is read from and written to remoteDataSource; localDataSource is never used here.
 * The signed-in user is kept in memory and in one LiveData: each user the remote source returns
 * from getUser, createUser or updateUser becomes the current user, is saved to preferences and is
 * posted to observers. getUserProfile reads another user and keeps nothing.
 */
class UserRepositoryImpl(
    private val localDataSource: UserRepository2,
    private val remoteDataSource: UserRepository2,
    private val preferenceRepository: PreferenceRepository
) : UserRepository {

    /**
     * The last user saved; getUser answers from it when the id matches, and every save replaces
     * it.
     */
    private var currentUser: User? = null
    /**
     * Typed User? but save posts only non-null users, so it stays empty until the first successful
     * load.
     */
    private val userLiveData = MutableLiveData<User?>()

    /**
     * Loads the user first when it is not the one in memory, so observers get a value; this
     * blocks, as the use cases call it off the main thread.
     */
    override fun observeUser(userId: String): LiveData<User?> {
        // A null currentUser never matches, so the first call always loads; if the load fails
        // nothing is posted and the LiveData keeps whatever it already held.
        if (currentUser?.id != userId) {
            getUser(userId)
        }
        return userLiveData
    }

    override fun getUser(userId: String, invalidateCache: Boolean): User? {
        val cached = currentUser
        // With cached user "a", getUser("a", false) is answered from memory, while getUser("a",
        // true) or getUser("b", false) go to the remote source.
        if (!invalidateCache && cached != null && cached.id == userId) {
            return cached
        }
        // A failed remote read returns null and leaves the cached user and the LiveData as they
        // were.
        return remoteDataSource.getUser(userId)?.also { save(it) }
    }

    // A user without an id cannot be updated and gives null.
    override fun updateUser(user: User): User? {
        val id = user.id ?: return null
        // Saves the user the server returned, not the one passed in.
        return remoteDataSource.updateUser(id, user)?.also { save(it) }
    }

    override fun createUser(user: User): User? = remoteDataSource.createUser(user)?.also { save(it) }

    override fun getUserProfile(userId: String): User? = remoteDataSource.getUser(userId)

    override fun addActivity(userId: String, courseId: String, courseFinished: Boolean, activity: CourseActivity): Boolean =
        remoteDataSource.addActivity(userId, courseId, courseFinished, activity)

    override fun updateModuleState(userId: String, courseId: String, moduleType: ModuleType, moduleState: ModuleState): Boolean =
        remoteDataSource.updateModuleState(userId, courseId, moduleType, moduleState)

    override fun getPracticeQueue(userId: String, courseId: String): List<PracticeItem>? =
        remoteDataSource.getPracticeQueue(userId, courseId)

    override fun updatePracticeQueue(userId: String, courseId: String, practiceQueue: List<PracticeItem>): Boolean =
        remoteDataSource.updatePracticeQueue(userId, courseId, practiceQueue)

    override fun getModuleState(userId: String, courseId: String, moduleType: ModuleType): ModuleState? =
        remoteDataSource.getModuleState(userId, courseId, moduleType)

    override fun addQuestionAttempts(userId: String, courseId: String, attempts: List<QuestionAttempt>): Boolean =
        remoteDataSource.addQuestionAttempts(userId, courseId, attempts)

    override fun getQuestionAttempts(userId: String, courseId: String): List<QuestionAttempt>? =
        remoteDataSource.getQuestionAttempts(userId, courseId)

    override fun getActivityList(userId: String, courseId: String): List<CourseActivity>? =
        remoteDataSource.getActivityList(userId, courseId)

    override fun uploadProfilePicture(userId: String, path: String): String? =
        remoteDataSource.uploadProfilePicture(userId, path)

    override fun updateApp(version: Int): GetUpdateEntity? = remoteDataSource.updateApp(version)

    override fun getOldUser(): OldUser? = remoteDataSource.getOldUser()

    private fun save(user: User) {
        // Memory and preferences are set at once, but postValue reaches observers later on the
        // main thread, so a getUser right after save sees the new user before observers do.
        currentUser = user
        preferenceRepository.saveCurrentUser(user)
        userLiveData.postValue(user)
    }
}
