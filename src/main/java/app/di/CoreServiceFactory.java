package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.stub.QuestionStub;

public final class CoreServiceFactory implements Factory {
    public final DataModule module;

    /**
     * Create the factory from the module
     * */
    public CoreServiceFactory(DataModule module) {
        this.module = module;
    }

    /**
     * Provide questions local source
     * */
    public static QuestionStub provideCoreService(DataModule module) {
        // Throws NullPointerException with this message if the module returns null, so the
        // QuestionStub is never null.
        return Preconditions.checkNotNull(
                module.provideQuestionsLocalSource(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Get questions local source instance
     * */
    @Override
    public Object get() {
        // Delegates to the static method on each call; no instance is retained.
        return provideCoreService(module);
    }
}
