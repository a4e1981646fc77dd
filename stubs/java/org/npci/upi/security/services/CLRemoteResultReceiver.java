// Stand-in for org.npci.upi.security.services.CLRemoteResultReceiver (NPCI UPI common library):
// the receiver handed to CLServices.getCredential; it passes each result on to the wrapped
// ResultReceiver.
package org.npci.upi.security.services;

import android.os.Bundle;
import android.os.ResultReceiver;

public class CLRemoteResultReceiver extends ResultReceiver {
    private final ResultReceiver receiver;

    public CLRemoteResultReceiver(ResultReceiver receiver) {
        super(null);
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
    }
}
