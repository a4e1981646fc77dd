/*
 * Assembles ChangeUserCourse from four injected dependencies: a UserProgress object and the
 * preference, user and course repositories. The factory keeps one Provider for each, set by the
 * constructor or by create. It resolves them only when get() calls provideInstance, giving a fresh
 * ChangeUserCourse each time. newChangeUserCourse covers callers that already hold all four
 * objects and need no providers.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChangeUserCourse_Factory implements Factory<ChangeUserCourse> {
  /**
   * Provider of the UserProgress object, which the use case receives as its first constructor
   * argument, ahead of the three repositories.
   */
  public final Provider<UserProgress> progressControllerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public ChangeUserCourse_Factory(Provider<UserProgress> progressControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    this.progressControllerProvider = progressControllerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
  }

  /**
   * Each call resolves all four providers again, so an unscoped binding may hand the new use case
   * objects distinct from those given to earlier instances.
   */
  @Override
  public ChangeUserCourse get() {
    return provideInstance(progressControllerProvider, preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider);
  }

  public static ChangeUserCourse_Factory create(
      Provider<UserProgress> progressControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    return new ChangeUserCourse_Factory(progressControllerProvider, preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider);
  }

  public static ChangeUserCourse newChangeUserCourse(UserProgress progressController,
      PreferenceRepository preferenceRepository, UserRepository userRepository,
      CourseRepository courseRepository) {
    return new ChangeUserCourse(progressController, preferenceRepository, userRepository, courseRepository);
  }

  /**
   * A null Provider among the four raises a NullPointerException here, since nothing was checked
   * when the factory was built.
   */
  public static ChangeUserCourse provideInstance(
      Provider<UserProgress> progressControllerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    return new ChangeUserCourse(progressControllerProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get());
  }
}
