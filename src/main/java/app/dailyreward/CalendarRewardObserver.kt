/*
 * Renders one month of daily-reward data onto the calendar screen each time the observed value
 * changes. The value is cast to GetRewardEntity, and its coins and day list are copied into
 * DailyRewardActivity. The MaterialCalendarView is limited to that month, then the day list is
 * walked and a CalendarDayDecorator is attached to each matching day, with icon and text color
 * chosen from the day's claimed, bonus and current flags. An unclaimed current day also turns on
 * the claim button, whose ClaimButtonClickListener calls back into the activity. The pass ends by
 * handing the whole entity to the activity's handleRewardData.
 */
package app.dailyreward

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import timber.log.Timber
import java.util.Calendar
import java.util.HashSet

/**
 * Holds the activity whose views and fields it writes, and the Calendar that is passed on to the
 * activity's date helpers; no field of that Calendar is read here.
 */
class CalendarRewardObserver<T>(
    val activity: DailyRewardActivity,
    val calendar: Calendar
) : Observer<T> {

    @Suppress("NAME_SHADOWING")
    override fun onChanged(getRewardEntity: T) {
        // The generic value is cast to the nullable entity, so a value of another type throws
        // ClassCastException, while a null skips the whole update.
        val getRewardEntity = getRewardEntity as GetRewardEntity?
        if (getRewardEntity != null) {
            Timber.d("dailyRewrds Data list%s", getRewardEntity)
            // A null coin count is stored as 0.
            activity.coins = getRewardEntity.coins ?: 0

            // A null calendar keeps the list the activity already had, and everything below reads
            // activity.calendarItems rather than the entity's own list.
            getRewardEntity.calendar?.let { activity.calendarItems = it }

            activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).setTopbarVisible(false)

            activity.findViewById<MaterialCalendarView>(ViewIds.calenderView)
                .setShowOtherDates(2)
            val state =  activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).state()
            // The range runs from day 1 to the day equal to the list size, so a list of 30 items
            // allows days 1 to 30. It matches the month only when the list holds one entry per
            // day.
            state.edit().setMinimumDate(
                CalendarDay(getRewardEntity.year, getRewardEntity.month, 1)
            ).setMaximumDate(
                CalendarDay(
                    getRewardEntity.year,
                    getRewardEntity.month,
                    activity.calendarItems.size
                )
            ).commit()

            activity.findViewById<ImageView>(ViewIds.imageInfo).visibility = View.VISIBLE
            // The flag tests below exclude each other, so each item gets at most one decorator.
            // Claimed days take a tick, the unclaimed current day takes the gift box or the today
            // icon, and unclaimed non-current days take the not-claimed icon or the gift box.
            // Decorators are only added here and none are removed, so a later emission stacks its
            // decorators over earlier ones.
            for (item in activity.calendarItems) {
                // Days before the entity's date: an unclaimed plain day gets the not-claimed icon,
                // and an unclaimed bonus day matches no branch, so it stays undecorated.
                if (item.day < getRewardEntity.date) {
                    if (!item.isClaimed && !item.isBonus && !item.isCurrent) {
                        // month and year are force-unwrapped, so a null in either throws here and
                        // in every branch below.
                        val dates: HashSet<CalendarDay> = activity.getDayDates(
                            calendar,
                            item.day,
                            getRewardEntity.month!!,
                            getRewardEntity.year!!
                        )
                        activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                            CalendarDayDecorator(
                                activity,
                                dates,
                                ContextCompat.getDrawable(activity, R.drawable.ic_reward_not_claim),
                                ContextCompat.getColor(activity, R.color.future)
                            )
                        )
                    }
                } else {
                    if (!item.isClaimed && !item.isBonus && !item.isCurrent) {
                        val dates: HashSet<CalendarDay> = activity.getDayDates(
                            calendar,
                            item.day,
                            getRewardEntity.month!!,
                            getRewardEntity.year!!
                        )
                        activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                            CalendarDayDecorator(
                                activity,
                                dates,
                                ContextCompat.getDrawable(activity, R.drawable.ic_reward_not_claim),
                                ContextCompat.getColor(activity, R.color.future)
                            )
                        )
                    } else if (!item.isClaimed && item.isBonus && !item.isCurrent) {
                        // An unclaimed bonus day on or after the date shows the gift box, and the
                        // transparent color makes its number invisible.
                        val dates: HashSet<CalendarDay> = activity.getDayDates(
                            calendar,
                            item.day,
                            getRewardEntity.month!!,
                            getRewardEntity.year!!
                        )
                        activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                            CalendarDayDecorator(
                                activity,
                                dates,
                                ContextCompat.getDrawable(activity, R.drawable.ic_gift_box),
                                ContextCompat.getColor(activity, R.color.transparent)
                            )
                        )
                    }
                }
                // For the unclaimed current day, the bonus flag picks the gift box or the today
                // icon. Both cases make the claim button visible, enabled and green with white
                // text, and both take their dates from getCurrentDayDates instead of getDayDates.
                if (item.isCurrent && item.isBonus && !item.isClaimed) {
                    val dates = activity.getCurrentDayDates(
                        calendar,
                        item.day,
                        getRewardEntity.month!!,
                        getRewardEntity.year!!
                    )
                    activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                        CalendarDayDecorator(
                            activity,
                            dates,
                            ContextCompat.getDrawable(activity, R.drawable.ic_gift_box),
                            ContextCompat.getColor(activity, R.color.transparent)
                        )
                    )
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).visibility =
                        View.VISIBLE
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).isEnabled =
                        true
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).background =
                        ContextCompat.getDrawable(activity, R.drawable.green_button_background)
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward)
                        .setTextColor(Color.WHITE)
                } else if (item.isCurrent && !item.isBonus && !item.isClaimed) {
                    val dates =
                        activity.getCurrentDayDates(calendar, item.day, getRewardEntity.month!!, getRewardEntity.year!!)

                    activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                        CalendarDayDecorator(
                            activity,
                            dates,
                            ContextCompat.getDrawable(activity, R.drawable.ic_today),
                            ContextCompat.getColor(activity, R.color.white)
                        )
                    )
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).visibility =
                        View.VISIBLE
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).isEnabled =
                        true
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward).background =
                        ContextCompat.getDrawable(activity, R.drawable.green_button_background)
                    activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward)
                        .setTextColor(Color.WHITE)
                }

                // Both sides reduce to claimed and bonus, and the next branch's test reduces to
                // claimed alone. Every claimed day therefore gets the same tick decorator,
                // whichever branch it takes.
                if ((item.isClaimed && item.isBonus && !item.isCurrent) || (item.isClaimed && item.isBonus && item.isCurrent)) {
                    val dates = activity.getClaimedDayDates(
                        calendar,
                        item.day,
                        getRewardEntity.month!!,
                        getRewardEntity.year!!
                    )

                    activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                        CalendarDayDecorator(
                            activity,
                            dates,
                            ContextCompat.getDrawable(activity, R.drawable.ic_claimed_tick),
                            ContextCompat.getColor(activity, R.color.transparent)
                        )
                    )
                    // onDayClaimed runs once for each claimed item, so three claimed days call it
                    // three times in one pass.
                    activity.onDayClaimed()
                } else if ((item.isClaimed && item.isCurrent && !item.isBonus) || (item.isClaimed)) {
                    val dates = activity.getClaimedDayDates(
                        calendar,
                        item.day,
                        getRewardEntity.month!!,
                        getRewardEntity.year!!
                    )
                    activity.findViewById<MaterialCalendarView>(ViewIds.calenderView).addDecorator(
                        CalendarDayDecorator(
                            activity,
                            dates,
                            ContextCompat.getDrawable(activity, R.drawable.ic_claimed_tick),
                            ContextCompat.getColor(activity, R.color.transparent)
                        )
                    )
                    activity.onDayClaimed()
                }
                // The match is on the date number, not on isCurrent. When no day matches,
                // isBonusDay and rewardTypes keep their old values, and a null rewards list also
                // keeps the previous rewardTypes.
                if (getRewardEntity.date == item.day) {
                    activity.isBonusDay = item.isBonus
                    item.rewards?.let { activity.rewardTypes = it }
                    Timber.d("Bonus  ${activity.isBonusDay}  RewardList ${activity.rewardTypes} ")
                }
            }


            // Each emission sets a new listener in place of the previous one, bound to this
            // observer and the latest entity.
            activity.findViewById<VectorCompatButton>(ViewIds.buttonClaimReward)
                .setOnClickListener(
                    ClaimButtonClickListener(
                        this,
                        getRewardEntity
                    )
                )
            // Runs after the loop, so the activity already holds this entity's coins and
            // calendarItems, plus isBonusDay and rewardTypes if a day matched the date.
            activity.handleRewardData(getRewardEntity)
        }
    }
}
