/*
 * Shows the units of the grammar module in a list and loads them through the injected view model
 * on create, on resume and when retry is tapped. The view model's state stream drives the loading
 * spinner, the error panel and the launch of the lesson or unit test screens, while its module
 * stream goes to a ModuleLevelsObserver. The activity listens on the event bus only between
 * onResume and onPause. Open events play the start sound and are forwarded to the view model. The
 * sound pool is created in onCreate and released in onDestroy.
 */
package com.talveren.app.presentation.grammar

import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.grammar.GrammarUnitAdapter
import app.grammar.ModuleLevelsObserver
import app.grammar.GrammarViewModel
import app.grammar.GrammarViewState
import app.util.DateFormatter
import com.talveren.app.domain.entities.course.ModuleType
import app.chat.loadImage
import app.chat.setOnClickCoroutine
import com.talveren.app.premium.R
import app.feed.tracking.BaseActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import app.events.OpenLessonEvent
import app.events.OpenUnitTestEvent
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.presentation.unittest.UnitTestActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_grammar.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import timber.log.Timber

class GrammarActivity : BaseActivity() {

    /**
     * Must be injected before onCreate runs, because onCreate calls loadModule and observes the
     * view model straight away.
     */
    @Inject
    lateinit var viewModel: GrammarViewModel

    // Becomes true once the sound pool has finished loading
    internal var soundEnabled : Boolean = false

    private var soundPool : SoundPool? = null
    /**
     * Holds the id that load returns for the start sample, and stays null if no sound pool was
     * created.
     */
    private var startSoundId: Int? = 0

    val adapter = GrammarUnitAdapter()
    private val layoutManager = LinearLayoutManager(this)


    /**
     * Back always opens the dashboard and finishes this screen, so it never returns to whatever
     * started the activity.
     */
    override fun onBackPressed()
    {
        startActivity<DashboardActivity>()
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_grammar)

        soundPool = DateFormatter.createSoundPool()
        soundPool?.load(this, R.raw.back_button, 1)
        startSoundId = soundPool?.load(this, R.raw.start_button, 1)
        // The listener fires for each sample, so the flag turns true as soon as the first load
        // completes, whichever sample it is.
        soundPool?.setOnLoadCompleteListener { _, _, _ -> soundEnabled = true }

        viewModel.loadModule()

        recyclerUnits.layoutManager = layoutManager
        recyclerUnits.adapter = adapter

        // Passing the activity as lifecycle owner means updates arrive only while it is active and
        // stop once it is destroyed.
        viewModel.state.observe(this, Observer { updateViewState(it) })
        viewModel.module.observe(this, ModuleLevelsObserver(this))

        buttonRetry.setOnClickCoroutine { viewModel.loadModule() }
        buttonBack.setOnClickListener { onBackPressed() }


    }

    /**
     * Does nothing until a sample has loaded. The play arguments are full left and right volume,
     * priority 1, no loop and normal rate.
     */
    private fun playSound(soundId: Int) {
        if(soundEnabled) {
            Timber.d("Song Playing")
            soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }
    override fun onDestroy() {
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Pairs with the register call in onResume, so events are handled only while the screen is
        // in the foreground and registration never happens twice.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        viewModel.loadModule()
    }

    /**
     * MAIN delivery means the sound and the view model call run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartLesson(event: OpenLessonEvent) {
        startSoundId?.let { playSound(it) }
        viewModel.startLesson(event.unitId, event.lessonId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartUnitTest(event: OpenUnitTestEvent) {
        startSoundId?.let { playSound(it) }
        viewModel.startUnitTest(event.unitId)
    }

    internal fun updateViewState(state: GrammarViewState) {

        if (state.showLoading) {
            progressGrammar.setVisibility(View.VISIBLE)
        } else if(state.showLoading==false){
            progressGrammar.setVisibility(View.GONE)
        }

        Timber.d("View State Changed")


        // An error hides the list and shows the no-network container with the something-wrong
        // image. Clearing it restores the list.
        if(state.showModuleError)
        {
            Timber.d("True%s", state.showModuleError.toString());
            recyclerUnits.setVisibility(View.GONE);
            linearNoNetworkContainer.setVisibility(View.VISIBLE);
            imageViewNoInternet.loadImage(R.drawable.ic_something_wrong)
        }
        else if(state.showModuleError==false)
        {
            Timber.d("False");
            recyclerUnits.setVisibility(View.VISIBLE);
            linearNoNetworkContainer.setVisibility(View.GONE);

        }




        // A screen opens only when the state carries non-null event content. The lesson screen
        // receives the grammar module type, the lesson id and the unit id as extras.
        state.startLessonEvent?.content?.let {
            startActivity<LessonActivity>(
                "module_type" to ModuleType.GRAMMAR,
                "lesson_id" to it.lessonId,
                "unit_id" to it.unitId
            )
        }

        // Here the content itself is the unit id and is passed as the only extra.
        state.startUnitTestEvent?.content?.let {
            startActivity<UnitTestActivity>(
                    "unit_id" to it
            )
        }

    }

    /**
     * Sets the item animation, rebinds every item with notifyDataSetChanged and then schedules the
     * animation for the next layout pass, so the rows animate in again.
     */
    internal fun playLayoutAnimation() {
        val controller = AnimationUtils.loadLayoutAnimation(recyclerUnits.context, R.anim.layout_item_animation)
        recyclerUnits.layoutAnimation = controller
        recyclerUnits.adapter?.notifyDataSetChanged()
        recyclerUnits.scheduleLayoutAnimation()
    }
}
