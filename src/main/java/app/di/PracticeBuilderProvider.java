package app.di;

import javax.inject.Provider;

/**
 * Hands out Practice subcomponent builders that belong to the owner component.
 */
public class PracticeBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public PracticeBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        // Each call creates a new builder tied to the owner instance.
        return owner.new PracticeSubcomponentBuilder(null);
    }
}
