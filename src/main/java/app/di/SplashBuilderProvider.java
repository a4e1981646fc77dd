/*
 * Each get() call constructs a fresh SplashSubcomponentBuilder inner instance of the held
 * component, with null.
 */
package app.di;

import javax.inject.Provider;

public class SplashBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public SplashBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new SplashSubcomponentBuilder(null);
    }
}
