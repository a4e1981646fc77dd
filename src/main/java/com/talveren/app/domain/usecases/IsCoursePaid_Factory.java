/*
 * Builds IsCoursePaid objects from a preference repository provider and a user repository
 * provider, which are resolved only when get() runs. get() and provideInstance() return a new
 * IsCoursePaid per call, while newIsCoursePaid() accepts resolved repositories directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IsCoursePaid_Factory implements Factory<IsCoursePaid> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * The parameter order here, preference before user, is the reverse of LoginUser_Factory; it
   * matches the IsCoursePaid constructor used below.
   */
  public IsCoursePaid_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public IsCoursePaid get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static IsCoursePaid_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new IsCoursePaid_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static IsCoursePaid newIsCoursePaid(PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new IsCoursePaid(preferenceRepository, userRepository);
  }

  public static IsCoursePaid provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // The preference provider is queried before the user provider; if either throws, no
    // IsCoursePaid is returned.
    return new IsCoursePaid(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
