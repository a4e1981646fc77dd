/*
 * Hands Dagger PostNotificationData instances, each built from a NotificationRepository and a
 * PreferenceRepository. The two providers are set once in the constructor. get() forwards them to
 * provideInstance, which resolves each and invokes the PostNotificationData constructor.
 * newPostNotificationData builds the same object from already-resolved repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.NotificationRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostNotificationData_Factory implements Factory<PostNotificationData> {
  public final Provider<NotificationRepository> notificationRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PostNotificationData_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Nothing is cached here, so every call constructs a new PostNotificationData. Any sharing of
   * repositories between results comes from the providers.
   */
  @Override
  public PostNotificationData get() {
    return provideInstance(notificationRepositoryProvider, preferenceRepositoryProvider);
  }

  public static PostNotificationData_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PostNotificationData_Factory(notificationRepositoryProvider, preferenceRepositoryProvider);
  }

  public static PostNotificationData newPostNotificationData(
      NotificationRepository notificationRepository, PreferenceRepository preferenceRepository) {
    return new PostNotificationData(notificationRepository, preferenceRepository);
  }

  public static PostNotificationData provideInstance(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The notification repository comes first and the preference repository second, matching the
    // constructor's parameter order. Each provider is queried exactly once per call.
    return new PostNotificationData(notificationRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
