/*
 * Builds LoginUser objects from a user repository provider and a preference repository provider.
 * The constructor stores both, and each get() call resolves them, user first, to give a new
 * LoginUser. newLoginUser() builds one from repositories already in hand.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoginUser_Factory implements Factory<LoginUser> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * The argument order is user then preference, the reverse of IsCoursePaid_Factory; it mirrors
   * the LoginUser constructor.
   */
  public LoginUser_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public LoginUser get() {
    return provideInstance(userRepositoryProvider, preferenceRepositoryProvider);
  }

  public static LoginUser_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new LoginUser_Factory(userRepositoryProvider, preferenceRepositoryProvider);
  }

  public static LoginUser newLoginUser(UserRepository userRepository,
      PreferenceRepository preferenceRepository) {
    return new LoginUser(userRepository, preferenceRepository);
  }

  public static LoginUser provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // If the user provider throws, the preference provider is never queried.
    return new LoginUser(userRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
