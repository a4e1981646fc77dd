/*
 * Returns a new ReportBuilder, an inner instance of the AppComponent2 in component, on each get
 * call.
 */
package app.di;

import javax.inject.Provider;

public class ReportBuilderProvider implements Provider {
    public final AppComponent2 component;

    public ReportBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ReportBuilder(null);
    }
}
