/*
 * Makes StartLesson use cases available to Dagger. The factory holds a Quiz provider and a
 * PreferenceRepository provider and creates nothing at construction. get() passes both to
 * provideInstance, which resolves each one per call and returns a newly built StartLesson.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StartLesson_Factory implements Factory<StartLesson> {
  public final Provider<Quiz> quizProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public StartLesson_Factory(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.quizProvider = quizProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public StartLesson get() {
    return provideInstance(quizProvider, preferenceRepositoryProvider);
  }

  public static StartLesson_Factory create(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new StartLesson_Factory(quizProvider, preferenceRepositoryProvider);
  }

  public static StartLesson provideInstance(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new StartLesson(quizProvider.get(), preferenceRepositoryProvider.get());
  }

  /**
   * Accepts an already obtained Quiz and PreferenceRepository and constructs StartLesson from them
   * without any provider lookup, in the same argument order as provideInstance.
   */
  public static StartLesson newStartLesson(Quiz quiz,
      PreferenceRepository preferenceRepository) {
    return new StartLesson(quiz, preferenceRepository);
  }
}
