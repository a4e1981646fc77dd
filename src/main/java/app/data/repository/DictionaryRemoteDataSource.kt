/*
 * Fetches word definitions for a search term and uploads dictionary issue reports with an attached
 * file, both through the injected Api and both on the calling thread. Each method builds one
 * Retrofit call, runs it synchronously inside a loop that repeats only on HTTP 500–504, then reads
 * the final response. The EntityMapper converts in both directions: remote definitions become
 * domain ones for lookup results, and domain definitions become remote ones for the report
 * payload.
 */
package app.data.repository

import app.data.mapper.EntityMapper
import app.data.source.DictionaryDataSource
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.ReportDictionaryRequest
import com.talveren.app.data.remote.responses.ReportQuestionResponse
import com.talveren.app.domain.entities.dictionary.WordDefinition
import java.io.File
import java.util.Random
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

class DictionaryRemoteDataSource @Inject constructor(private val api: Api, private val mapper: EntityMapper) :
    DictionaryDataSource {
    override fun lookup(
        userId: String,
        courseId: String,
        sourceLanguage: String,
        targetLanguage: String,
        key: String
    ): List<WordDefinition>? {

        // The remote and domain types are both named WordDefinition, so the remote one is written
        // fully qualified here and in the response type below.
        val call: Call<NetworkResponse<List<com.talveren.app.data.remote.responses.WordDefinition>>> =
            api.searchForMeaning(userId, courseId, sourceLanguage, targetLanguage, key)
        var attempt = 0
        var response: Response<NetworkResponse<List<com.talveren.app.data.remote.responses.WordDefinition>>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            // A Retrofit Call can be executed only once, so the first attempt uses the original
            // call and each later one uses a clone. execute() blocks the thread, and an
            // IOException from it is not caught in this method, so it reaches the caller.
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    // The delay is ((attempt xor 2) + r) * 100 ms with r in 0..99: attempt 1 gives
                    // 3 + r, so 300–10,200 ms, and attempt 2 gives 0 + r, so 0–9,900 ms. The sleep
                    // comes before the attempt < 3 check, so a 5xx on the third attempt also waits
                    // before the loop ends.
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    attempt < 3
                } catch (e: InterruptedException) {
                    // An interrupt ends the loop with the last 5xx response, which then fails
                    // isSuccessful and yields null.
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } while (retry)
        return try {
            if (response.isSuccessful) {
                // A null body or null data falls through to null. The return inside let leaves
                // lookup directly with the mapped list, and the mapper may itself return null.
                response.body()?.data?.let {
                    timber.log.Timber.d(response.toString())
                    return mapper.toDomainWordDefinitions(it)
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override  fun reportDictionaryIssues(filePath: String, userId: String, wordDefinitionData: List<WordDefinition>?,
                                            reportIssue: String, courseId: String, reportMessage: String, searchTerm: String, targetLanguage: String, sourceLanguage: String): Boolean{
        // The file at filePath is sent as the multipart part named file, with the file's own name
        // as the filename.
        val file = File(filePath)
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("picture/".plus(d.k.b.a.q0.m.d_2.a(file))), file)
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // A null wordDefinitionData is sent as an empty list, and the other report fields go into
        // the request unchanged.
        val reportQuestionRequest = ReportDictionaryRequest(mapper.toRemoteWordDefinitions(wordDefinitionData ?: emptyList()), reportIssue, courseId, userId, reportMessage, searchTerm, targetLanguage, sourceLanguage)

        val call: Call<NetworkResponse<ReportQuestionResponse>> = api.reportDictionary(
            userId = userId,
            filePart = body,
            data = reportQuestionRequest
        )
        var attempt = 0
        var response: Response<NetworkResponse<ReportQuestionResponse>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    attempt < 3
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } while (retry)
        // A successful response only adds a debug log of the server message. The success path and
        // a caught exception both return true.
        return try {
            if (response.isSuccessful) {
                timber.log.Timber.d("Image & issue upload " + response.body()?.message)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
}
