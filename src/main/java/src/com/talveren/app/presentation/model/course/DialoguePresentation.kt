/*
 * Carries one line of a dialogue (its audio, source and target text, and speaker details) across
 * Android Parcel boundaries. writeToParcel writes the eight strings in constructor order, and
 * CREATOR reads them back in that same order, so the two lists must change together.
 */
package com.talveren.app.presentation.model.course

import android.os.Parcel
import android.os.Parcelable

data class DialoguePresentation(
    val id: String,
    val audio: String?,
    val textSource: String,
    val textTarget: String,
    val speakerName: String,
    val speakerGender: String,
    val speakerImage: String,
    val chatBubbleColor: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(audio)
        parcel.writeString(textSource)
        parcel.writeString(textTarget)
        parcel.writeString(speakerName)
        parcel.writeString(speakerGender)
        parcel.writeString(speakerImage)
        parcel.writeString(chatBubbleColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reading is positional: the first readString is id and the second is audio. Only audio may
     * come back null; every other read throws through !! if its slot holds null.
     */
    companion object CREATOR : Parcelable.Creator<DialoguePresentation> {
        override fun createFromParcel(parcel: Parcel): DialoguePresentation {
            return DialoguePresentation(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DialoguePresentation?> {
            return arrayOfNulls(size)
        }
    }
}
