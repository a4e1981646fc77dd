/*
 * Uploads each file in the app's audio directory for speech recognition as a background
 * WorkManager job. doWork lists the files through listAudioFiles, then for each one builds a
 * Retrofit client via buildInterceptors, buildRetrofit and createApi, sends the file as a
 * multipart part, and retries server errors after a randomized sleep. A file is deleted only once
 * the mapped response carries a file URL, so any other file stays on disk for a later run. The
 * user token and id come from the worker's input data.
 */
package com.talveren.app.presentation.services

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.SpeechRecognitionResponse
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity
import app.data.mapper.EntityMapper
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import timber.log.Timber

class UploadAudioFile(var appContext: Context, workerParameters: WorkerParameters) : Worker(appContext,workerParameters) {

    /**
     * Creates files/audio if needed and returns its entries; if listFiles yields null, assigning
     * it to the non-null array type throws, which doWork turns into a failure result.
     */
    fun listAudioFiles() : Array<File> {
        var dir : File = File(appContext.getFilesDir().toString() + "/audio")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        var path : String =   appContext.getFilesDir().toString() + "/audio"
        Log.d("AudioFiles", "Path: $path")
        var directory: File = File(path)
        var files : Array<File> = directory.listFiles()
        Log.d("AudioFiles", "Size: " + files.size + path )
        for (i in files.indices) {
            Log.d("AudioFiles", "FileName:" + files[i].getName())
        }
        return files
    }

    override fun doWork(): Result {
        try {
            val files = listAudioFiles()
            for (i in files.indices) {
                val audioFile: File = files[i]
                // Missing input keys become empty strings; an empty token makes
                // AuthHeaderInterceptor skip the access header.
                val token: String = inputData.getString("user_token") ?: ""
                var retrofit = buildRetrofit(buildInterceptors(token))
                var api = createApi(retrofit)

                val requestFile: RequestBody = RequestBody.create(MediaType.parse("audio/*"), audioFile)
                val audioPart: MultipartBody.Part = MultipartBody.Part.createFormData("file", audioFile.name, requestFile)
                val userId: String = inputData.getString("user_id") ?: ""
                val call: Call<NetworkResponse<SpeechRecognitionResponse>> =
                    api.recognizeTextFromSpeech(userId, audioPart) ?: throw NullPointerException()
                var speechRecognitionResponse:SpeechRecognitionResponseEntity? = null
                var numTries = 0
                while (true) {
                    numTries++
                    val response: Response<NetworkResponse<SpeechRecognitionResponse>> =
                        call.clone().execute() ?: throw NullPointerException()
                    val responseCode = response.code()
                    // Only codes 500 through 504 count as retryable; any other code, successful or
                    // not, ends the loop after this attempt.
                    var retry = 500 <= responseCode && 504 >= responseCode
                    var sleepFailed = false
                    if (retry) {

                        // Back-off in milliseconds: with numTries 1, 1 xor 2 is 3, so a random
                        // draw of 40 gives (40 + 3) * 100 = 4300 ms.
                        val sleepTime: Long = ((Random().nextInt(100) + (numTries xor 2)) * 100).toLong()
                        try {
                            Thread.sleep(sleepTime)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            sleepFailed = true
                        }
                    }

                    // Retry server errors up to three attempts, unless the back-off sleep was interrupted
                    if (retry && !sleepFailed && numTries < 3) {
                        continue
                    }

                    // Errors while reading or mapping the body are only printed, so one bad
                    // response neither fails the job nor stops the remaining files.
                    try {
                        if (response.isSuccessful()) {
                            val result: NetworkResponse<SpeechRecognitionResponse>? =
                                response.body()
                            val data: SpeechRecognitionResponse? = result?.data
                            if (data != null) {
                                speechRecognitionResponse = EntityMapper().toSpeechRecognitionEntity(
                                    data
                                )
                            }

                            speechRecognitionResponse?.let {
                                Timber.d("ResponseAudio $it")
                                    // Deletion requires a non-null fileUrl; a success without
                                    // data, or one whose entity lacks the URL, leaves the file for
                                    // the next run.
                                    if (it.fileUrl != null) {
                                        audioFile.delete()
                                    }
                            }

                        }
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                    }
                    // Reached after a non-retryable code, an interrupted sleep or the third
                    // attempt; a server response that is still failing is dropped without marking
                    // the job failed.
                    break
                }
            }
        } catch (e: Exception) {
            // Any exception escaping the loop, such as a network IOException from execute, skips
            // the remaining files and reports failure.
            return Result.failure()
        }

        return Result.success()
    }

    fun buildInterceptors(token: String): ArrayList<Interceptor> {
        val interceptors: ArrayList<Interceptor> = ArrayList()
        interceptors.add(AuthHeaderInterceptor(token))
        val logging = HttpLoggingInterceptor()

        logging.level = HttpLoggingInterceptor.Level.NONE
        interceptors.add(logging)
        return interceptors
    }

    fun buildRetrofit(interceptors: ArrayList<Interceptor>): Retrofit {
        val client = OkHttpClient.Builder()

        if (interceptors.isNotEmpty()) {
            for (interceptor in interceptors) {
                client.addInterceptor(interceptor)
            }
        }

        // Connect, read and write timeouts are each 60 minutes, and the base URL comes from
        // BackendUrls.api.
        val retrofit = Retrofit.Builder()
            .client(client
                .connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.MINUTES)
                .writeTimeout(60, TimeUnit.MINUTES).build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(app.di.BackendUrls.api)
            .build()

        return retrofit
    }


    fun createApi(retrofit: Retrofit): Api {
        return retrofit.create(Api::class.java)
    }

    class AuthHeaderInterceptor(private val token: String) : Interceptor {


        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // Content-Type is added in both branches; the access token header is added only when
            // the token is non-empty.
            val request = if (token.isNotEmpty()) {
                chain.request()
                    .newBuilder()
                    .addHeader("x-access-token", token)
                    .addHeader("Content-Type", "application/json")
                    .build()
            } else {
                chain.request()
                    .newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build()
            }
            return chain
                .proceed(request)
        }
    }
}
