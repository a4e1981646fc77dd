/*
 * Builds StartPracticeTest use cases from three providers: Quiz, PreferenceRepository and
 * UserRepository. create and the constructor only capture the providers. get() routes through
 * provideInstance, which resolves all three at call time and passes them to a new
 * StartPracticeTest, so no instance is cached between calls.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StartPracticeTest_Factory implements Factory<StartPracticeTest> {
  public final Provider<Quiz> quizProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public StartPracticeTest_Factory(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.quizProvider = quizProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public StartPracticeTest get() {
    return provideInstance(quizProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static StartPracticeTest_Factory create(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new StartPracticeTest_Factory(quizProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static StartPracticeTest provideInstance(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Resolution order follows the argument list: Quiz, then PreferenceRepository, then
    // UserRepository. An exception from one provider leaves the later ones uncalled and propagates
    // to the caller of get().
    return new StartPracticeTest(quizProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Constructs the use case from three dependencies supplied directly by the caller.
   */
  public static StartPracticeTest newStartPracticeTest(Quiz quiz,
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new StartPracticeTest(quiz, preferenceRepository, userRepository);
  }
}
