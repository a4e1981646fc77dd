/*
 * Lets an ImageView show a drawable resource id through setDrawable.
 */
package core.client.app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.chat.setDrawable

fun ImageView.setIconResource(@DrawableRes resId: Int) = setDrawable(resId)
