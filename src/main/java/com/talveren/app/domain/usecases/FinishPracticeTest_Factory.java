/*
 * Turns three Providers into ready FinishPracticeTest objects for the Dagger graph. The factory
 * keeps the UserProgress, PreferenceRepository and UserRepository providers and does no work until
 * get is called; get then calls provideInstance, which resolves them in that order and constructs
 * a new FinishPracticeTest. Nothing is cached, so each get returns a distinct object.
 * newFinishPracticeTest offers the same construction for callers holding concrete instances.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FinishPracticeTest_Factory implements Factory<FinishPracticeTest> {
  public final Provider<UserProgress> userControllerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public FinishPracticeTest_Factory(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userControllerProvider = userControllerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FinishPracticeTest get() {
    return provideInstance(
        userControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Returns a new factory on each call and performs no validation, so the providers are first
   * touched when get runs.
   */
  public static FinishPracticeTest_Factory create(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FinishPracticeTest_Factory(
        userControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static FinishPracticeTest newFinishPracticeTest(
      UserProgress userController,
      PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new FinishPracticeTest(userController, preferenceRepository, userRepository);
  }

  /**
   * Being static, this can be called without a factory instance; it resolves each provider once
   * per invocation.
   */
  public static FinishPracticeTest provideInstance(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FinishPracticeTest(
        userControllerProvider.get(),
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get());
  }
}
