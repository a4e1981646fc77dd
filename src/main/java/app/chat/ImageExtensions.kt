package app.chat

import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.talveren.app.domain.entities.community.PostImageAttributes

/**
 * Shows the image at [url] in this view: content and android.resource URIs at once; files (a path
 * or a file URI) and http(s) addresses through Glide, with [placeholder] while it loads and [error]
 * if it fails; for any other URL the view keeps the [placeholder]. A blank URL shows [error]. A
 * resource id of 0 leaves the view as it is.
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    if (placeholder != 0) setImageResource(placeholder)
    if (url.isNullOrBlank()) {
        if (error != 0) setImageResource(error)
        return
    }
    val uri = Uri.parse(url)
    when (uri.scheme) {
        "content", "android.resource" -> setImageURI(uri)
        "file", null, "http", "https" -> Glide.with(this).load(url).placeholder(placeholder).error(error).into(this)
    }
}

@JvmName("loadImageSource")
fun ImageView.loadImage(imageSource: String?, @DrawableRes placeholderResId: Int) =
    loadImage(url = imageSource, placeholder = placeholderResId)

@JvmName("loadImageModel")
fun ImageView.loadImage(model: Any?, @DrawableRes placeholder: Int, @DrawableRes error: Int) =
    loadImage(url = model?.toString(), placeholder = placeholder, error = error)

/**
 * As [loadImage]; with [resize] and the image's [imageAttributes], the view's height is also set
 * so that it shows the image at its own aspect ratio across the view's width.
 */
@JvmName("loadImageSized")
fun ImageView.loadImage(
    s: String?,
    @DrawableRes placeholder: Int,
    @DrawableRes error: Int = 0,
    imageAttributes: PostImageAttributes? = null,
    resize: Boolean = false
) {
    if (resize && imageAttributes != null) {
        post {
            val ratio = imageAttributes.width.toFloat() / imageAttributes.height
            layoutParams = layoutParams.apply { height = (width / ratio).toInt() }
        }
    }
    loadImage(url = s, placeholder = placeholder, error = error)
}

/** Shows a drawable resource. */
@JvmName("loadImageRes")
fun ImageView.loadImage(@DrawableRes resId: Int) = setDrawable(resId)

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url = url)

/** Plays the GIF raw resource in the view (a still image before Android 9). */
fun loadGif(view: ImageView, @RawRes gif: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(view.resources, gif))
        view.setImageDrawable(drawable)
        (drawable as? Animatable)?.start()
    } else {
        view.setImageResource(gif)
    }
}

/** Sets the drawable resource, read through ContextCompat. */
fun ImageView.setDrawable(@DrawableRes resId: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, resId))
}

fun ImageView.loadDrawable(@DrawableRes resId: Int) = setDrawable(resId)

fun ImageView.setDrawableRes(@DrawableRes resId: Int) = setDrawable(resId)

@JvmName("setDrawableResOn")
fun setDrawableRes(view: ImageView, @DrawableRes resId: Int) = view.setDrawable(resId)

fun ImageView.setImageDrawableRes(@DrawableRes resId: Int) = setDrawable(resId)

fun ImageView.showDrawable(@DrawableRes resId: Int) = setDrawable(resId)

/** Sets the drawable; an id of 0 (a name getIdentifier did not find) clears the image. */
fun ImageView.setImageResourceSafe(@DrawableRes resId: Int) {
    if (resId == 0) setImageDrawable(null) else setDrawable(resId)
}

fun setBackgroundColorRes(view: View, @ColorRes colorRes: Int) {
    view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
