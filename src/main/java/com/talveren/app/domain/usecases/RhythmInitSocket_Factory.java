/*
 * Creates RhythmInitSocket objects, whose only dependency is a PreferenceRepository. Unlike the
 * RhythmConnectSocket and RhythmDisconnectSocket factories, it therefore keeps a provider field
 * instead of a shared INSTANCE. Each get() resolves that provider before calling the
 * RhythmInitSocket constructor.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmInitSocket_Factory implements Factory<RhythmInitSocket> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public RhythmInitSocket_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Returns a new RhythmInitSocket on each call, each given whatever PreferenceRepository the
   * provider returns.
   */
  @Override
  public RhythmInitSocket get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static RhythmInitSocket_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new RhythmInitSocket_Factory(preferenceRepositoryProvider);
  }

  public static RhythmInitSocket newRhythmInitSocket(PreferenceRepository preferenceRepository) {
    return new RhythmInitSocket(preferenceRepository);
  }

  public static RhythmInitSocket provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new RhythmInitSocket(preferenceRepositoryProvider.get());
  }
}
