package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.taltelix.ui.TopicViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class TopicViewModelModule {

    /**
     * Serves the taltelix TopicViewModel as ViewModel; only one per component.
     */
    @Binds
    abstract fun bindViewModel(viewModel: TopicViewModel): ViewModel
}
