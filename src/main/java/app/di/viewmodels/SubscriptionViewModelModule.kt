/*
 * Binds OnboardingViewModel to ViewModel, so a ViewModel request in this component yields it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.onboarding.OnboardingViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class SubscriptionViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: OnboardingViewModel): ViewModel
}
