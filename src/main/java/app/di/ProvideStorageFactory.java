/*
 * Dagger factory whose get() returns AppModule.provideFileStore(), throwing NullPointerException
 * with the message on a null value.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStorageFactory implements Factory {
  public final AppModule component;

  public ProvideStorageFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(component.provideFileStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
