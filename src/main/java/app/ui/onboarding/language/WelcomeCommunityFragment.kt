/*
 * Shows the community welcome screen with an enabled light blue Continue button that posts a
 * CommunityTermsEvent on the default EventBus when clicked. The lifecycle overrides only call
 * their super methods, and nothing here registers for events.
 */
package app.ui.onboarding.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.chat.launchOnClick
import app.events.CommunityTermsEvent
import app.feed.tracking.BaseFragment
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

class WelcomeCommunityFragment : BaseFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    layoutView = inflater.inflate(R.layout.dialog_welcome_community, container, false)
    return layoutView
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onStop() {
    super.onStop()
  }

  private lateinit var layoutView: View

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The button's look and enabled state are set in code on every view creation, so these
    // settings replace the layout's own values.
    requireView().findViewById<Button>(R.id.buttonContinue)
      .setBackgroundResource(R.drawable.light_blue_button_background)
    requireView().findViewById<Button>(R.id.buttonContinue).isEnabled = true
    requireView().findViewById<Button>(R.id.buttonContinue).launchOnClick{
      EventBus.getDefault().post(CommunityTermsEvent())
    }
  }
}
