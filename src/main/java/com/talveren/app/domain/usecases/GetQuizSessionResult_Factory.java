/*
 * Supplies GetQuizSessionResult use cases, which depend on four repositories: awards, preferences,
 * courses and users. The factory keeps one provider per repository; get() passes all four to
 * provideInstance, which resolves each once and builds a new GetQuizSessionResult on every call.
 * create() wraps a set of four providers in a new factory, and newGetQuizSessionResult builds the
 * use case directly from four repositories the caller already has. The four arguments are
 * positional and of distinct types, so the order awards, preference, course, user is fixed across
 * every method here.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetQuizSessionResult_Factory implements Factory<GetQuizSessionResult> {
  public final Provider<AwardsRepository> awardsRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only assigns the four providers to their final fields; none is called, and a null provider is
   * detected only later, when get() dereferences it.
   */
  public GetQuizSessionResult_Factory(
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.awardsRepositoryProvider = awardsRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetQuizSessionResult get() {
    // Forwards the stored providers unchanged, so this factory adds no caching; two get() calls
    // give two distinct use case objects.
    return provideInstance(awardsRepositoryProvider, preferenceRepositoryProvider, courseRepositoryProvider, userRepositoryProvider);
  }

  public static GetQuizSessionResult_Factory create(
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetQuizSessionResult_Factory(awardsRepositoryProvider, preferenceRepositoryProvider, courseRepositoryProvider, userRepositoryProvider);
  }

  public static GetQuizSessionResult provideInstance(
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Arguments are evaluated left to right, so the awards, preference, course and user providers
    // are queried in that order, each exactly once per call. If one of them throws, the providers
    // after it are not queried and no use case is built.
    return new GetQuizSessionResult(awardsRepositoryProvider.get(), preferenceRepositoryProvider.get(), courseRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static GetQuizSessionResult newGetQuizSessionResult(AwardsRepository awardsRepository,
      PreferenceRepository preferenceRepository, CourseRepository courseRepository,
      UserRepository userRepository) {
    return new GetQuizSessionResult(awardsRepository, preferenceRepository, courseRepository, userRepository);
  }
}
