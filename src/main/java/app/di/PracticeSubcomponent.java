package app.di;

import com.talveren.app.presentation.practice.PracticeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.CertificateViewModelModule;

/**
 * Subcomponent for Practice Activity
 * */
@Subcomponent(modules = CertificateViewModelModule.class)
public interface PracticeSubcomponent extends AndroidInjector<PracticeActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PracticeActivity> {}
}
