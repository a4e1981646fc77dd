package app.events

import android.view.View

/**
 * Holds a text message and a nullable View, both reassignable; equals includes the View.
 */
data class SingleMessageTtsEvent(var textMessage: String, var view: View?)
