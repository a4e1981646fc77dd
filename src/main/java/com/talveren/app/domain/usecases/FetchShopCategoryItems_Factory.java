/*
 * Supplies FetchShopCategoryItems objects that need preference, shop and awards repositories. The
 * factory keeps one provider for each, and get() passes them to provideInstance, which resolves
 * them and calls the constructor in that same order. create builds the factory from providers.
 * newFetchShopCategoryItems bypasses the providers when the caller already has the repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchShopCategoryItems_Factory implements Factory<FetchShopCategoryItems> {
    /**
     * The providers are stored as given without any null check, so a missing one is detected only
     * when get() tries to use it.
     */
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<ShopRepository> shopRepositoryProvider;
    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public FetchShopCategoryItems_Factory(final Provider<PreferenceRepository> preferenceRepositoryProvider,
            final Provider<ShopRepository> shopRepositoryProvider,
            final Provider<AwardsRepository> awardsRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
    }

    @Override
    public FetchShopCategoryItems get() {
        return provideInstance( preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchShopCategoryItems_Factory create(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        return new FetchShopCategoryItems_Factory( preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchShopCategoryItems newFetchShopCategoryItems(final PreferenceRepository preferenceRepository, final ShopRepository shopRepository, final AwardsRepository awardsRepository) {
        return new FetchShopCategoryItems( preferenceRepository, shopRepository, awardsRepository);
    }

    public static FetchShopCategoryItems provideInstance(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<ShopRepository> shopRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        // Each call asks preference, shop and awards providers in turn and returns a new
        // FetchShopCategoryItems, so callers never share one instance through this factory.
        return new FetchShopCategoryItems( preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }
}
