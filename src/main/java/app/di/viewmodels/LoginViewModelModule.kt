/*
 * Binds ShopDetailsViewModel to ViewModel, so a ViewModel request in this component yields it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.shop.details.ShopDetailsViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class LoginViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ShopDetailsViewModel): ViewModel
}
