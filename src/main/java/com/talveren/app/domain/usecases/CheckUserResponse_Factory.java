/*
 * Injects a Quiz into CheckUserResponse: get() passes the single stored provider to
 * provideInstance, which resolves it and builds a new use case per call, while
 * newCheckUserResponse takes a Quiz directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CheckUserResponse_Factory implements Factory<CheckUserResponse> {
  public final Provider<Quiz> quizProvider;

  public CheckUserResponse_Factory(Provider<Quiz> quizProvider) {
    this.quizProvider = quizProvider;
  }

  @Override
  public CheckUserResponse get() {
    return provideInstance(quizProvider);
  }

  public static CheckUserResponse_Factory create(Provider<Quiz> quizProvider) {
    return new CheckUserResponse_Factory(quizProvider);
  }

  public static CheckUserResponse newCheckUserResponse(Quiz quiz) {
    return new CheckUserResponse(quiz);
  }

  /**
   * The Quiz is fetched at call time, not when the factory is created.
   */
  public static CheckUserResponse provideInstance(Provider<Quiz> quizProvider) {
    return new CheckUserResponse(quizProvider.get());
  }
}
