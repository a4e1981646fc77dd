/*
 * Shows one row per course unit in a RecyclerView, and each row shows only the unit's first
 * lesson: its name, its icon or a placeholder, and a completed marker. setUnits swaps in a whole
 * new list and redraws every row. A tap on a row posts a LessonSelectedEvent on the default
 * EventBus with that first lesson and the unit's id.
 */
package app.conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.chat.setOnClickAction
import app.eventbus.index.ViewIds
import app.events.LessonSelectedEvent
import com.talveren.app.domain.entities.course.State
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.premium.R
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ConversationAdapter :
    RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder>() {

    private var units: List<Unit> = emptyList()

    fun setUnits(units: List<Unit>) {
        this.units = units
        // Every row is rebound here, because the list is replaced as a whole and no diff is
        // computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return units.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        return parent.inflateHolder()
    }

    private fun ViewGroup.inflateHolder(): ConversationViewHolder {
        return ConversationViewHolder(
            LayoutInflater.from(this.context)
                .inflate(
                    R.layout.item_conversation, this, false
                )
        )
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val unit = units[position]
        // The unit is stored on the holder so that the click listener, set up once in init, reads
        // whichever unit the recycled view shows right now.
        holder.unit = unit
        // Unit here is the imported course entity, not Kotlin's Unit. A unit with no lessons gets
        // a null title, the placeholder image and a hidden marker.
        val lesson = unit.lessons.firstOrNull()
        holder.titleView.text = lesson?.name
        lesson?.iconUrl?.let {
            holder.imageView.loadImage(it)
        } ?: holder.imageView.setImageResource(R.drawable.default_placeholder)
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the marker from an earlier row.
        if (lesson != null && lesson.state == State.COMPLETED) {
            holder.completedImage.visibility = View.VISIBLE
            Timber.d("FINISHED : " + lesson.name)
        } else {
            holder.completedImage.visibility = View.GONE
            Timber.d("Normal : " + lesson?.name)
        }
    }

    class ConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(ViewIds.txvTitleConversation)
        val imageView: CircleImageView = view.findViewById(ViewIds.imvConversation)
        private val itemLayout: ConstraintLayout = view.findViewById(ViewIds.layoutItem)
        val completedImage: ImageView = view.findViewById(ViewIds.imageForegroundCompleted)
        lateinit var unit: Unit

        /**
         * The listener is attached once per holder, not on each bind, and posts nothing when the
         * current unit has no lessons.
         */
        init {
            itemLayout.setOnClickAction {
                Timber.d("Lesson Selected: " + unit)
                val lesson = unit.lessons.firstOrNull()
                lesson?.let {
                    EventBus.getDefault().post(LessonSelectedEvent(it, unit.id))
                }
            }
        }
    }
}
