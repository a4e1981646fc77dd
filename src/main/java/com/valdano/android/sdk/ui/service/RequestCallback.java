/*
 * Carries one credential request (the service, the pending response, and the caller's context and
 * callback strings) from the fingerprint step to the CL service step: once a fingerprint arrives,
 * it connects the service and passes itself, with the fingerprint, into a FetchCallback.
 */
package com.valdano.android.sdk.ui.service;

import com.valdano.android.sdk.crypto.DeviceFingerprint;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;

public class RequestCallback implements DeviceFingerprint.FingerprintCallback {
   final TransactionService service;
   final CredBlockResponse response;
   final String context;
   final String callback;

   public RequestCallback(TransactionService service, CredBlockResponse response, String context, String callback) {
      this.service = service;
      this.response = response;
      this.context = context;
      this.callback = callback;
   }

   @Override
   public void onFingerprint(String fingerPrint) {
      TransactionService.connectClServices(this.service, new FetchCallback(this, fingerPrint));
   }
}
