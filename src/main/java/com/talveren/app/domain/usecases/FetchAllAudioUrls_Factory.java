/*
 * Creates FetchAllAudioUrls use cases around a Quiz: the stored provider is resolved by
 * provideInstance each time get() runs, yielding a new object, and newFetchAllAudioUrls wraps a
 * Quiz the caller supplies.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchAllAudioUrls_Factory implements Factory<FetchAllAudioUrls> {
  public final Provider<Quiz> quizProvider;

  public FetchAllAudioUrls_Factory(Provider<Quiz> quizProvider) {
    this.quizProvider = quizProvider;
  }

  @Override
  public FetchAllAudioUrls get() {
    return provideInstance(quizProvider);
  }

  public static FetchAllAudioUrls_Factory create(Provider<Quiz> quizProvider) {
    return new FetchAllAudioUrls_Factory(quizProvider);
  }

  public static FetchAllAudioUrls newFetchAllAudioUrls(Quiz quiz) {
    return new FetchAllAudioUrls(quiz);
  }

  /**
   * Same Quiz dependency as CheckUserResponse_Factory, resolved here at call time.
   */
  public static FetchAllAudioUrls provideInstance(Provider<Quiz> quizProvider) {
    return new FetchAllAudioUrls(quizProvider.get());
  }
}
