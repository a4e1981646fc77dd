/*
 * Shows dialogue lines as a two-sided chat: one speaker's lines go in left-hand cards and every
 * other speaker's lines go in right-hand cards. getItemViewType picks the side and, as a side
 * effect, remembers which speaker is the bot, so sides depend on the first position RecyclerView
 * asks about. onCreateViewHolder turns the type into a left or right holder, and onBindViewHolder
 * fills it from the Dialogue at that position. Tapping a card posts the row's position on the
 * default EventBus.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.chat.inflate
import app.chat.loadImage
import app.chat.setOnClickWithScope
import app.core.chat.holder.DialogueViewHolder
import app.events.PositionHolder
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus

class ChatAdapter2(val chatItems: MutableList<Dialogue>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the same list object passed to the constructor. Changing entries through it changes
     * what the adapter shows, and the caller must call the matching notify method itself.
     */
    val items: MutableList<Dialogue> get() = chatItems

    /**
     * Both names are learned lazily in getItemViewType and never reset, so they stay fixed for the
     * adapter's lifetime.
     */
    private var userSpeaker: String? = null
    private var botSpeaker: String? = null


    override fun getItemCount(): Int {
        return chatItems.size
    }

    /**
     * Type 1 is the left bot card and type 2 is the right user card. Example: with speakers A, B,
     * A, C and position 0 queried first, A becomes the bot, so rows 0 and 2 are type 1 and rows 1
     * and 3 are type 2, with B stored as userSpeaker.
     */
    override fun getItemViewType(position: Int): Int {
        if (chatItems.isEmpty()) {
            return 2
        }

        val speakerName = chatItems[position].speakerName
        // If botSpeaker is not set, set it from the first item
        if (botSpeaker == null) {
            botSpeaker = speakerName
        }
        // If current speaker matches botSpeaker, treat as bot (type 1)
        if (speakerName == botSpeaker) {
            return 1
        }
        // If userSpeaker is not set, set it from the first non-bot item
        if (userSpeaker == null) {
            userSpeaker = speakerName
        }
        // If current speaker matches userSpeaker, treat as user (type 2)
        if (speakerName == userSpeaker) {

        }
        // Otherwise, default to user type
        return 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed here rather than read from the holder. If it does not match the
        // holder's class, neither branch runs and the holder keeps what it showed before.
        val viewType = getItemViewType(position)
        when {
            viewType == 1 && holder is BotViewHolder -> {
                val dialogue = chatItems[position]
                holder.dialogue = dialogue
                // A blank image URL falls back to the placeholder drawable, which also replaces an
                // image left from an earlier binding of a recycled holder.
                if (dialogue.speakerImage.isNotBlank()) {
                    holder.avatar.loadImage(dialogue.speakerImage)
                } else {
                    holder.avatar.setImageResource(R.drawable.ic_person_dummy)
                }


                holder.nameText.text = dialogue.speakerName.trim()
                holder.sourceText.text = dialogue.textSource.trim()
                holder.targetText.text = dialogue.textTarget.trim()
            }

            viewType == 2 && holder is UserViewHolder -> {
                val dialogue = chatItems[position]
                holder.dialogue = dialogue
                if (dialogue.speakerImage.isNotBlank()) {
                    holder.avatar.loadImage(dialogue.speakerImage)
                } else {
                    holder.avatar.setImageResource(R.drawable.ic_person_dummy)
                }

                holder.nameText.text = dialogue.speakerName.trim()

                holder.sourceText.text = dialogue.textSource.trim()
                holder.targetText.text = dialogue.textTarget.trim()

            }
        }
    }


    /**
     * Any type other than 1, including the 2 used for non-bot speakers, inflates the right-hand
     * card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                BotViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_conversations_learn_card_left, parent, false)
                )
            }

            else -> UserViewHolder(
                parent.inflate(R.layout.item_conversations_learn_card_right, false)
            )
        }
    }

    /**
     * Right-hand card for non-bot speakers. The overrides give DialogueViewHolder this card's
     * progress bar, group, dots indicator and card view. dialogue is set in onBindViewHolder, so
     * reading it before the first bind throws UninitializedPropertyAccessException.
     */
    inner class UserViewHolder(itemView: View) : DialogueViewHolder(itemView) {

        override fun getProgressBar(): ProgressBar = progressBar
        override fun getGroup(): Group = group
        override fun getDotsProgress(): DotsProgress = dotsProgress
        override lateinit var dialogue: Dialogue
        override fun getCardView(): View = cardView

        val avatar: CircleImageView = itemView.findViewById(ViewIds.circleImageViewUser)
        val nameText: TextView = itemView.findViewById(ViewIds.txvUserName)
        val sourceText: TextView = itemView.findViewById(ViewIds.textSourceRight)
        val targetText: TextView = itemView.findViewById(ViewIds.textTargetRight)
        private val messageCard: ConstraintLayout = itemView.findViewById(ViewIds.cardMessageUser)
        private val progressBar: ProgressBar = itemView.findViewById(ViewIds.audioProgressMale)
        private val group:Group = itemView.findViewById(ViewIds.groupRight)
        private val dotsProgress:DotsProgress = itemView.findViewById(ViewIds.progressMoreRightLc)
        private val cardView: ConstraintLayout = itemView.findViewById(ViewIds.cardMessageUser)
        init {
            messageCard.setOnClickWithScope {
                // adapterPosition is read at click time, so the event carries the row's current
                // index. It is RecyclerView.NO_POSITION when the holder is not bound to an item.
                postPosition(adapterPosition)
            }
        }
    }

    /**
     * Left-hand card for the speaker stored in botSpeaker. It is built like UserViewHolder but
     * from the left-side view ids.
     */
    inner class BotViewHolder(itemView: View) : DialogueViewHolder(itemView) {

        override fun getProgressBar(): ProgressBar = progressBar
        override fun getGroup(): Group = group
        override fun getDotsProgress(): DotsProgress = dotsProgress
        override lateinit var dialogue: Dialogue
        override fun getCardView(): View = cardView

        val avatar: CircleImageView = itemView.findViewById(ViewIds.circleImageViewTalveren)
        val nameText: TextView = itemView.findViewById(ViewIds.txvBotName)
        val sourceText: TextView = itemView.findViewById(ViewIds.textSourceLeft)

        val targetText: TextView = itemView.findViewById(ViewIds.textTargetLeft)
        val messageCard: ConstraintLayout = itemView.findViewById(ViewIds.cardMessageBot)

        private val progressBar: ProgressBar = itemView.findViewById(ViewIds.audioProgressFemale)

        private val group:Group = itemView.findViewById(ViewIds.groupLeft)
        private val dotsProgress:DotsProgress = itemView.findViewById(ViewIds.progressMoreLeftLc)
        private val cardView: ConstraintLayout = itemView.findViewById(ViewIds.cardMessageBot)
        init {
            messageCard.setOnClickWithScope {
                postPosition(adapterPosition)
            }
        }
    }

    /**
     * Posts through the process-wide default EventBus, so subscribers for PositionHolder receive
     * it and the adapter itself does nothing more with the click.
     */
    fun postPosition(position: Int) {
        EventBus.getDefault().post(PositionHolder(position))
    }

}
