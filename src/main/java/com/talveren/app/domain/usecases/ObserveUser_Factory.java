/*
 * Produces ObserveUser objects from user, course and preference repository providers, the same
 * three dependencies in the same order as GetUser_Factory. The constructor stores the providers,
 * and each get() resolves them through provideInstance(), which returns a new ObserveUser per
 * call. newObserveUser() builds one from resolved repositories without touching any provider.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ObserveUser_Factory implements Factory<ObserveUser> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Only assigns the providers; resolving them here would fix the repositories when the factory is
   * created instead of on each request.
   */
  public ObserveUser_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ObserveUser get() {
    return provideInstance(userRepositoryProvider, courseRepositoryProvider,
        preferenceRepositoryProvider);
  }

  public static ObserveUser_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ObserveUser_Factory(userRepositoryProvider, courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static ObserveUser newObserveUser(UserRepository userRepository,
      CourseRepository courseRepository, PreferenceRepository preferenceRepository) {
    return new ObserveUser(userRepository, courseRepository, preferenceRepository);
  }

  public static ObserveUser provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Lookups run user, course, then preference; if one throws, the later providers are not
    // queried.
    return new ObserveUser(userRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
