package app.rhythm.chat2

import android.view.View
import app.events.DownloadLinkEvent
import app.rhythm.model.RhythmChatItem
import org.greenrobot.eventbus.EventBus

/**
 * A click listener that listens to click event on play button and sends the drive download url of
 * audio file for the player to play
 */
class DriveDownloadClickListener(
    private val holder: ChatAdapter.AudioViewHolder,
    private val item: RhythmChatItem,
) : View.OnClickListener {
    /**
     * The link is built at click time from the item's textMessage, used untrimmed as a Drive file
     * id, along with this holder's play button.
     */
    override fun onClick(view: View?) {
        EventBus.getDefault().post(DownloadLinkEvent("https://drive.google.com/uc?export=download&id=" + item.textMessage, holder.playButton))
    }

}
