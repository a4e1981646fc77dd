/*
 * Binds ConversationViewModel to ViewModel, so ViewModel requests in this component resolve to it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.conversations.ConversationViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class FeedViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ConversationViewModel): ViewModel
}
