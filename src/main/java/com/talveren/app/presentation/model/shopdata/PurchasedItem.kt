/*
 * Parcels a purchase's booking date and time, written directly as strings that may be null,
 * followed by an optional ShopItemPresentation behind a 1/0 presence flag.
 */
package com.talveren.app.presentation.model.shopdata

import android.os.Parcel
import android.os.Parcelable

public data class PurchasedItem(
	public val bookingDate: String? = null,
	public val bookingTime: String? = null,
    public val purchaseData : ShopItemPresentation? = null,
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(bookingDate)
		parcel.writeString(bookingTime)
		if (purchaseData != null) {
			parcel.writeInt(1)
			purchaseData.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int = 0

	public companion object CREATOR : Parcelable.Creator<PurchasedItem> {
		public override fun createFromParcel(parcel: Parcel): PurchasedItem {
			val bookingDate = parcel.readString()
			val bookingTime = parcel.readString()
			// A nonzero flag means a full ShopItemPresentation record follows, read by that
			// class's CREATOR; zero means nothing follows, so purchaseData stays null.
			val purchaseData = if (parcel.readInt() != 0) ShopItemPresentation.CREATOR.createFromParcel(parcel) else null
			return PurchasedItem(bookingDate, bookingTime, purchaseData)
		}

		public override fun newArray(size: Int): Array<PurchasedItem?> {
			return arrayOfNulls(size)
		}
	}
}
