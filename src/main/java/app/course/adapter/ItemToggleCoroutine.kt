package app.course.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.course.CourseAdapter.ExpandedCourseViewHolder
import kotlinx.coroutines.CoroutineScope

class ItemToggleCoroutine(val holder: ExpandedCourseViewHolder, val clearPosition: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        // clearPosition picks between NO_POSITION and this holder's position. The chosen value is
        // then refreshed.
        holder.adapter.selectedPosition = if (clearPosition) RecyclerView.NO_POSITION else holder.adapterPosition
        holder.adapter.notifyItemChanged(holder.adapter.selectedPosition)
    }
}
