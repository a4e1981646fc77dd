/*
 * Declares an injector for MtfFeedbackFragment with no extra modules; its Builder takes the
 * fragment instance and then builds the injector.
 */
package app.di;

import app.lesson.ui.MtfFeedbackFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ReportSubcomponent extends AndroidInjector<MtfFeedbackFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MtfFeedbackFragment> {
    }
}
