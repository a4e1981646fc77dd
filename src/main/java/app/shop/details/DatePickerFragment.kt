/*
 * Shows a calendar limited to the start and end dates passed in the fragment arguments, next to
 * labels for session type, duration and price. onViewCreated reads the arguments and fills the six
 * date-part fields through setDateParts. It stores the start date re-ordered as yyyy-MM-dd in
 * formattedDate, then bounds the calendar and scrolls it to the start day. The date listener and
 * the next-button handler both receive the fragment itself, so they can read its public fields.
 * setDateParts has to run before the calendar bounds are built, because the bounds read the fields
 * it sets.
 */
package app.shop.details

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.tracking.BaseFragment
import app.chat.launchOnClick
import com.talveren.app.premium.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import d.k.b.a.q0.m.d_2
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_date.*
import timber.log.Timber

class DatePickerFragment : BaseFragment() {
    /**
     * The six date-part fields hold 1-based values exactly as written in the argument strings, and
     * they stay 0 until setDateParts runs.
     */
    var startDay: Int = 0
    var startMonth: Int = 0
    var startYear: Int = 0
    var endDay: Int = 0
    var endMonth: Int = 0
    var endYear: Int = 0

    private var startDate: String? = null
    private var endDate: String? = null
    private var isFree: Boolean = false
    /**
     * formattedDate holds the start date as yyyy-MM-dd, set in onViewCreated before the click
     * handler can read it.
     */
    var formattedDate = ""

    // Splits a "dd-MM-yyyy" string into the start or end day, month and year
    fun setDateParts(dateString: String?, startOrEnd: String?) {
        // At least three numeric parts are needed: with fewer parts, or with text that is not a
        // number, the indexing or toInt below throws.
        val dateParts = dateString!!.split("-").dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        // Any second argument other than "startDate", including null, writes the end fields.
        if (startOrEnd == "startDate") {
            startDay = dateParts[0].toInt()
            startMonth = dateParts[1].toInt()
            startYear = dateParts[2].toInt()
        } else {
            endDay = dateParts[0].toInt()
            endMonth = dateParts[1].toInt()
            endYear = dateParts[2].toInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_date, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // If arguments or the key are missing, isFree falls back to false.
        isFree = args?.getBoolean("is_free", false) ?: false

        startDate = args?.getString("startDate")?.trim()
        endDate = args?.getString("endDate")?.trim()

        setDateParts(startDate, "startDate")
        setDateParts(endDate, "endDate")

        val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val outputFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The start date is read again; if it is missing, the method returns here and leaves the
        // labels and calendar unset.
        val inputDate = args?.getString("startDate")?.trim() ?: return
        val date =
            inputFormat.parse(inputDate) // Parse input date string

        // The start date is parsed as dd-MM-yyyy and re-printed as yyyy-MM-dd, so the same day
        // comes out with year first.
        formattedDate = outputFormat.format(date)
        Timber.d("Date $formattedDate")
        val date1 = args.getString("startDate").trim()
        txvChooseDate.text = d_2.c(date1)
        Timber.d("Date $date1")

        val sessionTypeText = resources.getString(
            R.string.shop_session_type,
            args.getString("displayText").trim()
        )
        txvSessiontype.text = sessionTypeText

        val sessionTimeText = resources.getString(
            R.string.shop_session_time,
            args.getString("duration").trim()
        )
        txvSessionTime.text = sessionTimeText

        val price = args.getString("price").trim()
        // The currency defaults to "INR" when absent; any other value leaves the text and drawable
        // of txvDiscounted as they were in the layout.
        when (args.getString("currency", "INR")) {
            "COINS" -> {
                txvDiscounted.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                txvDiscounted.text = "$price "
            }

            "INR" -> {
                txvDiscounted.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                val priceText = resources.getString(R.string.shop_price, price)
                txvDiscounted.text = "  $priceText  "
            }
        }

        // A free session keeps its price on screen, struck through, and shows the free label.
        if (isFree) {
            textFree.visibility = View.VISIBLE
            txvDiscounted.paintFlags =
                txvDiscounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else
            textFree.visibility = View.GONE

        calenderViewDate.showOtherDates = 2

        // CalendarDay counts months from 0, the date parts from 1. Both bounds are staged on one
        // editor and take effect together at commit(), so only start to end can be picked.
        val broadcastDates = calenderViewDate.state().edit()
        broadcastDates.setMinimumDate(
            CalendarDay(
                startYear,
                startMonth - 1,
                startDay
            )
        )
        broadcastDates.setMaximumDate(
            CalendarDay(
                endYear,
                endMonth - 1,
                endDay
            )
        )
        broadcastDates.commit()

        // The calendar opens on the start day, the earliest date the bounds above allow.
        calenderViewDate.setCurrentDate(
            CalendarDay(
                startYear,
                startMonth - 1,
                startDay
            ),
            true
        )

        // The listener is given the fragment, so it can read or update the fragment's date fields.
        calenderViewDate.setOnDateChangedListener(CalendarDateListener(this))

        // The activity builds the time step from the StringHolder that carries formattedDate.
        buttonDateNext.launchOnClick { clickEventCoroutine(it, this@DatePickerFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
