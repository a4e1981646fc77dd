/*
 * Declares a Dagger subcomponent with no modules that injects BannerFragment through
 * AndroidInjector; its nested Builder creates it.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.banner.BannerFragment;

@Subcomponent
public interface BannerFragmentSubcomponent extends AndroidInjector<BannerFragment> {
    /**
     * Factory class for Banner Fragment
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BannerFragment> { }
}
