/*
 * Every get call returns a new QuizBuilder2, built as an inner instance of the stored
 * AppComponent2.
 */
package app.di;

import javax.inject.Provider;

public class QuizBuilderProvider implements Provider {
    public final AppComponent2 component;

    public QuizBuilderProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return this.component.new QuizBuilder2(null);
    }
}
