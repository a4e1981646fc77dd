/*
 * Binds RhythmChatViewModel to ViewModel; Dagger needs an injectable constructor or other binding
 * for it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.rhythm.chat.RhythmChatViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class DownloadViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: RhythmChatViewModel): ViewModel
}
