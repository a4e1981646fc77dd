/*
 * Makes HasSessionFinished objects, which need no dependencies. create() always returns the one
 * shared factory in INSTANCE, but get() still constructs a new HasSessionFinished on each call.
 */
package com.talveren.app.domain.usecases;

import dagger.internal.Factory;

public final class HasSessionFinished_Factory implements Factory<HasSessionFinished> {
  public static final HasSessionFinished_Factory INSTANCE = new HasSessionFinished_Factory();

  @Override
  public HasSessionFinished get() {
    return provideInstance();
  }

  public static HasSessionFinished_Factory create() {
    return INSTANCE;
  }

  public static HasSessionFinished newHasSessionFinished() {
    return new HasSessionFinished();
  }

  public static HasSessionFinished provideInstance() {
    return new HasSessionFinished();
  }
}
