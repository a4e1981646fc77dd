/*
 * Copies the observed user's coin count into the wallet activity's coinsText and its coins
 * TextView on every LiveData change.
 */
package app.transaction.wallet

import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.transaction.WalletActivity

class CoinsObserver(private val activity: WalletActivity) : Observer<User?> {
    override fun onChanged(user: User?) {
        // A null user produces the text "null".
        activity.coinsText = user?.coins.toString()
        val coins  = activity.findViewById<TextView>(ViewIds.nestedTxvCoins)
        coins.text = activity.coinsText
    }
}
