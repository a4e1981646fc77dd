/*
 * Reads shop items, shop categories, shops, booking and session data, and cancels bookings. Each
 * call is forwarded to remoteDataSource, and its nullable result or LiveData is returned
 * unchanged. Nothing is cached or merged here, so every call reaches the data source again.
 */
package app.data.repository2

import androidx.lifecycle.LiveData
import app.data.ShopDataSource
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.shop.ShopCatagory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType

class ShopRepositoryImpl(private val localDataSource: ShopDataSource, private val remoteDataSource: ShopDataSource) : ShopRepository {

    /**
     * The repository's getCategoryItems maps onto the data source's getShopItems. The names
     * differ, but courseId and shopType pass through unchanged.
     */
    override fun getCategoryItems(courseId: String, shopType: ShopItemType): List<ShopItem>? {
        return remoteDataSource.getShopItems(courseId, shopType)
    }
    override fun getShopDetails(id: String): ShopItem? {
        return remoteDataSource.getShopDetails(id)
    }

    override fun getBookingData(bookingRequest: BookingRequest): BookingDomain? {
        return remoteDataSource.getBookingData(bookingRequest)
    }

    override fun cancelBooking(bookingId: String): CancelBookingEntitity? {
        return remoteDataSource.cancelBooking(bookingId)
    }

    /**
     * Session details are looked up by user id and come back as the same BookingDomain type used
     * for booking data.
     */
    override fun getSessionDetails(userId: String): BookingDomain? {
        return remoteDataSource.getSessionDetails(userId)
    }

    /**
     * Unlike getBookingData, this returns LiveData whose value may be null, for callers that
     * observe the booking result.
     */
    override fun observeGetBookingData(bookingRequest: BookingRequest): LiveData<BookingDomain?> {
        return remoteDataSource.observeGetBookingData(bookingRequest)
    }

    override fun observeAllShopCatagory(type: SessionType, courseId: String): LiveData<ShopCatagory?> {
        return remoteDataSource.observeAllShopCatagory(type,courseId)
    }

    override fun getShopCatagory(type: SessionType, id: String): ShopCatagory? {
        return remoteDataSource.getShopCatagory(type,id)
    }

    /**
     * getAllShop forwards to the data source's getShops, passing course id, source and target in
     * that order.
     */
    override fun getAllShop(courseId: String, source: String, target: String): List<Shop>? {
        return remoteDataSource.getShops(courseId, source, target)
    }

}
