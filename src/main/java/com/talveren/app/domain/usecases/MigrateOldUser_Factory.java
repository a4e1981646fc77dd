/*
 * Builds MigrateOldUser objects from four providers: user, preference and course repositories and
 * a UserProgress object. The constructor keeps the providers unresolved. Every get() routes
 * through provideInstance(), which resolves them in that order and returns a new MigrateOldUser.
 * create() is a static equivalent of the constructor, and newMigrateOldUser() accepts resolved
 * objects for callers that do not go through providers.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MigrateOldUser_Factory implements Factory<MigrateOldUser> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  /**
   * Although its name says controller, this provider yields a UserProgress, which fills the fourth
   * MigrateOldUser constructor parameter.
   */
  public final Provider<UserProgress> progressControllerProvider;

  public MigrateOldUser_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserProgress> progressControllerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.progressControllerProvider = progressControllerProvider;
  }

  @Override
  public MigrateOldUser get() {
    // Delegating means get() and the static callers run the same resolve-then-construct steps.
    return provideInstance(userRepositoryProvider, preferenceRepositoryProvider,
        courseRepositoryProvider, progressControllerProvider);
  }

  public static MigrateOldUser_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserProgress> progressControllerProvider) {
    return new MigrateOldUser_Factory(userRepositoryProvider, preferenceRepositoryProvider, courseRepositoryProvider, progressControllerProvider);
  }

  public static MigrateOldUser newMigrateOldUser(UserRepository userRepository,
      PreferenceRepository preferenceRepository, CourseRepository courseRepository,
      UserProgress progressController) {
    return new MigrateOldUser(userRepository, preferenceRepository, courseRepository, progressController);
  }

  public static MigrateOldUser provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserProgress> progressControllerProvider) {
    // Resolution runs user, preference, course, then progress; a provider that throws stops the
    // later lookups and no MigrateOldUser is built.
    return new MigrateOldUser(userRepositoryProvider.get(), preferenceRepositoryProvider.get(), courseRepositoryProvider.get(), progressControllerProvider.get());
  }
}
