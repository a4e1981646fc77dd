package app.ui.core.list.viewholder

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.presentation.common.DotsProgress

/**
 * A row that plays one dialogue's audio. The screen playing it swaps the row's views while the
 * audio loads (dotsProgress), plays (progressBar) and rests (group), and marks contentView.
 */
abstract class DialogueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract var dialogue: Dialogue
    abstract val progressBar: ProgressBar
    abstract val dotsProgress: DotsProgress
    abstract val group: Group
    abstract val contentView: View
}
