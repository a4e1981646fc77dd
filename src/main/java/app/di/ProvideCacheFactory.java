/*
 * Dagger factory whose get() returns AppModule.provideAudioPlayer(), throwing NullPointerException
 * with the given message if that value is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCacheFactory implements Factory {
  public final AppModule component;

  public ProvideCacheFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(component.provideAudioPlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
