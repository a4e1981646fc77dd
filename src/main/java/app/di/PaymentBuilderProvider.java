/*
 * Raw provider whose get() returns a new PaymentSubcomponentBuilder tied to the owning component,
 * constructed with null.
 */
package app.di;

import javax.inject.Provider;

public class PaymentBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public PaymentBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new PaymentSubcomponentBuilder(null);
    }
}
