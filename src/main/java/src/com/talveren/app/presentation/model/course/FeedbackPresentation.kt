/*
 * Holds the optional correct and incorrect feedback texts and flattens them into a Parcel as two
 * nullable strings.
 */
package com.talveren.app.presentation.model.course

import android.os.Parcel
import android.os.Parcelable

data class FeedbackPresentation(
    val correct: String?,
    val incorrect: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(correct)
        parcel.writeString(incorrect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackPresentation> {
        /**
         * Reads correct and then incorrect, matching the write order; either slot may be null, so
         * no null check is made.
         */
        override fun createFromParcel(parcel: Parcel): FeedbackPresentation {
            return FeedbackPresentation(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedbackPresentation?> {
            return arrayOfNulls(size)
        }
    }
}
