/*
 * Supplies IsUserLoggedIn objects, resolving its one PreferenceRepository provider each time get()
 * is called and returning a new IsUserLoggedIn. create() wraps a provider, and newIsUserLoggedIn()
 * takes a ready repository with no provider at all.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IsUserLoggedIn_Factory implements Factory<IsUserLoggedIn> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public IsUserLoggedIn_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public IsUserLoggedIn get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static IsUserLoggedIn_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new IsUserLoggedIn_Factory(preferenceRepositoryProvider);
  }

  public static IsUserLoggedIn newIsUserLoggedIn(PreferenceRepository preferenceRepository) {
    return new IsUserLoggedIn(preferenceRepository);
  }

  public static IsUserLoggedIn provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The provider is read on every call, so a provider that returns different repositories over
    // time gives use cases bound to different repositories.
    return new IsUserLoggedIn(preferenceRepositoryProvider.get());
  }
}
