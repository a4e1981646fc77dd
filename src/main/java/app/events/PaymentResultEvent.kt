package app.events

import com.talveren.app.domain.entities.course.Course

/**
 * isPremium is taken from the dialog as given.
 */
data class PaymentResultEvent(val course: Course, val isPremium: Boolean)
