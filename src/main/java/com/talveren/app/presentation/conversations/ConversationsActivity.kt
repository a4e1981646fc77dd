/*
 * Shows the conversation units in a list and follows a view model. The view state drives the
 * loading, error and list visibility, along with the one-shot navigation and lesson-start events,
 * and the module data goes to ModuleObserver. Lesson taps arrive on the event bus and are passed
 * to the view model. A sound pool loads the back-button sample, and playSound plays only while
 * soundEnabled is true.
 */
package com.talveren.app.presentation.conversations

import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.chat.setOnClickCoroutine
import app.conversations.ConversationAdapter
import app.conversations.ConversationViewModel
import app.conversations.ConversationViewState
import app.conversations.LoadConversationAction
import app.conversations.LoadModuleAction
import app.conversations.ModuleObserver
import app.conversations.SoundLoadListener
import app.conversations.ViewStateObserver
import app.core.Screen
import app.events.LessonSelectedEvent
import app.feed.tracking.BaseActivity
import app.util.DateFormatter
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.lesson.LessonActivity
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import timber.log.Timber

/**
 * The conversation module: its units in level order, each opening a conversation lesson. It uses
 * the module-list layout of the grammar screen (back, list, progress, retry).
 */
class ConversationsActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: ConversationViewModel

    val adapter = ConversationAdapter()

    var soundEnabled = false
    private var soundPool: SoundPool? = null
    /**
     * Holds the id that load returns, or null when no pool was created.
     */
    var backSoundId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grammar)

        soundPool = DateFormatter.createSoundPool()
        backSoundId = soundPool?.load(this, R.raw.back_button, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))

        findViewById<RecyclerView>(R.id.recyclerUnits).apply {
            layoutManager = LinearLayoutManager(this@ConversationsActivity)
            adapter = this@ConversationsActivity.adapter
        }

        // These observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.viewState.observe(this, ViewStateObserver(this))
        viewModel.moduleLiveData.observe(this, ModuleObserver(this))

        // Back and retry run as coroutines on click, and back uses the same LoadModuleAction as
        // the system back key.
        findViewById<View>(R.id.buttonBack).setOnClickCoroutine { LoadModuleAction(this@ConversationsActivity)() }
        findViewById<View>(R.id.buttonRetry).setOnClickCoroutine { LoadConversationAction(this@ConversationsActivity)() }

        // Loading starts on every create, including the one after a configuration change.
        viewModel.loadConversations()
    }

    override fun onBackPressed() {
        LoadModuleAction(this)()
    }

    override fun onResume() {
        super.onResume()
        // Lesson selections are received only while the screen is resumed; registering here and
        // unregistering in onPause keeps the two calls balanced.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onDestroy() {
        // Releasing the pool frees the samples it loaded.
        soundPool?.release()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onlessonSelected(event: LessonSelectedEvent) {
        // The selection goes to the view model together with the unit it belongs to.
        viewModel.selectLesson(event.lesson, event.unitId)
    }

    fun playSound(soundId: Int) {
        if (soundEnabled) {
            // Plays at full volume on both channels, with priority 1, no loop and normal rate.
            soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    fun playListAnimation() {
        val list = findViewById<RecyclerView>(R.id.recyclerUnits)
        // The layout animation is set on every call and then scheduled, so it plays on the list's
        // next layout of its rows.
        list.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_item_animation)
        list.scheduleLayoutAnimation()
    }

    fun onStateChanged(state: ConversationViewState) {
        findViewById<View>(R.id.progressGrammar).visibility = if (state.showLoading) View.VISIBLE else View.GONE
        // Either a module error or a conversation error swaps the list for the no-network panel.
        val showError = state.showModuleError || state.showConversationError
        findViewById<View>(R.id.recyclerUnits).visibility = if (showError) View.GONE else View.VISIBLE
        findViewById<View>(R.id.linearNoNetworkContainer).visibility = if (showError) View.VISIBLE else View.GONE
        if (showError) {
            findViewById<ImageView>(R.id.imageViewNoInternet).loadImage(R.drawable.ic_something_wrong)
        }

        // Only a PARENT navigation is acted on; any other screen is ignored here.
        state.navigationEvent?.content?.let {
            // Back opens the dashboard, as the grammar module's back does.
            if (it == Screen.PARENT) { startActivity<DashboardActivity>(); finish() }
        }

        state.startLessonEvent?.content?.let {
            Timber.d("Start conversation lesson ${it.lesson.id}")
            // The lesson screen learns the module type, lesson and unit from these extras.
            startActivity<LessonActivity>(
                "module_type" to ModuleType.CONVERSATION,
                "lesson_id" to it.lesson.id,
                "unit_id" to it.unitId
            )
        }
    }
}
