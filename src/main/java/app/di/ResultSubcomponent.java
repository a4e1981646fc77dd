/*
 * Dagger subcomponent that injects ResultActivity and contributes the DashboardViewModelModule
 * bindings; its nested Builder is how Dagger creates it.
 */
package app.di;

import app.di.viewmodels.DashboardViewModelModule;

import com.talveren.app.presentation.result.ResultActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = DashboardViewModelModule.class)
public interface ResultSubcomponent extends AndroidInjector<ResultActivity> {
    @Subcomponent.Builder
    abstract class ResultSubcomponentBuilder extends AndroidInjector.Builder<ResultActivity> {}
}
