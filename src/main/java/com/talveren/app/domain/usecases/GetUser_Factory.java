/*
 * Produces GetUser objects by resolving user, course and preference repository providers and
 * handing them, in that order, to the GetUser constructor. The providers are captured once in the
 * constructor. Each get() goes through provideInstance(), which queries all three and returns a
 * new GetUser. newGetUser() builds one from repositories the caller already has, with no provider
 * lookup.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUser_Factory implements Factory<GetUser> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Stores the providers without checking them; nothing is resolved until get() runs.
   */
  public GetUser_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetUser get() {
    return provideInstance(userRepositoryProvider, courseRepositoryProvider,
        preferenceRepositoryProvider);
  }

  public static GetUser_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetUser_Factory(userRepositoryProvider, courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetUser newGetUser(UserRepository userRepository,
      CourseRepository courseRepository, PreferenceRepository preferenceRepository) {
    return new GetUser(userRepository, courseRepository, preferenceRepository);
  }

  public static GetUser provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Providers are queried left to right, user then course then preference; an exception from one
    // stops the rest and no GetUser is created.
    return new GetUser(userRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
