/*
 * Shows the course's modules in a one-column list with a practice entry, a loading bar and a
 * no-network panel, and opens the chosen module's screen. ExploreViewModel drives it: three
 * LiveData streams are observed through separate observer classes that call back into this
 * fragment, and each view state update ends in renderState. A module tap travels from the
 * adapter's view holder as an EventBus ModuleSelectedEvent to courseSelected and on to the view
 * model, whose next state carries the module to open. The bus is registered only between onResume
 * and onPause, and a short click sound plays once SoundPool reports the sample loaded.
 */
package app.course.maps

import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsManager
import app.chat.launchOnClick
import app.chat.setDrawable
import app.core.Screen
import app.eventbus.index.ViewIds
import app.events.ModuleSelectedEvent
import app.feed.tracking.BaseFragment
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.grammar.GrammarActivity
import com.talveren.app.presentation.practice.PracticeActivity
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class ExploreFragment : BaseFragment() {
    @Inject
    lateinit var viewModel: ExploreViewModel
    @Inject
    lateinit var tracker: AnalyticsManager
    /**
     * Public so ModulesObserver can hand it new module lists.
     */
    val modulesAdapter = ModulesAdapter()
    private var soundPool: SoundPool? = null
    /**
     * Set by SoundLoadListener when the sample finishes loading; until then playSound does
     * nothing.
     */
    var soundLoaded = false
    private var soundId: Int? = 0

    /**
     * Public entry point for ExploreStateObserver, since renderState is private.
     */
    fun forwardViewState(viewState: ExploreViewState) = renderState(viewState)

    /**
     * Delivered on the main thread, and only while the fragment is resumed, because registration
     * happens in onResume and ends in onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseSelected(event: ModuleSelectedEvent) {
        viewModel.onModuleClicked(event.module)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_explore, container, false).also {
            // Asks for fresh data each time the view is created, before the observers in
            // onViewCreated are attached.
            viewModel.reload()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        soundPool = d.k.b.a.q0.m.d_2.a()
        soundId = soundPool?.load(context, R.raw.item_open, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))
        val recyclerView: RecyclerView = view.findViewById(ViewIds.recyclerModules)
        // A span count of 1 gives a single-column list.
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        recyclerView.adapter = modulesAdapter
        recyclerView.isNestedScrollingEnabled = false
        viewModel.viewState.observe(this, ExploreStateObserver(this))
        viewModel.modules.observe(this, ModulesObserver(this))
        viewModel.practiceAvailable.observe(this, PracticeVisibilityObserver(this))

        view.findViewById<View>(ViewIds.itemPractice).launchOnClick {
            soundId?.let { playSound(it) }
            viewModel.onPracticeClicked()
        }
        view.findViewById<VectorCompatButton>(ViewIds.buttonRetry).launchOnClick {
            viewModel.reload()
        }
    }

    private fun playSound(soundId: Int) {
        if (soundLoaded) {
            Timber.d("Song Playing")
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    private fun renderState(viewState: ExploreViewState) {
        val progress: ProgressBar = view!!.findViewById(ViewIds.progressExplore)
        val recyclerModules: RecyclerView = view!!.findViewById(ViewIds.recyclerModules)
        val linearNoNetworkContainer: LinearLayout =
            view!!.findViewById(ViewIds.linearNoNetworkContainer)
        progress.visibility = if (viewState.showLoading) VISIBLE else GONE
        // On error the module list is hidden; PracticeVisibilityObserver reads that visibility to
        // decide whether the practice entry may show.
        if (viewState.showError) {
            recyclerModules.visibility = GONE
            linearNoNetworkContainer.visibility = VISIBLE
            val imageViewNoInternet: ImageView = view!!.findViewById(ViewIds.imageViewNoInternet)
            imageViewNoInternet.setDrawable(R.drawable.ic_something_wrong)
        } else {
            recyclerModules.visibility = VISIBLE
            linearNoNetworkContainer.visibility = GONE
        }
        viewState.openModuleEvent?.getContentIfNotHandled()?.let { module ->
            soundId?.let { playSound(it) }
            // Grammar and conversation modules open their own activity and finish the host
            // activity; other types are ignored, though the sound still plays.
            when (module.type) {
                ModuleType.GRAMMAR -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), GrammarActivity::class.java, arrayOf())
                    activity?.finish()
                }
                ModuleType.CONVERSATION -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), ConversationsActivity::class.java, arrayOf())
                    activity?.finish()
                }
                else -> {}
            }
        }
        // Only Screen.PRACTICE navigates, and the host activity is kept.
        viewState.navigateEvent?.getContentIfNotHandled()?.let {
            when (it) {
                Screen.PRACTICE ->
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(requireActivity(), PracticeActivity::class.java, arrayOf())
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        // Frees the SoundPool created in onViewCreated.
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
}
