/*
 * Creates RhythmConnectSocket objects, which take no dependencies. The factory holds no fields, so
 * create returns one shared INSTANCE, while get() still builds a new RhythmConnectSocket on every
 * call.
 */
package com.talveren.app.domain.usecases;

import dagger.internal.Factory;

public final class RhythmConnectSocket_Factory implements Factory<RhythmConnectSocket> {
  public static final RhythmConnectSocket_Factory INSTANCE = new RhythmConnectSocket_Factory();

  @Override
  public RhythmConnectSocket get() {
    return provideInstance();
  }

  public static RhythmConnectSocket_Factory create() {
    return INSTANCE;
  }

  public static RhythmConnectSocket newRhythmConnectSocket() {
    return new RhythmConnectSocket();
  }

  public static RhythmConnectSocket provideInstance() {
    return new RhythmConnectSocket();
  }
}
