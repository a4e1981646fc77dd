package app.dailyreward

import android.app.Activity
import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import ui.calendar.h
import java.util.HashSet

/**
 * Holds the days to mark with an optional drawable and color. All three fields stay mutable after
 * construction.
 */
class CalendarDayDecorator(
    context: Activity,
    mCalendarDayCollection: HashSet<CalendarDay>, drawable: Drawable?,
    color: Int?
) : h {

    var dates: HashSet<CalendarDay> = mCalendarDayCollection
    var drawable: Drawable? = drawable
    var color: Int? = color
}
