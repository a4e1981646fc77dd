/*
 * Builds RhythmSendChatMsg objects for Dagger's injection graph. The stored RhythmChatRepository
 * provider is asked for a repository only when get() runs. get() delegates to the static
 * provideInstance, so every call yields a newly constructed use case.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmSendChatMsg_Factory implements Factory<RhythmSendChatMsg> {
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public RhythmSendChatMsg_Factory(Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  @Override
  public RhythmSendChatMsg get() {
    return provideInstance(rhythmChatRepositoryProvider);
  }

  public static RhythmSendChatMsg_Factory create(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmSendChatMsg_Factory(rhythmChatRepositoryProvider);
  }

  public static RhythmSendChatMsg provideInstance(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmSendChatMsg(rhythmChatRepositoryProvider.get());
  }

  public static RhythmSendChatMsg newRhythmSendChatMsg(
      RhythmChatRepository rhythmChatRepository) {
    // Skips the provider entirely and wires a repository the caller already holds.
    return new RhythmSendChatMsg(rhythmChatRepository);
  }
}
