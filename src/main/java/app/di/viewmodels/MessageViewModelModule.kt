/*
 * Binds DailyRewardViewModel to ViewModel, so Dagger injects it wherever ViewModel is requested
 * here.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.dailyreward.DailyRewardViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class MessageViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: DailyRewardViewModel): ViewModel
}
