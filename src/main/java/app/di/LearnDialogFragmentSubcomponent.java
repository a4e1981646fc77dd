/*
 * Declares a Dagger subcomponent with no modules that injects LearnDialogFragment via
 * AndroidInjector; the nested Builder extends AndroidInjector.Builder to create it.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.conversation.learn.LearnDialogFragment;

@Subcomponent
public interface LearnDialogFragmentSubcomponent extends AndroidInjector<LearnDialogFragment> {
    /**
     * Factory class for Learn Dialog Fragment
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LearnDialogFragment> { }
}
