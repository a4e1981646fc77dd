/*
 * Reacts to time changes on the owner fragment's picker. It forwards the getters' hour and minute
 * to the BoundedTimePicker, shows a display string in the chooseTime view, and stores a plain
 * "hour:minute" string in the owner's formattedTime.
 */
package app.shop.details

import android.widget.TimePicker
import app.eventbus.index.ViewIds
import com.talveren.app.common.BoundedTimePicker
import com.talveren.app.presentation.common.views.VectorCompatTextView

/**
 * Callback for [TimePickerFragment]
 */
class TimeChangedListener(
    /**
     * The current [TimePickerFragment]
     */
    private val owner: TimePickerFragment,
    private val hourGetter: () -> Int,
    private val minuteGetter: () -> Int
) : TimePicker.OnTimeChangedListener {

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val timePickerOld = owner.requireView().findViewById<BoundedTimePicker>(ViewIds.timePicker)
        // The hour and minute come from hourGetter and minuteGetter, not from the callback's own
        // arguments.
        timePickerOld.onTimeChanged(timePickerOld, hourGetter(), minuteGetter())

        val timeStr = owner.requireView().findViewById<VectorCompatTextView>(ViewIds.chooseTime)
        // The string passed in is not zero-padded, so 9 and 5 give "9:5". It goes to d_2.a
        // together with the patterns "HH:mm" and "hh:mm aa".
        timeStr.text = d.k.b.a.q0.m.d_2.a(
            StringBuilder().append(hourGetter().toString().trim())
                .append(":").append(minuteGetter().toString().trim())
                .toString(), "HH:mm",
            "hh:mm aa"
        )
        // Stores the same unpadded 24-hour form, such as "9:5", not the text shown in chooseTime.
        owner.formattedTime =
            StringBuilder().append(hourGetter()
                .toString().trim()).append(":").append(minuteGetter()
                .toString().trim()).toString()

    }
}
