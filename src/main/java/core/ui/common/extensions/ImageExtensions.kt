/*
 * Loads a URL's image into the view with a placeholder drawable, via loadImage.
 */
package core.ui.common.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.chat.loadImage

fun loadImageWithPlaceholder(view: ImageView, url: String?, @DrawableRes placeholder: Int) =
    view.loadImage(url = url, placeholder = placeholder)
