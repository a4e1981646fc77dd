/*
 * Builds a CourseRepository by handing DataModule a StubCourseRepository, a CourseDataSource and a
 * PreferenceRepository, each taken from its own provider when get runs. Nothing is cached, so
 * every get call asks the module again, and a null result from the module raises
 * NullPointerException.
 */
package app.di;

import app.data.repository.CourseDataSource;
import app.data.stub.StubCourseRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseRepositoryFactory implements Factory {
    public final DataModule module;

    public final Provider<StubCourseRepository> localSourceProvider;

    public final Provider<CourseDataSource> remoteSourceProvider;

    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    /**
     * All four arguments are stored as given with no null checks, so a missing module or provider
     * fails only when get runs.
     */
    public CourseRepositoryFactory(DataModule module, Provider<StubCourseRepository> localSourceProvider, Provider<CourseDataSource> remoteSourceProvider, Provider<PreferenceRepository> preferenceRepositoryProvider)
    {
        this.module = module;
        this.localSourceProvider = localSourceProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public Object get()
    {
        DataModule module = this.module;
        Provider<StubCourseRepository> localSourceProvider = this.localSourceProvider;
        Provider<CourseDataSource> remoteSourceProvider = this.remoteSourceProvider;
        Provider<PreferenceRepository> preferenceRepositoryProvider = this.preferenceRepositoryProvider;
        // Java evaluates the arguments left to right, so the local source is obtained first, then
        // the remote source, then the preference repository.
        CourseRepository repository = module.provideCourseRepository(localSourceProvider.get(), remoteSourceProvider.get(), preferenceRepositoryProvider.get());
        Preconditions.checkNotNull(
                repository,
                "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
