/*
 * Constructs GetModules use cases from a course repository provider and a preference repository
 * provider. get() hands both stored providers to provideInstance, which obtains one repository
 * from each and creates a new GetModules object. create() wraps given providers in a new factory,
 * and newGetModules builds the use case from repositories already in hand.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetModules_Factory implements Factory<GetModules> {
  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Keeps the providers unread, so building the factory triggers no repository creation.
   */
  public GetModules_Factory(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetModules get() {
    return provideInstance(courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetModules_Factory create(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetModules_Factory(courseRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetModules provideInstance(Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The course repository is resolved first, then the preference repository, and both are handed
    // to the constructor in that order on every call.
    return new GetModules(courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetModules newGetModules(CourseRepository courseRepository,
      PreferenceRepository preferenceRepository) {
    return new GetModules(courseRepository, preferenceRepository);
  }
}
