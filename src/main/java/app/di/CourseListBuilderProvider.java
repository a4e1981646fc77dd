/*
 * Raw provider: every get() constructs a fresh CourseListSubcomponentBuilder tied to the owner
 * component, with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class CourseListBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public CourseListBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new CourseListSubcomponentBuilder(null);
    }
}
