/*
 * Fills the stats screen from each non-null user: coins, photo, name and phone. It then wires
 * observers for the correct-answer count and the module list, and finally updates profile
 * completion. Those child observers reach the activity through this object's activity field. A
 * null user leaves everything untouched.
 */
package app.presentation.profile

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.loadImage
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.profile.ProfileStatsActivity
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

@Suppress("FunctionName")
class StatsUserObserver(val activity: ProfileStatsActivity) :
	Observer<User?> {
	override fun onChanged(user: User?) {
		if (user != null) {
			Timber.d(user.name.toString())
			val textNumberCoins = activity.findViewById<TextView>(ViewIds.textNumberCoins)
			textNumberCoins.text =  user.coins.toString()
			val imageUrl = user.imageUrl
			// Without a URL the photo view keeps whatever image it already shows.
			if(imageUrl != null) {
				val ivProfilePhoto = activity.findViewById<CircleImageView>(ViewIds.ivProfilePhoto)
				ivProfilePhoto.loadImage(imageUrl)
			}

			val textName = activity.findViewById<TextView>(ViewIds.textName)
			textName.text = user.name.toString()

			// A null or blank phone such as "  " hides the mobile field; otherwise the field is
			// shown with the number.
			if (user.phone == null || user.phone!!.isBlank()) {
				val textMobile = activity.findViewById<TextView>(ViewIds.textMobile)
				textMobile.visibility = View.GONE
			} else {
				val textMobile = activity.findViewById<TextView>(ViewIds.textMobile)
				textMobile.visibility = View.VISIBLE
				val textMobileValue = activity.findViewById<TextView>(ViewIds.textMobile)
				textMobileValue.text = user.phone.toString()
		}

			val txtCorrectAnswer = activity.findViewById<TextView>(ViewIds.txtCorrectAnswer)
			txtCorrectAnswer.text =  activity.getString(R.string.correct_answer)
			// Both child observers are bound to the activity's lifecycle and receive this observer
			// and the current user.
			activity.viewModel.getCorrectQuestionsLiveData().observe(activity,
				TotalQuestionObserver(this, user))

			activity.viewModel.getModulesLiveData().observe(activity,
				AnswerListObserver(this, user))

			activity.updateProfileCompletion(user)
		}
	}
}
