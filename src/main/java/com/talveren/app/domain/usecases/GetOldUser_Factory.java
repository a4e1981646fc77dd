/*
 * Creates GetOldUser use cases from a user repository provider and a preference repository
 * provider. get() sends the stored providers to provideInstance, which resolves each once and
 * constructs a new GetOldUser per call. create() builds a factory around given providers, and
 * newGetOldUser takes ready repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetOldUser_Factory implements Factory<GetOldUser> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Stores the providers without resolving them, so the factory can exist before its repositories
   * do.
   */
  public GetOldUser_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetOldUser get() {
    return provideInstance(userRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetOldUser_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetOldUser_Factory(userRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetOldUser provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The user repository is fetched before the preference repository, in the constructor's
    // parameter order, and nothing is reused between calls.
    return new GetOldUser(userRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetOldUser newGetOldUser(UserRepository userRepository,
      PreferenceRepository preferenceRepository) {
    return new GetOldUser(userRepository, preferenceRepository);
  }
}
