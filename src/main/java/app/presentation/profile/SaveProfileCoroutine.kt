/*
 * Validates the edited name, email and phone on ProfileActivity and, when all three pass, sends
 * them to the view model's profile update. The checks run in that order and stop at the first
 * failure, which gets an error message and focus. The update's result is observed with
 * ActionModeFinishObserver, which closes the edit action mode.
 */
package app.presentation.profile

import android.content.Context.INPUT_METHOD_SERVICE
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.chat.isValidPhone
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
class SaveProfileCoroutine(val parent: ProfileActivity) : suspend (CoroutineScope, View?) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope, view: View?) {
		// The flag is set before validation, so even a rejected attempt makes onDestroyActionMode
		// hide the edit label.
		parent.hasPendingChanges = true
		val imm = parent.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
		val editPhone = parent.findViewById<EditText>(ViewIds.editPhone)
		// Any view's token identifies the whole window, so the phone field's token closes the
		// keyboard whichever field has focus.
		imm.hideSoftInputFromWindow(editPhone.windowToken, 0)

		val editEmail = parent.findViewById<EditText>(ViewIds.editEmail)
		editEmail.error = null
		editPhone.error = null
		val editName = parent.findViewById<EditText>(ViewIds.editName)
		editName.error = null
		// Trimming drops leading and trailing characters up to and including space, so "  Ana "
		// passes as "Ana" while "   " becomes empty and fails.
		val name = if(editName.text.isNotEmpty())
			editName.text.toString().trim { it <= ' ' } else ""
		if (TextUtils.isEmpty(name)) {
			editName.error = parent.getString(R.string.name_error_msg)
			editName.requestFocus()
		} else if (editEmail.text.isEmpty() ||
			!Patterns.EMAIL_ADDRESS.matcher(editEmail.text).matches()) {
			editEmail.error = parent.getString(R.string.error_email_msg)
			editEmail.requestFocus()
		} else if (editPhone.text.isEmpty() ||
			!Patterns.PHONE.matcher(editPhone.text).matches() ||
			!isValidPhone(editPhone.text.toString())) {
			editPhone.error = parent.getString(R.string.error_number_msg)
			editPhone.requestFocus()
		} else {
			// The check above used the trimmed name, but the raw field text is what is saved.
			val user = User(
				parent.displayName ,null  ,
				null  ,null ,
				editName.text.toString() ,
				editEmail.text.toString() ,
				editPhone.text.toString(),
				contactDetails = null, isBlocked = null
			)

			if (user.name != null && user.email != null && user.phone != null) {
				parent.viewModel.updateProfile(user.name!!, user.email!!,
					user.phone!!)
					.observe(parent, ActionModeFinishObserver(parent))
				// The button is hidden as soon as the update is requested, without waiting for its
				// result.
				val buttonSave = parent.findViewById<VectorCompatButton>(ViewIds.buttonSave)
				buttonSave.visibility = View.GONE
			}
		}
	}
}
