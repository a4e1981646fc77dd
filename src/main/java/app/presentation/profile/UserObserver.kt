/*
 * Fills the profile screen from a User by showing the card and writing each non-null field into
 * its edit field or the photo view. It then calls setFieldsEditable(false) and
 * updateEditControls(false).
 */
package app.presentation.profile

import com.talveren.app.presentation.profile.ProfileActivity
import android.view.View
import androidx.lifecycle.Observer
import app.chat.loadImage
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import kotlinx.android.synthetic.main.activity_profile.*

class UserObserver(private val activity: ProfileActivity) : Observer<User?> {

    // A null user changes nothing, and a null field keeps whatever the view already held, since
    // only present values are written.
    override fun onChanged(it: User?) {
        it?.let { user ->
            activity.cardProfile.visibility = View.VISIBLE
            user.name?.let {
                activity.editName.setText(it)
            }
            user.email?.let {
                activity.editEmail.setText(it)
            }
            user.phone?.let {
                activity.editPhone.setText(it)
            }
            user.id?.let {
                // The id, not the name, is stored as displayName.
                activity.displayName = it
            }
            user.imageUrl?.let {
                activity.ivProfilePhoto.loadImage(
                    imageSource = it,
                    placeholderResId = R.drawable.ic_person_dummy
                )
            }
            activity.setFieldsEditable(false)
            activity.updateEditControls(false)
        }
    }
}
