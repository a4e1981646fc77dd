/*
 * Returns a new ProfileFragmentBuilder on every get call, created as an inner instance of the
 * stored AppComponent2 with null passed in.
 */
package app.di;

import javax.inject.Provider;

public class ProfileFragmentProvider implements Provider {

    public final AppComponent2 component;

    public ProfileFragmentProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AppComponent2 appComponent2 = this.component;
        return appComponent2.new ProfileFragmentBuilder(null);
    }
}
