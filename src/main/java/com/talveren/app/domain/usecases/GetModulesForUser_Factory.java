/*
 * Makes GetModulesForUser use cases from a UserProgress provider and a preference repository
 * provider. get() routes the stored providers through provideInstance, which resolves each once
 * and builds a new use case per call. create() returns a new factory for the given providers, and
 * newGetModulesForUser builds one from ready objects.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetModulesForUser_Factory implements Factory<GetModulesForUser> {
  public final Provider<UserProgress> userProgressProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Unlike the GetModule factory, the user progress provider comes first here, and every method in
   * this class keeps that order.
   */
  public GetModulesForUser_Factory(
      Provider<UserProgress> userProgressProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userProgressProvider = userProgressProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetModulesForUser get() {
    return provideInstance(userProgressProvider, preferenceRepositoryProvider);
  }

  public static GetModulesForUser_Factory create(
      Provider<UserProgress> userProgressProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetModulesForUser_Factory(userProgressProvider, preferenceRepositoryProvider);
  }

  public static GetModulesForUser provideInstance(Provider<UserProgress> userProgressProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // One value is drawn from each provider per call, user progress first, and a new
    // GetModulesForUser is returned each time.
    return new GetModulesForUser(userProgressProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetModulesForUser newGetModulesForUser(UserProgress userProgress,
      PreferenceRepository preferenceRepository) {
    return new GetModulesForUser(userProgress, preferenceRepository);
  }
}
