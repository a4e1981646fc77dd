package app.shop.details

import android.widget.TimePicker
import app.R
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
    private val hourGetter: TimePickerHourProvider,
    private val minuteGetter: MinuteGetter
) : TimePicker.OnTimeChangedListener {

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val timePickerOld = owner.findCachedViewById(R.id.timePicker) as BoundedTimePicker
        // Passes the hour and minute read through the getters, not the callback's own arguments.
        timePickerOld.onTimeChanged(timePickerOld, hourGetter(), minuteGetter())

        val timeStr = owner.findCachedViewById(R.id.chooseTime) as VectorCompatTextView
        // The hour and minute are joined without zero padding, so 9 and 5 give "9:5". That text is
        // passed with the "HH:mm" and "hh:mm aa" patterns.
        timeStr.text = d.k.b.a.q0.m.d_2.a(
            StringBuilder().append(hourGetter().toString().trim())
                .append(":").append(minuteGetter().toString().trim())
                .toString(), "HH:mm",
            "hh:mm aa"
        )
        // Stores the same unpadded text, e.g. "9:5".
        owner.formattedTime =
            StringBuilder().append(hourGetter()
                .toString().trim()).append(":").append(minuteGetter()
                .toString().trim()).toString()

    }
}
