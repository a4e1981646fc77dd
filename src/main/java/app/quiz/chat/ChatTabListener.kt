/*
 * Restyles the chat header and switches the voice side whenever a tab is selected: position 0
 * means text chat, and any other position means talk. It first sends a chat event and, when it
 * can, tracks the toggle. It then tells the activity's rhythmBotFragment whether to await
 * feedback, and either releases resources or binds that fragment to the activity. The listener
 * keeps no state of its own; everything it reads or changes lives on the activity and fragment
 * passed in.
 */
package app.quiz.chat

import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.eventbus.index.ViewIds
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity

class ChatTabListener(private val chatActivity: ChatActivity, private val fragment: ChatFragment): TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // Each of these five values is assigned in both branches below, which Kotlin requires
        // before any of them is read.
        val reportButtonVisibility: Int
        val fifiImageResource: Int
        val titleVisibility: Int
        val titleResource: Int
        val event: String
        // For example, position 1 gives the talk icon and the fifi_talk text, hides the title and
        // report button, and sends the event "rhythm".
        if(tab.position == 0) {
            fifiImageResource = R.drawable.ic_fifi_chat_active
            titleVisibility = View.VISIBLE
            reportButtonVisibility = View.VISIBLE
            titleResource = R.string.fifi_chat
            event = "fifi_chat"
        } else {
            fifiImageResource = R.drawable.ic_fifi_talk_active
            titleVisibility = View.INVISIBLE
            reportButtonVisibility = View.INVISIBLE
            titleResource = R.string.fifi_talk
            event = "rhythm"
        }
        chatActivity.sendChatEvent(event)
        chatActivity.findViewById<TextView>(ViewIds.textTitle).visibility = titleVisibility
        chatActivity.findViewById<ImageView>(ViewIds.imvReportQuestion).visibility = reportButtonVisibility
        chatActivity.findViewById<TextView>(ViewIds.textTalk).text = chatActivity.getString(titleResource)
        chatActivity.findViewById<ImageView>(ViewIds.toggleTalkChat).setImageResource(fifiImageResource)
        // Tracking is skipped unless both the course language pair and the first lesson's name are
        // present, and this check is what keeps the !! below from throwing.
        if(fragment.user?.getCurrentCourseLangPair() != null && fragment.currentUnit2?.lessons?.firstOrNull()?.name != null) {
            // Second parameter is the name of the unit's first lesson
            chatActivity.trackToggleButton(
                fragment.user?.getCurrentCourseLangPair()!!,
                fragment.currentUnit2?.lessons?.firstOrNull()?.name!!,
                if (tab.position == 0) chatActivity.talkToChatEvent else chatActivity.chatToTalkEvent
            )
        }
        //Chat
        if(tab.position == 0){
            chatActivity.rhythmBotFragment.setAwaitingFeedback(false)
            // Resources are released only when record-audio permission is granted and the fragment
            // is attached to its activity.
            if(ContextCompat.checkSelfPermission(chatActivity, chatActivity.recordAudioPermission) == PackageManager.PERMISSION_GRANTED && chatActivity.rhythmBotFragment.isAdded){
                chatActivity.releaseResources()
            }
        }else{
            //Talk
            chatActivity.rhythmBotFragment.setAwaitingFeedback(true)
            val audio = ContextCompat.checkSelfPermission(chatActivity, chatActivity.recordAudioPermission) == PackageManager.PERMISSION_GRANTED
            if(!audio){
                if(chatActivity.rhythmBotFragment.isAdded){
                    chatActivity.rhythmBotFragment.bindActivity(chatActivity)
                }
            }else{
                // With permission granted, binding happens only while adEnabled is set, and the
                // flag is cleared first, so later talk selections skip the bind until something
                // sets it again.
                if(chatActivity.adEnabled){
                    chatActivity.adEnabled = false
                    if(chatActivity.rhythmBotFragment.isAdded){
                        chatActivity.rhythmBotFragment.bindActivity(chatActivity)
                    }
                }
            }
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not repeat the work
     * in onTabSelected.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
