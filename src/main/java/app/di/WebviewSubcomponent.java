package app.di;

import com.talveren.app.presentation.web.WebviewActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent for Webview Activity
 * */
@Subcomponent
public interface WebviewSubcomponent extends AndroidInjector<WebviewActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebviewActivity> {}
}
