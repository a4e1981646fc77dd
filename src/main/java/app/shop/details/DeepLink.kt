package app.shop.details

/** In-app deep links of the session booking flow (the app's own scheme; no web host). */
object DeepLink {
    object Session {
        /** The time step of a booking, after the date; it reads selectDate, startHour and endhour. */
        const val DEEPLINK_COURSE_PRICE = "talveren://session/time"
    }
}
