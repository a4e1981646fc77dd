package app.di;

import javax.inject.Provider;

public class ReviewBuilderProvider implements Provider {
    public final AppComponentImpl component;

    public ReviewBuilderProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Raw Provider returns a fresh builder bound to this component on every call.
        return component.new ReviewBuilder(null);
    }
}
