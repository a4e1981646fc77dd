/*
 * Provides GetNotifications use cases built from a notification repository provider and a
 * preference repository provider. get() passes the stored providers to provideInstance, which
 * resolves each provider once per call and returns a brand-new GetNotifications. create() wraps
 * given providers in a new factory, and newGetNotifications accepts the two repositories directly,
 * for callers outside the provider graph.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.NotificationRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetNotifications_Factory implements Factory<GetNotifications> {
  public final Provider<NotificationRepository> notificationRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Nothing is validated or resolved here; a null provider shows up only as a NullPointerException
   * when get() runs.
   */
  public GetNotifications_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetNotifications get() {
    return provideInstance(notificationRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetNotifications_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetNotifications_Factory(notificationRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetNotifications provideInstance(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Notification repository first, preference repository second, matching the constructor's
    // parameter order. Each call resolves both providers again, so any sharing of repositories
    // comes from the providers themselves.
    return new GetNotifications(notificationRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetNotifications newGetNotifications(NotificationRepository notificationRepository,
      PreferenceRepository preferenceRepository) {
    return new GetNotifications(notificationRepository, preferenceRepository);
  }
}
