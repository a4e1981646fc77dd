package app.common.core.extensions

import android.view.View
import app.learning.core.util.setOnSafeClickListener

/** A click listener that ignores repeated clicks in quick succession. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) = setOnSafeClickListener(onClick)
