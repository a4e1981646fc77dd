/*
 * Provides GetSession use cases from a shop repository provider, held in the field
 * operationsManagerProvider, and a preference repository provider. get() passes both to
 * provideInstance, which resolves each once and constructs a new GetSession per call. create()
 * wraps given providers in a new factory, and newGetSession builds from repositories directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetSession_Factory implements Factory<GetSession> {
  /**
   * Holds a provider of ShopRepository despite its name, and newGetSession names the same
   * dependency shopRepository.
   */
  public final Provider<ShopRepository> operationsManagerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public GetSession_Factory(
      Provider<ShopRepository> operationsManagerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.operationsManagerProvider = operationsManagerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetSession get() {
    return provideInstance(operationsManagerProvider, preferenceRepositoryProvider);
  }

  public static GetSession_Factory create(
      Provider<ShopRepository> operationsManagerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetSession_Factory(operationsManagerProvider, preferenceRepositoryProvider);
  }

  public static GetSession provideInstance(Provider<ShopRepository> operationsManagerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The shop repository is resolved before the preference repository and passed first, matching
    // the GetSession constructor's order.
    return new GetSession(operationsManagerProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetSession newGetSession(ShopRepository shopRepository,
      PreferenceRepository preferenceRepository) {
    return new GetSession(shopRepository, preferenceRepository);
  }
}
