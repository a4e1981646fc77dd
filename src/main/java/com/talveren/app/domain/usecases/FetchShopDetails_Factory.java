/*
 * Supplies FetchShopDetails objects built from preference, shop and awards repositories. Three
 * providers are held in fields; get() hands them to provideInstance, which resolves each and calls
 * the constructor with preference, shop and awards in that order. create constructs the factory
 * from providers, and newFetchShopDetails constructs the object from repositories already
 * resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchShopDetails_Factory implements Factory<FetchShopDetails> {
    /**
     * Left unresolved until get() runs, so each created FetchShopDetails receives whatever the
     * provider returns at that time.
     */
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<ShopRepository> shopRepositoryProvider;
    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public FetchShopDetails_Factory(final Provider<PreferenceRepository> preferenceRepositoryProvider,
            final Provider<ShopRepository> shopRepositoryProvider,
            final Provider<AwardsRepository> awardsRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
    }

    @Override
    public FetchShopDetails get() {
        return provideInstance( preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchShopDetails_Factory create(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        return new FetchShopDetails_Factory( preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchShopDetails newFetchShopDetails(final PreferenceRepository preferenceRepository, final ShopRepository shopRepository, final AwardsRepository awardsRepository) {
        return new FetchShopDetails( preferenceRepository, shopRepository, awardsRepository);
    }

    public static FetchShopDetails provideInstance(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        // Providers are asked left to right on every call, and a new FetchShopDetails is returned
        // each time; a null provider throws NullPointerException here.
        return new FetchShopDetails( preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }
}
