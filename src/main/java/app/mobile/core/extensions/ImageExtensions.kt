package app.mobile.core.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.chat.setImageResourceSafe

/** Sets the drawable by an id from getIdentifier; 0 (not found) clears the image. */
fun ImageView.setImageResourceId(@DrawableRes resId: Int) = setImageResourceSafe(resId)
