/*
 * Every get call returns a new ReviewBuilder2, created as an inner instance of the stored
 * AppComponent2.
 */
package app.di;

import javax.inject.Provider;

public class ReviewBuilderProvider implements Provider {
    public final AppComponent2 component;

    public ReviewBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ReviewBuilder2(null);
    }
}
