/*
 * Mirrors the user's coin balance into the activity. A non-null User updates both the coins text
 * view and the activity's coins field, while null leaves both unchanged.
 */
package app.taltelix.ui

import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.taltelix.TalteLixActivity

class UserCoinsObserver<T>(private val activity: TalteLixActivity) : Observer<T> {
    override fun onChanged(data: T) {
        val user = data as User?
        if (user != null) {
            activity.findViewById<VectorCompatTextView>(ViewIds.txvUserCoins).text = user.coins.toString()
            activity.coins = user.coins
        }
    }
}
