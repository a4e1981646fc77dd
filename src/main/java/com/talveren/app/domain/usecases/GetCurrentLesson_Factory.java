/*
 * Provides GetCurrentLesson use cases that need a PreferenceRepository, a UserRepository and a
 * CourseRepository. The factory stores one Provider for each in final fields; get hands them to
 * the static provideInstance, which resolves them in preference, user, course order and passes the
 * results to the GetCurrentLesson constructor. Since no instance is kept, each get produces a new
 * GetCurrentLesson, while sharing of the repositories themselves is decided by the providers.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCurrentLesson_Factory implements Factory<GetCurrentLesson> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public GetCurrentLesson_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
  }

  @Override
  public GetCurrentLesson get() {
    return provideInstance(
        preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider);
  }

  /**
   * Static alternative to the constructor; it validates nothing and resolves nothing.
   */
  public static GetCurrentLesson_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    return new GetCurrentLesson_Factory(
        preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider);
  }

  /**
   * Accepts resolved repositories in the same order as the constructor and forwards them
   * unchanged.
   */
  public static GetCurrentLesson newGetCurrentLesson(
      PreferenceRepository preferenceRepository,
      UserRepository userRepository,
      CourseRepository courseRepository) {
    return new GetCurrentLesson(preferenceRepository, userRepository, courseRepository);
  }

  public static GetCurrentLesson provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    // An exception from any provider propagates out of get before the object is built.
    return new GetCurrentLesson(
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get(),
        courseRepositoryProvider.get());
  }
}
