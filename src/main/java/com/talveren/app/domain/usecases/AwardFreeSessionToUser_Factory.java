/*
 * Creates AwardFreeSessionToUser instances for injection from a preference repository provider and
 * a user repository provider. The instance path runs get() into provideInstance, which resolves
 * both providers at that moment and constructs a fresh use case each time. create is a static
 * alternative to the constructor.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AwardFreeSessionToUser_Factory implements Factory<AwardFreeSessionToUser> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public AwardFreeSessionToUser_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AwardFreeSessionToUser get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static AwardFreeSessionToUser_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AwardFreeSessionToUser_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Takes repositories that are already resolved, so no Provider is consulted and the caller
   * controls which repository instances the use case receives.
   */
  public static AwardFreeSessionToUser newAwardFreeSessionToUser(
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new AwardFreeSessionToUser(preferenceRepository, userRepository);
  }

  public static AwardFreeSessionToUser provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AwardFreeSessionToUser(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
