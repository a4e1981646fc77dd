/*
 * Supplies the Context returned by AppModule.provideAppContext, calling the module on every get
 * and throwing NullPointerException with the given message if that Context is null.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
    public final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Context context = this.module.provideAppContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
