package app.di;

import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.FeedbackViewModelModule;

/**
 * Subcomponent for ProfileCompletion Activity
 * */
@Subcomponent(modules = FeedbackViewModelModule.class)
public interface ProfileCompletionSubcomponent extends AndroidInjector<ProfileCompletionActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileCompletionActivity> {}
}
