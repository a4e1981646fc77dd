/*
 * Supplies FetchNextQuestion objects from a Quiz provider. get() forwards to provideInstance,
 * which resolves the Quiz and passes it to the constructor. newFetchNextQuestion takes a Quiz
 * directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchNextQuestion_Factory implements Factory<FetchNextQuestion> {
    public final Provider<Quiz> quizProvider;

    public FetchNextQuestion_Factory(final Provider<Quiz> quizProvider) {
        this.quizProvider = quizProvider;
    }

    @Override
    public FetchNextQuestion get() {
        return provideInstance( quizProvider);
    }

    public static FetchNextQuestion_Factory create(final Provider<Quiz> quizProvider) {
        return new FetchNextQuestion_Factory( quizProvider);
    }

    public static FetchNextQuestion newFetchNextQuestion(final Quiz quiz) {
        return new FetchNextQuestion( quiz);
    }

    public static FetchNextQuestion provideInstance(final Provider<Quiz> quizProvider) {
        // The provider is asked again and a new object is returned on each call.
        return new FetchNextQuestion( quizProvider.get());
    }
}
