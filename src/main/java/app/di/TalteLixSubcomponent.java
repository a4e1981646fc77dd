package app.di;

import app.di.viewmodels.TopicViewModelModule;

import com.talveren.app.presentation.taltelix.TalteLixActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects TalteLixActivity and adds the TopicViewModelModule bindings to this subcomponent's
 * graph.
 */
@Subcomponent(modules = TopicViewModelModule.class)
public interface TalteLixSubcomponent extends AndroidInjector<TalteLixActivity> {
    @Subcomponent.Builder
    abstract class TalteLixSubcomponentBuilder extends AndroidInjector.Builder<TalteLixActivity> {}
}
