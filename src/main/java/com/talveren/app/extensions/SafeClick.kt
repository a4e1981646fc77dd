package com.talveren.app.extensions

import android.view.View
import app.learning.core.util.setOnSafeClickListener

/** A click listener that ignores repeated clicks in quick succession. */
fun View.setSafeClickListener(onClick: (View) -> Unit) = setOnSafeClickListener(onClick)
