/*
 * Dagger subcomponent without extra modules that injects IntroActivity; the nested Builder creates
 * it.
 */
package app.di;

import com.talveren.app.presentation.introduction.IntroActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface IntroSubcomponent extends AndroidInjector<IntroActivity>  {
  @Subcomponent.Builder
  abstract class IntroSubcomponentBuilder extends AndroidInjector.Builder<IntroActivity> {}
}
