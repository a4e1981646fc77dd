/*
 * Declares an injector for NewsFragment that uses TutorialViewModelModule; its Builder takes the
 * fragment instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.TutorialViewModelModule;

import app.news.NewsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = TutorialViewModelModule.class)
public interface PostSubcomponent extends AndroidInjector<NewsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewsFragment> {

    }
}
