/*
 * Builds GetOffers use cases from an offer repository provider and a preference repository
 * provider. get() delegates to provideInstance with the stored providers, which fetches one
 * repository from each and returns a new GetOffers every call. create() yields a new factory for
 * given providers; newGetOffers builds from repositories directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.OfferRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetOffers_Factory implements Factory<GetOffers> {
  public final Provider<OfferRepository> offerRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Holds the providers as given; none is called until a use case is requested.
   */
  public GetOffers_Factory(
      Provider<OfferRepository> offerRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.offerRepositoryProvider = offerRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetOffers get() {
    return provideInstance(offerRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetOffers_Factory create(
      Provider<OfferRepository> offerRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetOffers_Factory(offerRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetOffers provideInstance(Provider<OfferRepository> offerRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Offer repository is resolved first and preference repository second, then both are passed to
    // a fresh GetOffers.
    return new GetOffers(offerRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetOffers newGetOffers(OfferRepository offerRepository,
      PreferenceRepository preferenceRepository) {
    return new GetOffers(offerRepository, preferenceRepository);
  }
}
