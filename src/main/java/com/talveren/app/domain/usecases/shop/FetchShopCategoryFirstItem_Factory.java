/*
 * Creates FetchShopCategoryFirstItem objects for Dagger from providers of the preference, shop and
 * awards repositories. The providers are stored at construction. Each get() resolves all three
 * through provideInstance and passes them to the use case constructor, and
 * newFetchShopCategoryFirstItem does the same from already resolved repositories.
 */
package com.talveren.app.domain.usecases.shop;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchShopCategoryFirstItem_Factory implements Factory<FetchShopCategoryFirstItem> {
    /**
     * The provider fields are final, so a given factory always draws from the same three sources.
     */
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public final Provider<ShopRepository> shopRepositoryProvider;

    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public FetchShopCategoryFirstItem_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<AwardsRepository> awardsRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
    }

    @Override
    public FetchShopCategoryFirstItem get() {
        // Delegates to the static method, so get() and direct static calls build the instance the
        // same way.
        return provideInstance(preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchShopCategoryFirstItem_Factory create(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<AwardsRepository> awardsRepositoryProvider) {
        return new FetchShopCategoryFirstItem_Factory(preferenceRepositoryProvider, shopRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchShopCategoryFirstItem provideInstance(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<AwardsRepository> awardsRepositoryProvider) {
        // Resolves one value per provider on each call, in the order preference, shop, awards,
        // which matches the constructor.
        return new FetchShopCategoryFirstItem(preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    public static FetchShopCategoryFirstItem newFetchShopCategoryFirstItem(PreferenceRepository preferenceRepository, ShopRepository shopRepository, AwardsRepository awardsRepository) {
        return new FetchShopCategoryFirstItem(preferenceRepository, shopRepository, awardsRepository);
    }
}
