/*
 * Binds the app.dashboard HomeViewModel to ViewModel; other packages hold separate HomeViewModel
 * classes.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.dashboard.HomeViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class OnboardingViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: HomeViewModel): ViewModel
}
