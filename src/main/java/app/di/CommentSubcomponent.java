/*
 * Declares an injector for TimePickerFragment with no extra modules; its Builder takes the
 * fragment instance and then builds the injector.
 */
package app.di;

import app.shop.details.TimePickerFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommentSubcomponent extends AndroidInjector<TimePickerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TimePickerFragment> {

    }
}
