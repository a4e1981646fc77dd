package app.di

import androidx.lifecycle.ViewModelProvider
import app.feed.tracking.ViewModelFactory
import dagger.Binds
import dagger.Module

/**
 * The module to expose ViewModelFactory impl for viewModel component.
 */
@Module
abstract class ViewModelModule {
    /**
     * Binds ViewModelFactory as the ViewModelProvider.Factory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
