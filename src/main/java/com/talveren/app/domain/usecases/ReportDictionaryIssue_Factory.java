/*
 * Builds ReportDictionaryIssue instances from a preference repository, a dictionary repository and
 * a Quiz. The Quiz is a controller entity rather than a repository, but it is obtained the same
 * way: through a Provider resolved in provideInstance on every get(). newReportDictionaryIssue
 * accepts all three already resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.DictionaryRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.entities.controllers.Quiz;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportDictionaryIssue_Factory implements Factory<ReportDictionaryIssue> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<DictionaryRepository> dictionaryRepositoryProvider;

  /**
   * Resolved on every get() like the repository providers, so each new ReportDictionaryIssue
   * receives whatever Quiz this provider returns at that moment.
   */
  public final Provider<Quiz> quizProvider;

  public ReportDictionaryIssue_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<DictionaryRepository> dictionaryRepositoryProvider, Provider<Quiz> quizProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.dictionaryRepositoryProvider = dictionaryRepositoryProvider;
    this.quizProvider = quizProvider;
  }

  /**
   * Each call creates one new ReportDictionaryIssue.
   */
  @Override
  public ReportDictionaryIssue get() {
    return provideInstance(preferenceRepositoryProvider, dictionaryRepositoryProvider, quizProvider);
  }

  public static ReportDictionaryIssue_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<DictionaryRepository> dictionaryRepositoryProvider, Provider<Quiz> quizProvider) {
    return new ReportDictionaryIssue_Factory(preferenceRepositoryProvider, dictionaryRepositoryProvider, quizProvider);
  }

  public static ReportDictionaryIssue newReportDictionaryIssue(
      PreferenceRepository preferenceRepository, DictionaryRepository dictionaryRepository,
      Quiz quiz) {
    return new ReportDictionaryIssue(preferenceRepository, dictionaryRepository, quiz);
  }

  public static ReportDictionaryIssue provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<DictionaryRepository> dictionaryRepositoryProvider, Provider<Quiz> quizProvider) {
    // The order is preference repository, dictionary repository, quiz, as the constructor expects.
    return new ReportDictionaryIssue(preferenceRepositoryProvider.get(), dictionaryRepositoryProvider.get(), quizProvider.get());
  }
}
