package app.di;

import com.talveren.app.presentation.profile.ProfileStatsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.LanguageViewModelModule;

/**
 * Subcomponent for Profile Stats Activity
 * */
@Subcomponent(modules = LanguageViewModelModule.class)
public interface ProfileStatsSubcomponent extends AndroidInjector<ProfileStatsActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileStatsActivity> {}
}
