/*
 * Dagger factory whose get() returns AppModule.provideRhythmDatabase(); a null result throws
 * NullPointerException with the message.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideClockFactory implements Factory {
  public final AppModule component;

  public ProvideClockFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(component.provideRhythmDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
