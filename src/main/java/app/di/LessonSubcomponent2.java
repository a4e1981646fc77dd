/*
 * Declares an injector for LessonActivity that uses UnitViewModelModule; the nested Builder takes
 * the activity instance and then builds that injector.
 */
package app.di;

import app.di.viewmodels.UnitViewModelModule;

import com.talveren.app.presentation.lesson.LessonActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {UnitViewModelModule.class})
public interface LessonSubcomponent2 extends AndroidInjector<LessonActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LessonActivity> {

    }
}
