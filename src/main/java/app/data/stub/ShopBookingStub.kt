package app.data.stub

import androidx.lifecycle.LiveData

import app.data.ShopDataSource

import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.shop.ShopCatagory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType

class ShopBookingStub : ShopDataSource{
    override fun getShopItems(courseId: String, shopType: ShopItemType): List<ShopItem> {
        TODO("not implemented")
    }

    /**
     * A cancel request throws before producing a CancelBookingEntitity, so no outcome object
     * reaches the caller.
     */
    override fun cancelBooking(bookingId: String): CancelBookingEntitity {
        TODO("not implemented")
    }

    override fun getBookingData(bookingRequest: BookingRequest): BookingDomain {
        TODO("not implemented")
    }

    override fun getSessionDetails(userId: String): BookingDomain {
        TODO("not implemented")
    }

    override fun getShopCatagory(type: SessionType, courseId: String): ShopCatagory {
        TODO("not implemented")
    }

    override fun getShopDetails(id: String): ShopItem {
        TODO("not implemented")
    }

    /**
     * This method and observeGetBookingData below throw on the call itself rather than returning
     * LiveData that stays empty, so callers fail while subscribing, not later.
     */
    override fun observeAllShopCatagory(type: SessionType, courseId: String): LiveData<ShopCatagory> {
        TODO("not implemented")
    }

    override fun observeGetBookingData(bookingRequest: BookingRequest): LiveData<BookingDomain> {
        TODO("not implemented")
    }

    override fun getShops(
        courseId: String,
        source: String,
        target: String
    ): List<Shop> {
        TODO("not implemented")
    }

}
