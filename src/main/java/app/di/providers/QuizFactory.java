/*
 * Dagger factory that builds a Quiz by taking one instance from each repository provider and
 * handing them to QuizModule.provideQuiz. It keeps the module and providers from construction and
 * resolves the providers again on every get call.
 */
package app.di.providers;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.QuestionsRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.Quiz;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuizFactory implements Factory {
  public final QuizModule module;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<QuestionsRepository> questionsRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only stores the arguments, so no provider is queried until get runs.
   */
  public QuizFactory(
      QuizModule module,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * On each call, asks each provider for a repository in course, questions, user order, then
   * delegates to the module.
   */
  @Override
  public Object get() {
    Quiz quiz =
        module.provideQuiz(
            courseRepositoryProvider.get(),
            questionsRepositoryProvider.get(),
            userRepositoryProvider.get());
    // Rejects a null result with an exception carrying this message instead of returning null.
    Preconditions.checkNotNull(quiz, "Cannot return null from a non-@Nullable @Provides method");
    return quiz;
  }
}
