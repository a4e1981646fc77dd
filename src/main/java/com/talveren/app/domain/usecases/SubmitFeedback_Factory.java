/*
 * Creates SubmitFeedback use cases from four providers: OperationsManager, PreferenceRepository,
 * UserRepository and TechnographicsRepository. The constructor and the static create only record
 * the providers in public final fields. get() forwards them to provideInstance, which resolves
 * every provider on each call and constructs a new SubmitFeedback, so this factory caches nothing.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.OperationsManager;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.TechnographicsRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubmitFeedback_Factory implements Factory<SubmitFeedback> {
  public final Provider<OperationsManager> operationsManagerProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<TechnographicsRepository> technographicsRepositoryProvider;

  /**
   * Stores the providers without calling them, so any problem obtaining a dependency shows up only
   * when get() is called, not when the factory is built.
   */
  public SubmitFeedback_Factory(Provider<OperationsManager> operationsManagerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TechnographicsRepository> technographicsRepositoryProvider) {
    this.operationsManagerProvider = operationsManagerProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.technographicsRepositoryProvider = technographicsRepositoryProvider;
  }

  @Override
  public SubmitFeedback get() {
    return provideInstance(operationsManagerProvider, preferenceRepositoryProvider, userRepositoryProvider, technographicsRepositoryProvider);
  }

  public static SubmitFeedback_Factory create(
      Provider<OperationsManager> operationsManagerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TechnographicsRepository> technographicsRepositoryProvider) {
    return new SubmitFeedback_Factory(operationsManagerProvider, preferenceRepositoryProvider, userRepositoryProvider, technographicsRepositoryProvider);
  }

  public static SubmitFeedback provideInstance(
      Provider<OperationsManager> operationsManagerProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TechnographicsRepository> technographicsRepositoryProvider) {
    // Arguments resolve left to right: OperationsManager, then PreferenceRepository, then
    // UserRepository, then TechnographicsRepository. If, for example, the user repository provider
    // throws, the technographics provider is never called and no SubmitFeedback is built.
    return new SubmitFeedback(operationsManagerProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), technographicsRepositoryProvider.get());
  }

  /**
   * Builds SubmitFeedback from four ready dependencies, skipping the providers.
   */
  public static SubmitFeedback newSubmitFeedback(OperationsManager operationsManager,
      PreferenceRepository preferenceRepository, UserRepository userRepository,
      TechnographicsRepository technographicsRepository) {
    return new SubmitFeedback(operationsManager, preferenceRepository, userRepository, technographicsRepository);
  }
}
