/*
 * Supplies GetCourse objects built around a CourseRepository, resolving its provider on each get
 * call through provideInstance and returning a new GetCourse every time.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCourse_Factory implements Factory<GetCourse> {
  public final Provider<CourseRepository> courseRepositoryProvider;

  /**
   * Only stores the provider; a null value here is noticed at the first get.
   */
  public GetCourse_Factory(Provider<CourseRepository> courseRepositoryProvider) {
    this.courseRepositoryProvider = courseRepositoryProvider;
  }

  @Override
  public GetCourse get() {
    return provideInstance(courseRepositoryProvider);
  }

  public static GetCourse_Factory create(Provider<CourseRepository> courseRepositoryProvider) {
    return new GetCourse_Factory(courseRepositoryProvider);
  }

  /**
   * Direct construction for callers already holding a CourseRepository.
   */
  public static GetCourse newGetCourse(CourseRepository courseRepository) {
    return new GetCourse(courseRepository);
  }

  public static GetCourse provideInstance(Provider<CourseRepository> courseRepositoryProvider) {
    return new GetCourse(courseRepositoryProvider.get());
  }
}
