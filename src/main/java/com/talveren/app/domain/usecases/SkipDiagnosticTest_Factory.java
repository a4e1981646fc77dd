/*
 * Supplies SkipDiagnosticTest use cases from a PreferenceRepository provider and a UserRepository
 * provider. The constructor stores both without calling them. Each get() goes through
 * provideInstance, which resolves them and constructs a new SkipDiagnosticTest with the preference
 * repository first and the user repository second.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SkipDiagnosticTest_Factory implements Factory<SkipDiagnosticTest> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public SkipDiagnosticTest_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SkipDiagnosticTest get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static SkipDiagnosticTest_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SkipDiagnosticTest_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static SkipDiagnosticTest provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // The preference provider is called before the user provider because Java evaluates arguments
    // left to right; an exception from the first stops the second from being called.
    return new SkipDiagnosticTest(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Wires two ready repositories directly, skipping the providers.
   */
  public static SkipDiagnosticTest newSkipDiagnosticTest(
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new SkipDiagnosticTest(preferenceRepository, userRepository);
  }
}
