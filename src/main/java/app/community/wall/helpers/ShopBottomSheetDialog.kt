/*
 * Presents the given shop items in a screen-wide bottom sheet list, animates them in, and forwards
 * the user's choice. While shown, the dialog is registered on the default EventBus. Each
 * ShopItemSelectedEvent rebinds the Next button so that it posts a ShopItemNextEvent with that
 * item's presentation. Registration starts in show() and ends in dismiss(), so events only reach
 * the sheet between those calls.
 */
package app.community.wall.helpers

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.setOnClickCoroutine
import app.community.ui.ShopAdapter
import app.events.ShopItemNextEvent
import app.events.ShopItemSelectedEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class ShopBottomSheetDialog(
    context: Context, private val shopItems: List<ShopPresentation>,
    private val user: User?
) :
    BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {

    /**
     * The adapter is created with the dialog but only gets its user and items in onCreate.
     */
    private val adapter = ShopAdapter()

    override fun dismiss() {
        // Unregistering here pairs with the registration in show().
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_shop_booking)
        val root = findViewById<ConstraintLayout>(R.id.rootView)
        val w = window
        if (w != null) {
            val metrics = DisplayMetrics()
            // The window width is set to the display's width in pixels, so the sheet spans the
            // screen.
            w.windowManager.defaultDisplay.getMetrics(metrics)
            w.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val layoutManager = LinearLayoutManager(context)
        val recyclerShopModules = findViewById<RecyclerView>(R.id.recyclerShopModules)!!
        recyclerShopModules.layoutManager = layoutManager
        recyclerShopModules.adapter = adapter
        // User and items are set before the forced full refresh below.
        adapter.user = user

        adapter.shopItems = shopItems


        val resource: Int = R.anim.layout_item_animation
        recyclerShopModules.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerShopModules.context, resource)

        recyclerShopModules.adapter?.notifyDataSetChanged()
        // Scheduling the layout animation after the refresh makes the loaded items appear with
        // that animation.
        recyclerShopModules.scheduleLayoutAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shopItemSelected(event: ShopItemSelectedEvent) {
        Timber.d("Shop Item Selected${event.itemId}")
        // Each selection replaces the Next click handler, so Next posts the most recently selected
        // item.
        val buttonNext = findViewById<VectorCompatButton>(R.id.buttonNext)!!
        buttonNext.setOnClickCoroutine {
            EventBus.getDefault().post(ShopItemNextEvent(event.presentation))
        }
    }

    override fun show() {
        super.show()
        // BottomSheetBehavior lives on the parent of the root view. Forcing STATE_EXPANDED opens
        // the sheet fully.
        val root = findViewById<ConstraintLayout>(R.id.rootView)!!
        val parent = root.parent
        val shopBehaviour = BottomSheetBehavior.from(parent as View)
        shopBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        EventBus.getDefault().register(this)
    }
}
