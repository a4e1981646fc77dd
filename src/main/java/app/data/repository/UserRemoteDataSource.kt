/*
 * Turns each user call into a blocking Retrofit request through two private helpers:
 * executeWithRetry repeats server errors, and request unwraps NetworkResponse.data and absorbs
 * failures. The public methods then convert that data with EntityMapper, and writes report only
 * whether any data came back. Users are converted to UserData and given the app's version fields
 * before they are sent, while getOldUser and the picture upload take their own paths.
 */
package app.data.repository

import android.content.Context
import android.net.Uri
import android.util.Log
import app.data.UserRepository2
import app.data.mapper.EntityMapper
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.OldApi
import com.talveren.app.data.remote.responses.ActivityRequestBody
import com.talveren.app.data.remote.responses.ModuleStateRequestBody
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.PracticeQueueRequestBody
import com.talveren.app.data.remote.responses.QuestionAttemptRequestBody
import com.talveren.app.data.remote.responses.UserData
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.user.CourseActivity
import com.talveren.app.domain.entities.user.GetUpdateEntity
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.User
import java.io.File
import javax.inject.Inject
import kotlin.random.Random
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

/**
 * The user endpoints of Api (user, activities, module state, attempts, practice queue, profile
 * picture, version check) and the old users endpoint of OldApi. Every call blocks the calling
 * thread and returns null (or false) rather than throwing: a non-success status, a body without
 * data or any exception. Users sent up carry the app's version from preferenceRepository.
 */
class UserRemoteDataSource @Inject constructor(
    private val context: Context,
    private val api: Api,
    private val oldApi: OldApi,
    private val mapper: EntityMapper,
    private val preferenceRepository: PreferenceRepository
) : UserRepository2 {

    /**
     * A failed call and a missing user both come back as null, so callers cannot tell them apart.
     */
    override fun getUser(id: String): User? =
        request { api.getUser(id) }?.let { mapper.toUser(it) }

    /**
     * The id goes separately from the body, which is the whole user as UserData with its version
     * fields replaced.
     */
    override fun updateUser(id: String, user: User): User? =
        request { api.updateUser(id, withAppVersion(mapper.toUserData(user))) }?.let { mapper.toUser(it) }

    override fun createUser(user: User): User? =
        request { api.createUser(withAppVersion(mapper.toUserData(user))) }?.let { mapper.toUser(it) }

    // The old API answers the bare state, not wrapped in NetworkResponse; its token header is
    // added by the old API's client.
    override fun getOldUser(): OldUser? = try {
        // Uses the retry helper but not request, because this body is the state itself and not a
        // NetworkResponse.
        val response = oldApi.getUserState().executeWithRetry()
        // Unlike request, a non-success status gives null without logging its code.
        if (response.isSuccessful) response.body()?.let { mapper.toOldUser(it) } else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun addActivity(userId: String, courseId: String, isSynced: Boolean, activity: CourseActivity): Boolean =
        request { api.addActivity(ActivityRequestBody(userId, courseId, isSynced, mapper.toRemoteCourseActivity(activity))) } != null

    override fun getActivityList(userId: String, courseId: String): List<CourseActivity>? =
        request { api.getActivityList(userId, courseId) }?.let { mapper.toDomainCourseActivities(it) }

    override fun getModuleState(userId: String, courseId: String, moduleType: ModuleType): ModuleState? =
        request { api.getModuleState(userId, courseId, moduleType.toString()) }?.let { mapper.toDomainModuleState(it) }

    override fun updateModuleState(userId: String, courseId: String, moduleType: ModuleType, moduleState: ModuleState): Boolean =
        request {
            api.updateModuleState(ModuleStateRequestBody(userId, courseId, moduleType.toString(), mapper.toRemoteModuleState(moduleState)))
        } != null

    override fun addQuestionAttempts(userId: String, courseId: String, attempts: List<QuestionAttempt>): Boolean =
        request { api.addQuestionAttempts(QuestionAttemptRequestBody(userId, courseId, mapper.toRemoteQuestionAttempts(attempts))) } != null

    override fun getQuestionAttempts(userId: String, courseId: String): List<QuestionAttempt>? =
        request { api.getQuestionAttempts(userId, courseId) }?.let { mapper.toDomainQuestionAttempts(it) }

    override fun getPracticeQueue(userId: String, courseId: String): List<PracticeItem>? =
        request { api.getPracticeQueue(userId, courseId) }?.let { mapper.toDomainPracticeItems(it) }

    override fun updatePracticeQueue(userId: String, courseId: String, practiceQueue: List<PracticeItem>): Boolean =
        request { api.updatePracticeQueue(PracticeQueueRequestBody(userId, courseId, mapper.toRemotePracticeItems(practiceQueue))) } != null

    /**
     * path is a file path or a content:// uri (a picked image), which is copied to the cache
     * first. Returns the url of the uploaded picture.
     */
    override fun uploadProfilePicture(userId: String, path: String): String? {
        // A content uri has no file path, and the request body is built from a File, so the stream
        // is copied to the cache first.
        val file = if (path.startsWith("content://")) {
            // Always the same name in the cache, so each upload overwrites the previous copy.
            val copy = File(context.cacheDir, "profile_upload")
            // openInputStream gives null when the provider offers no stream, and the method then
            // returns null without uploading.
            context.contentResolver.openInputStream(Uri.parse(path))?.use { input ->
                copy.outputStream().use { input.copyTo(it) }
            } ?: return null
            copy
        } else {
            File(path)
        }
        val requestFile = RequestBody.create(MediaType.parse("image/" + d.k.b.a.q0.m.d_2.a(file)), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // Only imageUrl is taken from the response data, and a failed upload gives null.
        return request { api.uploadUserImage(userId, body) }?.imageUrl
    }

    override fun updateApp(version: Int): GetUpdateEntity? =
        request { api.getUpdate(version) }?.let { mapper.toGetUpdateEntity(it) }

    /**
     * Reads both version fields from preferences on every call, so the values sent are whatever is
     * stored at that moment.
     */
    private fun withAppVersion(userData: UserData): UserData =
        userData.copy(appVersionCode = preferenceRepository.getAppVersionCode(), appVersionName = preferenceRepository.getAppVersionName())

    // Runs the call and gives its data, or null for a failed status, a missing body or data, or
    // an exception (logged).
    private fun <T> request(call: () -> Call<NetworkResponse<T>>): T? = try {
        val response = call().executeWithRetry()
        // Retrofit leaves body() null for non-success statuses, so only a successful response with
        // non-null data yields a value.
        if (response.isSuccessful) response.body()?.data else {
            Log.d("UserRemoteDataSource", "status " + response.code())
            null
        }
    } catch (e: Exception) {
        // Catches IOExceptions from execute as well as anything thrown while building the call.
        e.printStackTrace()
        null
    }

    // Same retry rule as the other sources: up to three attempts while the server answers
    // 500..504, each retry on a clone after a short random wait.
    private fun <T> Call<T>.executeWithRetry(): Response<T> {
        var attempt = 0
        // A Retrofit Call can run only once, so every retry executes a clone of the first request.
        while (true) {
            attempt++
            val response = (if (attempt == 1) this else clone()).execute()!!
            // Retries only 500 to 504: 503, 503 and then 200 returns the 200 on the third attempt,
            // three 500s return the last 500 (which request turns into null), and 404 or 505
            // return at once.
            if (response.code() !in 500..504 || attempt >= 3) {
                return response
            }
            try {
                Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return response
            }
        }
    }
}
