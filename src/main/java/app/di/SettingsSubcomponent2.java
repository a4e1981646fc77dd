/*
 * Declares an injector for SettingsActivity that uses HomeViewModelModule; its Builder takes the
 * activity instance and then builds that injector.
 */
package app.di;

import app.di.viewmodels.HomeViewModelModule;

import com.talveren.app.presentation.settings.SettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {HomeViewModelModule.class})
public interface SettingsSubcomponent2 extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {

    }
}
