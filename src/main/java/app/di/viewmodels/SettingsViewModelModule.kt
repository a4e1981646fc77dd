/*
 * Binds GrammarViewModel to ViewModel; Dagger must be able to construct GrammarViewModel itself.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.grammar.GrammarViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class SettingsViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: GrammarViewModel): ViewModel
}
