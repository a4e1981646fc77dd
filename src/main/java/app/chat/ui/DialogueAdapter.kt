/*
 * Binds a mutable list of Dialogue items to card rows, showing each item's trimmed source and
 * target text. Each row's holder keeps the Dialogue it was last bound to. Tapping a card posts a
 * PositionHolder carrying that row's current adapter position on the default EventBus, for a
 * subscriber to act on. Callers that change the list must notify the adapter, because RecyclerView
 * reads the item count and rows only through the adapter's callbacks.
 */
package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.chat.inflate
import app.chat.onClick
import app.dialogue.BaseDialogueViewHolder
import app.eventbus.index.ViewIds
import app.events.PositionHolder
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class DialogueAdapter(
    val dialogues: MutableList<Dialogue>
) : RecyclerView.Adapter<DialogueAdapter.DialogueViewHolder>() {

    inner class DialogueViewHolder(view: View) : BaseDialogueViewHolder(view) {
        /**
         * Set only in onBindViewHolder, so reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var dialogue: Dialogue
        override val moreProgress: DotsProgress = view.findViewById(ViewIds.progressMoreCvc)
        override val audioProgress: ProgressBar = view.findViewById(ViewIds.audioProgress)
        override val group: Group = view.findViewById(ViewIds.group)
        override val bottomLayout: ConstraintLayout = view.findViewById(ViewIds.constraintCvcBot)

        val targetText: TextView = view.findViewById(ViewIds.textTarget)
        val card: CardView = view.findViewById(ViewIds.cardCvc)
        val sourceText: TextView = view.findViewById(ViewIds.textSource)

        init {
            // adapterPosition is read when the click happens, not when the holder is created, so a
            // recycled holder reports its current row. It can be RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            card.onClick { requestAudio(adapterPosition) }
        }
    }

    override fun getItemCount() = dialogues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogueViewHolder {
        return DialogueViewHolder(parent.inflate(R.layout.item_cvc, false))
    }

    override fun onBindViewHolder(holder: DialogueViewHolder, position: Int) {
        val dialogue = dialogues[position]
        holder.dialogue = dialogue
        // trim drops only leading and trailing whitespace, so " Hola \n" is shown as "Hola".
        holder.sourceText.text = dialogue.textSource.trim()
        holder.targetText.text = dialogue.textTarget.trim()
    }

    fun requestAudio(position: Int) {
        EventBus.getDefault().post(PositionHolder(position))
    }
}
