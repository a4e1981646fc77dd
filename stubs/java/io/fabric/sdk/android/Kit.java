// Stand-in for io.fabric.sdk.android.Kit (Fabric): the base of the kits Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
    public abstract String getIdentifier();

    public abstract String getVersion();
}
