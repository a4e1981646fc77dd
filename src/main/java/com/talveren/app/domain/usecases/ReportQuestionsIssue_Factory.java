/*
 * Supplies ReportQuestionsIssue instances, built from a preference repository, a questions
 * repository and a Quiz. It has the same shape as ReportDictionaryIssue_Factory, with a
 * QuestionsRepository in place of the dictionary repository. Three providers are kept in final
 * fields, get() forwards to provideInstance, and newReportQuestionsIssue serves callers that
 * already hold the objects.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.QuestionsRepository;
import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportQuestionsIssue_Factory implements Factory<ReportQuestionsIssue> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<QuestionsRepository> questionsRepositoryProvider;

  /**
   * The Quiz also comes through a Provider, so it is looked up again for each ReportQuestionsIssue
   * that get() builds.
   */
  public final Provider<Quiz> quizProvider;

  public ReportQuestionsIssue_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider, Provider<Quiz> quizProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.quizProvider = quizProvider;
  }

  @Override
  public ReportQuestionsIssue get() {
    return provideInstance(preferenceRepositoryProvider, questionsRepositoryProvider, quizProvider);
  }

  public static ReportQuestionsIssue_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider, Provider<Quiz> quizProvider) {
    return new ReportQuestionsIssue_Factory(preferenceRepositoryProvider, questionsRepositoryProvider, quizProvider);
  }

  public static ReportQuestionsIssue newReportQuestionsIssue(
      PreferenceRepository preferenceRepository, QuestionsRepository questionsRepository,
      Quiz quiz) {
    return new ReportQuestionsIssue(preferenceRepository, questionsRepository, quiz);
  }

  public static ReportQuestionsIssue provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider, Provider<Quiz> quizProvider) {
    // Arguments go preference, questions, quiz. If a provider fails in get(), construction stops
    // before the later providers are queried.
    return new ReportQuestionsIssue(preferenceRepositoryProvider.get(), questionsRepositoryProvider.get(), quizProvider.get());
  }
}
