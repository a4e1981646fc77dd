package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.source.QuestionsDataSource
import app.data.mapper.EntityMapper
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.ReportQuestionRequest
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.user.QuestionAttempt
import d.k.b.a.q0.m.d_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.util.Random
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.talveren.app.data.remote.responses.Question as RemoteQuestion

class QuestionRepository
@Inject
constructor(private val api: Api, private val mapper: EntityMapper)
    : QuestionsDataSource {

    override fun getQuestions(questionIds: List<String>): List<Question>? {
        // Ids are copied in list order. An empty list still sends {"questions": []}, and
        // duplicates are sent as they are.
        val questionArray = JsonArray()
        questionIds.forEach {
            questionArray.add(it)
        }

        val questionIdsObject = JsonObject()
        questionIdsObject.add("questions", questionArray)
        val response = api.getQuestions(questionIdsObject)
        var attempt = 0
        while (true) {
            attempt++
            val remoteResult = response.clone().execute()
            var retry = false
            // server errors (500..504) are retried after a randomized pause, up to three attempts
            when (remoteResult.code()) {
                in 500..504 -> {
                    try {
                        // Attempt 1 sleeps 300..10200 ms and attempt 2 sleeps 0..9900 ms. Attempt
                        // 3 sleeps too, then returns, since retry stays false.
                        Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                        retry = attempt < 3
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            if (retry) {
                continue
            }
            // null covers a failed status, a 5xx after the last attempt, an interrupted pause and
            // a body without data alike.
            return if(remoteResult.isSuccessful && remoteResult.body()?.data != null) {
                mapper.toDomainQuestions(remoteResult.body()?.data!!)
            } else null
        }
    }

    override fun observeQuestions(questionIds: List<String>): LiveData<List<Question>?> {
        // Starts with no value, so observers see nothing until the callback sets one.
        val result = MutableLiveData<List<Question>?>()
        val questionArray = JsonArray()
        questionIds.forEach {
            questionArray.add(it)
        }

        val questionIdsObject = JsonObject()
        questionIdsObject.add("questions", questionArray)
        // enqueue runs asynchronously. On Android, Retrofit delivers callbacks on the main thread,
        // which is the thread that setting value requires.
        api.getQuestions(questionIdsObject)
            .enqueue(object: Callback<NetworkResponse<List<RemoteQuestion>>>{
                override fun onResponse(call: Call<NetworkResponse<List<RemoteQuestion>>>?,
                                        response: Response<NetworkResponse<List<RemoteQuestion>>>?) {
                    // Status is not checked here. An error response has no parsed body, so it
                    // lands in the null branch.
                    if (response?.body()?.data != null) {
                        result.value = mapper.toDomainQuestions(response.body()?.data!!)
                    } else {
                        result.value = null
                    }
                }

                override fun onFailure(call: Call<NetworkResponse<List<RemoteQuestion>>>?,
                                       t: Throwable?) {
                    // Network or conversion failures also publish null, so observers get one
                    // emission per call either way.
                    result.value = null
                }

            })

        return result
    }

    override fun reportQuestionIssues(
        filePath: String,
        userId: String,
        courseId: String?,
        lessonId: String?,
        unitId: String?,
        moduleType: String?,
        currentQuestionId: String?,
        reportIssue: String,
        reportMessage: String?,
        attempt: List<QuestionAttempt>?
    ): Boolean? {
        //prepare request to send file as multipart data
        val file = File(filePath)
        // The part goes under the form field "file" with the file's own name. OkHttp reads the
        // file's bytes when the request body is written.
        val requestFile: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("picture/" + d_2.a(file)), file)
        )

        //request body to send the fields value
        val reportquestionRequest = ReportQuestionRequest(
            courseId = courseId,
            userId = userId,
            unitId = unitId,
            moduleType = moduleType,
            lessonId = lessonId,
            currentQuestionId = currentQuestionId,
            reportMessage = reportMessage,
            reportIssue = reportIssue,
            attempt = mapper.toRemoteQuestionAttempts(attempt ?: emptyList())
        )


        val response = api.reportQuestions(userId, requestFile, reportquestionRequest)
        // Named attempt1 because the parameter attempt already holds the question attempts.
        var attempt1 = 0
        while (true) {
            attempt1++
            val remoteResult = response.clone().execute()
            var retry = false
            when (remoteResult.code()) {
                in 500..504 -> {
                    try {
                        Thread.sleep((((attempt1 xor 2) + Random().nextInt(100)) * 100).toLong())
                        retry = attempt1 < 3
                    } catch (e: InterruptedException) {
                        // An interrupt leaves retry false, so the loop returns on this attempt.
                        e.printStackTrace()
                    }
                }
            }

            if (retry) {
                continue
            }
            return try {
                remoteResult.isSuccessful
                true
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }

        }
    }
}
