/*
 * Supplies FetchUserAttempts objects, which take no dependencies, through one shared factory
 * object.
 */
package com.talveren.app.domain.usecases;

import dagger.internal.Factory;

public final class FetchUserAttempts_Factory implements Factory<FetchUserAttempts> {
    /**
     * create hands out this single factory because it holds no state, yet get() still builds a new
     * FetchUserAttempts on each call.
     */
    public static final FetchUserAttempts_Factory INSTANCE = new FetchUserAttempts_Factory();

    @Override
    public FetchUserAttempts get() {
        return provideInstance();
    }

    public static FetchUserAttempts_Factory create() {
        return INSTANCE;
    }

    public static FetchUserAttempts newFetchUserAttempts() {
        return new FetchUserAttempts();
    }

    public static FetchUserAttempts provideInstance() {
        return new FetchUserAttempts();
    }
}
