package com.talveren.app.chat

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.chat.setDrawable

fun setImageResource(view: ImageView, @DrawableRes resId: Int) = view.setDrawable(resId)
