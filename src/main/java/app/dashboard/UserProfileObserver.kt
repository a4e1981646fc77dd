/*
 * Fills the navigation drawer header and the coin counter from each non-null User, and stores that
 * user on the activity. A null name or email leaves its view unchanged, while a missing image URL
 * falls back to a placeholder avatar.
 */
package app.dashboard

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.chat.loadDrawable
import app.chat.loadImage
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.CustomTextView
import com.talveren.app.presentation.dashboard.DashboardActivity
import de.hdodenhof.circleimageview.CircleImageView

class UserProfileObserver constructor(private val activity: DashboardActivity) : Observer<User?> {
    override fun onChanged(user: User?) {
        user?.let {
            user.name?.let {
                activity.findViewById<CustomTextView>(ViewIds.textNavUserName).text = it
            }
            user.email?.let {
                activity.findViewById<AppCompatTextView>(ViewIds.textNavUserEmail).text = user.email
            }
            // Without an image URL the avatar shows ic_person_dummy directly. With one, the same
            // drawable is passed to loadImage together with the URL.
            if(user.imageUrl != null)
                activity.findViewById<CircleImageView>(ViewIds.imageNavUser).loadImage(user.imageUrl, R.drawable.ic_person_dummy)
            else
                activity.findViewById<CircleImageView>(ViewIds.imageNavUser).loadDrawable(R.drawable.ic_person_dummy)
            activity.user = user

            // The coin counter is written and made visible for every non-null user, even when the
            // name or email is missing.
            activity.findViewById<TextView>(ViewIds.textNumberCoins).text = user.coins.toString()
            activity.findViewById<TextView>(ViewIds.textNumberCoins).visibility = View.VISIBLE
        }
    }

}
