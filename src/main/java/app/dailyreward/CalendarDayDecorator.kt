package app.dailyreward

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.HashSet

/**
 * Holds the days to mark with an optional drawable and color. All three fields stay mutable after
 * construction.
 */
class CalendarDayDecorator(
    context: Activity,
    mCalendarDayCollection: HashSet<CalendarDay>, drawable: Drawable?,
    color: Int?
) : DayViewDecorator {

    var dates: HashSet<CalendarDay> = mCalendarDayCollection
    var drawable: Drawable? = drawable
    var color: Int? = color

    override fun shouldDecorate(day: CalendarDay): Boolean = dates.contains(day)

    // The drawable goes behind the day and the color onto its number; a null leaves that part as is.
    override fun decorate(view: DayViewFacade) {
        drawable?.let { view.setBackgroundDrawable(it) }
        color?.let { view.addSpan(ForegroundColorSpan(it)) }
    }
}
