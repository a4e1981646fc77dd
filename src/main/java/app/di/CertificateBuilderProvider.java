/*
 * Raw javax.inject.Provider whose get() builds a new CertificateSubcomponentBuilder bound to the
 * owning AppComponent2, passing null.
 */
package app.di;

import javax.inject.Provider;

public class CertificateBuilderProvider implements Provider {
    public final AppComponent2 owner;

    public CertificateBuilderProvider(AppComponent2 owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner.new CertificateSubcomponentBuilder(null);
    }
}
