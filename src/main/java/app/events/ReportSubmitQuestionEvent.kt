package app.events

/**
 * Holds an issue type string and a nullable, reassignable issue message for reporting.
 */
data class ReportSubmitQuestionEvent(val issueType: String,
                                     var issueMessage:String?)
