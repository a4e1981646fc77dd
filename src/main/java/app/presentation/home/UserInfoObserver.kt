/*
 * Renders the user's header on the home screen: the coin count, a welcome message built from the
 * name, and the redeem banner. The banner appears with a celebration image only while the user has
 * a session to redeem, and is hidden otherwise. A null user leaves everything unchanged.
 */
package app.presentation.home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import app.resources.setImageRes
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import timber.log.Timber

class UserInfoObserver(
    private val homeFragment: HomeFragment
) : Observer<User?> {
    override fun onChanged(user: User?) {
        user?.let {
            Timber.d(user.name.toString())
            homeFragment.layoutView.findViewById<TextView>(ViewIds.textNumberCoins).text = user.coins.toString()
            // A null name fills the welcome string with an empty name rather than the word null.
            homeFragment.layoutView.findViewById<TextView>(ViewIds.textWelcomeMessage).text = homeFragment.getString(R.string.welcome_user, user.name.orEmpty())
            if (user.hasSessionToRedeem) {
                homeFragment.layoutView.findViewById<RelativeLayout>(ViewIds.layoutRedeem).visibility = View.VISIBLE
                homeFragment.requireView().findViewById<ImageView>(ViewIds.imageFifiCelebrate).setImageRes(R.drawable.fifi_celebrate)
            } else {
                homeFragment.layoutView.findViewById<RelativeLayout>(ViewIds.layoutRedeem).visibility = View.GONE
            }
        }
    }
}
