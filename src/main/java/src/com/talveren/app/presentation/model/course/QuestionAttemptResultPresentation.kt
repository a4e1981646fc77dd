/*
 * Bundles a question, whether the attempt was right, the options chosen and an optional score so
 * they can pass through a Parcel. The question's own data comes first, then a 1/0 correctness
 * flag, then the option count followed by each option, and last a presence flag before the score.
 */
package com.talveren.app.presentation.model.course

import android.os.Parcel
import android.os.Parcelable

data class QuestionAttemptResultPresentation(
    val question: QuestionPresentation,
    val isCorrect: Boolean,
    val attemptOptions: List<QuestionOptionPresentation>,
    val score: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        question.writeToParcel(parcel, 0)
        parcel.writeInt(if (isCorrect) 1 else 0)
        parcel.writeInt(attemptOptions.size)
        attemptOptions.forEach { options ->
            options.writeToParcel(parcel, 0)
        }
        // A null score is written as a lone 0, while a score of 7 becomes 1 then 7. This lets the
        // reader tell a zero score apart from a missing one.
        score?.let {
            parcel.writeInt(1)
            parcel.writeInt(score)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionAttemptResultPresentation> {
        override fun createFromParcel(parcel: Parcel): QuestionAttemptResultPresentation = QuestionAttemptResultPresentation(
            question = QuestionPresentation.CREATOR.createFromParcel(parcel),
            isCorrect = parcel.readInt() != 0,
            attemptOptions = parcel.readInt().let { size ->
                ArrayList<QuestionOptionPresentation>(size).apply {
                    repeat(size) {
                        add(QuestionOptionPresentation.createFromParcel(parcel))
                    }
                }
            },
            score = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int): Array<QuestionAttemptResultPresentation?> = arrayOfNulls(size)
    }
}
