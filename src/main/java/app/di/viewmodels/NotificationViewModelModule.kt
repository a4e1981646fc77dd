/*
 * Binds the app.shop.details ShopViewModel to ViewModel, not the app.presentation.shop class.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.shop.details.ShopViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class NotificationViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ShopViewModel): ViewModel
}
