/*
 * Names a post and an issue type; the issue message is nullable and reassignable.
 */
package app.events

data class CommunityReportPostEvent(val postId: String, val issueType: String,
                                    var issueMessage:String?)
