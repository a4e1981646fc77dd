package app.di;

import com.talveren.app.presentation.dashboard.DashboardActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.OnboardingViewModelModule;

/**
 * Subcomponent for Dashboard Activity
 * */
@Subcomponent(modules = OnboardingViewModelModule.class)
public interface DashboardSubcomponent extends AndroidInjector<DashboardActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashboardActivity> {}
}
