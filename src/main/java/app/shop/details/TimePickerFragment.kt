/*
 * Shows a time picker for a date chosen earlier, bounded by start and end hours from the
 * arguments, with labels for session type, duration and price. onViewCreated reads the arguments,
 * builds formattedTime from the start hour and places the picker at that time through
 * setPickerTime. A TimeChangedListener receives the fragment and two lambdas that read the
 * picker's current hour and minute. The next button calls the same lambdas, turns the picked time
 * plus selectedDate into epoch millis with parseMillis, and posts a LaunchPaymentEvent on the
 * default EventBus.
 */
package app.shop.details

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.tracking.BaseFragment
import app.chat.launchOnClick
import app.events.LaunchPaymentEvent
import com.talveren.app.premium.R
import d.k.b.a.q0.m.d_2
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_time.*
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class TimePickerFragment : BaseFragment() {

    /**
     * Whole hours read from the "startHour" and "endhour" argument keys; 0 when a key is absent.
     */
    var startHour: Int = 0
    var endHour: Int = 0
    private var isFree: Boolean = false
    /**
     * formattedTime is built from the start hour in onViewCreated and is sent as is in the payment
     * event.
     */
    var formattedTime = ""
    private var selectedDate = ""
    private val AM = "AM"
    private val PM = "PM"

    /*
    * Converting default local time to millis for Payment
    * */

    private fun parseMillis(time: String, date: String): Long {
        // The date must be yyyy-MM-dd; parsing uses the default locale and time zone, so hour 14
        // and minute 5 on a date give that date's local 14:05 in millis.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val mDate = dateFormat.parse("$date $time")
        return mDate.time
    }


    @SuppressLint("WrongConstant")
    private fun setPickerTime(hour: String, minute: String) {
        // On API 23 and up the hour and minute properties are used, and below that the older
        // currentHour and currentMinute. A part that is not a number is ignored, and the picker
        // keeps its time.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.minute = minute.toInt()
                timePicker.hour = hour.toInt()
            } else {
                timePicker.currentMinute = minute.toInt()
                timePicker.currentHour = hour.toInt()
            }
        } catch (e: NumberFormatException) {
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_time, container, false)

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        isFree = args?.getBoolean("is_free", false) ?: false

        // Without "selectDate" the method returns here, and nothing on screen is bound.
        selectedDate = args?.getString("selectDate")?.trim() ?: return

        // The start hour becomes an H:00 string, for example 9 gives "9:00".
        val time = "${args.getInt("startHour")}:00"
        val tOut: String = d_2.a(time, "HH:mm", "hh:mm aa")
        formattedTime = tOut
        chooseDate.text = d_2.b(selectedDate)
        startHour = args.getInt("startHour")
        endHour = args.getInt("endhour")

        val sessionTypeText = resources.getString(
            R.string.shop_session_type,
            args.getString("displayText").trim()
        )
        sessionType.text = sessionTypeText

        val sessionTimeText = resources.getString(
            R.string.shop_session_time,
            args.getString("duration").trim()
        )
        txvSession.text = sessionTimeText
        chooseTime.text = formattedTime.trim()

        val price = args.getString("price")

        Timber.d("Time $startHour $endHour $formattedTime")

        when (args.getString("currency", "INR")) {
            "COINS" -> {
                tvPricetime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coins, 0, 0, 0)
                tvPricetime.text = "$price "
            }

            "INR" -> {
                tvPricetime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                val priceText = resources.getString(R.string.shop_price, price)
                tvPricetime.text = "  $priceText  "

            }
        }

        if (isFree) {
            textFree.visibility = View.VISIBLE
            tvPricetime.paintFlags =
                tvPricetime.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else
            textFree.visibility = View.GONE

        // Bounds are set only when both hours are non-zero; if either is 0, the picker stays
        // unbounded.
        if (startHour != 0 && endHour != 0) {
            timePicker.setMinTime(startHour, 0)
            timePicker.setMaxTime(endHour, 0)
        }
        // These lambdas read the picker each time they are called, so the listener and the click
        // handler always see the current selection.
        val cHour = { if (Build.VERSION.SDK_INT >= 23) timePicker.hour else timePicker.currentHour }
        val cMinute = { if (Build.VERSION.SDK_INT >= 23) timePicker.minute else timePicker.currentMinute }

        // Whitespace is removed before the text is cut into hour and minute for setPickerTime.
        var tTime = formattedTime.replace("\\s".toRegex(), "")
        if (formattedTime.contains(AM, ignoreCase = true)
            || formattedTime.contains(
                PM, ignoreCase = true
            )
        ) {
            tTime = tTime.substring(0, tTime.lastIndex - 2)
        }
        if (tTime.contains(":")) {
            val time = tTime.split(":")
            setPickerTime(time[0], time[1])
        } else {
            // Text without a colon is read as HHmm, so "0930" gives hour "09" and minute "30".
            val hour = "" + tTime[0] + tTime[1]
            val minute = "" + tTime[2] + tTime[3]
            setPickerTime(hour, minute)
        }

        timePicker.setOnTimeChangedListener(
            TimeChangedListener(
                this,
                cHour,
                cMinute
            )
        )

        buttonNextTime.launchOnClick {

            // The millis come from the picker's current hour and minute, not from formattedTime.
            val millissss = parseMillis("${cHour()}:${cMinute()}", selectedDate)

            // The event carries the selected date, the start-hour text and the millis of the
            // picked time.
            EventBus.getDefault().post(LaunchPaymentEvent(selectedDate, formattedTime, millissss))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
