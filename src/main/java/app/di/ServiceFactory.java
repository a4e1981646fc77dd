package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory {
    public final DataModule module;

    /**
     * Create the factory from the module
     * */
    public ServiceFactory(DataModule module) {
        this.module = module;
    }

    /**
     * Get course from local stub source instance
     * */
    @Override
    public Object get() {
        // A null from provideCourseLocalSource becomes a NullPointerException; the module is asked
        // again on every get.
        return Preconditions.checkNotNull(
                module.provideCourseLocalSource(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
