/*
 * Produces GetBonusMultiplier use cases from an AwardsRepository and a PreferenceRepository
 * supplied through Providers. get passes both stored providers to provideInstance, which resolves
 * the awards provider first, then the preference provider, and builds a new GetBonusMultiplier
 * each time.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetBonusMultiplier_Factory implements Factory<GetBonusMultiplier> {
  public final Provider<AwardsRepository> awardsRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Providers are kept unresolved, so creating this factory does not touch either repository.
   */
  public GetBonusMultiplier_Factory(
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.awardsRepositoryProvider = awardsRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetBonusMultiplier get() {
    return provideInstance(awardsRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetBonusMultiplier_Factory create(
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetBonusMultiplier_Factory(awardsRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Bypasses the providers; the two repositories go to the constructor in the same
   * awards-then-preferences order.
   */
  public static GetBonusMultiplier newGetBonusMultiplier(
      AwardsRepository awardsRepository, PreferenceRepository preferenceRepository) {
    return new GetBonusMultiplier(awardsRepository, preferenceRepository);
  }

  public static GetBonusMultiplier provideInstance(
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // If either provider throws, no GetBonusMultiplier is built and the exception propagates out
    // of get.
    return new GetBonusMultiplier(
        awardsRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
