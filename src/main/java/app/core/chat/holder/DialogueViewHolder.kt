/*
 * Declares what a chat row must expose so shared audio playback code can drive it without knowing
 * its layout: the dialogue it shows, which can be replaced when the row is rebound, plus its
 * progress bar, dots, group and card views.
 */
package app.core.chat.holder

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.presentation.common.DotsProgress

/**
 * A chat bubble that plays its dialogue's audio: the screen shows the dots while the audio
 * loads, the progress bar while it plays, and the group when it rests.
 */
abstract class DialogueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract var dialogue: Dialogue
    abstract fun getProgressBar(): ProgressBar
    abstract fun getGroup(): Group
    abstract fun getDotsProgress(): DotsProgress
    abstract fun getCardView(): View
}
