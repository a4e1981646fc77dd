/*
 * Shows a three-tab notification screen in a view pager and sends the user to the dashboard on
 * back, playing a loaded click sound first when isSongPlaying is set. It subscribes to EventBus
 * only while resumed. An AdFreeFeatureEvent opens its deep link and closes the screen. A
 * NotificationShareClickedEvent draws the event's image view into a bitmap, writes it as a PNG on
 * a background thread, then passes the file and title to ShareResultAction on the UI thread. Tab
 * selections are logged to analytics, tagged with the language pair when the launching intent had
 * one.
 */
package com.talveren.app.presentation.notification

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.SoundPool
import android.os.Bundle
import android.widget.ImageView
import com.media.audio.core.sound.util.SoundPoolManager
import com.talveren.app.extensions.setSafeClickListener
import com.talveren.app.premium.R
import app.feed.tracking.BaseActivity
import app.news.NotificationPagerAdapter
import app.navigation.model.CourseCategory
import com.talveren.app.presentation.dashboard.DashboardActivity
import app.events.AdFreeFeatureEvent
import app.language.learning.presentation.events.NotificationShareClickedEvent
import app.core.Screen
import kotlinx.android.synthetic.main.activity_notification.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class NotificationActivity : BaseActivity() {

    //region Private Vars
    private lateinit var notificationPagerAdapter: NotificationPagerAdapter
    private lateinit var tabs: List<CourseCategory>
    /**
     * Created in onCreate and released in onDestroy; null-safe calls skip playback if it was never
     * created.
     */
    private var soundPool: SoundPool? = null
    var isSongPlaying: Boolean = false
    private var langPair: String? = null
    /**
     * Holds the id returned by load; onBackPressed plays it only when it is non-null and
     * isSongPlaying is true.
     */
    private var soundId: Int? = 0
    //endregion

    //region Inherited Methods
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        soundPool = SoundPoolManager.createSoundPool()
        soundId = soundPool?.load(this@NotificationActivity, R.raw.back_button, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadCompleteListener(this@NotificationActivity))
        hookNoop()

        if (intent.hasExtra("lang_pair")) {
            langPair = intent.getStringExtra("lang_pair")
        }
        // The same list goes to the adapter and to TabSelectionListener, so both see the tabs in
        // the same order.
        tabs = listOf(CourseCategory.GENERAL, CourseCategory.LEARN, CourseCategory.LAUGH)
        notificationPagerAdapter = NotificationPagerAdapter(this@NotificationActivity,
            supportFragmentManager, tabs)
        // With only three tabs, a limit of 3 keeps every tab's page alive while switching.
        viewpagerNotification.offscreenPageLimit = 3
        viewpagerNotification.adapter = notificationPagerAdapter
        tablayoutNotification.setupWithViewPager(viewpagerNotification)
        tablayoutNotification.addOnTabSelectedListener((TabSelectionListener(this@NotificationActivity, tabs)))
        imageBack.setSafeClickListener { onBackPressed() }
    }

    public override fun onResume() {
        super.onResume()
        // Registration here and unregistration in onPause are paired, so the @Subscribe handlers
        // run only while the screen is in the foreground, and EventBus is never asked to register
        // the same object twice.
        EventBus.getDefault().register(this@NotificationActivity)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this@NotificationActivity)
        super.onPause()
    }

    public override fun onDestroy() {
        soundPool?.release()
        super.onDestroy()
    }

    public override fun onBackPressed() {
        // Copying the mutable property to a local lets the null check smart-cast it.
        val intSoundId = soundId
        if (intSoundId != null) {
            if (isSongPlaying) {
                Timber.d("Song Playing")
                soundPool?.play(intSoundId, 1.0F, 1.0F, 1, 0, 1.0F)
            }
        }
        // Back always opens the dashboard and finishes, instead of returning to whatever screen
        // came before.
        startActivity<DashboardActivity>()
        finish()
    }

    //endregion

    //region Public Methods
    fun shareViewAsImage(deepLink: String, imageUrl: String, title: String, imageView:
    ImageView) {
        // Render the view into a bitmap, on white when it has no background
        val bitImage = Bitmap.createBitmap(imageView.width, imageView.height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitImage)
        val background = imageView.background
        if (background != null) {
            background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        // The background is drawn first so the view's own content lands on top of it.
        imageView.draw(canvas)
        try {
            // A millisecond timestamp gives each share its own file in the external cache
            // directory.
            val file = File(externalCacheDir, "share_image_" +
                    System.currentTimeMillis() + ".png")
            // Compression and file writing run off the main thread; the share step is posted back
            // only after the stream is closed.
            doAsync {
                val outStream = FileOutputStream(file)
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitImage.compress(Bitmap.CompressFormat.PNG, 90, outStream)
                outStream.flush()
                outStream.close()
                uiThread(ShareResultAction(this@NotificationActivity, file, title))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleNotificationClicked(event: AdFreeFeatureEvent) {
        // The deep link is handled with NOTIFICATION as the source screen before this activity
        // closes.
        handleDeepLink2(event.deepLink, Screen.NOTIFICATION)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleNotificationShareClicked(event: NotificationShareClickedEvent) {
        shareViewAsImage(event.deepLink, event.imageUrl, event.title,
            event.imageView)
    }

    //endregion

    //region Helper Methods
    fun trackTabSelected(type: String) {
        val tracker = this@NotificationActivity.analyticsTracker
        val props = hashMapOf<String, Any>("type" to type)
        if (langPair != null) {
            // The key is left out when the activity was started without a lang_pair extra.
            props.put("lang_pair", langPair!!)
        }
        tracker.logEvent("notification_tab_selected", props)
        Timber.d("Analytics Start notification_tab_selected" + props.toString())
    }
//endregion
}
