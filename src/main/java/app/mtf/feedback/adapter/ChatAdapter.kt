/*
 * Shows a list of Dialogue lines as a two-sided chat in a RecyclerView. getItemViewType picks each
 * row's side by speaker name and caches the first two names it meets in mutable fields.
 * onCreateViewHolder inflates the left or right card layout for that type, and onBindViewHolder
 * fills in the avatar, name and both texts. Tapping a card posts the row's position on the default
 * EventBus as a PositionHolder.
 */
package app.mtf.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import app.eventbus.index.ViewIds
import app.chat.clicks
import app.chat.inflate
import app.chat.loadImage
import app.ui.core.list.viewholder.DialogueViewHolder
import app.events.PositionHolder

import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus

class ChatAdapter(val chatItems: MutableList<Dialogue>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set lazily by getItemViewType and never cleared here, so they keep the first two names seen
     * even if chatItems later changes.
     */
    var firstSpeakerName: String? = null
    var secondSpeakerName: String? = null

    override fun getItemCount() = chatItems.size

    // The first speaker met is shown on the left, the second one on the right.
    override fun getItemViewType(position: Int): Int {
        // Guard for an empty list; 18 matches neither side constant, so onCreateViewHolder would
        // build a right-side holder for it.
        if (chatItems.isEmpty()) return 18

        val item = chatItems[position]
        return when {
            // Names are fixed in the order positions are queried, not in list order. Example:
            // speakers A, B, A, C queried from 0 give LEFT, RIGHT, LEFT, LEFT, because a third
            // speaker falls to the left.
            firstSpeakerName == null -> { firstSpeakerName = item.speakerName; VIEW_LEFT }
            item.speakerName == firstSpeakerName -> VIEW_LEFT
            secondSpeakerName == null -> { secondSpeakerName = item.speakerName; VIEW_RIGHT }
            item.speakerName == secondSpeakerName -> VIEW_RIGHT
            else -> VIEW_LEFT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again rather than read from the holder, and the is-checks skip
        // binding when the holder class does not match that type.
        when (getItemViewType(position)) {
            VIEW_LEFT -> {
                if (holder is BotViewHolder) {
                    chatItems[position].apply {
                        holder.dialogue = this
                        // A blank image string falls back to the bundled placeholder avatar, and
                        // every text is trimmed before display.
                        if (speakerImage.isNotBlank()) holder.avatarImage.loadImage(speakerImage) else holder.avatarImage.setImageResource(R.drawable.ic_person_dummy)
                        holder.nameText.text = speakerName.trim()
                        holder.sourceText.text = textSource.trim()
                        holder.targetText.text = textTarget.trim()
                    }
                }
            }
            VIEW_RIGHT -> {
                if (holder is UserViewHolder) {
                    chatItems[position].apply {
                        holder.dialogue = this
                        if (speakerImage.isNotBlank())  holder.avatarImage.loadImage(speakerImage) else holder.avatarImage.setImageResource(R.drawable.ic_person_dummy)
                        holder.nameText.text = speakerName.trim()
                        holder.sourceText.text = textSource.trim()
                        holder.targetText.text = textTarget.trim()
                    }
                }
            }
        }
    }

    /**
     * Every type other than VIEW_LEFT, including the empty-list value, gets the right-side layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_LEFT -> BotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversations_learn_card_left, parent, false))
        else -> UserViewHolder(parent.inflate(R.layout.item_conversations_learn_card_right, false))
    }

    /**
     * Left-side row that hands its progress views, group and card to DialogueViewHolder through
     * the overridden members.
     */
    inner class BotViewHolder(itemView: View) : DialogueViewHolder(itemView) {
        override lateinit var dialogue: Dialogue
        val avatarImage: CircleImageView = itemView.findViewById(ViewIds.circleImageViewTalveren)
        val nameText: TextView = itemView.findViewById(ViewIds.txvBotName)
        val sourceText: TextView = itemView.findViewById(ViewIds.textSourceLeft)
        val targetText: TextView = itemView.findViewById(ViewIds.textTargetLeft)
        private val cardLayout: ConstraintLayout = itemView.findViewById(ViewIds.cardMessageBot)
        override val progressBar: ProgressBar = itemView.findViewById(ViewIds.audioProgressFemale)
        override val dotsProgress: DotsProgress = itemView.findViewById(ViewIds.progressMoreLeftLc)
        override val group: Group = itemView.findViewById(ViewIds.groupLeft)
        init {
            // adapterPosition is read at click time, so it follows moves. It can be -1 when the
            // row is not bound, and it is posted as is.
            cardLayout.clicks { postPosition(adapterPosition) }
        }

        override val contentView: View
            get() = cardLayout
    }

    /**
     * Right-side twin of BotViewHolder, bound to the right layout's views.
     */
    inner class UserViewHolder(itemView: View) : DialogueViewHolder(itemView) {
        override lateinit var dialogue: Dialogue
        val avatarImage: CircleImageView = itemView.findViewById(ViewIds.circleImageViewUser)
        val nameText: TextView = itemView.findViewById(ViewIds.txvUserName)
        val sourceText: TextView = itemView.findViewById(ViewIds.textSourceRight)
        val targetText: TextView = itemView.findViewById(ViewIds.textTargetRight)
        private val cardLayout: ConstraintLayout = itemView.findViewById(ViewIds.cardMessageUser)
        override val progressBar: ProgressBar = itemView.findViewById(ViewIds.audioProgressMale)
        override val dotsProgress: DotsProgress = itemView.findViewById(ViewIds.progressMoreRightLc)
        override val group: Group = itemView.findViewById(ViewIds.groupRight)
        init {
            cardLayout.clicks { postPosition(adapterPosition) }
        }
        override val contentView: View
            get() = cardLayout
    }

    companion object {
        private const val VIEW_LEFT = 1
        private const val VIEW_RIGHT = 2
    }

    /**
     * Wraps the index in a PositionHolder and posts it on the default EventBus; the adapter keeps
     * no record of it.
     */
    fun postPosition(playIndex: Int) {
        EventBus.getDefault().post(PositionHolder(playIndex))
    }
}
