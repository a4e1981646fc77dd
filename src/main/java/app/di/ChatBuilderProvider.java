/*
 * Each get() call returns a new ChatSubcomponentBuilder inner instance of the held AppComponent2,
 * constructed with null.
 */
package app.di;

import javax.inject.Provider;

public class ChatBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public ChatBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new ChatSubcomponentBuilder(null);
    }
}
