/*
 * Dagger subcomponent that injects HomeFragment and adds the StoreViewModelModule bindings; Dagger
 * creates it via the nested builder.
 */
package app.di;

import app.di.viewmodels.StoreViewModelModule;

import app.presentation.home.HomeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = StoreViewModelModule.class)
public interface SettingsSubcomponent extends AndroidInjector<HomeFragment> {
  @Subcomponent.Builder
  abstract class SettingsSubcomponentBuilder extends AndroidInjector.Builder<HomeFragment> {
  }
}
