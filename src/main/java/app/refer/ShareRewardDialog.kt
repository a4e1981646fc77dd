/*
 * Shows a centered share-reward dialog sized to the screen minus a padding and capped at fixed
 * dialog dimensions. Its text is built from the share name and the coin count, and the
 * start-learning button closes it.
 */
package app.refer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.TextView
import app.chat.setOnClickHandler
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R

class ShareRewardDialog(context: Context, private val shareName: String, private val coins: Int) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_refer_reward)
        window?.apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        // Screen size comes from the window's default display metrics; if the window is missing,
        // dm keeps zero sizes.
        val dm = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(dm)
        var width = dm.widthPixels
        var height = dm.heightPixels
        val reducedPadding =
            context.applicationContext.resources.getDimensionPixelSize(R.dimen.global_metric_smallx)
        // Both sides lose the same padding, so a 1080 by 1920 screen with 16 px padding gives 1064
        // by 1904 before capping.
        width -= reducedPadding
        height -= reducedPadding
        val maxWidth =
            context.applicationContext.resources.getDimensionPixelSize(R.dimen.app_dialog_fragment_width)
        val maxHeight =
            context.applicationContext.resources.getDimensionPixelSize(R.dimen.app_dialog_fragment_height)
        // Never grow past the fixed dialog size
        if (width >= maxWidth) {
            width = maxWidth
        }
        if (height >= maxHeight) {
            height = maxHeight
        }
        window?.setLayout(width, height)
        window?.setGravity(Gravity.CENTER)
        val btnStartLearning = findViewById<VectorCompatButton>(ViewIds.btnStartLearning)
        btnStartLearning.setOnClickHandler { dismiss() }
        val btnGetReward = findViewById<TextView>(ViewIds.btnGetReward)
        // shareName and coins fill the format arguments of get_share_reward in that order.
        btnGetReward.text = context.getString(R.string.get_share_reward, shareName, coins)
    }
}
