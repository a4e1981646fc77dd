// Stand-in for org.npci.upi.security.services.ServiceConnectionStatusNotifier (NPCI UPI common
// library).
package org.npci.upi.security.services;

public interface ServiceConnectionStatusNotifier {
    void serviceConnected(CLServices services);

    void serviceDisconnected();
}
