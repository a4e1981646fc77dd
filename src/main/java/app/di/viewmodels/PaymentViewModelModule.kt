/*
 * Binds the app.presentation.shop ShopViewModel to ViewModel, separate from the app.shop.details
 * one.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.presentation.shop.ShopViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ShopViewModel): ViewModel
}
