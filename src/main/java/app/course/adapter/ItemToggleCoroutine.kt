package app.course.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.course.CourseAdapter.ExpandedCourseViewHolder
import kotlinx.coroutines.CoroutineScope

class ItemToggleCoroutine(val holder: ExpandedCourseViewHolder, val clearPosition: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
        // clearPosition picks between NO_POSITION and this holder's position. The previously
        // selected row and the chosen row are then refreshed.
        val previousPosition = holder.adapter.selectedPosition
        holder.adapter.selectedPosition = if (clearPosition) RecyclerView.NO_POSITION else holder.adapterPosition
        if (previousPosition != RecyclerView.NO_POSITION) holder.adapter.notifyItemChanged(previousPosition)
        val newPosition = holder.adapter.selectedPosition
        if (newPosition != RecyclerView.NO_POSITION && newPosition != previousPosition) holder.adapter.notifyItemChanged(newPosition)
    }
}
