package app.di;

import javax.inject.Provider;

/**
 * Hands out Dictionary subcomponent builders that belong to the owner component.
 */
public class DictionaryBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public DictionaryBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        // Each call creates a new builder tied to the owner instance.
        return owner.new DictionarySubcomponentBuilder(null);
    }
}
