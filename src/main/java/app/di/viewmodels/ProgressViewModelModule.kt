/*
 * Binds the app.entry SplashViewModel to ViewModel, unlike the aliased import elsewhere.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.entry.SplashViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class ProgressViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: SplashViewModel): ViewModel
}
