/*
 * Builds GetCurrentUnit use cases for the Dagger graph from three repository providers, for
 * preferences, users and courses. get() hands the stored providers to provideInstance, which asks
 * each provider for one repository and passes them to the GetCurrentUnit constructor, so every
 * get() yields a new use case object. create() wraps a given set of providers in a new factory,
 * and newGetCurrentUnit builds the use case straight from repositories the caller already holds,
 * with no providers involved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCurrentUnit_Factory implements Factory<GetCurrentUnit> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  /**
   * Only stores the providers and calls none of them. A null provider is not caught here; it fails
   * with a NullPointerException the first time get() dereferences it.
   */
  public GetCurrentUnit_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
  }

  @Override
  public GetCurrentUnit get() {
    // Nothing is cached between calls, so two get() calls give two distinct GetCurrentUnit
    // objects.
    return provideInstance(
        preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider);
  }

  public static GetCurrentUnit_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    return new GetCurrentUnit_Factory(
        preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider);
  }

  public static GetCurrentUnit provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    // Java evaluates arguments left to right, so the preference, user and course providers are
    // queried in that order, once each per call. Whether they return shared or fresh repositories
    // is decided by the providers, not here.
    return new GetCurrentUnit(
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get(),
        courseRepositoryProvider.get());
  }

  public static GetCurrentUnit newGetCurrentUnit(
      PreferenceRepository preferenceRepository,
      UserRepository userRepository,
      CourseRepository courseRepository) {
    return new GetCurrentUnit(preferenceRepository, userRepository, courseRepository);
  }
}
