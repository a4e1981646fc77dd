/*
 * Builds ClearPreferences use cases, whose only dependency is a preference repository. The
 * constructor and create store its provider. get() routes through provideInstance, which resolves
 * the provider and constructs a new object, and newClearPreferences builds one from a repository
 * already in hand.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClearPreferences_Factory implements Factory<ClearPreferences> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ClearPreferences_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Yields a distinct ClearPreferences each time; the repository it wraps is whatever the provider
   * returns.
   */
  @Override
  public ClearPreferences get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static ClearPreferences_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ClearPreferences_Factory(preferenceRepositoryProvider);
  }

  public static ClearPreferences newClearPreferences(
      PreferenceRepository preferenceRepository) {
    return new ClearPreferences(preferenceRepository);
  }

  public static ClearPreferences provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ClearPreferences(preferenceRepositoryProvider.get());
  }
}
