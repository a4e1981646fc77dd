package app.di;

import com.talveren.app.presentation.profile.ProfileActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.LanguageViewModelModule;

/**
 * Subcomponent for Profile Activity
 * */
@Subcomponent(modules = LanguageViewModelModule.class)
public interface ProfileSubcomponent extends AndroidInjector<ProfileActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {}
}
