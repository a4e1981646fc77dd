/*
 * Helper that dismisses the given question dialog directly.
 */
package app.conversation.learn

fun dismissSelf(dialog: GlcQuestionDialog) {
    dialog.dismiss()
}
