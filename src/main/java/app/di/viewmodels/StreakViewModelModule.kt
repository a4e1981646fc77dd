/*
 * Binds the app.payment.listeners StreakViewModel to ViewModel for injection through this
 * component.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.payment.listeners.StreakViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class StreakViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: StreakViewModel): ViewModel
}
