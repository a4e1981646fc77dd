/*
 * Represents one answer option with an id, an optional order and optional text, image, audio and
 * feedback, all written to and read from a Parcel in a fixed order.
 */
package com.talveren.app.presentation.model.course

import android.os.Parcel
import android.os.Parcelable

data class QuestionOptionPresentation(
    val optionId: Int,
    val order: Int?,
    val text: String?,
    val image: String?,
    val audio: String?,
    val feedback: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(optionId)
        // order is written with a presence flag: a lone 0 for null, or 1 followed by the value. So
        // order 3 writes 1, 3 and order 0 writes 1, 0.
        order?.let {
            parcel.writeInt(1)
            parcel.writeInt(order)
        } ?: parcel.writeInt(0)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(audio)
        parcel.writeString(feedback)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionOptionPresentation> {
        override fun createFromParcel(parcel: Parcel): QuestionOptionPresentation = QuestionOptionPresentation(
            optionId = parcel.readInt(),
            order = if (parcel.readInt() != 0) parcel.readInt() else null,
            text = parcel.readString(),
            image = parcel.readString(),
            audio = parcel.readString(),
            feedback = parcel.readString()
        )

        override fun newArray(size: Int): Array<QuestionOptionPresentation?> = arrayOfNulls(size)
    }
}
