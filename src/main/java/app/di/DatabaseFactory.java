/*
 * Supplies the YouTubeExtractor that AppModule.provideDatabaseHelper returns, calling the module
 * on every get and throwing NullPointerException with the given message if the result is null.
 */
package app.di;

import app.video.meta.YouTubeExtractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory {
    public final AppModule module;

    public DatabaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        YouTubeExtractor provideDatabaseHelper = this.module.provideDatabaseHelper();
        Preconditions.checkNotNull(provideDatabaseHelper, "Cannot return null from a non-@Nullable @Provides method");
        return provideDatabaseHelper;
    }
}
