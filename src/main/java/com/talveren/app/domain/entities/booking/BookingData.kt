package com.talveren.app.domain.entities.booking

import com.talveren.app.domain.entities.payment.PurchasedItem

// Booking Model
data class BookingData(
    val price: String?,
    val amount: Int?,
    val courseId: String?,
    val date: String?,
    val time: String?,
    val sessionType: String?,
    val duration: String?,
    val sessionTime: Long?,
    val paidAmount: String?,

    val purchasedItem: PurchasedItem?,
    val paymentMethod: String?,
)
