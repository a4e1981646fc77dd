package app.di;

import javax.inject.Provider;

public class HistoryBuilderProvider implements Provider {
    public final AppComponentImpl component;

    public HistoryBuilderProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Raw Provider returns a fresh builder bound to this component on every call.
        return component.new HistoryBuilder(null);
    }
}
