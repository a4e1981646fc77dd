/*
 * Builds the HTTP clients for two backends: the current API at baseUrl and the old one at
 * baseUrlOld. For the current API, provideInterceptors reads the token and user summary,
 * provideRetrofit puts those interceptors into an OkHttpClient, and provideApi creates the service
 * from that Retrofit. No provider here is scoped, so each injection rebuilds the chain and reads
 * the stored token afresh. An instance that was already injected keeps the token it was built
 * with.
 */
package app.di

import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.OldApi
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.user.UserSummary
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule(private val baseUrl: String, private val baseUrlOld: String) {

    @Provides
    fun provideInterceptors(preferenceRepository: PreferenceRepository): ArrayList<Interceptor> {
        // The token and summary are captured once here, so a later login changes nothing for
        // interceptors that were already built.
        val token = preferenceRepository.getUserAuthToken()
        val userSummary = preferenceRepository.getUserSummary()
        val interceptorList = arrayListOf<Interceptor>(AuthHeaderInterceptor(token, userSummary))

        // With level NONE, the logging interceptor passes requests through without logging
        // anything.
        val level = HttpLoggingInterceptor.Level.NONE
        HttpLoggingInterceptor().apply { this.level = level }.let { interceptorList.add(it) }

        return interceptorList
    }

    @Provides
    fun provideOldApi(preferenceRepository: PreferenceRepository): OldApi {
        // The old API uses its own stored token and a smaller header set. It sets no timeouts, so
        // OkHttp's defaults apply.
        val token = preferenceRepository.getOldUserAuthToken()

        val interceptorList = mutableListOf<Interceptor>(LegacyAuthInterceptor(token))
        val level = HttpLoggingInterceptor.Level.NONE
        HttpLoggingInterceptor().apply { this.level = level }.let { interceptorList.add(it) }

        val client = OkHttpClient.Builder()

        if (interceptorList.isNotEmpty()) {
            for (interceptor in interceptorList) {
                client.addInterceptor(interceptor)
            }
        }

        val retrofitBuilder = Retrofit.Builder()
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrlOld)

        return retrofitBuilder
            .build()
            .create(OldApi::class.java)
    }

    @Provides
    fun provideRetrofit(
        interceptors: ArrayList<Interceptor>,
    ): Retrofit {
        val client = OkHttpClient.Builder()

        if (interceptors.isNotEmpty()) {
            for (interceptor in interceptors) {
                client.addInterceptor(interceptor)
            }
        }

        // Connect, read and write timeouts are each 60 minutes, so a stalled phase can hold its
        // thread for up to an hour before it fails.
        val retrofitBuilder = Retrofit.Builder()
            .client(
                client
                    .connectTimeout(60, TimeUnit.MINUTES)
                    .readTimeout(60, TimeUnit.MINUTES)
                    .writeTimeout(60, TimeUnit.MINUTES)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)

        return retrofitBuilder
            .build()
    }

    @Provides
    fun provideApi(retrofit: Retrofit): Api {
        return retrofit.create(Api::class.java)
    }

    private class AuthHeaderInterceptor(
        val authToken: String?,
        val userSummary: UserSummary?
    ) : Interceptor {

        // With a token, adds it together with the user's course and language headers
        override fun intercept(chain: Interceptor.Chain): Response {
            // A null or empty token falls to the else branch, which sends no token, user or course
            // headers. With token "abc" and a null userSummary, the request carries x-access-token
            // "abc" and empty user_id, course_id, source_language and target_language. addHeader
            // appends rather than replaces, so a request that already has Accept or Content-Type
            // gets a second value.
            val request = if (authToken != null && authToken.isNotEmpty()) {
                chain.request().newBuilder()
                    .addHeader("x-access-token", authToken)
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("app_version_code", 8039.toString())
                    .addHeader("app_version_name", "1.0.2")
                    .addHeader("environment", "premium")
                    .addHeader("user_id", userSummary?.userId ?: "")
                    .addHeader("course_id", userSummary?.currentCourseId ?: "")
                    .addHeader("source_language", userSummary?.sourceLanguage ?: "")
                    .addHeader("target_language", userSummary?.targetLanguage ?: "")
                    .build()
            } else {
                chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("app_version_code", 8039.toString())
                    .addHeader("environment", "premium")
                    .addHeader("app_version_name", "1.0.2")
                    .addHeader("Content-Type", "application/json")
                    .build()
            }
            // proceed passes the rebuilt request, not the original one, on to the next interceptor
            // or to the network.
            return chain.proceed(request)
        }
    }

    private class LegacyAuthInterceptor(
        val authToken: String?
    ) : Interceptor {

        // Adds the Authorization header only when a token is present
        override fun intercept(chain: Interceptor.Chain): Response {
            // The token goes into Authorization exactly as stored, with no scheme prefix added. A
            // null or empty token leaves only the Accept header.
            val request = if (authToken != null && authToken.isNotEmpty()) {
                chain.request().newBuilder()
                    .addHeader("Authorization", authToken)
                    .addHeader("Accept", "application/json")
                    .build()
            } else {
                chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .build()
            }
            return chain.proceed(request)
        }
    }
}
