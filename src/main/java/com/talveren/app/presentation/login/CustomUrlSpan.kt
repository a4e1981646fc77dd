/*
 * Turns a tapped link into an OpenUrlEvent on the default EventBus instead of opening it directly.
 */
package com.talveren.app.presentation.login

import android.text.style.URLSpan
import android.view.View

import app.events.OpenUrlEvent

import org.greenrobot.eventbus.EventBus

class CustomUrlSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        val _url = url
        EventBus.getDefault().post(OpenUrlEvent(_url))
    }
}
