/*
 * Builds GetTestResult use cases, which take no dependencies, from one shared factory.
 */
package com.talveren.app.domain.usecases;

import dagger.internal.Factory;

public final class GetTestResult_Factory implements Factory<GetTestResult> {
  /**
   * Shared by every create() call; since there is no state, reusing it is harmless, and get()
   * still returns a new GetTestResult each time.
   */
  public static final GetTestResult_Factory INSTANCE = new GetTestResult_Factory();

  @Override
  public GetTestResult get() {
    return provideInstance();
  }

  public static GetTestResult_Factory create() {
    return INSTANCE;
  }

  public static GetTestResult provideInstance() {
    return new GetTestResult();
  }

  public static GetTestResult newGetTestResult() {
    return new GetTestResult();
  }
}
