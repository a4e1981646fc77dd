/*
 * Builds GetSessionType use cases, which need no dependencies, through one shared factory.
 */
package com.talveren.app.domain.usecases;

import dagger.internal.Factory;

public final class GetSessionType_Factory implements Factory<GetSessionType> {
  /**
   * create() always returns this single instance, while each get() still builds a new
   * GetSessionType.
   */
  public static final GetSessionType_Factory INSTANCE = new GetSessionType_Factory();

  @Override
  public GetSessionType get() {
    return provideInstance();
  }

  public static GetSessionType_Factory create() {
    return INSTANCE;
  }

  public static GetSessionType provideInstance() {
    return new GetSessionType();
  }

  public static GetSessionType newGetSessionType() {
    return new GetSessionType();
  }
}
