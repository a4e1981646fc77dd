/*
 * Supplies EnableAdFree to injection from a preference repository provider and a user repository
 * provider. Both are captured unresolved, and each get() goes through provideInstance, which pulls
 * one repository from each provider and returns a new EnableAdFree. create stands in for the
 * constructor, and newEnableAdFree builds from repositories already obtained.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EnableAdFree_Factory implements Factory<EnableAdFree> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public EnableAdFree_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * A null provider given to the constructor is only detected here, as a NullPointerException.
   */
  @Override
  public EnableAdFree get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static EnableAdFree_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EnableAdFree_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  /**
   * No provider lookup occurs; both repositories are used exactly as passed.
   */
  public static EnableAdFree newEnableAdFree(PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new EnableAdFree(preferenceRepository, userRepository);
  }

  public static EnableAdFree provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EnableAdFree(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
