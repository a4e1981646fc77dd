/*
 * Dagger factory producing a QuestionsRepository from DataModule.provideQuestionsRepository, which
 * combines a QuestionStub and a QuestionRepository. get() pulls one value from each provider and
 * delegates to the static method, so both paths share the same null check.
 */
package app.di;

import com.talveren.app.domain.QuestionsRepository;

import app.data.repository.QuestionRepository;
import app.data.stub.QuestionStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideQuestionsRepositoryFactory implements Factory {
  public final DataModule component;

  /**
   * Its value is passed as the questionsSource argument.
   */
  public final Provider<QuestionStub> questionsSourceProvider;

  /**
   * Its value is passed as the progressSource argument.
   */
  public final Provider<QuestionRepository> progressSourceProvider;

  public ProvideQuestionsRepositoryFactory(
      DataModule component,
      Provider<QuestionStub> questionsSourceProvider,
      Provider<QuestionRepository> progressSourceProvider) {
    this.component = component;
    this.questionsSourceProvider = questionsSourceProvider;
    this.progressSourceProvider = progressSourceProvider;
  }

  @Override
  public Object get() {
    return provideQuestionsRepository(component, questionsSourceProvider.get(), progressSourceProvider.get());
  }

  public static QuestionsRepository provideQuestionsRepository(DataModule instance,
      QuestionStub questionsSource, QuestionRepository progressSource) {
    // Throws NullPointerException with the message if the module returns null.
    return Preconditions.checkNotNull(instance.provideQuestionsRepository(questionsSource, progressSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
