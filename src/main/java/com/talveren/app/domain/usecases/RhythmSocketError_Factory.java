/*
 * Creates RhythmSocketError use cases on demand for Dagger. The factory only holds a
 * RhythmChatRepository provider. get() forwards to provideInstance, which pulls one repository
 * from it and constructs a fresh RhythmSocketError, so two get() calls give two distinct objects.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmSocketError_Factory implements Factory<RhythmSocketError> {
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public RhythmSocketError_Factory(Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  @Override
  public RhythmSocketError get() {
    return provideInstance(rhythmChatRepositoryProvider);
  }

  public static RhythmSocketError_Factory create(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmSocketError_Factory(rhythmChatRepositoryProvider);
  }

  public static RhythmSocketError provideInstance(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmSocketError(rhythmChatRepositoryProvider.get());
  }

  /**
   * Takes a repository the caller already has and constructs the use case directly, with no
   * provider lookup at all.
   */
  public static RhythmSocketError newRhythmSocketError(
      RhythmChatRepository rhythmChatRepository) {
    return new RhythmSocketError(rhythmChatRepository);
  }
}
