/*
 * Shows the report dialog, creating it only once and keeping it on activity.dialogHelper so later
 * calls reuse the same instance.
 */
package app.quiz.chat

import com.talveren.app.presentation.chat.ChatActivity

fun ShowChatDialogCoroutine(activity: ChatActivity){
    if(activity.dialogHelper==null){
        activity.dialogHelper = ReportQuestionDialog(activity)
    }
    activity.dialogHelper?.show()
}
