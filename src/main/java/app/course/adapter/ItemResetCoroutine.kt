/*
 * When invoked from an expanded course holder, it clears the adapter's selected row and redraws
 * that holder's row so it rebinds without a selection.
 */
package app.course.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.course.CourseAdapter.ExpandedCourseViewHolder
import kotlinx.coroutines.CoroutineScope

class ItemResetCoroutine(val holder: ExpandedCourseViewHolder) {
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        holder.adapter.selectedPosition = RecyclerView.NO_POSITION
        holder.adapter.notifyItemChanged(holder.adapterPosition)
    }
}
