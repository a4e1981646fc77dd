/*
 * Binds the app.profile.rewards FeedbackViewModel to ViewModel for injection through this
 * component.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.profile.rewards.FeedbackViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class FeedbackViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: FeedbackViewModel): ViewModel
}
