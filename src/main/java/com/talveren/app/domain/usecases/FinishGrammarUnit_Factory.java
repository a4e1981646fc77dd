/*
 * Creates FinishGrammarUnit use cases on demand for the Dagger graph. The three dependencies
 * arrive as Providers stored in final fields and are resolved only inside provideInstance, which
 * get calls each time; the resolved UserProgress, PreferenceRepository and UserRepository go to
 * the constructor in that order. Whether two results share repositories depends solely on what the
 * providers return, since nothing is cached in this factory.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FinishGrammarUnit_Factory implements Factory<FinishGrammarUnit> {
  public final Provider<UserProgress> userControllerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public FinishGrammarUnit_Factory(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userControllerProvider = userControllerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FinishGrammarUnit get() {
    return provideInstance(
        userControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static FinishGrammarUnit_Factory create(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FinishGrammarUnit_Factory(
        userControllerProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  /**
   * The arguments are passed through unchanged, so a null reaches the FinishGrammarUnit
   * constructor as is.
   */
  public static FinishGrammarUnit newFinishGrammarUnit(
      UserProgress userController,
      PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new FinishGrammarUnit(userController, preferenceRepository, userRepository);
  }

  /**
   * Argument order here must mirror the FinishGrammarUnit constructor; because all three types
   * differ, a mismatch shows up as a compile error rather than a silent swap.
   */
  public static FinishGrammarUnit provideInstance(
      Provider<UserProgress> userControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FinishGrammarUnit(
        userControllerProvider.get(),
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get());
  }
}
