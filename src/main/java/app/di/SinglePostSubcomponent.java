/*
 * Declares an injector for SinglePostActivity that uses PreferenceViewModelModule; its Builder
 * takes the activity instance and then builds the injector for it.
 */
package app.di;

import app.di.viewmodels.PreferenceViewModelModule;

import com.talveren.app.presentation.community.detail.SinglePostActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PreferenceViewModelModule.class)
public interface SinglePostSubcomponent extends AndroidInjector<SinglePostActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SinglePostActivity> {

    }
}
