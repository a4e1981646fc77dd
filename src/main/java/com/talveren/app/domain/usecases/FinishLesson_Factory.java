/*
 * Wires FinishLesson instances for Dagger from a PreferenceRepository, a UserRepository and a
 * UserProgress. Unlike the other Finish factories in this package, the parameters here run
 * preference, user, progress, matching the FinishLesson constructor. get hands the stored
 * providers to provideInstance, which resolves each one and constructs a new FinishLesson per
 * call.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FinishLesson_Factory implements Factory<FinishLesson> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<UserProgress> userControllerProvider;

  /**
   * Callers of this constructor and of create must supply the providers in preference, user,
   * progress order; the distinct types make a wrong order fail at compile time.
   */
  public FinishLesson_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserProgress> userControllerProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public FinishLesson get() {
    return provideInstance(
        preferenceRepositoryProvider, userRepositoryProvider, userControllerProvider);
  }

  public static FinishLesson_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserProgress> userControllerProvider) {
    return new FinishLesson_Factory(
        preferenceRepositoryProvider, userRepositoryProvider, userControllerProvider);
  }

  public static FinishLesson newFinishLesson(
      PreferenceRepository preferenceRepository,
      UserRepository userRepository,
      UserProgress userController) {
    return new FinishLesson(preferenceRepository, userRepository, userController);
  }

  public static FinishLesson provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserProgress> userControllerProvider) {
    // Each provider's get runs once per call here, so a provider that creates new objects gives
    // every FinishLesson its own dependencies.
    return new FinishLesson(
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get(),
        userControllerProvider.get());
  }
}
