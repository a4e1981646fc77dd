/*
 * Updates the shared manager under ClServiceManager.lock, so waiters see clServices and
 * initializing change together. The unlock sits in finally, so an exception cannot leave the lock
 * held.
 */
package upi.cl.service;

import org.npci.upi.security.services.CLServices;
import org.npci.upi.security.services.ServiceConnectionStatusNotifier;

/**
 * Told by the CL library when its service is bound or lost: sets or clears the manager's
 * CLServices and wakes the callers waiting for it.
 */
public class ClServiceNotifier implements ServiceConnectionStatusNotifier {
    public final ClServiceManager manager;

    public ClServiceNotifier(ClServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void serviceConnected(CLServices services) {
        ClServiceManager.lock.lock();
        try {
            manager.clServices = services;
            manager.initializing = false;
            // signalAll wakes every waiting caller, since all of them wait for the same binding.
            ClServiceManager.connected.signalAll();
        } finally {
            ClServiceManager.lock.unlock();
        }
    }

    @Override
    public void serviceDisconnected() {
        ClServiceManager.lock.lock();
        try {
            // No signal here, so waiters keep waiting until a later connect.
            manager.clServices = null;
            manager.initializing = false;
        } finally {
            ClServiceManager.lock.unlock();
        }
    }
}
