/*
 * Builds GetCurrentUnitAndLesson objects for Dagger injection from four providers: the preference,
 * user and course repositories and the user's progress. The factory stores the providers, and each
 * get() call passes them to provideInstance, which pulls one value from every provider and hands
 * them to the use case constructor. newGetCurrentUnitAndLesson skips the providers and takes
 * already resolved dependencies.
 */
package com.talveren.app.domain.usecases.session;

import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCurrentUnitAndLesson_Factory implements Factory<GetCurrentUnitAndLesson> {
    /**
     * The provider fields are final and set once in the constructor. They are read only when get()
     * runs, so building the factory resolves nothing.
     */
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    public final Provider<CourseRepository> courseRepositoryProvider;

    public final Provider<UserProgress> userProgressProvider;

    public GetCurrentUnitAndLesson_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<CourseRepository> courseRepositoryProvider, Provider<UserProgress> userProgressProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.courseRepositoryProvider = courseRepositoryProvider;
        this.userProgressProvider = userProgressProvider;
    }

    @Override
    public GetCurrentUnitAndLesson get() {
        // Every call builds a new GetCurrentUnitAndLesson, because no instance is cached in this
        // factory.
        return provideInstance(preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider, userProgressProvider);
    }

    public static GetCurrentUnitAndLesson_Factory create(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<CourseRepository> courseRepositoryProvider, Provider<UserProgress> userProgressProvider) {
        return new GetCurrentUnitAndLesson_Factory(preferenceRepositoryProvider, userRepositoryProvider, courseRepositoryProvider, userProgressProvider);
    }

    public static GetCurrentUnitAndLesson provideInstance(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<CourseRepository> courseRepositoryProvider, Provider<UserProgress> userProgressProvider) {
        // Each provider is asked once per instance, in the order preference, user, course,
        // progress, which matches the constructor's parameter order.
        return new GetCurrentUnitAndLesson(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), userProgressProvider.get());
    }

    public static GetCurrentUnitAndLesson newGetCurrentUnitAndLesson(PreferenceRepository preferenceRepository, UserRepository userRepository, CourseRepository courseRepository, UserProgress userProgress) {
        return new GetCurrentUnitAndLesson(preferenceRepository, userRepository, courseRepository, userProgress);
    }
}
