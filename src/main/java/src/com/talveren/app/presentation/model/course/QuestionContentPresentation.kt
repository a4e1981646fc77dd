/*
 * Describes the media, speaker, colour and language fields of a question, nearly all nullable, and
 * serialises them to a Parcel. Each string takes one slot, while correctOptions is framed by a
 * presence flag and a count. createFromParcel reads every slot back in the identical order, so
 * adding or reordering a field on only one side shifts every later read.
 */
package com.talveren.app.presentation.model.course

import android.os.Parcel
import android.os.Parcelable

data class QuestionContentPresentation(
    val text: String?,
    val image: String?,
    val audio: String?,
    val video: String?,
    val correctOptions: List<Int>?,
    val speakerName: String?,
    val speakerGender: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val sourceText: String?,
    val targetText: String?,
    val targetLanguage: String?,
    val sourceLanguage: String?,
    val textTargetScript: String?,
    val thumbnail: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(audio)
        parcel.writeString(video)
        // A null list writes just 0, and a list [2, 4] writes 1, 2, 2, 4. An empty list therefore
        // writes 1, 0 and stays distinct from null.
        correctOptions?.let {
            parcel.writeInt(1)
            parcel.writeInt(correctOptions.size)
            correctOptions.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)
        // The remaining strings follow the list, so the reader must consume the whole list before
        // it reaches speakerName.
        parcel.writeString(speakerName)
        parcel.writeString(speakerGender)
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(sourceText)
        parcel.writeString(targetText)
        parcel.writeString(targetLanguage)
        parcel.writeString(sourceLanguage)
        parcel.writeString(textTargetScript)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionContentPresentation> {
        override fun createFromParcel(parcel: Parcel): QuestionContentPresentation = QuestionContentPresentation(
            text = parcel.readString(),
            image = parcel.readString(),
            audio = parcel.readString(),
            video = parcel.readString(),
            correctOptions = if (parcel.readInt() != 0) {
                parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                }
            } else { null },
            speakerName = parcel.readString(),
            speakerGender = parcel.readString(),
            textColor = parcel.readString(),
            backgroundColor = parcel.readString(),
            sourceText = parcel.readString(),
            targetText = parcel.readString(),
            targetLanguage = parcel.readString(),
            sourceLanguage = parcel.readString(),
            textTargetScript = parcel.readString(),
            thumbnail = parcel.readString()
        )

        override fun newArray(size: Int): Array<QuestionContentPresentation?> = arrayOfNulls(size)
    }
}
