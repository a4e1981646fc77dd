/*
 * Hosts the onboarding language picker, which shows a fixed list of language chips in a centered
 * flexbox row through LanguageAdapter. The view model's loading state switches the screen between
 * a progress bar and that list. When the user loads, UserLanguageObserver selects and disables the
 * user's current source and target languages. Chip taps arrive as CommunityLanguageSelectedEvent
 * and toggle selection, and Continue hands the list to ContinueClickListener. The languages list
 * is the state shared by this fragment, UserLanguageObserver and ContinueClickListener, and the
 * adapter is given the list again after each change.
 */
package app.ui.onboarding.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.community.post.CommunityViewState
import app.community.ui.LanguageAdapter
import app.events.CommunityLanguageSelectedEvent
import app.feed.tracking.BaseFragment
import app.navigation.model.UserlanguageSelection as UserLanguageSelection
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talveren.app.premium.R
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LanguageDialogFragment : BaseFragment() {
  lateinit var adapter: LanguageAdapter

  var currentSourceLanguage: String? = null
  var currentTargetLanguage: String? = null


  companion object {
    /**
     * Lets LoadingStateObserver reach updateLoadingState through the class, and only forwards the
     * state.
     */
    fun dispatchState(fragment: LanguageDialogFragment, state: CommunityViewState) {
      fragment.updateLoadingState(state)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    layoutView = inflater.inflate(R.layout.dialog_user_language, container, false)
    // Starts a user load while the view is created; onResume loads again, so on first show
    // loadUser runs twice.
    viewModel.loadUser()
    return layoutView
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  @Inject
  lateinit var viewModel: LanguageViewModel

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onOptionSelected(event: CommunityLanguageSelectedEvent) {
    // Flips isSelected for the tapped entry; event.position must be a valid index into languages
    // or get throws.
    if (languages.get(event.position).isSelected) {
      languages.get(event.position).isSelected = false
    } else {
      languages.get(event.position).isSelected = true
    }
    // The whole list is handed back to the adapter so the chips reflect the changed entry.
    adapter.setItems(languages)
  }

  override fun onPause() {
    // Unregistering here and registering in onResume means chip events are handled only while the
    // fragment is resumed.
    EventBus.getDefault().unregister(this)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Reloads on every resume, and loadUser resets the state to loading, so the progress bar shows
    // again each time.
    viewModel.loadUser()
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
  }

  private lateinit var layoutView: View
  /**
   * Entries are changed in place by this fragment and UserLanguageObserver, and
   * ContinueClickListener reads their isSelected flags.
   */
  val languages = mutableListOf<UserLanguageSelection>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val layoutManager = FlexboxLayoutManager(context)
    layoutManager.flexDirection = FlexDirection.ROW
    layoutManager.justifyContent = JustifyContent.CENTER
    adapter = LanguageAdapter(requireContext())
    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerChips)
    recyclerView.adapter = adapter
    requireView().findViewById<RecyclerView>(R.id.recyclerChips).layoutManager = layoutManager
    // The fragment itself is the lifecycle owner, so updates follow the fragment's lifecycle
    // rather than the view's.
    viewModel.uiState.observe(this, LoadingStateObserver(this))
    // Clearing first keeps a recreated view from appending a second copy of the twelve entries,
    // and resets every selection to false.
    languages.clear()
    // Each entry pairs a label string with an English name and starts with both flags false.
    languages.add(UserLanguageSelection("\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u093c\u0940", "English", false, false))
    languages.add(UserLanguageSelection("\u0939\u093f\u0928\u094d\u0926\u0940", "Hindi", false, false))
    languages.add(UserLanguageSelection("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "Kannada", false, false))
    languages.add(UserLanguageSelection("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "Tamil", false, false))
    languages.add(UserLanguageSelection("\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "Malayalam", false, false))
    languages.add(UserLanguageSelection("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "Gujarati", false, false))
    languages.add(UserLanguageSelection("\u0b13\u0b21\u0b3c\u0b3f\u0b06", "Oriya", false, false))
    languages.add(UserLanguageSelection("\u092e\u0930\u093e\u0920\u0940", "Marathi", false, false))
    languages.add(UserLanguageSelection("\u09ac\u09be\u0982\u09b2\u09be", "Bangla", false, false))
    languages.add(UserLanguageSelection("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "Telugu", false, false))
    languages.add(UserLanguageSelection("\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "Punjabi", false, false))
    languages.add(UserLanguageSelection("\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be", "Assamese", false, false))

    // Registered after the list is filled, so the observer marks a complete list; LiveData
    // delivers an already loaded user as soon as the observer becomes active.
    viewModel.user.observe(this, UserLanguageObserver(this))
    requireView().findViewById<Button>(R.id.buttonContinue)
      .setOnClickListener(
        ContinueClickListener(this)
      )
  }

  /**
   * While loading, the progress bar shows and the chip list is gone; otherwise the reverse.
   */
  fun updateLoadingState(state: CommunityViewState) {
    if (state.showLoading) {
      requireView().findViewById<ProgressBar>(R.id.progressOnboarding).visibility = View.VISIBLE
      requireView().findViewById<RecyclerView>(R.id.recyclerChips).visibility = View.GONE
    } else if (!state.showLoading) {
      requireView().findViewById<ProgressBar>(R.id.progressOnboarding).visibility = View.GONE
      requireView().findViewById<RecyclerView>(R.id.recyclerChips).visibility = View.VISIBLE
    }
  }
}
