package app.ui.dictionary

import androidx.lifecycle.Observer

/**
 * Gets lookUpComplete's Unit values, so the logged text carries no word data.
 */
object WordDataLogger :  Observer<Unit> {
    override fun onChanged(p0: Unit?) {
        y.a.a.c.a("Word Data $p0")
    }

}
