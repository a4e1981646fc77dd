/*
 * Provides StartDiagnosticTest use cases built from a Quiz and a PreferenceRepository. The factory
 * keeps both providers and resolves neither until get(), which delegates to provideInstance. There
 * the Quiz is fetched first, then the repository, and a new StartDiagnosticTest receives them in
 * that order.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StartDiagnosticTest_Factory implements Factory<StartDiagnosticTest> {
  public final Provider<Quiz> quizProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public StartDiagnosticTest_Factory(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.quizProvider = quizProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public StartDiagnosticTest get() {
    return provideInstance(quizProvider, preferenceRepositoryProvider);
  }

  public static StartDiagnosticTest_Factory create(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new StartDiagnosticTest_Factory(quizProvider, preferenceRepositoryProvider);
  }

  public static StartDiagnosticTest provideInstance(Provider<Quiz> quizProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // A null provider field fails here with NullPointerException. Since the Quiz argument is
    // evaluated first, a failing quiz provider means the repository provider is never called.
    return new StartDiagnosticTest(quizProvider.get(), preferenceRepositoryProvider.get());
  }

  public static StartDiagnosticTest newStartDiagnosticTest(Quiz quiz,
      PreferenceRepository preferenceRepository) {
    return new StartDiagnosticTest(quiz, preferenceRepository);
  }
}
