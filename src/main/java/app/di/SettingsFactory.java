package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory {
    public final DataModule module;

    /**
     * Create the factory from the module
     * */
    public SettingsFactory(DataModule module) {
        this.module = module;
    }

    /**
     * Get User local source instance
     * */
    @Override
    public Object get() {
        // A null from provideUserLocalSource throws NullPointerException; the module is asked
        // again on every get.
        return Preconditions.checkNotNull(
                module.provideUserLocalSource(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
