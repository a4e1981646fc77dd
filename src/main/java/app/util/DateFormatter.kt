package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.SoundPool
import android.text.format.DateUtils
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import app.core.ui.text.format.dates.formatDate as formatCardDate
import media.sound.createSoundPool as newInterfaceSoundPool
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small shared helpers the screens call on one object: dates and times for display, the sound
 * pool for interface sounds, and decoding a saved image.
 */
object DateFormatter {

    fun createSoundPool(): SoundPool = newInterfaceSoundPool()

    /** Clears each form field's error as soon as the user edits that field. */
    fun attachTo(vararg fields: TextInputEditText) {
        fields.forEach { field -> field.doAfterTextChanged { field.error = null } }
    }

    fun configureFields(fields: Array<TextInputEditText>) = attachTo(*fields)

    fun newSoundPool(): SoundPool = newInterfaceSoundPool()

    /** The image file at [path], or null when there is none or it does not decode. */
    fun decodeBitmap(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    /** A timestamp in milliseconds, given as text, in the date [pattern] (e.g. "dd-MM-yyyy"). */
    fun format(timestamp: String, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp.toLong()))

    fun formatDate(date: Date): String = formatCardDate(date)

    /** A 24-hour "HH:mm" time as the 12-hour clock, e.g. "14:30" gives "02:30 PM". */
    fun formatTime(time: String): String {
        val parsed = runCatching { SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time) }.getOrNull() ?: return time
        return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(parsed)
    }

    /** A moment as the time of day when it is today, else as its date ("3:45 PM", "Dec 3"). */
    fun formatTime(millis: Long, context: Context): String =
        DateUtils.getRelativeTimeSpanString(context, millis).toString()
}
