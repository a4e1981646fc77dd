/*
 * Declares an injector for ShopFragment that uses PaymentViewModelModule; its Builder takes the
 * fragment instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.PaymentViewModelModule;

import app.presentation.shop.ShopFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PaymentViewModelModule.class)
public interface ShopSubcomponent extends AndroidInjector<ShopFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopFragment> {

    }
}
