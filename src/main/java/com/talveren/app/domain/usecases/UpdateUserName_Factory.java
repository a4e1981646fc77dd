/*
 * Builds UpdateUserName use cases for Dagger from a PreferenceRepository provider and a
 * UserRepository provider. get() hands both stored providers to provideInstance, which resolves
 * them at that moment and constructs a new UpdateUserName, so each call to get() yields its own
 * object.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserName_Factory implements Factory<UpdateUserName> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public UpdateUserName_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateUserName get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static UpdateUserName_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateUserName_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static UpdateUserName provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Because arguments are evaluated left to right, the preference provider runs before the user
    // provider. A null provider field throws NullPointerException here.
    return new UpdateUserName(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Skips the providers and wires the two given repositories directly.
   */
  public static UpdateUserName newUpdateUserName(PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new UpdateUserName(preferenceRepository, userRepository);
  }
}
