package app.events

/**
 * Carries one post id, which is nullable, so readers must handle null.
 */
data class ShowCommunityReportPostDialogEvent(val postId: String?)
