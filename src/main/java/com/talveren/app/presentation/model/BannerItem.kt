/*
 * Holds one banner's nullable fields and flattens them into an Android Parcel so the object can be
 * passed between components. The writeToParcel method and CREATOR.createFromParcel must stay in
 * lockstep. Strings are written directly, since writeString accepts null. Each nullable number or
 * flag is preceded by an int marker, 1 when present and 0 when null, which the reader checks
 * before reading the value.
 */
package com.talveren.app.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class BannerItem(val id: String?,
                      val image: String?,
                      val deepLink: String?,
                      val order: Int?,
                      val summary: String?,
                      val coins: Int?,
                      val isActive: Boolean?,
                      val validTill: Long?,
                      val countdown: Long?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(deepLink)
        // Marker plus value: order = 5 writes 1 then 5, while null writes only 0, so the reader
        // must not consume a second int in that case.
        if (order != null) {
            parcel.writeInt(1)
            parcel.writeInt(order)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(summary)
        if (coins != null) {
            parcel.writeInt(1)
            parcel.writeInt(coins)
        } else {
            parcel.writeInt(0)
        }
        if (isActive != null) {
            parcel.writeInt(1)
            // The Boolean is stored as an int, so isActive = false writes 1 (present) then 0.
            parcel.writeInt(if (isActive) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (validTill != null) {
            parcel.writeInt(1)
            parcel.writeLong(validTill)
        } else {
            parcel.writeInt(0)
        }
        if (countdown != null) {
            parcel.writeInt(1)
            parcel.writeLong(countdown)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerItem> {
            // Arguments are evaluated left to right, so these reads must follow writeToParcel
            // field for field. Reordering either side shifts every later value.
            override fun createFromParcel(parcel: Parcel): BannerItem {
                return BannerItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        },
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            // Any nonzero stored int decodes as true.
                            parcel.readInt() != 0
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readLong()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readLong()
                        } else {
                            null
                        })
            }

            // Returns an array of the requested size with every slot null, for the Parcelable
            // machinery to fill.
            override fun newArray(size: Int): Array<BannerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
