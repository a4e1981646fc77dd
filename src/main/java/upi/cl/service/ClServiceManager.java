/*
 * One process-wide instance holds the CL service binding. ClServiceNotifier writes its fields
 * under the static lock, and getCredential hands requests to whatever service is set.
 */
package upi.cl.service;

import android.os.ResultReceiver;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.npci.upi.security.services.CLServices;

/**
 * Holds the one binding to the NPCI CL service. Callers wait on {@link #connected} under
 * {@link #lock} until {@link #clServices} is set by ClServiceNotifier; {@link #initializing} keeps
 * the service from being bound twice.
 */
public class ClServiceManager {
    public static final Lock lock = new ReentrantLock();
    /**
     * Tied to the static lock, so await and signal must both be called while holding lock.
     */
    public static final Condition connected = lock.newCondition();
    private static final ClServiceManager instance = new ClServiceManager();

    /**
     * Volatile, so a read outside the lock, as in getCredential, sees the latest binding.
     */
    public volatile CLServices clServices;
    public boolean initializing;

    public static ClServiceManager getInstance() {
        return instance;
    }

    /** Asks the bound CL service for the credentials; its answer goes to resultReceiver. */
    public void getCredential(String keyCode, String xmlPayload, String controls, String configuration, String salt,
                              String payInfo, String trust, String languagePref, ResultReceiver resultReceiver) {
        clServices.getCredential(keyCode, xmlPayload, controls, configuration, salt, payInfo, trust, languagePref,
                resultReceiver);
    }
}
