/*
 * Implements CommunityRepository2 on top of the Retrofit Api, turning community feed, post,
 * comment, like, quiz-answer, report and suggestion requests into domain objects. Each method
 * makes a blocking call through executeBlocking, checks for an HTTP 2xx reply, then hands the
 * NetworkResponse payload to EntityMapper. Methods that return data give null, and the Boolean
 * ones give false, when the reply is not 2xx, carries no usable body or the mapping throws.
 * Exceptions thrown by the call itself are not caught here and reach the caller. Every call blocks
 * the calling thread, including any retry pauses.
 */
package app.data.repository

import android.util.Log
import app.rhythm.model.CommunityModel
import app.data.mapper.EntityMapper
import app.data.source.CommunityRepository2
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.CommunityPostResponse
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.PostCommentRequest
import com.talveren.app.data.remote.responses.PostCommunityAnswerResponse
import com.talveren.app.data.remote.responses.ReportPostRequest
import com.talveren.app.data.remote.responses.ReportUserRequest
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType
import d.k.b.a.q0.m.d_2
import com.google.gson.JsonObject
import timber.log.Timber
import java.io.File
import java.util.Random
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

/**
 * Both dependencies are injected, and the class holds no mutable state of its own, so each request
 * stands alone.
 */
class CommunityPostRepository @Inject constructor(
    private val api: Api,
    private val mapper: EntityMapper
) : CommunityRepository2 {

    override fun getFeedPosts(
        courseId: String,
        userId: String,
        nextToken: Int,
        sourceLang: String, targetLang: String,
    ): PagedData<Post>? {

        Timber.d("Get Posts")

        // The fully qualified PagedData is the network page type, not the domain PagedData
        // imported above. executeBlocking sits outside the try, so an exception from the call
        // itself skips the catch below.
        val res : retrofit2.Response<NetworkResponse<com.talveren.app.data.remote.responses.PagedData<CommunityPostResponse>>>
        = api.getFeedPosts(courseId,userId,nextToken,sourceLang, targetLang).executeBlocking()
        Timber.d("Executed Response : $res")

        var posts: PagedData<Post>? = null
        try{
            if(res.isSuccessful) {
                val data = res.body()?.data
                if(data != null) {
                    posts = mapper.toDomainPostPage(data)
                    Timber.d("Post data  $posts")
                }
            }
        }catch (e: Exception){
            Timber.d("Caught exception $e")
            e.printStackTrace();
        }

        Timber.d("Finished Response : $posts")
        return posts
    }

    override fun getUserPosts(
        profileUserId: String,
        visitorUserId: String,
        nextToken: Int,
        sourceLang: String,
        targetLang: String
    ): PagedData<Post>? {
        // This follows the same flow as getFeedPosts, keyed by the profile owner and the visiting
        // user, without the debug logging.
        val res : retrofit2.Response<NetworkResponse<com.talveren.app.data.remote.responses.PagedData<CommunityPostResponse>>>
        = api.getUserPosts(
            profileUserId, visitorUserId, nextToken, sourceLang,
            targetLang
        ).executeBlocking()

        var posts: PagedData<Post>? = null
        try{
            if(res.isSuccessful) {
                val data = res.body()?.data
                if(data != null) {
                    posts = mapper.toDomainPostPage(data)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return posts
    }

    override fun getPost(
        postId: String, currentUserId: String?,
    ): Post? {
        Timber.d("Get Post $postId , $currentUserId")
        // currentUserId may be null and is passed to the Api unchanged.
        val res : retrofit2.Response<NetworkResponse<CommunityPostResponse>>
        = api.getPost(postId,currentUserId).executeBlocking()

        var post: Post? = null
        try{
            if(res.isSuccessful) {
                val data = res.body()?.data
                if(data != null) {
                    post = mapper.toDomainPost(data)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return post
    }

    override fun createPost(
        userId: String,
        title: String?,
        type: PostType,
        subType: PostSubType,
        description: String?,
        tags: String?,
        location: String?,
        latitude: String?,
        longitude: String?,
        filePath: String?,
        thumbnailFilePath: String?
    ): Post? {

        // The media part is chosen by type: IMAGE and GIF upload as image, VIDEO only when subType
        // is DEFAULT, and AUDIO as audio. Any other combination, such as VIDEO with another
        // subtype, sends no file part. Each part uses form field "file" and the file's own name,
        // and its media type is "image/", "video/" or "audio/" plus the result of d_2.a(file).
        val part1: MultipartBody.Part? = if (type === PostType.IMAGE || type === PostType.GIF) {
            val file = File(filePath)
            val ext = d_2.a(file)
            val requestFile1 = RequestBody.create(MediaType.parse("image/$ext"), file)
            val fileBody1 = MultipartBody.Part.createFormData("file", file.name, requestFile1)
            Timber.d("Post data  image/$filePath")
            fileBody1

        } else if ((type === PostType.VIDEO && subType===PostSubType.DEFAULT)) {
            val file = File(filePath)
            val ext = d_2.a(file)
            val requestFile1 = RequestBody.create(MediaType.parse("video/$ext"), file)
            val fileBody1 = MultipartBody.Part.createFormData("file", file.name, requestFile1)
            fileBody1
        }else if (type === PostType.AUDIO) {
            val file = File(filePath)
            val ext = d_2.a(file)
            val requestFile1 = RequestBody.create(MediaType.parse("audio/$ext"), file)
            val fileBody1 = MultipartBody.Part.createFormData("file", file.name, requestFile1)
            fileBody1
        }else
            null

        // The thumbnail is attached under "videoThumbnail" whenever a non-empty path is given,
        // whatever the post type. A null or "" path leaves it out.
        val thumPart: MultipartBody.Part? = if (!thumbnailFilePath.isNullOrEmpty()) {
            val file = File(thumbnailFilePath)
            val ext = d_2.a(file)
            val requestFile1 = RequestBody.create(MediaType.parse("image/$ext"), file)
            val fileBody1 = MultipartBody.Part.createFormData("videoThumbnail", file.name, requestFile1)
            fileBody1
        } else
            null
        // type and subType are sent as their toString() text. The arguments are positional, so
        // their order must match CommunityModel's constructor.
        val req = CommunityModel(
            userId, title, type.toString(), subType.toString(), description, tags,
            location, latitude, longitude
        )

        val res: retrofit2.Response<NetworkResponse<CommunityPostResponse>> =
            api.createPost(
                part1,thumPart, req
            ).executeBlocking()

        // A 2xx reply with data returns the mapped post at once; every other outcome falls through
        // to null.
        try{
            if(res.isSuccessful) {
                val data = res.body()?.data
                if(data != null) {
                    return mapper.toDomainPost(data)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns true only when the reply is 2xx and the body's status equals "success". A null body
     * compares unequal and gives false, as do non-2xx replies and caught exceptions, so this
     * method never actually returns null.
     */
    override fun postLikes(postId: String, userId: String): Boolean? {
        val res: retrofit2.Response<NetworkResponse<CommunityPostResponse>> =
            api.postLike(postId,userId
            ).executeBlocking()
        try{
            if(res.isSuccessful) {
                return res.body()?.status == "success"
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    override fun postMCQAnswer(
        postId: String, postMcqAnswerRequest: PostMCQAnswerRequestEntity
    ): List<PostQuestionOption>? {


        // The domain request is converted by the mapper before sending, so a failure in that
        // conversion throws outside the try.
        val res: retrofit2.Response<NetworkResponse<PostCommunityAnswerResponse>> =
            api.postMCQAnswer(
                postId,mapper.toPostMCQAnswerRequest(postMcqAnswerRequest)
            ).executeBlocking()
        try{
            if(res.isSuccessful) {
                // Options are mapped only when status is "success". data or options may still be
                // null here and are passed to toPostQuestionOptions as they are.
                if(res.body()?.status == "success"){
                    val return_data = mapper.toPostQuestionOptions(res.body()?.data?.options)
                    Timber.d("Post Response $return_data")
                    return return_data
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    override fun postComment(
        postId: String, userId: String, text: String, userName: String
    ): Post? {
        // The constructor arguments are positional: userId, text, userName.
        val req = PostCommentRequest(userId,text,userName)
        val res: retrofit2.Response<NetworkResponse<CommunityPostResponse>> =
            api.postComment(postId,req).executeBlocking()
        try{
            if(res.isSuccessful) {
                val resData = res.body()?.data

                // run yields null when the reply carries no data, so a 2xx reply with empty data
                // returns null here instead of falling through.
                val returnData = resData?.run {  mapper.toDomainPost(resData)}
                Timber.d("Post data  $resData")
                return returnData
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    override fun reportPost(
        postId: String,
        userId: String,
        reportIssue: String,
        description: String?
    ): Boolean? {
        // The argument order differs from ReportUserRequest below: here userId comes before
        // postId.
        val req = ReportPostRequest(userId,postId,reportIssue,description)
        val res: retrofit2.Response<NetworkResponse<JsonObject>> =
            api.reportCommunityPost(req).executeBlocking()
        try{
            if(res.isSuccessful) {
                // The result follows the same rule as postLikes: true only for a 2xx reply with
                // status "success", false otherwise.
                return res.body()?.status == "success"
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    override fun reportUserProfile(
        profileUserId: String,
        reportedByUserId: String,
        reportIssue: String,
        description: String?
    ): Boolean? {
        val req =
            ReportUserRequest(profileUserId,reportedByUserId,reportIssue,description)
        val res: retrofit2.Response<NetworkResponse<JsonObject>> =
            api.reportCommunityUser(req).executeBlocking()
        try{
            if(res.isSuccessful) {
                return res.body()?.status == "success"
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * Both ids may be null and are handed to the Api unchanged. On success, the post returned by
     * the server is mapped and returned.
     */
    override fun deleteComment(postId: String?, commentId: String?): Post? {
        val res: retrofit2.Response<NetworkResponse<CommunityPostResponse>> =
            api.commentDelete(postId,commentId).executeBlocking()
        try{
            if(res.isSuccessful) {
                val resData = res.body()?.data
                if (resData != null) {
                    Timber.d("Post data  $resData")
                    return mapper.toDomainPost(resData)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    override fun deletePost(postId: String, userId: String): Boolean? {
        // The body type is Any because only status is read from it.
        val res: retrofit2.Response<NetworkResponse<Any>> =
            api.postDelete(postId,userId).executeBlocking()
        try{
            if(res.isSuccessful) {
                return res.body()?.status == "success"
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    override fun getSuggestionList(
        courseId: String,
        languageCode: String?, targetLangCode: String?, userId: String?,
    ): List<String>? {
        // languageCode, targetLangCode and userId are nullable and pass through unchanged.
        val res : retrofit2.Response<NetworkResponse<List<String>>> =
            api.getCommunitySuggestion(
                courseId, languageCode, targetLangCode,
                userId
            ).executeBlocking()

        try{
            if(res.isSuccessful) {
                val return_data = res.body()?.data
                if (return_data != null) {
                    Log.d("TransactionDataSource", "getTransactionDetails start")
                    // The list goes through toSuggestions rather than being returned directly.
                    return mapper.toSuggestions(return_data)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    // Runs the call, retrying server errors (500..504) after a randomized pause, three attempts at most
    private fun <T> Call<T>.executeBlocking(): retrofit2.Response<T> {
        // attempt counts from 1, and the first pass runs the original call.
        var attempt = 0
        while (true) {
            attempt++
            // a Retrofit call runs only once, so each retry uses a fresh copy
            val response = (if (attempt == 1) this else clone()).execute()!!
            var shouldRetry = false
            // Only 500 through 504 qualify for a retry. For example, 503 retries, while 505, 429
            // or any 4xx return at once.
            if (response.code() in 500..504) {
                try {
                    // The pause is ((attempt xor 2) + r) * 100 ms, with r in 0..99. Attempt 1
                    // gives 3 + r, so 300..10200 ms; attempt 2 gives 0 + r, so 0..9900 ms; attempt
                    // 3 gives 1 + r, so 100..10000 ms. The third pause still happens even though
                    // no retry follows it.
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    shouldRetry = true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // If the pause is interrupted, the 5xx response is returned at once and no
                    // further attempts are made.
                    return response
                }
            }
            // A server that fails every time yields attempts 1, 2 and 3. The third 5xx response is
            // then returned, and the caller's isSuccessful check fails.
            if (shouldRetry && attempt < 3) continue
            return response
        }
    }
}
