/*
 * Represents one payment or coin transaction for display and sends it through an Android Parcel.
 * The writeToParcel method flattens the fields in declaration order. Each nullable enum, nested
 * object or number is marked with an int flag before its value. Enums are stored by name, and the
 * nested Paytm details and purchased item write themselves into the same parcel.
 * CREATOR.createFromParcel reads the same sequence back, so both sides must change together.
 */
package com.talveren.app.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.presentation.model.shopdata.PurchasedItem

data class TransactionItemPresentation(
        val id: String? = null,
        val userId: String? = null,
        val courseId: String? = null,
        val paymentMethod: PaymentMethod? = null,
        val paymentStatus: PaymentStatus? = null,
        val paytmOrderId: String? = null,
        val razorpayPaymentId: String? = null,
        val paytmPaymentDetails: PaytmDetailsPresentation? = null,
        val amount: Int = 0,
        val isFree: Boolean = false,
        val purchasedItem: PurchasedItem? = null,
        val timestamp: Long = System.currentTimeMillis(),
        val coinsTransactionStatus: CoinsTransactionStatus? = CoinsTransactionStatus.UNKNOWN,
        val coinsAmount: Int? = 0
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(courseId)

        if (paymentMethod != null) {
            parcel.writeInt(1)
            // Stored by name so createFromParcel can rebuild it with valueOf. A stored name that
            // the enum does not have makes valueOf throw.
            parcel.writeString(paymentMethod.name)
        } else {
            parcel.writeInt(0)
        }
        if (paymentStatus != null) {
            parcel.writeInt(1)
            parcel.writeString(paymentStatus.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(paytmOrderId)
        parcel.writeString(razorpayPaymentId)
        if (paytmPaymentDetails != null) {
            parcel.writeInt(1)
            // The nested object writes its fourteen strings right after the 1 marker with no
            // length prefix. The reader therefore continues with amount immediately after them.
            paytmPaymentDetails.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(amount)
        // isFree goes out as 1 or 0 and is read back as != 0.
        parcel.writeInt(if (isFree) 1 else 0)
        if (purchasedItem != null) {
            parcel.writeInt(1)
            // As with the Paytm details, the item's own writeToParcel fills the parcel inline, so
            // its layout becomes part of this one.
            purchasedItem.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Written without a marker because timestamp is non-null, unlike the nullable fields
        // around it.
        parcel.writeLong(timestamp)

        if (coinsTransactionStatus != null) {
            parcel.writeInt(1)
            parcel.writeString(coinsTransactionStatus.name)
        } else {
            parcel.writeInt(0)
        }
        // coinsAmount defaults to 0 but is nullable, so it still needs the marker. For example, 50
        // writes 1 then 50, and null writes 0.
        if (coinsAmount != null) {
            parcel.writeInt(1)
            parcel.writeInt(coinsAmount)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionItemPresentation> {
        override fun createFromParcel(parcel: Parcel): TransactionItemPresentation {
            // Each marker read decides whether the next value is read. With paymentMethod = null
            // the stream holds only 0 there, and the following readInt is paymentStatus's marker.
            return TransactionItemPresentation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) PaymentMethod.valueOf(parcel.readString()) else null,
                if (parcel.readInt() != 0) PaymentStatus.valueOf(parcel.readString()) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) PaytmDetailsPresentation.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) PurchasedItem.CREATOR.createFromParcel(parcel) as PurchasedItem else null,
                parcel.readLong(),
                if (parcel.readInt() != 0) CoinsTransactionStatus.valueOf(parcel.readString()) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TransactionItemPresentation?> {
            return arrayOfNulls(size)
        }
    }

}
