package app.di;

import com.talveren.app.presentation.courses.CourseListActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.LessonViewModelModule;

/**
 * Subcomponent for CourseList Activity
 * */
@Subcomponent(modules = LessonViewModelModule.class)
public interface CourseListSubcomponent extends AndroidInjector<CourseListActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CourseListActivity> {}
}
