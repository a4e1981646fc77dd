/*
 * Supplies FetchAllCourses objects from three stored providers. get() forwards the providers to
 * provideInstance, which asks each one for its repository and passes the course, user and
 * preference repositories, in that order, to the FetchAllCourses constructor. create is a static
 * equivalent of the constructor. newFetchAllCourses builds the object directly when the caller
 * already holds resolved repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchAllCourses_Factory implements Factory<FetchAllCourses> {
    /**
     * The providers are only stored here and are not checked, so a null one is not noticed until
     * get() dereferences it and throws NullPointerException.
     */
    public final Provider<CourseRepository> courseRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public FetchAllCourses_Factory(final Provider<CourseRepository> courseRepositoryProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.courseRepositoryProvider = courseRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public FetchAllCourses get() {
        return provideInstance( courseRepositoryProvider, userRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchAllCourses_Factory create(final Provider<CourseRepository> courseRepositoryProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new FetchAllCourses_Factory( courseRepositoryProvider, userRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchAllCourses newFetchAllCourses(final CourseRepository courseRepository, final UserRepository userRepository, final PreferenceRepository preferenceRepository) {
        return new FetchAllCourses( courseRepository, userRepository, preferenceRepository);
    }

    public static FetchAllCourses provideInstance(final Provider<CourseRepository> courseRepositoryProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // Every call builds a new FetchAllCourses and asks all three providers again, left to
        // right, so whether repositories are shared between instances depends on what the
        // providers return.
        return new FetchAllCourses( courseRepositoryProvider.get(), userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }
}
