/*
 * Produces UpdateUserPersona use cases for injection from stored PreferenceRepository and
 * UserRepository providers. Nothing is resolved when the factory is built. Each get() delegates to
 * provideInstance, which fetches one of each dependency and passes them, preference repository
 * first, to a new UpdateUserPersona.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserPersona_Factory implements Factory<UpdateUserPersona> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public UpdateUserPersona_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateUserPersona get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static UpdateUserPersona_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateUserPersona_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static UpdateUserPersona provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // If the preference provider throws, the user provider is never called and the exception
    // propagates out of get() unchanged.
    return new UpdateUserPersona(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Lets a caller construct UpdateUserPersona from repositories it already holds, without
   * providers.
   */
  public static UpdateUserPersona newUpdateUserPersona(PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new UpdateUserPersona(preferenceRepository, userRepository);
  }
}
