/*
 * Two raw providers of builders on one AppComponent2; every get() call creates a new inner-class
 * builder of that component, passing null to its constructor.
 */
package app.di;

import javax.inject.Provider;

public class PracticeBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public PracticeBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new PracticeSubcomponentBuilder(null);
    }

    /**
     * The provider of the other Practice subcomponent's builders (PracticeBuilder) on the same component.
     */
    public static class OfPracticeBuilder implements Provider {
        public final AppComponent2 component;

        public OfPracticeBuilder(AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // Creates a PracticeBuilder, whereas the outer class's get() creates a
            // PracticeSubcomponentBuilder.
            return component.new PracticeBuilder(null);
        }
    }
}
