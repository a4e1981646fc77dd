/*
 * Carries fourteen nullable string fields and passes them through an Android Parcel. Writing and
 * reading follow the same fixed field order with no null markers, because writeString accepts null
 * and readString returns it. TransactionItemPresentation also embeds this layout inside its own
 * parcel.
 */
package com.talveren.app.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class PaytmDetailsPresentation(
        val TXNID: String? = null,
        val BANKTXNID: String? = null,
        val ORDERID: String? = null,
        val TXNAMOUNT: String? = null,
        val STATUS: String? = null,

        val TXNTYPE: String? = null,
        val GATEWAYNAME: String? = null,
        val RESPCODE: String? = null,
        val RESPMSG: String? = null,
        val BANKNAME: String? = null,
        val MID: String? = null,

        val PAYMENTMODE: String? = null,
        val REFUNDAMT: String? = null,
        val TXNDATE: String? = null
): Parcelable {

    /**
     * Field order here defines the parcel layout. TransactionItemPresentation writes this output
     * mid-stream, so any change also shifts the fields it writes afterwards.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TXNID)
        parcel.writeString(BANKTXNID)
        parcel.writeString(ORDERID)
        parcel.writeString(TXNAMOUNT)
        parcel.writeString(STATUS)
        parcel.writeString(TXNTYPE)
        parcel.writeString(GATEWAYNAME)
        parcel.writeString(RESPCODE)
        parcel.writeString(RESPMSG)
        parcel.writeString(BANKNAME)
        parcel.writeString(MID)
        parcel.writeString(PAYMENTMODE)
        parcel.writeString(REFUNDAMT)
        parcel.writeString(TXNDATE)
    }

    /**
     * Returns 0 because only strings are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is itself the CREATOR, so other code reaches it as
     * PaytmDetailsPresentation.CREATOR, as TransactionItemPresentation does.
     */
    companion object CREATOR : Parcelable.Creator<PaytmDetailsPresentation> {
        override fun createFromParcel(parcel: Parcel): PaytmDetailsPresentation {
            // Positional arguments map to TXNID through TXNDATE in declaration order, matching the
            // fourteen writes in writeToParcel.
            return PaytmDetailsPresentation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PaytmDetailsPresentation?> {
            return arrayOfNulls(size)
        }
    }

}
