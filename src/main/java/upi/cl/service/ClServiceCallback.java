/*
 * Lets a caller act once handed the shared CL service manager.
 */
package upi.cl.service;

/**
 * Run once the NPCI CL service is bound (see TransactionService.connectClServices).
 */
public interface ClServiceCallback {
    void onServiceReady(ClServiceManager manager);
}
