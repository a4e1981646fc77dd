/*
 * Declares an injector for SplashActivity that uses ProgressViewModelModule; its Builder takes the
 * activity instance and then builds that injector.
 */
package app.di;

import app.di.viewmodels.ProgressViewModelModule;

import com.talveren.app.presentation.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = ProgressViewModelModule.class)
public interface SplashSubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {

    }
}
