/*
 * Declares a Dagger subcomponent that injects CommunityOnboardingDialog through AndroidInjector
 * with the bindings of SubscriptionViewModelModule; the nested Builder, extending
 * AndroidInjector.Builder, creates it for a dialog.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.SubscriptionViewModelModule;
import app.onboarding.CommunityOnboardingDialog;

@Subcomponent(modules = SubscriptionViewModelModule.class)
public interface CommunityOnboardingDialogSubcomponent extends AndroidInjector<CommunityOnboardingDialog> {
    /**
     * Factory class for Community onboarding Dialog
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommunityOnboardingDialog> { }
}
