package com.talveren.app.presentation.events

import android.widget.ImageView

/**
 * imageView is a live view, so the event must not outlive its screen.
 */
data class NotificationShareEvent(val deepLink: String, val imageUrl: String, val title: String, val imageView: ImageView)
