/*
 * Builds GetUnitAndLesson use cases from four dependencies: preference, user and course
 * repositories plus a UserProgress. The factory stores one provider for each; get() hands them to
 * provideInstance, which resolves each once and constructs a new GetUnitAndLesson on every call.
 * create() wraps four providers in a new factory, and newGetUnitAndLesson skips providers by
 * taking the four objects directly. All methods keep the same positional order, preference, user,
 * course, progress, which must match the use case constructor.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUnitAndLesson_Factory implements Factory<GetUnitAndLesson> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<UserProgress> userProgressProvider;

  /**
   * Assigns the providers to final fields without calling them, so constructing the factory
   * resolves nothing and a null provider fails only at get().
   */
  public GetUnitAndLesson_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserProgress> userProgressProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.userProgressProvider = userProgressProvider;
  }

  @Override
  public GetUnitAndLesson get() {
    // Passes the stored providers straight through, with no caching, so each request yields a
    // distinct use case.
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider, userProgressProvider);
  }

  public static GetUnitAndLesson_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserProgress> userProgressProvider) {
    return new GetUnitAndLesson_Factory(preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider, userProgressProvider);
  }

  public static GetUnitAndLesson provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserProgress> userProgressProvider) {
    // Providers are queried left to right, preference, user, course and then progress, once each.
    // An exception from one stops the rest from being queried and no use case is returned.
    return new GetUnitAndLesson(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), userProgressProvider.get());
  }

  public static GetUnitAndLesson newGetUnitAndLesson(PreferenceRepository preferenceRepository,
      UserRepository userRepository, CourseRepository courseRepository,
      UserProgress userProgress) {
    return new GetUnitAndLesson(preferenceRepository, userRepository, courseRepository, userProgress);
  }
}
