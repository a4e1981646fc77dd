/*
 * Selects the tapped radio option in an OptionsAdapter, redraws all rows and posts an
 * OptionClickedEvent.
 */
package app.mtf.feedback.adapter

import android.view.View

import app.ui.events.OptionClickedEvent

import org.greenrobot.eventbus.EventBus

class OptionClickListener(private val adapter: OptionsAdapter, private val holder: OptionsAdapter.OptionViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        val position = holder.adapterPosition
        // Unbound rows at position -1 are ignored, so no event is posted for them.
        if (position < 0) return
        adapter.selectedOption = adapter.options[position]
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(OptionClickedEvent())
    }
}
