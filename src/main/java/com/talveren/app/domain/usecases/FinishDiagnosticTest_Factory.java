/*
 * Supplies Dagger with new FinishDiagnosticTest instances built from a UserProgress, a
 * PreferenceRepository and a UserRepository. get delegates to the static provideInstance, which
 * calls each Provider's get in turn and hands the three results to the constructor in that exact
 * order. No instance is stored, so every call to get yields a separate FinishDiagnosticTest.
 * create and the public constructor both produce a factory, and newFinishDiagnosticTest serves
 * callers who already hold the dependencies.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FinishDiagnosticTest_Factory implements Factory<FinishDiagnosticTest> {
  public final Provider<UserProgress> userControllerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * A null provider is not rejected here; it surfaces as a NullPointerException only when get
   * first dereferences it.
   */
  public FinishDiagnosticTest_Factory(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userControllerProvider = userControllerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FinishDiagnosticTest get() {
    return provideInstance(
        userControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static FinishDiagnosticTest_Factory create(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FinishDiagnosticTest_Factory(
        userControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static FinishDiagnosticTest newFinishDiagnosticTest(
      UserProgress userController,
      PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new FinishDiagnosticTest(userController, preferenceRepository, userRepository);
  }

  public static FinishDiagnosticTest provideInstance(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Providers are resolved left to right, so userControllerProvider runs first; a failure inside
    // any of them propagates out of get before the constructor is reached.
    return new FinishDiagnosticTest(
        userControllerProvider.get(),
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get());
  }
}
