/*
 * Supplies FetchShopCatagory objects from a shop repository provider and a preference repository
 * provider. get() passes the two stored providers to provideInstance, which resolves them and
 * calls the constructor with the shop repository first and the preference repository second.
 * create wraps the constructor, and newFetchShopCatagory builds from repositories already in hand.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchShopCatagory_Factory implements Factory<FetchShopCatagory> {
    public final Provider<ShopRepository> shopRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public FetchShopCatagory_Factory(final Provider<ShopRepository> shopRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public FetchShopCatagory get() {
        return provideInstance( shopRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchShopCatagory_Factory create(final Provider<ShopRepository> shopRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new FetchShopCatagory_Factory( shopRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchShopCatagory newFetchShopCatagory(final ShopRepository shopRepository, final PreferenceRepository preferenceRepository) {
        return new FetchShopCatagory( shopRepository, preferenceRepository);
    }

    public static FetchShopCatagory provideInstance(final Provider<ShopRepository> shopRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // Evaluated left to right, so the shop provider is asked before the preference provider;
        // every call yields a new FetchShopCatagory around whatever those providers return.
        return new FetchShopCatagory( shopRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }
}
