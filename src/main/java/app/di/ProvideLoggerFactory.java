/*
 * Dagger factory whose get() returns AppModule.provideCacheManager(), throwing
 * NullPointerException with the message when it is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoggerFactory implements Factory {
  public final AppModule component;

  public ProvideLoggerFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(component.provideCacheManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
