/*
 * Creates LookUpWord objects from four repository providers: dictionary, course, preference and
 * user. The constructor only stores them. Each get() call passes through provideInstance(), which
 * resolves all four in that order and returns a new LookUpWord. create() is a static equivalent of
 * the constructor, and newLookUpWord() builds the use case from repositories the caller already
 * holds, with no provider lookup.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.DictionaryRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LookUpWord_Factory implements Factory<LookUpWord> {
  /**
   * Resolved first, and its value becomes the first LookUpWord constructor argument.
   */
  public final Provider<DictionaryRepository> dictionaryRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public LookUpWord_Factory(Provider<DictionaryRepository> dictionaryRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.dictionaryRepositoryProvider = dictionaryRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LookUpWord get() {
    // Forwarding keeps one construction path for both get() and the static callers.
    return provideInstance(dictionaryRepositoryProvider, courseRepositoryProvider,
        preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static LookUpWord_Factory create(
      Provider<DictionaryRepository> dictionaryRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LookUpWord_Factory(dictionaryRepositoryProvider, courseRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static LookUpWord newLookUpWord(DictionaryRepository dictionaryRepository,
      CourseRepository courseRepository, PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new LookUpWord(dictionaryRepository, courseRepository, preferenceRepository, userRepository);
  }

  public static LookUpWord provideInstance(
      Provider<DictionaryRepository> dictionaryRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Providers are read left to right, and an exception from any of them aborts construction and
    // skips the remaining lookups. Adding a dependency to LookUpWord means changing the fields,
    // both constructors' parameter lists and this call together.
    return new LookUpWord(dictionaryRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
