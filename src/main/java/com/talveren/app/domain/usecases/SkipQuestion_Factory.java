/*
 * Creates SkipQuestion use cases for injection from a Quiz provider. get() calls provideInstance,
 * which fetches a Quiz when invoked and wraps it in a new SkipQuestion, while newSkipQuestion does
 * the same with a Quiz the caller passes in.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SkipQuestion_Factory implements Factory<SkipQuestion> {
  public final Provider<Quiz> quizProvider;

  public SkipQuestion_Factory(Provider<Quiz> quizProvider) {
    this.quizProvider = quizProvider;
  }

  @Override
  public SkipQuestion get() {
    return provideInstance(quizProvider);
  }

  public static SkipQuestion_Factory create(Provider<Quiz> quizProvider) {
    return new SkipQuestion_Factory(quizProvider);
  }

  public static SkipQuestion provideInstance(Provider<Quiz> quizProvider) {
    return new SkipQuestion(quizProvider.get());
  }

  public static SkipQuestion newSkipQuestion(Quiz quiz) {
    return new SkipQuestion(quiz);
  }
}
