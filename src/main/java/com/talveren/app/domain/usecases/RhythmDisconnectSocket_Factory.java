/*
 * Supplies RhythmDisconnectSocket objects without any dependencies. Because the factory has no
 * fields, create always returns the single INSTANCE, yet each get() or newRhythmDisconnectSocket
 * call makes a new RhythmDisconnectSocket.
 */
package com.talveren.app.domain.usecases;

import dagger.internal.Factory;

public final class RhythmDisconnectSocket_Factory implements Factory<RhythmDisconnectSocket> {
  public static final RhythmDisconnectSocket_Factory INSTANCE = new RhythmDisconnectSocket_Factory();

  @Override
  public RhythmDisconnectSocket get() {
    return provideInstance();
  }

  public static RhythmDisconnectSocket_Factory create() {
    return INSTANCE;
  }

  public static RhythmDisconnectSocket newRhythmDisconnectSocket() {
    return new RhythmDisconnectSocket();
  }

  public static RhythmDisconnectSocket provideInstance() {
    return new RhythmDisconnectSocket();
  }
}
