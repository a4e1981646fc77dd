/*
 * Parcels an availability window as three strings and three ints, written and read in the same
 * fixed order; createFromParcel asserts the three strings are non-null, which matches the non-null
 * constructor parameters.
 */
package com.talveren.app.presentation.model.shopdata

import android.os.Parcel
import android.os.Parcelable

public data class AvailabilityPresentation(
    public val startDate: String ,
	public val endDate: String ,
	public val startHour: Int ,
	public val endHour : Int ,
	public val hourFormat: Int ,
	public val dateFormat : String ,
): Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
	  parcel.writeString(startDate)
	  parcel.writeString(endDate)
	  parcel.writeInt(startHour)
	  parcel.writeInt(endHour)
	  parcel.writeInt(hourFormat)
	  parcel.writeString(dateFormat)
	}

	override fun describeContents(): Int = 0

	/**
	 * The companion object is itself named CREATOR, so it appears as the static CREATOR field that
	 * Parcelable looks up.
	 */
	public companion object CREATOR : Parcelable.Creator<AvailabilityPresentation> {
		public override fun createFromParcel(parcel: Parcel): AvailabilityPresentation {
			return AvailabilityPresentation(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString()!!
			)
 		}

		public override fun newArray(size: Int): Array<AvailabilityPresentation?> {
			return arrayOfNulls(size)
		}
	}
}
