/*
 * Creates GetFreeSessionForReward use cases from a preference repository provider and a shop
 * repository provider. get() passes both stored providers to provideInstance, which reads one
 * repository from each and builds a new use case on every call. create() returns a new factory for
 * the given providers, and newGetFreeSessionForReward constructs the use case directly from
 * repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetFreeSessionForReward_Factory implements Factory<GetFreeSessionForReward> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<ShopRepository> shopRepositoryProvider;

  /**
   * The providers are kept in final public fields and are not called until get(), so a bad
   * provider surfaces only at that point.
   */
  public GetFreeSessionForReward_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  @Override
  public GetFreeSessionForReward get() {
    return provideInstance(preferenceRepositoryProvider, shopRepositoryProvider);
  }

  public static GetFreeSessionForReward_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider) {
    return new GetFreeSessionForReward_Factory(preferenceRepositoryProvider, shopRepositoryProvider);
  }

  public static GetFreeSessionForReward provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider) {
    // Each call takes one value from each provider, preference first and then shop, and passes
    // them by position to the constructor, whose parameter order this call must keep.
    return new GetFreeSessionForReward(preferenceRepositoryProvider.get(), shopRepositoryProvider.get());
  }

  public static GetFreeSessionForReward newGetFreeSessionForReward(
      PreferenceRepository preferenceRepository, ShopRepository shopRepository) {
    return new GetFreeSessionForReward(preferenceRepository, shopRepository);
  }
}
