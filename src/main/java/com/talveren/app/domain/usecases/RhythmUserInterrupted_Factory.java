/*
 * Produces RhythmUserInterrupted objects for injection. The RhythmChatRepository provider is kept
 * in a public final field and consulted lazily: nothing is resolved when the factory is built or
 * returned by create. Resolution happens only when get() routes into provideInstance, which builds
 * a new RhythmUserInterrupted each time.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmUserInterrupted_Factory implements Factory<RhythmUserInterrupted> {
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public RhythmUserInterrupted_Factory(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  @Override
  public RhythmUserInterrupted get() {
    return provideInstance(rhythmChatRepositoryProvider);
  }

  public static RhythmUserInterrupted_Factory create(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmUserInterrupted_Factory(rhythmChatRepositoryProvider);
  }

  public static RhythmUserInterrupted provideInstance(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmUserInterrupted(rhythmChatRepositoryProvider.get());
  }

  /**
   * Bypasses the provider and hands the given repository straight to the constructor, for building
   * the use case by hand.
   */
  public static RhythmUserInterrupted newRhythmUserInterrupted(
      RhythmChatRepository rhythmChatRepository) {
    return new RhythmUserInterrupted(rhythmChatRepository);
  }
}
