/*
 * Turns the fragment's selected languages into lowercase English names, so Hindi becomes hindi,
 * and posts that list on the default EventBus as a CommunityLanguageEvent.
 */
package app.ui.onboarding.language

import android.view.View
import app.events.CommunityLanguageEvent
import org.greenrobot.eventbus.EventBus

class ContinueClickListener(val fragment: LanguageDialogFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    val languages = fragment.languages.filter { it.isSelected }
    val langugas = mutableListOf<String>()
    for (language in languages) {
      langugas.add(language.englishText.toLowerCase())
    }
    EventBus.getDefault().post(CommunityLanguageEvent(langugas))
  }
}
