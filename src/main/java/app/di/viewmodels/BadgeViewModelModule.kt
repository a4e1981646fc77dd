/*
 * Binds ReferAndEarnViewModel to ViewModel, so Dagger hands it out wherever ViewModel is injected.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.refer.ReferAndEarnViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class BadgeViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ReferAndEarnViewModel): ViewModel
}
