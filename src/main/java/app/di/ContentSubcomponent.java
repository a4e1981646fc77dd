/*
 * Dagger subcomponent that injects ExploreFragment and adds the QuizViewModelModule bindings to
 * its graph; Dagger creates it through the nested builder.
 */
package app.di;

import app.course.maps.ExploreFragment;
import app.di.viewmodels.QuizViewModelModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = QuizViewModelModule.class)
public interface ContentSubcomponent extends AndroidInjector<ExploreFragment> {
	@Subcomponent.Builder
	abstract class ContentSubcomponentBuilder extends AndroidInjector.Builder<ExploreFragment> {}
}
