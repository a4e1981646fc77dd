/*
 * Declares the views every dialogue row must expose, so shared playback code can switch any row
 * between its loading, playing and resting looks without knowing the concrete layout.
 */
package app.dialogue

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.presentation.common.DotsProgress

/**
 * A dialogue line that plays its audio: moreProgress while it loads, audioProgress while it
 * plays, group at rest; bottomLayout is the part the player marks.
 */
abstract class BaseDialogueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A var, so the same holder can be given another dialogue when the row is reused.
     */
    abstract var dialogue: Dialogue
    abstract val moreProgress: DotsProgress
    abstract val audioProgress: ProgressBar
    abstract val group: Group
    abstract val bottomLayout: View
}
