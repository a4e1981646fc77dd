/*
 * Dagger subcomponent that injects GrammarActivity and adds the SettingsViewModelModule bindings;
 * the nested Builder is how Dagger creates it for an activity instance.
 */
package app.di;

import app.di.viewmodels.SettingsViewModelModule;

import com.talveren.app.presentation.grammar.GrammarActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = SettingsViewModelModule.class)
public interface GrammarSubcomponent extends AndroidInjector<GrammarActivity> {
    @Subcomponent.Builder
    abstract class GrammarSubcomponentBuilder extends AndroidInjector.Builder<GrammarActivity> {}
}
