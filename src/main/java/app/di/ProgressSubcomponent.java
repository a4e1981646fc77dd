/*
 * Declares an injector for LaughFragment that uses SupportViewModelModule; its Builder takes the
 * fragment instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.SupportViewModelModule;

import app.news.LaughFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = SupportViewModelModule.class)
public interface ProgressSubcomponent extends AndroidInjector<LaughFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LaughFragment> {

    }
}
