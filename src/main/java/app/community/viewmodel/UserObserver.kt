/*
 * Stores the observed user on the single-post screen. For a non-null user it shows the coin count
 * and icon and passes the user to the post adapter.
 */
package app.community.viewmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.community.detail.SinglePostActivity

class UserObserver<T>(private val activity: SinglePostActivity) : Observer<T> {
    override fun onChanged(u: T) {
        // activity.user is assigned before the null check, so a null emission clears it while the
        // coin views and the adapter keep their previous state.
        val user = u as User?
        activity.user = user
        if (user != null) {
            // Setting Coins
            activity.findViewById<TextView>(ViewIds.textNumberCoins).text = "${user.coins}"
            activity.findViewById<TextView>(ViewIds.textNumberCoins).visibility = View.VISIBLE
            activity.findViewById<ImageView>(ViewIds.imageCoins).visibility = View.VISIBLE
            // Setting Adapter User
            activity.postAdapter.setCurrentUser(user)
        }
    }
}
