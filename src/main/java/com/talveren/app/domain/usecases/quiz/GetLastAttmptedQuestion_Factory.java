/*
 * Supplies GetLastAttmptedQuestion use cases that depend on a Quiz controller rather than a
 * repository. The stored Quiz provider is queried on every get(), and the returned Quiz is handed
 * to a new GetLastAttmptedQuestion.
 */
package com.talveren.app.domain.usecases.quiz;

import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetLastAttmptedQuestion_Factory implements Factory<GetLastAttmptedQuestion> {
    public final Provider<Quiz> quizProvider;

    public GetLastAttmptedQuestion_Factory(Provider<Quiz> provider) {
        this.quizProvider = provider;
    }

    public static GetLastAttmptedQuestion_Factory create(Provider<Quiz> provider) {
        return new GetLastAttmptedQuestion_Factory(provider);
    }

    public static GetLastAttmptedQuestion newGetLastAttmptedQuestion(Quiz quiz) {
        return new GetLastAttmptedQuestion(quiz);
    }

    public static GetLastAttmptedQuestion provideInstance(Provider<Quiz> provider) {
        // Whether separate use cases share one Quiz depends on how that provider is bound, not on
        // this factory.
        return new GetLastAttmptedQuestion(provider.get());
    }

    @Override
    public GetLastAttmptedQuestion get() {
        return provideInstance(this.quizProvider);
    }
}
