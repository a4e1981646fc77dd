/*
 * Produces RhythmReceiveMessage objects from one RhythmChatRepository, the same dependency
 * RhythmGetChatMsg_Factory uses. The factory stores the provider, and get() passes it to
 * provideInstance, which resolves it once and calls the RhythmReceiveMessage constructor.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmReceiveMessage_Factory implements Factory<RhythmReceiveMessage> {
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public RhythmReceiveMessage_Factory(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  /**
   * No instance is cached, so each call constructs a new RhythmReceiveMessage.
   */
  @Override
  public RhythmReceiveMessage get() {
    return provideInstance(rhythmChatRepositoryProvider);
  }

  public static RhythmReceiveMessage_Factory create(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmReceiveMessage_Factory(rhythmChatRepositoryProvider);
  }

  /**
   * Takes the repository directly, so no provider is consulted.
   */
  public static RhythmReceiveMessage newRhythmReceiveMessage(
      RhythmChatRepository rhythmChatRepository) {
    return new RhythmReceiveMessage(rhythmChatRepository);
  }

  public static RhythmReceiveMessage provideInstance(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmReceiveMessage(rhythmChatRepositoryProvider.get());
  }
}
