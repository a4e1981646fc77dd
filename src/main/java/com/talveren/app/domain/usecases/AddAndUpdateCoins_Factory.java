/*
 * Supplies AddAndUpdateCoins objects to dependency injection. The constructor or create stores one
 * Provider for the preference repository and one for the user repository. Each get() call passes
 * them to provideInstance, which resolves both and builds a new use case. newAddAndUpdateCoins
 * skips the providers for callers that already hold both repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddAndUpdateCoins_Factory implements Factory<AddAndUpdateCoins> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public AddAndUpdateCoins_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Returns a new AddAndUpdateCoins on every call; whether the repositories inside are shared
   * depends on what each provider returns.
   */
  @Override
  public AddAndUpdateCoins get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static AddAndUpdateCoins_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AddAndUpdateCoins_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static AddAndUpdateCoins newAddAndUpdateCoins(PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new AddAndUpdateCoins(preferenceRepository, userRepository);
  }

  public static AddAndUpdateCoins provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AddAndUpdateCoins(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
