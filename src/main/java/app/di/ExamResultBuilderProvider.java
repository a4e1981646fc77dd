package app.di;

import javax.inject.Provider;

public class ExamResultBuilderProvider implements Provider {
    public final AppComponentImpl component;

    public ExamResultBuilderProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Raw Provider returns a fresh builder bound to this component on every call.
        return component.new ExamResultBuilder(null);
    }
}
