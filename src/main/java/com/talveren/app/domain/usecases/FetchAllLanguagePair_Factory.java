/*
 * Supplies FetchAllLanguagePair objects from a single course repository provider. get() forwards
 * to provideInstance, which resolves the provider and hands the result to the constructor.
 * newFetchAllLanguagePair takes a repository that is already resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchAllLanguagePair_Factory implements Factory<FetchAllLanguagePair> {
    public final Provider<CourseRepository> courseRepositoryProvider;

    public FetchAllLanguagePair_Factory(final Provider<CourseRepository> courseRepositoryProvider) {
        this.courseRepositoryProvider = courseRepositoryProvider;
    }

    @Override
    public FetchAllLanguagePair get() {
        return provideInstance( courseRepositoryProvider);
    }

    public static FetchAllLanguagePair_Factory create(final Provider<CourseRepository> courseRepositoryProvider) {
        return new FetchAllLanguagePair_Factory( courseRepositoryProvider);
    }

    public static FetchAllLanguagePair newFetchAllLanguagePair(final CourseRepository courseRepository) {
        return new FetchAllLanguagePair( courseRepository);
    }

    public static FetchAllLanguagePair provideInstance(final Provider<CourseRepository> courseRepositoryProvider) {
        // A new object is built and the provider is asked again on each call, and a null provider
        // throws NullPointerException here.
        return new FetchAllLanguagePair( courseRepositoryProvider.get());
    }
}
