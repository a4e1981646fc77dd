/*
 * Builds ConvertSpeechToText use cases from a preference repository and a RhythmChatRepository.
 * The constructor or create records a provider for each, and get() hands both to provideInstance,
 * which resolves them at call time and constructs a new use case. newConvertSpeechToText does the
 * same from repositories the caller already holds, with no providers involved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.RhythmChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConvertSpeechToText_Factory implements Factory<ConvertSpeechToText> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Provider of the RhythmChatRepository, passed as the second constructor argument after the
   * preference repository.
   */
  public final Provider<RhythmChatRepository> rhythmChatRepositoryProvider;

  public ConvertSpeechToText_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.rhythmChatRepositoryProvider = rhythmChatRepositoryProvider;
  }

  @Override
  public ConvertSpeechToText get() {
    return provideInstance(preferenceRepositoryProvider, rhythmChatRepositoryProvider);
  }

  public static ConvertSpeechToText_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new ConvertSpeechToText_Factory(preferenceRepositoryProvider, rhythmChatRepositoryProvider);
  }

  public static ConvertSpeechToText newConvertSpeechToText(
      PreferenceRepository preferenceRepository, RhythmChatRepository rhythmChatRepository) {
    return new ConvertSpeechToText(preferenceRepository, rhythmChatRepository);
  }

  /**
   * A failing or null provider surfaces here rather than when the factory is created.
   */
  public static ConvertSpeechToText provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<RhythmChatRepository> rhythmChatRepositoryProvider) {
    return new ConvertSpeechToText(preferenceRepositoryProvider.get(), rhythmChatRepositoryProvider.get());
  }
}
