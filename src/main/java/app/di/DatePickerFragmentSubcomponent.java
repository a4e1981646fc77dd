/*
 * Declares a Dagger subcomponent without modules that injects DatePickerFragment via
 * AndroidInjector; its nested Builder extends AndroidInjector.Builder to create it.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.shop.details.DatePickerFragment;

@Subcomponent
public interface DatePickerFragmentSubcomponent extends AndroidInjector<DatePickerFragment> {
    /**
     * Factory class for Date Picker Fragment
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DatePickerFragment> { }
}
