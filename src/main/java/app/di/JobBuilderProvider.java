package app.di;

import javax.inject.Provider;

public class JobBuilderProvider implements Provider {
    public final AppComponentImpl component;

    public JobBuilderProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Raw Provider returns a fresh builder bound to this component on every call.
        return component.new JobBuilder(null);
    }
}
