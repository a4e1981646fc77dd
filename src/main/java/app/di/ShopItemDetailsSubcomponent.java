/*
 * Declares an injector for ShopItemDetailsActivity that uses NotificationViewModelModule; its
 * Builder takes the activity instance and then builds the injector for that screen.
 */
package app.di;

import app.di.viewmodels.NotificationViewModelModule;

import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = NotificationViewModelModule.class)
public interface ShopItemDetailsSubcomponent extends AndroidInjector<ShopItemDetailsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopItemDetailsActivity> {
    }
}
