/*
 * Supplies RhythmSendFeedback instances through Dagger's Factory interface. Construction stores
 * the RhythmChatRepository provider without calling it. Each get() call passes through
 * provideInstance, which resolves the repository at that moment and returns a new
 * RhythmSendFeedback around it.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmSendFeedback_Factory implements Factory<RhythmSendFeedback> {
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public RhythmSendFeedback_Factory(Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  @Override
  public RhythmSendFeedback get() {
    return provideInstance(rhythmChatRepositoryProvider);
  }

  public static RhythmSendFeedback_Factory create(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmSendFeedback_Factory(rhythmChatRepositoryProvider);
  }

  public static RhythmSendFeedback provideInstance(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    // A null provider field throws NullPointerException here before any RhythmSendFeedback exists,
    // and an exception thrown by the provider propagates unchanged to the get() caller.
    return new RhythmSendFeedback(rhythmChatRepositoryProvider.get());
  }

  public static RhythmSendFeedback newRhythmSendFeedback(
      RhythmChatRepository rhythmChatRepository) {
    return new RhythmSendFeedback(rhythmChatRepository);
  }
}
