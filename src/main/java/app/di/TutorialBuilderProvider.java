/*
 * Each get() call creates a fresh TutorialSubcomponentBuilder inner instance of the held
 * AppComponent2, passing null.
 */
package app.di;

import javax.inject.Provider;

public class TutorialBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public TutorialBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new TutorialSubcomponentBuilder(null);
    }
}
