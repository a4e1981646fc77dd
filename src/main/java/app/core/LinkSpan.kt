/*
 * Lets one phrase of styled text react to taps: the span keeps the phrase with its listener and
 * passes each click, with the tapped widget, to that listener.
 */
package app.core

import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span for one (phrase, listener) pair: a tap on the phrase is passed to the listener.
 */
class LinkSpan(private val link: Pair<String, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.second.onClick(widget)
    }
}
