/*
 * Dagger subcomponent that injects RhythmChatFragment and adds the DownloadViewModelModule
 * bindings; the nested builder creates it.
 */
package app.di;

import app.di.viewmodels.DownloadViewModelModule;

import app.rhythm.chat.RhythmChatFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = DownloadViewModelModule.class)
public interface QuizSubcomponent extends AndroidInjector<RhythmChatFragment> {
  @Subcomponent.Builder
  abstract class QuizSubcomponentBuilder extends AndroidInjector.Builder<RhythmChatFragment> {
  }
}
