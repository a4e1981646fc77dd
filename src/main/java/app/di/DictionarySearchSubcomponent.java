package app.di;

import com.talveren.app.presentation.dictionary.DictionarySearchActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.ProfileViewModelModule;

/**
 * Subcomponent for Dictionary search Activity
 * */
@Subcomponent(modules = ProfileViewModelModule.class)
public interface DictionarySearchSubcomponent extends AndroidInjector<DictionarySearchActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DictionarySearchActivity> {}
}
