/*
 * Builds RhythmGetChatMsg objects around a single RhythmChatRepository. The provider is stored at
 * construction, and each get() resolves it through provideInstance and passes the result to the
 * RhythmGetChatMsg constructor.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RhythmGetChatMsg_Factory implements Factory<RhythmGetChatMsg> {
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public RhythmGetChatMsg_Factory(Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  /**
   * One provider lookup and one new RhythmGetChatMsg per call.
   */
  @Override
  public RhythmGetChatMsg get() {
    return provideInstance(rhythmChatRepositoryProvider);
  }

  public static RhythmGetChatMsg_Factory create(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmGetChatMsg_Factory(rhythmChatRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a RhythmChatRepository.
   */
  public static RhythmGetChatMsg newRhythmGetChatMsg(RhythmChatRepository rhythmChatRepository) {
    return new RhythmGetChatMsg(rhythmChatRepository);
  }

  public static RhythmGetChatMsg provideInstance(
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new RhythmGetChatMsg(rhythmChatRepositoryProvider.get());
  }
}
