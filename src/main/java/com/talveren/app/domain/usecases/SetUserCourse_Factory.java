/*
 * Assembles SetUserCourse use cases from three providers: UserProgress, PreferenceRepository and
 * UserRepository. The constructor and create only keep the providers. get() hands all three to
 * provideInstance, which resolves each one and passes the results, in that fixed order, to a new
 * SetUserCourse on every call.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SetUserCourse_Factory implements Factory<SetUserCourse> {
  public final Provider<UserProgress> progressControllerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public SetUserCourse_Factory(Provider<UserProgress> progressControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.progressControllerProvider = progressControllerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SetUserCourse get() {
    return provideInstance(progressControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static SetUserCourse_Factory create(
      Provider<UserProgress> progressControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SetUserCourse_Factory(progressControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static SetUserCourse provideInstance(
      Provider<UserProgress> progressControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Java evaluates the arguments left to right, so UserProgress is resolved first, then
    // PreferenceRepository, then UserRepository. If any provider throws, the later ones are never
    // asked and no SetUserCourse is created.
    return new SetUserCourse(progressControllerProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Takes the three dependencies already resolved, for callers that build SetUserCourse without
   * providers.
   */
  public static SetUserCourse newSetUserCourse(UserProgress progressController,
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new SetUserCourse(progressController, preferenceRepository, userRepository);
  }
}
