/*
 * Supplies FetchCourseByLangPair objects, which need course, preference, user and awards
 * repositories. The factory keeps one provider per repository. get() passes all four to
 * provideInstance, which resolves them and calls the constructor in the order course, preference,
 * user, awards. create builds the factory from providers, and newFetchCourseByLangPair constructs
 * the object from repositories the caller already resolved, without touching any provider.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchCourseByLangPair_Factory implements Factory<FetchCourseByLangPair> {
    /**
     * Each of the four provider fields is stored as given and not checked, so a null value shows
     * up only when get() dereferences it.
     */
    public final Provider<CourseRepository> courseRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public FetchCourseByLangPair_Factory(final Provider<CourseRepository> courseRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<AwardsRepository> awardsRepositoryProvider) {
        this.courseRepositoryProvider = courseRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
    }

    @Override
    public FetchCourseByLangPair get() {
        return provideInstance( courseRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchCourseByLangPair_Factory create(final Provider<CourseRepository> courseRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        return new FetchCourseByLangPair_Factory( courseRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider, awardsRepositoryProvider);
    }

    /**
     * Takes repositories in the same order as provideInstance passes them, so both paths give the
     * constructor the same argument layout.
     */
    public static FetchCourseByLangPair newFetchCourseByLangPair(final CourseRepository courseRepository, final PreferenceRepository preferenceRepository, final UserRepository userRepository, final AwardsRepository awardsRepository) {
        return new FetchCourseByLangPair( courseRepository, preferenceRepository, userRepository, awardsRepository);
    }

    public static FetchCourseByLangPair provideInstance(final Provider<CourseRepository> courseRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        // The four providers are asked left to right on every call, so a new FetchCourseByLangPair
        // is built each time, around whatever repositories the providers return at that moment.
        return new FetchCourseByLangPair( courseRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), awardsRepositoryProvider.get());
    }
}
