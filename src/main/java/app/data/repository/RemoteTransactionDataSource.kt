/*
 * Runs three remote calls through one shared retry pattern and maps their payloads to domain
 * entities with the injected mapper. Each method builds a single Retrofit call and executes a
 * fresh clone on each attempt. It retries up to three times while the server answers 500 to 504,
 * then maps the body's data only if the last response succeeded. A failed final response, a
 * missing body or data, or an exception thrown while building, executing or mapping gives null,
 * not an exception.
 */
package app.data.repository

import android.util.Log

import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.RedeemCoinResponse
import com.talveren.app.data.remote.responses.RedeemOperatorResponse
import com.talveren.app.data.remote.responses.TransactionResponse
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.domain.entities.transaction.TransactionEntity

import app.data.source.TransactionDataSource
import app.data.mapper.EntityMapper

import java.util.Random

import javax.inject.Inject

import retrofit2.Response

class RemoteTransactionDataSource @Inject constructor(private val api: Api, private val mapper: EntityMapper) :
    TransactionDataSource {

    override fun getTransactionDetails(id: String, courseId: String, pageSize: Int): List<TransactionEntity>? {
        Log.d("TransactionDataSource", "getTransactionDetails start")
        return try {
            var tries = 0
            val response = api.getTransaction(id, courseId, pageSize)
            var networkResponse: Response<NetworkResponse<TransactionResponse>>? = null
            while (tries++ < 3) {
                // A Retrofit Call can be executed only once, so each attempt runs a clone of the
                // call built above.
                networkResponse = response.clone().execute()!!
                when (networkResponse.code()) {
                    in 500..504 -> {
                        try {
                            // The delay is ((tries xor 2) plus a random 0 to 99) times 100 ms.
                            // Attempt 1 gives 1 xor 2 = 3, so 300 to 10200 ms. Attempt 2 gives 0,
                            // so 0 to 9900 ms. Attempt 3 gives 1, so 100 to 10000 ms, after which
                            // the loop test fails and the last 5xx response is kept.
                            Thread.sleep(((tries xor 2) + Random().nextInt(100)) * 100L)
                            continue
                        } catch (ex: InterruptedException) {
                            ex.printStackTrace()
                            // An interrupted sleep stops retrying and leaves the 5xx response to
                            // be handled below as unsuccessful.
                            break
                        }
                    }
                    else -> {
                        // Any status outside 500 to 504, success or not, ends the loop after that
                        // attempt.
                        break
                    }
                }
            }
            networkResponse?.let {
            if (it.isSuccessful) {
                    // A successful response whose body or data is null falls through to the null
                    // after this block.
                    it.body()?.data?.let {
                        Log.d("TransactionDataSource", "getTransactionDetails start")
                        mapper.toDomainTransactionResponse(it)
                        return mapper.toTransactionEntities(it.docs)

                    }
                } else {
                    return null
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same retry loop and null rules as getTransactionDetails; the data list is mapped as
     * a whole by toRedeemOperatorEntities.
     */
    override fun getRedeemOperatorDetails(): List<RedeemOperatorEntity>? {
        Log.d("TransactionDataSource", "getTransactionDetails start")
        return try {
            var tries = 0
            val response = api.getRedeemOperatorData()
            var networkResponse: Response<NetworkResponse<List<RedeemOperatorResponse>>>? = null
            while (tries++ < 3) {
                networkResponse = response.clone().execute()!!
                when (networkResponse.code()) {
                    in 500..504 -> {
                        try {
                            Thread.sleep(((tries xor 2) + Random().nextInt(100)) * 100L)
                            continue
                        } catch (ex: InterruptedException) {
                            ex.printStackTrace()
                            break
                        }
                    }
                    else -> {
                        break
                    }
                }
            }
            networkResponse?.let {
                if (it.isSuccessful) {
                    it.body()?.data?.let {
                        Log.d("TransactionDataSource", "getTransactionDetails start")
                        return mapper.toRedeemOperatorEntities(it)

                    }
                } else {
                    return null
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun postTalteLix(talteLixRequest: RedeemCoinRequestEntity): RedeemCoinResponseEntity? {
        return try {

            var tries = 0
            // The mapper converts the request entity before the call exists, so a mapper exception
            // is caught below and returns null with no network attempt.
            val response = api.postRedeem(mapper.toTalteLixRequest(talteLixRequest))
            var networkResponse: Response<NetworkResponse<RedeemCoinResponse>>? = null
            while (tries++ < 3) {
                networkResponse = response.clone().execute()!!
                when (networkResponse.code()) {
                    in 500..504 -> {
                        try {
                            Thread.sleep(((tries xor 2) + Random().nextInt(100)) * 100L)
                            continue
                        } catch (ex: InterruptedException) {
                            ex.printStackTrace()
                            break
                        }
                    }
                    else -> {
                        break
                    }
                }
            }
            networkResponse?.let {
                // Besides HTTP success, the body's status field must equal "success"; any other
                // status, or a null body, returns null here.
                if (it.isSuccessful && it.body()?.status == "success") {
                    it.body()?.data?.let {
                        Log.d("TalteLixStart","Post TalteLixStart")
                        return mapper.toRedeemCoinResponseEntity(it)
                    }
                } else {
                    return null
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
