/*
 * Fills the wall header from each user emission: booking button, options menu, name, language
 * line, profile picture and city. The activity's user field is overwritten first, even with null,
 * and the view updates run only for a non-null user. After that, a non-null user triggers
 * profile-visit tracking and dashboard data observation on the activity, so every new emission
 * repeats both.
 */
package app.community.wall.helpers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.getLanguageName
import app.chat.loadImage
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.presentation.community.wall.UserWallActivity
import de.hdodenhof.circleimageview.CircleImageView

class UserProfileObserver(
    private val wallActivity: UserWallActivity,
    private val userId: String
) : Observer<User?> {
    override fun onChanged(user1: User?) {
        wallActivity.user = user1
        user1?.let {
            // The intent extra may show booking here, but the isTeacher branch below always sets
            // its final visibility.
            if (wallActivity.intent.hasExtra("is_teacher") && wallActivity.intent.getBooleanExtra("is_teacher", false)) {
                wallActivity.findViewById<TextView>(R.id.booking).visibility = View.VISIBLE
            }
            // The options menu is hidden on the viewer's own wall
            if (it.id == userId) {
                wallActivity.findViewById<ImageView>(R.id.imageOptions).visibility = View.GONE
            } else {
                wallActivity.findViewById<ImageView>(R.id.imageOptions).visibility = View.VISIBLE
            }
            val userName = it.name
            // A null name hides the view, while an empty name keeps it visible with empty text.
            if (userName == null) {
                wallActivity.findViewById<TextView>(R.id.textUserName).visibility = View.GONE
            } else {
                wallActivity.findViewById<TextView>(R.id.textUserName).visibility = View.VISIBLE
                wallActivity.findViewById<TextView>(R.id.textUserName).text = userName.capitalize()
            }
            // isTeacher is nullable, so only true counts; false or null takes the learner branch.
            if (it.isTeacher == true) {
                // Both teacher branches show the same expert label and differ only in booking,
                // which is hidden on the viewer's own wall and shown on others.
                if (userId == it.id) {
                    wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).visibility = View.VISIBLE
                    wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).text = wallActivity.getString(R.string.language_expert)
                    wallActivity.findViewById<TextView>(R.id.booking).visibility = View.GONE
                } else {
                    wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).visibility = View.VISIBLE
                    wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).text = wallActivity.getString(R.string.language_expert)
                    wallActivity.findViewById<TextView>(R.id.booking).visibility = View.VISIBLE
                }
            } else {
                wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).visibility = View.VISIBLE
                // The code is lowercased before lookup, so "EN" is looked up as "en". A null
                // target language gives a null name, which is passed to the format unchanged.
                val languageName = it.currentTargetLanguage?.toLowerCase()?.let { language -> getLanguageName(language, wallActivity) }
                wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).text = wallActivity.getString(R.string.learning_language, languageName)
                // Clears the compound drawables, so the learner line shows no icon.
                wallActivity.findViewById<VectorCompatTextView>(R.id.textLanguageExpert).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                wallActivity.findViewById<TextView>(R.id.booking).visibility = View.GONE
            }
            val profileImageUrl = it.imageUrl
            if (profileImageUrl != null) {
                wallActivity.findViewById<CircleImageView>(R.id.profilePic).loadImage(profileImageUrl, R.drawable.img_default_user_big)
            } else {
                wallActivity.findViewById<CircleImageView>(R.id.profilePic).setImageResource(R.drawable.img_default_user_big)
            }
            val city = it.city
            // A blank city such as "  " hides the view, and others are trimmed, so " Paris " shows
            // as "Paris".
            if (city != null && !city.isBlank()) {
                wallActivity.findViewById<VectorCompatTextView>(R.id.textCity).visibility = View.VISIBLE
                wallActivity.findViewById<VectorCompatTextView>(R.id.textCity).text = city.trim()
            } else {
                wallActivity.findViewById<VectorCompatTextView>(R.id.textCity).visibility = View.GONE
            }
        }
        // Reads the field set at the top, which holds the same value as the parameter here.
        wallActivity.user?.let {
            wallActivity.trackProfileVisited(it)
            wallActivity.observeDashboardData()
        }
    }
}
