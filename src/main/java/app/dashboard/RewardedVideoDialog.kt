/*
 * Shows a dialog offering coins for watching a video. Choosing to watch posts a
 * RewardedVideoWatchedEvent on the default EventBus and then closes the dialog, while declining
 * only closes it. Any follow-up therefore happens in subscribers to that event.
 */
package app.dashboard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.chat.onClick
import app.eventbus.index.ViewIds
import app.events.RewardedVideoWatchedEvent
import app.feed.tracking.ResizableDialog
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class RewardedVideoDialog (context : Context,
                           private val coins: Int) : ResizableDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_video_reward)

        // Transparent window background
        window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }

        findViewById<Button>(ViewIds.watchVideo).onClick( {
            EventBus.getDefault().post(RewardedVideoWatchedEvent())
            (dismiss())
        } )

        findViewById<TextView>(ViewIds.noCoins).onClick( {
            dismiss()
        } )

        // Fills the get_coins format string with the coin count passed to the constructor.
        findViewById<TextView>(ViewIds.getCoins).setText(context.getString(R.string.get_coins, coins))
    }
}
