/*
 * Makes any click on the attached view act like the grammar screen's back press.
 */
package app.grammar

import android.view.View
import com.talveren.app.presentation.grammar.GrammarActivity

class BackClickListener(
    val activity: GrammarActivity
) : View.OnClickListener {

    override fun onClick(v: View?) = activity.onBackPressed()

}
