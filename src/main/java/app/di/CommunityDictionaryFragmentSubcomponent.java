/*
 * Declares a Dagger subcomponent that injects CommunityDictionaryFragment through AndroidInjector
 * with the bindings of PracticeViewModelModule; the nested Builder, extending
 * AndroidInjector.Builder, creates it for a fragment.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.PracticeViewModelModule;
import app.ui.dictionary.CommunityDictionaryFragment;

@Subcomponent(modules = PracticeViewModelModule.class)
public interface CommunityDictionaryFragmentSubcomponent extends AndroidInjector<CommunityDictionaryFragment> {
    /**
     * Factory class for Community dictionary Fragment
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommunityDictionaryFragment> { }
}
