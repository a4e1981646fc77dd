package app.di;

import com.talveren.app.presentation.sessions.UpcomingSessionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.AccountViewModelModule;

/**
 * Subcomponent for upcoming session activity
 * */
@Subcomponent(modules = AccountViewModelModule.class)
public interface UpcomingSessionSubcomponent extends AndroidInjector<UpcomingSessionActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpcomingSessionActivity> {}
}
