/*
 * Builds IsPracticeAvailable objects from three providers: a UserProgress object plus preference
 * and user repositories. The constructor stores them, and each get() resolves them through
 * provideInstance(), which returns a new IsPracticeAvailable per call. The UserProgress arrives
 * through a provider just like the repositories, so the injection setup decides whether it is
 * shared. newIsPracticeAvailable() takes objects that are already resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IsPracticeAvailable_Factory implements Factory<IsPracticeAvailable> {
  /**
   * Supplies a UserProgress rather than a repository, and it becomes the first constructor
   * argument.
   */
  public final Provider<UserProgress> userProgressProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public IsPracticeAvailable_Factory(Provider<UserProgress> userProgressProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userProgressProvider = userProgressProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public IsPracticeAvailable get() {
    return provideInstance(userProgressProvider, preferenceRepositoryProvider,
        userRepositoryProvider);
  }

  public static IsPracticeAvailable_Factory create(Provider<UserProgress> userProgressProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new IsPracticeAvailable_Factory(userProgressProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static IsPracticeAvailable newIsPracticeAvailable(UserProgress userProgress,
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new IsPracticeAvailable(userProgress, preferenceRepository, userRepository);
  }

  public static IsPracticeAvailable provideInstance(Provider<UserProgress> userProgressProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Resolution runs progress, then preference, then user; a provider that throws leaves the
    // later ones unqueried.
    return new IsPracticeAvailable(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
