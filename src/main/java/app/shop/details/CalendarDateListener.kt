package app.shop.details

import android.widget.TextView
import app.eventbus.index.ViewIds
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import timber.log.Timber

/**
 * Callback for [MaterialCalendarView] date changes
 */
class CalendarDateListener(
    /**
     * The current [DatePickerFragment]
     */
    private val owner: DatePickerFragment
) : OnDateSelectedListener {

    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        // Keeps the text between the first '{' and '}' of the day's text, "CalendarDay{y-M-d}" with
        // the calendar month (this library's CalendarDay counts months from 0). If either brace is
        // missing, formattedDate keeps its previous value.
        val dateStr = "CalendarDay{${date.year}-${date.month + 1}-${date.day}}"
        val dateStart = dateStr.indexOf("{")
        val dateEnd = dateStr.indexOf("}")
        if (dateStart != -1 && dateEnd != -1) {
            owner.formattedDate = dateStr.substring(dateStart + 1, dateEnd).trim()
            Timber.d("Date ${owner.formattedDate}")
        }
        // Runs even when no braces were found, showing the previous formattedDate again.
        val txvDate = owner.requireView().findViewById<TextView>(ViewIds.txvChooseDate)
        val formatted = d.k.b.a.q0.m.d_2.b(owner.formattedDate)
        txvDate.text = formatted
    }
}
