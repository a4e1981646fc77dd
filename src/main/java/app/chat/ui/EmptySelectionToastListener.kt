package app.chat.ui

import android.view.View
import android.widget.Toast
import com.talveren.app.premium.R

/**
 * Click listener that shows a hint to select an option.
 */
class EmptySelectionToastListener(private val view: View) : View.OnClickListener {

    /**
     * Context comes from the view given at construction, not the clicked one.
     */
    override fun onClick(v: View) {
        Toast.makeText(view.context, view.context.getString(R.string.select_options), Toast.LENGTH_SHORT).show()
    }
}
