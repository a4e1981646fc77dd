/*
 * Declares an injector for ShopItemsActivity that uses LoginViewModelModule; its Builder takes the
 * activity instance and then builds the injector for it.
 */
package app.di;

import app.di.viewmodels.LoginViewModelModule;

import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = LoginViewModelModule.class)
public interface ShopItemsSubcomponent extends AndroidInjector<ShopItemsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopItemsActivity> {
    }
}
