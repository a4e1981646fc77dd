/*
 * Binds the app.news NotificationViewModel to ViewModel, so ViewModel requests here resolve to it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.news.NotificationViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class LeaderboardViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: NotificationViewModel): ViewModel
}
