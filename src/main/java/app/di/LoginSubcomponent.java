/*
 * Declares an injector for LoginActivity that uses VideoViewModelModule; its Builder takes the
 * activity instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.VideoViewModelModule;

import com.talveren.app.presentation.login.LoginActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = VideoViewModelModule.class)
public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {

    }
}
