/*
 * Two raw providers of builders on one AppComponent2; each get() call constructs a fresh
 * inner-class builder bound to that component, passing null to its constructor.
 */
package app.di;

import javax.inject.Provider;

public class DictionaryBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public DictionaryBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new DictionarySubcomponentBuilder(null);
    }

    /**
     * The provider of the other Dictionary subcomponent's builders (DictionaryBuilder) on the same component.
     */
    public static class OfDictionaryBuilder implements Provider {
        public final AppComponent2 component;

        public OfDictionaryBuilder(AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // Creates a DictionaryBuilder, unlike the outer class's get(), which creates a
            // DictionarySubcomponentBuilder.
            return component.new DictionaryBuilder(null);
        }
    }
}
