/*
 * Produces GetUserById use cases from providers for the user, course and preference repositories.
 * get() passes the three stored providers to provideInstance, which resolves each once and
 * constructs a new GetUserById per call. create() wraps given providers in a fresh factory, and
 * newGetUserById builds the use case directly from repositories. The order user, course,
 * preference differs from the GetCurrentUnit factory, so the two cannot share argument lists.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUserById_Factory implements Factory<GetUserById> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Stores the three providers without calling them; a null one causes a NullPointerException only
   * when get() runs.
   */
  public GetUserById_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetUserById get() {
    return provideInstance(userRepositoryProvider, courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetUserById_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetUserById_Factory(userRepositoryProvider, courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetUserById provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The user repository is resolved first, then course, then preference, each once per call, and
    // a new GetUserById is returned every time.
    return new GetUserById(userRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetUserById newGetUserById(UserRepository userRepository,
      CourseRepository courseRepository, PreferenceRepository preferenceRepository) {
    return new GetUserById(userRepository, courseRepository, preferenceRepository);
  }
}
