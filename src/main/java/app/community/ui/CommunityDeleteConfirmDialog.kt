/*
 * A two-button dialog whose buttons are wired in onCreate, by id, from whatever content view the
 * caller has set. If a button id is absent, the safe call skips it instead of failing.
 */
package app.community.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.eventbus.index.ViewIds

/**
 * Asks before a comment is deleted. The caller sets view_community_delete_dialog as the content
 * before show; the negative button runs [dismissListener], the positive one [confirmListener], and
 * either closes the dialog.
 */
class CommunityDeleteConfirmDialog(
    context: Context,
    private val dismissListener: View.OnClickListener,
    private val confirmListener: View.OnClickListener,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(ViewIds.btnNegative)?.setOnClickListener {
            // The caller's listener runs first, while the dialog is still showing, and the dialog
            // is dismissed after it.
            dismissListener.onClick(it)
            dismiss()
        }
        findViewById<View>(ViewIds.btnPositive)?.setOnClickListener {
            confirmListener.onClick(it)
            dismiss()
        }
    }
}
