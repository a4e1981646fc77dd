/*
 * Builds ShouldShowRatingDialog use cases for Dagger from a single PreferenceRepository provider.
 * get() defers to provideInstance, which asks the provider for a repository at call time and wraps
 * it in a new ShouldShowRatingDialog, so each get() returns a separate object.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShouldShowRatingDialog_Factory implements Factory<ShouldShowRatingDialog> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ShouldShowRatingDialog_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ShouldShowRatingDialog get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static ShouldShowRatingDialog_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ShouldShowRatingDialog_Factory(preferenceRepositoryProvider);
  }

  public static ShouldShowRatingDialog provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ShouldShowRatingDialog(preferenceRepositoryProvider.get());
  }

  /**
   * Constructs the use case with a repository supplied by the caller; no provider is involved, so
   * the caller chooses which repository instance is used.
   */
  public static ShouldShowRatingDialog newShouldShowRatingDialog(
      PreferenceRepository preferenceRepository) {
    return new ShouldShowRatingDialog(preferenceRepository);
  }
}
