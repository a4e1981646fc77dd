/*
 * Supplies PostChatData objects by resolving its ChatRepository provider on each get() call and
 * passing the result to the constructor, so each call returns a new PostChatData.
 * newPostChatData() builds one from an existing repository.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.ChatRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostChatData_Factory implements Factory<PostChatData> {
  public final Provider<ChatRepository> chatRepositoryProvider;

  public PostChatData_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public PostChatData get() {
    return provideInstance(chatRepositoryProvider);
  }

  public static PostChatData_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new PostChatData_Factory(chatRepositoryProvider);
  }

  public static PostChatData newPostChatData(ChatRepository chatRepository) {
    return new PostChatData(chatRepository);
  }

  public static PostChatData provideInstance(Provider<ChatRepository> chatRepositoryProvider) {
    // An exception from the provider propagates to the caller, and no PostChatData is created.
    return new PostChatData(chatRepositoryProvider.get());
  }
}
