/*
 * Supplies FetchMyCourses objects from a course repository provider and a preference repository
 * provider. get() forwards the stored providers to provideInstance, which resolves them and passes
 * the course repository first and the preference repository second to the constructor.
 * newFetchMyCourses builds the same object from repositories that are already resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchMyCourses_Factory implements Factory<FetchMyCourses> {
    public final Provider<CourseRepository> courseRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public FetchMyCourses_Factory(final Provider<CourseRepository> courseRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.courseRepositoryProvider = courseRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public FetchMyCourses get() {
        return provideInstance( courseRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchMyCourses_Factory create(final Provider<CourseRepository> courseRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new FetchMyCourses_Factory( courseRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchMyCourses newFetchMyCourses(final CourseRepository courseRepository, final PreferenceRepository preferenceRepository) {
        return new FetchMyCourses( courseRepository, preferenceRepository);
    }

    public static FetchMyCourses provideInstance(final Provider<CourseRepository> courseRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // A separate FetchMyCourses is created on every call, and both providers are asked again
        // each time, so any sharing of repositories depends on the providers.
        return new FetchMyCourses( courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }
}
