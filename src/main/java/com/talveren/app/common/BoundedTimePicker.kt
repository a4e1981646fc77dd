package com.talveren.app.common

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TimePicker

/**
 * A TimePicker that rejects changes outside a min/max time and snaps back to the last accepted
 * time. Bounds compare hour first, then minute only when the hour equals the bound's hour.
 */
class BoundedTimePicker: TimePicker, TimePicker.OnTimeChangedListener{

    /**
     * The last accepted time. A rejected change before any accepted one reverts to 0:00, or to
     * the minimum time when 0:00 lies below it.
     */
    private var selectedHour = 0
    private var selectedMinute = 0

    /**
     * -1 is below every hour the picker reports, so with no minimum set, no change fails the
     * minimum check.
     */
    private var minHour = -1
    private var minMinute = -1

    /**
     * 25 is above every hour the picker reports (0 to 23), so with no maximum set, the hour check
     * never rejects.
     */
    private var maxHour = 25
    private var maxMinute = 25

    /**
     * Every constructor registers the picker as its own listener. Setting another listener
     * replaces this one and disables the bounds.
     */
    constructor(context: Context):super(context){
        setOnTimeChangedListener(this)
    }

    /**
     * Used to set the maximum time that user can select
     * Usage: timePicker.setMaxTime(10,7)
     * to set it to 10:07
     */
    fun setMaxTime(selectedHour: Int, selectedMinute: Int) {
        maxHour = selectedHour
        maxMinute = selectedMinute
    }

    /**
     * Used to set the minimum time that user can select
     * Usage: timePicker.setMinTime(10,7)
     * to set it to 10:07
     */
    fun setMinTime(selectedHour: Int, selectedMinute: Int) {
        minHour = selectedHour
        minMinute = selectedMinute
        if (this.selectedHour < selectedHour ||
                (this.selectedHour == selectedHour && this.selectedMinute < selectedMinute)) {
            this.selectedHour = selectedHour
            this.selectedMinute = selectedMinute
        }
    }


    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        var isValid = true

        //Validate for Minimum time
        when {
            hourOfDay < minHour -> {
                isValid = false
            }
            // A later hour passes whatever the minute. With a 10:07 minimum, 11:00 passes but
            // 10:05 fails.
            hourOfDay > minHour -> {
                isValid = true
            }
            else -> {
                if (minute < minMinute) {
                    isValid = false
                }
            }
        }

        //Validate for Maximum time
        when {
            hourOfDay > maxHour -> {
                isValid = false
            }
            hourOfDay == maxHour -> {
                if (minute > maxMinute) {
                    isValid = false
                }
            }
        }

        // On rejection the picker is written back to the previous accepted time rather than left
        // on the invalid one.
        if (isValid) {
            selectedHour = hourOfDay
            selectedMinute = minute
        }
        // The hour and minute setters exist only from API 23. Older releases need currentHour and
        // currentMinute.
        if (Build.VERSION.SDK_INT > 23) {
            this.hour = selectedHour
            this.minute = selectedMinute
        } else {
            this.currentHour = selectedHour
            this.currentMinute = selectedMinute
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
    ){
        setOnTimeChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ){
        setOnTimeChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        setOnTimeChangedListener(this)
    }
}
