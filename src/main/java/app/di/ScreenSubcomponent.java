/*
 * Dagger subcomponent, declaring no modules, that injects WelcomeCommunityFragment and is created
 * through the builder below.
 */
package app.di;

import app.ui.onboarding.language.WelcomeCommunityFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ScreenSubcomponent extends AndroidInjector<WelcomeCommunityFragment> {
  @Subcomponent.Builder
  abstract class ScreenSubcomponentBuilder extends AndroidInjector.Builder<WelcomeCommunityFragment> {
  }
}
