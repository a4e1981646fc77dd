/*
 * Builds GetCurrentCourse use cases from a CourseRepository and a PreferenceRepository held as
 * Providers. get passes both to provideInstance, which resolves the course provider first and the
 * preference provider second, then constructs a new GetCurrentCourse; nothing is cached between
 * calls.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCurrentCourse_Factory implements Factory<GetCurrentCourse> {
  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Captures providers only, so constructing the factory has no side effects on either repository.
   */
  public GetCurrentCourse_Factory(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetCurrentCourse get() {
    return provideInstance(courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetCurrentCourse_Factory create(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetCurrentCourse_Factory(courseRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Forwards already resolved repositories to the constructor in course, preference order.
   */
  public static GetCurrentCourse newGetCurrentCourse(
      CourseRepository courseRepository, PreferenceRepository preferenceRepository) {
    return new GetCurrentCourse(courseRepository, preferenceRepository);
  }

  public static GetCurrentCourse provideInstance(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Each call asks both providers again.
    return new GetCurrentCourse(
        courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
