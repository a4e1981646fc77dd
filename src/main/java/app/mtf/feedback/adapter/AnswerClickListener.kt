/*
 * Marks the tapped option row as the adapter's selection, redraws all rows, then posts an
 * OptionClickedEvent on the default EventBus.
 */
package app.mtf.feedback.adapter

import android.view.View

import app.ui.events.OptionClickedEvent

import org.greenrobot.eventbus.EventBus

class AnswerClickListener(private val adapter: McqOptionAdapter, private val holder: McqOptionAdapter.McqOptionViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (adapter.options != null && adapter.options.size > 0 && holder.adapterPosition > -1) {
            adapter.selectedOption = adapter.options[holder.adapterPosition]
            adapter.selectedPosition = holder.adapterPosition
            adapter.notifyDataSetChanged()
        }
        // The event is posted even when nothing was selected, such as for an empty list or a row
        // at position -1.
        EventBus.getDefault().post(OptionClickedEvent())
    }
}
