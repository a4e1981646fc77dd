/*
 * Applies a loaded user to the shared language list. Entries whose English name matches the user's
 * source or target language, ignoring case, become selected and disabled, and then the adapter is
 * refreshed.
 */
package app.ui.onboarding.language

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import timber.log.Timber

class UserLanguageObserver(val fragment: LanguageDialogFragment) : Observer<User?> {
  override fun onChanged(user: User?) {
    fragment.currentSourceLanguage = user?.currentSourceLanguage
    fragment.currentTargetLanguage = user?.currentTargetLanguage
    fragment.languages.forEach {
      // A null user leaves both languages null, which matches no entry, so no entry changes.
      if(it.englishText.equals(fragment.currentSourceLanguage,true)) {
        it.isSelected = true;
        it.isDisableField = true
      }
      if(it.englishText.equals(fragment.currentTargetLanguage,true)) {
        it.isSelected = true
        it.isDisableField = true
      }
    }
    Timber.d("Language List ${fragment.languages}")
    fragment.adapter.setItems(fragment.languages)
    Timber.d("Current Language ${fragment.currentSourceLanguage} and ${fragment.currentTargetLanguage}")
  }
}
