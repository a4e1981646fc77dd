package app.shop.details

import android.os.Build
import app.R
import com.talveren.app.common.BoundedTimePicker

/**
 * Getter for the [TimePicker] minutes
 */
class MinuteGetter(private val owner: TimePickerFragment) : () -> Int {

    override fun invoke(): Int {

        // TimePicker.minute exists from API 23 (M); older releases only offer currentMinute.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val timePickerOld = owner.findCachedViewById(R.id.timePicker) as BoundedTimePicker
            timePickerOld.minute
        } else {
            val timePickerOld = owner.findCachedViewById(R.id.timePicker) as BoundedTimePicker
            timePickerOld.currentMinute
        }
    }
}
