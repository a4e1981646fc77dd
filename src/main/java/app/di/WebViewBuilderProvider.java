/*
 * Raw provider whose get() returns a new WebViewSubcomponentBuilder on the owning AppComponent2,
 * constructed with null.
 */
package app.di;

import javax.inject.Provider;

public class WebViewBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public WebViewBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new WebViewSubcomponentBuilder(null);
    }
}
