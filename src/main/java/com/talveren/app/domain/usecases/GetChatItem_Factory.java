/*
 * Supplies GetChatItem instances built from a ChatRepository and a PreferenceRepository. get
 * forwards the two stored providers to provideInstance, which resolves chat first and preferences
 * second and returns a new GetChatItem on each call.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.ChatRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetChatItem_Factory implements Factory<GetChatItem> {
  public final Provider<ChatRepository> chatRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public GetChatItem_Factory(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetChatItem get() {
    return provideInstance(chatRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Returns a new factory wrapping the given providers; it does not resolve them.
   */
  public static GetChatItem_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetChatItem_Factory(chatRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Bypasses provider lookup and passes both repositories straight to the constructor.
   */
  public static GetChatItem newGetChatItem(
      ChatRepository chatRepository, PreferenceRepository preferenceRepository) {
    return new GetChatItem(chatRepository, preferenceRepository);
  }

  /**
   * A failure in chatRepositoryProvider stops construction before the preference provider is
   * asked.
   */
  public static GetChatItem provideInstance(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetChatItem(chatRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
