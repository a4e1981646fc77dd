/*
 * Fetches shop categories, shop items and details, bookings, sessions and cancellations from the
 * remote Api and converts each response's data payload into domain entities through EntityMapper.
 * Two methods enqueue the call and return a LiveData that is filled when the callback arrives. The
 * rest block on the call through executeWithRetry, which repeats requests answered with a 500–504
 * status. Each path yields null rather than a value when the response is unsuccessful or its body
 * or data is absent, and also, where wrapped in try/catch, when the call throws.
 */
package app.data.repository

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.data.ShopDataSource
import app.data.mapper.EntityMapper

import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.BookingResponse
import com.talveren.app.data.remote.responses.CancelBookingResponse
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.data.remote.responses.ShopCatagories
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.shop.ShopCatagory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType

import javax.inject.Inject

import kotlin.random.Random

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state beyond the injected Api and mapper, so every method issues a fresh request.
 */
class ShopRemoteDataSource @Inject constructor(
    private val api: Api,
    private val mapper: EntityMapper
) : ShopDataSource {
    override fun observeAllShopCatagory(
        type: SessionType,
        courseId: String
    ): LiveData<ShopCatagory?> {
        // The LiveData is returned before the request completes, so observers see no value until
        // the callback assigns one; the value is set directly, which relies on Retrofit's Android
        // callback running on the main thread, as LiveData's setValue requires.
        val result = MutableLiveData<ShopCatagory?>()
        api.getAllShopCatagories(type, courseId)
            .enqueue(object : Callback<NetworkResponse<ShopCatagories>> {
                override fun onResponse(
                    call: Call<NetworkResponse<ShopCatagories>>?,
                    response: Response<NetworkResponse<ShopCatagories>>?
                ) {
                    // A missing response, body or data field all collapse to null, the same value
                    // onFailure sets, so observers cannot tell a network error from an empty
                    // answer.
                    response?.body()?.data?.let {
                        Log.d("ShopRemoteDataSource", "getShopCatagory start")

                        result.value = mapper.toDomainShopCategory(it)
                    } ?: kotlin.run {
                        result.value = null
                    }
                }

                override fun onFailure(
                    call: Call<NetworkResponse<ShopCatagories>>?,
                    t: Throwable?
                ) {
                    result.value = null
                }

            })

        return result
    }

    override fun observeGetBookingData(bookingRequest: BookingRequest): LiveData<BookingDomain?> {
        val result = MutableLiveData<BookingDomain?>()
        // The request is converted with mapper.toBooking before sending; as with the category
        // observer, the LiveData starts empty and later receives either the mapped booking or
        // null.
        api.createBooking(mapper.toBooking(bookingRequest)).enqueue(
            object : Callback<NetworkResponse<BookingResponse>> {
                override fun onResponse(
                    call: Call<NetworkResponse<BookingResponse>>?,
                    response: Response<NetworkResponse<BookingResponse>>?
                ) {
                    response?.body()?.data?.let {
                        Log.d("ShopRemoteDataSource", "getShopCatagory start")

                        result.value = mapper.toBookingDomain(it)
                    } ?: kotlin.run {
                        result.value = null
                    }
                }

                override fun onFailure(
                    call: Call<NetworkResponse<BookingResponse>>?,
                    t: Throwable?
                ) {
                    result.value = null
                }
            }
        )

        return result
    }

    override fun getShopCatagory(
        type: SessionType,
        courseId: String
    ): ShopCatagory? {
        // Blocks the calling thread for the request and any retries, so it must run off the
        // Android main thread; a non-2xx status leaves result null, and any exception is caught
        // and printed, also returning null.
        var result: ShopCatagory? = null
        try {
            Log.d("ShopRemoteDataSource", "getShopCatagory start")
            val x = api.getAllShopCatagories(type, courseId).executeWithRetry()
            if (x.isSuccessful) {
                result = x.body()?.data?.let {
                    Log.d("ShopRemoteDataSource", "getShopCatagory start")
                    mapper.toDomainShopCategory(it)
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    override fun getBookingData(bookingRequest: BookingRequest): BookingDomain? {
        var result: BookingDomain? = null
        try {
            Log.d("ShopRemoteDataSource", "getShopCatagory start")
            // Follows the same blocking pattern as getShopCatagory: the booking is sent through
            // createBooking, and only a successful response carrying data is mapped.
            val x = api.createBooking(mapper.toBooking(bookingRequest)).executeWithRetry()
            if (x.isSuccessful) {
                result = x.body()?.data?.let {
                    Log.d("ShopRemoteDataSource", "getShopCatagory start")
                    mapper.toBookingDomain(it)
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    override fun getShopDetails(id: String): ShopItem? {
        var result: ShopItem? = null
        try {
            timber.log.Timber.d("ShopRemoteDataSource getShopList start")
            // Fetches one item by id; a non-2xx status, missing data or any exception leaves
            // result null.
            val x = api.getShopDetails(id).executeWithRetry()
            x.let { response ->
                if (response.isSuccessful) {
                    response.body()?.data?.let { data ->
                        timber.log.Timber.d("ShopRemoteDataSource response data !=null")
                        result = mapper.toDomainShopItem(data)
                    }
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    override fun getSessionDetails(userId: String): BookingDomain? {
        var result: BookingDomain? = null
        // No try/catch surrounds this call, so an exception thrown by execute reaches the caller.
        api.getSession(userId).executeWithRetry().let {response->
            if (response.isSuccessful){
                response.body()?.data?.let {sessionlist->
                    if (sessionlist.isNotEmpty()){
                        // Only the last session in the returned list is mapped: a list of three
                        // sessions yields the third, and an empty list yields null.
                        result = mapper.toBookingDomain(sessionlist.last())
                    }
                }
            }
        }

        return result
    }

    override fun getShopItems(courseId: String, shopType: ShopItemType): List<ShopItem>? {
        var result: List<ShopItem>? = null
        try {
             timber.log.Timber.d("ShopRemoteDataSource getShopList start")

            // Calls api.getShopCatagory, not api.getShopItems, and passes shopType.toString() as
            // the second argument; the whole list is then mapped at once.
            val x = api.getShopCatagory(courseId, shopType.toString()).executeWithRetry()
            x.let { response ->
                if (response.isSuccessful) {
                    response.body()?.data?.let { data ->
                        timber.log.Timber.d("ShopRemoteDataSource response data !=null")

                        result = mapper.toDomainShopItemList(data)
                        }
                    }
                }



        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    override fun cancelBooking(bookingId: String): CancelBookingEntitity? {
        var result: CancelBookingEntitity? = null
        // As in getSessionDetails, exceptions thrown by the call are not caught here.
        api.cancelBooking(bookingId).executeWithRetry()
            .let { response ->
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        result = mapper.toCancelBookingEntity(it)
                    }
                }
            }
        return result
    }

    override fun getShops(courseId: String, source: String, target: String): List<Shop>? {
        var result: List<Shop>? = null
        try {
            Log.d("ShopRemoteDataSource", "getShopList start")
            // Calls api.getShopItems with the course id, source and target unchanged, then maps
            // the result to Shop entities.
            val x = api.getShopItems(courseId, source, target).executeWithRetry()
            x.let { response ->
                if (response.isSuccessful) {
                    response.body()?.data?.let { data ->
                        Log.d("ShopRemoteDataSource", "response data !=null")
                        result = mapper.toDomainShops(data)
                        }
                    }
                }



        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    // Runs the call, retrying up to three attempts in all while the server answers 500..504,
    // sleeping before each retry; a retry runs on a fresh clone since a Call executes only once.
    private fun <T> Call<T>.executeWithRetry(): Response<T> {
        var attempt = 0
        while (true) {
            attempt++
            val response = (if (attempt == 1) this else clone()).execute()!!
            // Only 500 through 504 trigger a retry; any other status, including 4xx and 505,
            // returns at once.
            val shouldRetry = if (response.code() in 500..504) {
                try {
                    // The delay is ((attempt xor 2) + r) * 100 ms, with r in 0..99. Attempt 1
                    // gives 3 + r, so 300–10200 ms; attempt 2 gives 0 + r, so 0–9900 ms; attempt 3
                    // still sleeps 100–10000 ms before returning its 5xx response.
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
            // On the third attempt the response is returned whatever its status, so the caller
            // sees the last 5xx if all attempts fail.
            if (!(shouldRetry && attempt < 3)) {
                return response
            }
        }
    }


}
