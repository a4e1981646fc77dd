/*
 * Raw provider: every get() constructs a new VocabularySubcomponentBuilder bound to the owner
 * component, with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class VocabularyBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public VocabularyBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new VocabularySubcomponentBuilder(null);
    }
}
