/*
 * Supplies GetNextSessionType objects to Dagger from five providers: the preference, user, awards
 * and course repositories plus user progress. get() forwards the stored providers to
 * provideInstance, which resolves each one and calls the use case constructor. create wraps the
 * providers in a new factory, and newGetNextSessionType builds the use case straight from resolved
 * dependencies. Unlike the unit-and-lesson factory, progress comes third here, before the awards
 * and course repositories.
 */
package com.talveren.app.domain.usecases.session;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetNextSessionType_Factory implements Factory<GetNextSessionType> {
    /**
     * All five providers stay unresolved until get() is called, so creating the factory resolves
     * nothing.
     */
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    public final Provider<UserProgress> userProgressProvider;

    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public final Provider<CourseRepository> courseRepositoryProvider;

    public GetNextSessionType_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserProgress> userProgressProvider, Provider<AwardsRepository> awardsRepositoryProvider, Provider<CourseRepository> courseRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.userProgressProvider = userProgressProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
        this.courseRepositoryProvider = courseRepositoryProvider;
    }

    @Override
    public GetNextSessionType get() {
        // Every call returns a fresh GetNextSessionType, built from whatever the providers hand
        // out at that moment.
        return provideInstance(preferenceRepositoryProvider, userRepositoryProvider, userProgressProvider, awardsRepositoryProvider, courseRepositoryProvider);
    }

    public static GetNextSessionType_Factory create(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserProgress> userProgressProvider, Provider<AwardsRepository> awardsRepositoryProvider, Provider<CourseRepository> courseRepositoryProvider) {
        return new GetNextSessionType_Factory(preferenceRepositoryProvider, userRepositoryProvider, userProgressProvider, awardsRepositoryProvider, courseRepositoryProvider);
    }

    public static GetNextSessionType provideInstance(Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserProgress> userProgressProvider, Provider<AwardsRepository> awardsRepositoryProvider, Provider<CourseRepository> courseRepositoryProvider) {
        // Each provider's get() runs once per instance, in the constructor's parameter order:
        // preferences, user, progress, awards, then course.
        return new GetNextSessionType(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), userProgressProvider.get(), awardsRepositoryProvider.get(), courseRepositoryProvider.get());
    }

    public static GetNextSessionType newGetNextSessionType(PreferenceRepository preferenceRepository, UserRepository userRepository, UserProgress userProgress, AwardsRepository awardsRepository, CourseRepository courseRepository) {
        // Takes resolved dependencies directly, so no provider is consulted.
        return new GetNextSessionType(preferenceRepository, userRepository, userProgress, awardsRepository, courseRepository);
    }
}
