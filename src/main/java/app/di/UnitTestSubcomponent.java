/*
 * Declares an injector for UnitTestActivity that uses SearchViewModelModule; its Builder takes the
 * activity instance and then builds that injector.
 */
package app.di;

import app.di.viewmodels.SearchViewModelModule;

import com.talveren.app.presentation.unittest.UnitTestActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = SearchViewModelModule.class)
public interface UnitTestSubcomponent extends AndroidInjector<UnitTestActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UnitTestActivity> {

    }
}
