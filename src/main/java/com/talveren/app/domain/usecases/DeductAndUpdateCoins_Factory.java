/*
 * Provides DeductAndUpdateCoins, which depends on the preference and user repositories, the same
 * pair AddAndUpdateCoins_Factory uses. Providers for both are kept as fields from the constructor
 * or create. get() calls provideInstance, which resolves them and builds a new use case each time,
 * and newDeductAndUpdateCoins constructs one directly from concrete repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeductAndUpdateCoins_Factory implements Factory<DeductAndUpdateCoins> {
  /**
   * Resolved first, because provideInstance passes it as the leading argument and Java evaluates
   * arguments in order.
   */
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public DeductAndUpdateCoins_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Returns a separate object on every call, since the factory stores no built instance.
   */
  @Override
  public DeductAndUpdateCoins get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static DeductAndUpdateCoins_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DeductAndUpdateCoins_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static DeductAndUpdateCoins newDeductAndUpdateCoins(
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new DeductAndUpdateCoins(preferenceRepository, userRepository);
  }

  public static DeductAndUpdateCoins provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DeductAndUpdateCoins(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
