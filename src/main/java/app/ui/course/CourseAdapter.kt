/*
 * Shows a list of courses in a RecyclerView. At most one row, the one at selectedPosition, uses
 * the expanded layout, and every other row uses the compact one. getItemViewType picks the layout
 * from selectedPosition, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills either holder the same way: texts localized to the course's source language, the image,
 * the display text and click handlers. Row taps move or clear the selection and rebind the
 * affected rows, so their layouts swap. Tapping the yes text posts a CourseEvent on the default
 * EventBus.
 */
package app.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.chat.loadImage
import app.chat.localizedConfiguration
import app.chat.localizedString
import app.chat.onViewClick
import app.events.CourseEvent
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class CourseAdapter @Inject constructor() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list rebinds every row through notifyDataSetChanged. selectedPosition is
     * kept as it is, so the same index stays expanded whichever course now sits there.
     */
    var courses: List<Course> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Index of the expanded row, or NO_POSITION when none is expanded. It alone decides each row's
     * view type, so any change must notify both the old and the new index for their layouts to
     * swap.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = courses.size

    override fun getItemId(position: Int): Long = courses[position].hashCode().toLong()

    /**
     * Example: with selectedPosition 3, row 3 gets SELECTED_SCREEN_VIEW_TYPE and every other row
     * gets DEFAULT_SCREEN_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int = if (selectedPosition == position) {
        SELECTED_SCREEN_VIEW_TYPE
    } else {
        DEFAULT_SCREEN_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch binds only when the holder class matches the view type. A holder of the
        // other class is left unbound.
        when (getItemViewType(position)) {
            SELECTED_SCREEN_VIEW_TYPE -> {
                if (holder is ExpandedCourseViewHolder) {
                    val course = courses[position]
                    // Reaching this branch means selectedPosition equals position, so active is
                    // true here.
                    val active = selectedPosition == position
                    val sourceLanguageCode = course.sourceLanguage ?: ""
                    val targetLanguageCode = course.targetLanguage ?: ""
                    // A context built from localizedConfiguration for the course's source
                    // language, so the resource strings below resolve in that language rather than
                    // the device's.
                    val localizedContext =
                        holder.itemView.context.createConfigurationContext(
                            localizedConfiguration(
                                holder.itemView.context,
                                sourceLanguageCode
                            )
                        )
                    // The format argument comes from localizedString for the lowercased target
                    // code. It is resolved with the original context, not the localized one.
                    holder.confirmText.text = localizedContext.getString(
                        R.string.course_confirm_text,
                        localizedString(
                            targetLanguageCode.lowercase(Locale.getDefault()),
                            holder.itemView.context
                        )
                    )
                    holder.cancelText.text =
                        localizedContext.getText(com.valdano.android.sdk.R.string.cancel)
                    holder.yesText.text = localizedContext.getString(R.string.yes)
                    course.image?.let { holder.image.loadImage(url = it) }
                    holder.text.text = course.displayText
                    holder.itemView.isActivated = active
                    holder.itemView.onViewClick {
                        val previousPosition = selectedPosition
                        // Toggle: tapping the active row clears the selection, and any other tap
                        // selects the holder's current adapterPosition. Example: selected 2, tap
                        // row 5 gives previousPosition 2 and selectedPosition 5, then both rows
                        // rebind, so row 2 turns compact and row 5 expanded.
                        selectedPosition = if (active) {
                            RecyclerView.NO_POSITION
                        } else {
                            holder.adapterPosition
                        }
                        // Rebinding re-runs getItemViewType, which is what actually changes the
                        // layout. Setting selectedPosition alone shows nothing.
                        if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
                        if (selectedPosition != RecyclerView.NO_POSITION) notifyItemChanged(selectedPosition)
                    }
                    // Cancel clears the selection and rebinds only this row, which falls back to
                    // the compact layout.
                    holder.cancelText.onViewClick {
                        selectedPosition = RecyclerView.NO_POSITION
                        notifyItemChanged(holder.adapterPosition)
                    }
                    holder.yesText.onViewClick {
                        // position is the index captured when the row was bound. It is sent as a
                        // string together with the course.
                        EventBus.getDefault().post(CourseEvent(course, position.toString()))
                    }
                }
            }

            DEFAULT_SCREEN_VIEW_TYPE -> {
                if (holder is CourseViewHolder) {
                    val course = courses[position]
                    // Here selectedPosition differs from position, so active is false and a row
                    // tap always selects this row.
                    val active = selectedPosition == position
                    val sourceLanguageCode = course.sourceLanguage ?: ""
                    val targetLanguageCode = course.targetLanguage ?: ""
                    val localizedContext =
                        holder.itemView.context.createConfigurationContext(
                            localizedConfiguration(
                                holder.itemView.context,
                                sourceLanguageCode
                            )
                        )
                    holder.confirmText.text = localizedContext.getString(
                        R.string.course_confirm_text,
                        localizedString(
                            targetLanguageCode.lowercase(Locale.getDefault()),
                            holder.itemView.context
                        )
                    )
                    holder.cancelText.text =
                        localizedContext.getText(com.valdano.android.sdk.R.string.cancel)
                    holder.yesText.text = localizedContext.getString(R.string.yes)
                    course.image?.let { holder.image.loadImage(url = it) }
                    holder.text.text = course.displayText
                    holder.itemView.isActivated = active
                    holder.itemView.onViewClick {
                        val previousPosition = selectedPosition
                        selectedPosition = if (active) {
                            RecyclerView.NO_POSITION
                        } else {
                            holder.adapterPosition
                        }
                        if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
                        if (selectedPosition != RecyclerView.NO_POSITION) notifyItemChanged(selectedPosition)
                    }
                    holder.cancelText.onViewClick {
                        selectedPosition = RecyclerView.NO_POSITION
                        notifyItemChanged(holder.adapterPosition)
                    }
                    holder.yesText.onViewClick {
                        EventBus.getDefault().post(CourseEvent(course, position.toString()))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than the two constants also falls back to the expanded layout.
            DEFAULT_SCREEN_VIEW_TYPE -> CourseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false)
            )
            SELECTED_SCREEN_VIEW_TYPE -> ExpandedCourseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_course_expand, parent, false)
            )
            else -> ExpandedCourseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_course_expand, parent, false)
            )
        }
    }

    /**
     * Compact row holder. Its views are looked up once by ids from ViewIds and reused on every
     * bind.
     */
    inner class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image = view.findViewById<CircleImageView>(ViewIds.imageCourse)
        val text = view.findViewById<AppCompatTextView>(ViewIds.textCourse)
        val confirmText = view.findViewById<AppCompatTextView>(ViewIds.textConfirmCourse)
        val cancelText = view.findViewById<AppCompatTextView>(ViewIds.textCancel)
        val yesText = view.findViewById<AppCompatTextView>(ViewIds.textYes)
    }

    /**
     * Expanded row holder with its own id set. It exposes the enclosing adapter through adapter.
     */
    inner class ExpandedCourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image = view.findViewById<CircleImageView>(ViewIds.circleImageCourse)
        val text = view.findViewById<AppCompatTextView>(ViewIds.textCourseExpand)
        val confirmText = view.findViewById<AppCompatTextView>(ViewIds.textConfirmCourseExpand)
        val cancelText = view.findViewById<AppCompatTextView>(ViewIds.textCancelExpand)
        val yesText = view.findViewById<AppCompatTextView>(ViewIds.textYesExpand)
        val adapter: CourseAdapter get() = this@CourseAdapter
    }

    companion object {

        /**
         * The only two values getItemViewType returns. onCreateViewHolder maps them to the compact
         * and expanded layouts.
         */
        private const val DEFAULT_SCREEN_VIEW_TYPE = 1
        private const val SELECTED_SCREEN_VIEW_TYPE = 2
    }
}
