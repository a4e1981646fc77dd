/*
 * Dagger factory whose get() returns AppModule.provideConnectivityChecker(); if that is null it
 * throws NullPointerException with the message.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSettingsFactory implements Factory {
  public final AppModule component;

  public ProvideSettingsFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(component.provideConnectivityChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
