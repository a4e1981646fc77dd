/*
 * Lists Dialogue items as single vocabulary cards, each showing trimmed source and target text.
 * Every row uses one layout and one holder type. A tap on a card posts the row's position as a
 * PositionHolder on the default EventBus, the same way ChatAdapter's cards do.
 */
package app.mtf.feedback.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import app.eventbus.index.ViewIds
import app.chat.clicks
import app.chat.inflate
import app.ui.core.list.viewholder.DialogueViewHolder
import app.events.PositionHolder

import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress

import org.greenrobot.eventbus.EventBus

class ConversationVocabularyAdapter(val conversationVocabularyItems: MutableList<Dialogue>) :
    RecyclerView.Adapter<ConversationVocabularyAdapter.VocabularyViewHolder>() {

    override fun getItemCount() = conversationVocabularyItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VocabularyViewHolder(parent.inflate(R.layout.item_cvc, false))

    /**
     * Binding assigns dialogue, a lateinit property, so reading it before the first bind would
     * throw.
     */
    override fun onBindViewHolder(holder: VocabularyViewHolder, position: Int) {
        conversationVocabularyItems[position].apply {
            holder.dialogue = this
            holder.sourceText.text = textSource.trim()
            holder.targetText.text = textTarget.trim()
        }
    }

    inner class VocabularyViewHolder(itemView: View) : DialogueViewHolder(itemView) {
        override lateinit var dialogue: Dialogue
        val cardView: CardView = itemView.findViewById(ViewIds.cardCvc)
        val sourceText: TextView = itemView.findViewById(ViewIds.textSource)
        val targetText: TextView = itemView.findViewById(ViewIds.textTarget)
        override val progressBar: ProgressBar = itemView.findViewById(ViewIds.audioProgress)
        override val dotsProgress: DotsProgress = itemView.findViewById(ViewIds.progressMoreCvc)
        override val group: Group = itemView.findViewById(ViewIds.group)
        private val bottomLayout: ConstraintLayout = itemView.findViewById(ViewIds.constraintCvcBot)
        /**
         * The bottom section, not the whole card, is exposed as contentView, while clicks are
         * taken on the whole card.
         */
        override val contentView: View = bottomLayout

        init {
            // adapterPosition is read when the card is tapped and may be -1 if the row is no
            // longer bound.
            cardView.clicks { postPosition(adapterPosition) }
        }
    }

    fun postPosition(playIndex: Int) {
        EventBus.getDefault().post(PositionHolder(playIndex))
    }
}
