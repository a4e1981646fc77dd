/*
 * Two raw providers of builders on one AppComponent2; each get() call constructs a new inner-class
 * builder of that component, passing null to its constructor.
 */
package app.di;

import javax.inject.Provider;

public class WalletBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public WalletBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new WalletSubcomponentBuilder(null);
    }

    /**
     * The provider of the other Wallet subcomponent's builders (WalletBuilder) on the same component.
     */
    public static class OfWalletBuilder implements Provider {
        public final AppComponent2 component;

        public OfWalletBuilder(AppComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            // Creates a WalletBuilder, while the outer class's get() creates a
            // WalletSubcomponentBuilder.
            return component.new WalletBuilder(null);
        }
    }
}
