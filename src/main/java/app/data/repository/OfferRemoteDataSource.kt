/*
 * Fetches promotional banners for a course and user and drops the ones whose validity has passed.
 * One blocking Retrofit call is retried only on HTTP 500–504, then the response data goes through
 * EntityMapper and a time filter. The result is null when the call fails, when the body or data is
 * null, or when the mapper returns null.
 */
package app.data.repository

import android.util.Log
import app.data.mapper.EntityMapper
import app.data.source.OfferDataSource
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.GetBannerDetailsResponse
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity
import java.util.Random
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class OfferRemoteDataSource @Inject constructor(private val api: Api, private val mapper: EntityMapper) :
    OfferDataSource {
    override fun getBanners(
        userId: String,
        courseId: String
    ): List<GetBannerDetailsEntity>? {
        Log.d("OfferRemoteDataSource", "OfferRemoteDataSource start")
        // The Api takes courseId before userId, the reverse of this method's parameter order.
        val call: Call<NetworkResponse<List<GetBannerDetailsResponse>>> = api.getBanners(courseId,userId)
        var attempt = 0
        var response: Response<NetworkResponse<List<GetBannerDetailsResponse>>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    // Attempt 1 sleeps 300–10,200 ms and attempt 2 sleeps 0–9,900 ms. The random
                    // part is drawn from 0..99 and scaled by 100.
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

        return try {
            if (response.isSuccessful) {
                response.body()?.data?.let {
                    Log.d("OfferRemoteDataSource", "getBanners complete")
                    // The clock is read once, so every banner is compared against the same
                    // instant.
                    val currentTimeMillis = System.currentTimeMillis()
                    // A missing validTill counts as Long.MAX_VALUE, so such banners are always
                    // kept. The comparison is strict: with now = 1000, validTill 999 and 1000 are
                    // removed and 1001 stays.
                    mapper.toBannerDetailsEntities(it)?.filter { theItem: GetBannerDetailsEntity ->
                        return@filter (theItem.validTill ?: Long.MAX_VALUE) > currentTimeMillis
                    }
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
