/*
 * Declares an injector for CommunityFragment that uses ExploreViewModelModule; its Builder takes
 * the fragment instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.ExploreViewModelModule;

import app.community.post.CommunityFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = ExploreViewModelModule.class)
public interface ModuleSubcomponent extends AndroidInjector<CommunityFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommunityFragment> {

    }
}
