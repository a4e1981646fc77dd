/*
 * Click listener that shows a short toast asking the user to select options, using the context of
 * the given holder's item view.
 */
package app.chat.ui

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R

/**
 * Shows a hint to select an option; modes 0 to 3 behave alike.
 */
class OptionClickHandler(
    private val mode: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {

        // Modes 0 through 3 show the same toast. Any other mode throws NullPointerException on
        // click, not when the handler is constructed.
        when (mode) {
            0, 1, 2, 3 ->
                Toast.makeText(
                    holder.itemView.context,
                    holder.itemView.context.getString(R.string.select_options),
                    Toast.LENGTH_SHORT
                ).show()

            else -> throw NullPointerException()
        }
    }
}
