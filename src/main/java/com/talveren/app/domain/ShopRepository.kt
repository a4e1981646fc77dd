/*
 * Declares shop and booking access for a course: categories by session type, items by shop item
 * type, single items, all shops for a language pair, session details, booking and cancellation.
 * Categories and booking data each come in two forms, a one-shot nullable result and a LiveData
 * for observers.
 */
package com.talveren.app.domain

import androidx.lifecycle.LiveData
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.shop.ShopCatagory
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType

interface ShopRepository {
    fun cancelBooking(bookingId: String): CancelBookingEntitity?
    fun getShopCatagory(type: SessionType, id: String): ShopCatagory?
    fun observeAllShopCatagory(type: SessionType, courseId: String): LiveData<ShopCatagory?>
    fun getSessionDetails(userId: String): BookingDomain?
    fun getCategoryItems(courseId: String, shopType: ShopItemType): List<ShopItem>?

    fun getShopDetails(id: String): ShopItem?
    fun observeGetBookingData(bookingRequest: BookingRequest): LiveData<BookingDomain?>
    fun getBookingData(bookingRequest: BookingRequest): BookingDomain?


    fun getAllShop(courseId: String, source: String, target: String): List<Shop>?
}
