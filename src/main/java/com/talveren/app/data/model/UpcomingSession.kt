/*
 * Holds one upcoming booked session as nine nullable strings and lets Android pass it between
 * components through a Parcel. writeToParcel writes the fields in constructor order, and the
 * CREATOR's createFromParcel reads them back in that same order, so both sequences must change
 * together when a field is added or moved.
 */
package com.talveren.app.data.model

import android.os.Parcel
import android.os.Parcelable

data class UpcomingSession(val bookingId:String?,
                           val durationInMinutes:String?,
                           val sessionType:String?,
                           val timeLeft: String?,
                           val price:String?,
                           val date:String?,
                           val timeFromTo: String?,
                           val currency: String?,
                           val paymentMethod: String?): Parcelable {

    class UpcomingSessionCreator: Parcelable.Creator<UpcomingSession> {
        override fun createFromParcel(source: Parcel): UpcomingSession {
            // Reads the nine strings by position, so a reordering here gives fields the wrong
            // values rather than failing.
            return UpcomingSession(source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
        }

        override fun newArray(size: Int): Array<out UpcomingSession?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bookingId)
        dest.writeString(durationInMinutes)
        dest.writeString(sessionType)
        dest.writeString(timeLeft)
        dest.writeString(price)
        dest.writeString(date)
        dest.writeString(timeFromTo)
        dest.writeString(currency)
        dest.writeString(paymentMethod)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpcomingSession> = UpcomingSessionCreator()
    }
}
