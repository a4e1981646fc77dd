/*
 * Declares a Dagger subcomponent that injects NotificationFragment through AndroidInjector with
 * LeaderboardViewModelModule bindings; its nested Builder extends AndroidInjector.Builder to
 * create it.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.LeaderboardViewModelModule;
import app.news.NotificationFragment;

@Subcomponent(modules = LeaderboardViewModelModule.class)
public interface NotificationFragmentSubcomponent extends AndroidInjector<NotificationFragment> {
    /**
     * Factory class for Notification Fragment
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationFragment> { }
}
