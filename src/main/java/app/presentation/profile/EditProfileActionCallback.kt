/*
 * Drives the edit-profile action mode on ProfileActivity. Creating the mode records it on the
 * activity, preparing it unlocks the fields, and destroying it locks them again and restores the
 * edit and save controls. ActionModeFinishObserver relies on the stored mode to close it after a
 * save.
 */
package app.presentation.profile

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.profile.ProfileActivity

@Suppress("FunctionName")
class EditProfileActionCallback(private val parent: ProfileActivity) : ActionMode.Callback {
	override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
		return false
	}

	override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
		parent.findViewById<AppBarLayout>(ViewIds.appBarProfile)
			.setPadding(0, 0, 0, 0)
		mode.title = parent.getString(R.string.edit_profile)
		// Stored so that other code can finish the mode later; onDestroyActionMode clears it
		// again.
		parent.actionMode = mode
		return true
	}

	override fun onDestroyActionMode(mode: ActionMode) {
		val buttonSave = parent.findViewById<VectorCompatButton>(ViewIds.buttonSave)
		buttonSave.visibility = View.GONE
		// SaveProfileCoroutine sets this flag on every save attempt, so after any save the edit
		// label stays hidden.
		if (parent.hasPendingChanges) {
			val textEditProfile = parent.findViewById<TextView>(ViewIds.textEditProfile)
			textEditProfile.visibility = View.GONE
		} else {
			val textEditProfile = parent.findViewById<TextView>(ViewIds.textEditProfile)
			textEditProfile.visibility = View.VISIBLE
		}
		parent.setFieldsEditable(false)
		parent.actionMode = null
	}

	override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
		parent.setFieldsEditable(true)
		// Returning false tells the framework that the menu was not changed; the call is used only
		// to make the fields editable.
		return false
	}
}
