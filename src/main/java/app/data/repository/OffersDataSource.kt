/*
 * Fetches the offers available to a user for a course and language pair through the injected Api,
 * retrying server errors like the other data sources. The final successful response is mapped to
 * domain offers, and expired offers are dropped. Any unsuccessful response, missing data or
 * exception during mapping yields null.
 */
package app.data.repository

import app.data.source.AwardsDataSource
import app.data.mapper.EntityMapper
import kotlin.random.Random
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.domain.entities.offer.Offer
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class OffersDataSource @Inject constructor(val api: Api, val mapper: EntityMapper) :
    AwardsDataSource {
    override fun getAvailableOffers(
        userId: String,
        courseId: String,
        sourceLanguage: String,
        targetLanguage: String
    ): List<Offer>? {
        Timber.d("getAvailableOffers UserId  : " + userId + " CourseId : " + courseId)
        val apiCall = api.getOffersForUser(userId, courseId, sourceLanguage, targetLanguage)

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<List<com.talveren.app.data.remote.responses.Offer>>>
        var error: Boolean
        do {
            val attempt = counter.incrementAndGet()
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            error = if (returnCode in 500..504) {
                // The delay uses the same formula as elsewhere; attempt 2 gives 0 to 9900 ms
                // because 2 xor 2 is 0.
                val millis = (((attempt xor 2) + Random.nextInt(100)) * 100).toLong()
                try {
                    Thread.sleep(millis)
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (error && attempt < 3)

        return try {
            // The clock is read once, so every offer is compared against the same instant. An
            // offer with no validTill never expires, and one whose validTill equals that instant
            // is already dropped.
            val time1 = System.currentTimeMillis()
            val data = if (response.isSuccessful) response.body()?.data else null
            if (data != null) {
                mapper.toDomainOffers(data)
                    .filter { offer -> offer.validTill == null || offer.validTill!! > time1 }
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
