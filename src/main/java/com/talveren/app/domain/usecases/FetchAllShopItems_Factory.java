/*
 * Supplies FetchAllShopItems objects that depend on preference, shop and awards repositories. The
 * three providers are kept in fields, and get() passes them to provideInstance, which resolves
 * each one and calls the constructor in that same order. create builds the factory from providers.
 * newFetchAllShopItems skips the providers and takes repositories the caller has already obtained.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchAllShopItems_Factory implements Factory<FetchAllShopItems> {
    /**
     * Stored without resolving it, so the repository is first requested when get() runs, not when
     * the factory is built, and a null provider fails only at that point.
     */
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<ShopRepository> shopRepositoryProvider;
    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public FetchAllShopItems_Factory(final Provider<PreferenceRepository> preferenceRepositoryProvider,
            final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
    }

    @Override
    public FetchAllShopItems get() {
        return provideInstance( preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchAllShopItems_Factory create(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        return new FetchAllShopItems_Factory( preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchAllShopItems newFetchAllShopItems(final PreferenceRepository preferenceRepository, final ShopRepository shopRepository, final AwardsRepository awardsRepository) {
        return new FetchAllShopItems( preferenceRepository, shopRepository, awardsRepository);
    }

    public static FetchAllShopItems provideInstance(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        // Arguments are evaluated left to right, so preference, then shop, then awards is asked; a
        // new FetchAllShopItems results from every call.
        return new FetchAllShopItems( preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }
}
