/*
 * Runs on the main thread, posted by FetchCallback, and makes the credential call on the CL
 * service manager. It reads the request data through the FetchCallback's RequestCallback. It
 * serializes credAllowed, configuration, salt and the pay-info list to JSON with the service's
 * Gson, then passes them to getCredential with the xml, the key code, the hash and the language
 * preference. The result goes to a receiver built from the service, the request type, and the
 * caller's context and callback.
 */
package com.valdano.android.sdk.ui.service;

import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.upi.UpiResultReceiverFactory;

import upi.cl.service.ClServiceManager;

import java.util.ArrayList;

public class ResultPoster implements Runnable {
   final String xml;
   /**
    * Holds the PaymentConstants list built by FetchCallback; it is sent as the pay-info JSON.
    */
   final ArrayList payInfo;
   final ClServiceManager clServices;
   final String orderId;
   final String hmac;
   final FetchCallback fetchCallback;

   public ResultPoster(FetchCallback fetchCallback, String xml, ArrayList payInfo, ClServiceManager clServices, String orderId, String hmac) {
      this.fetchCallback = fetchCallback;
      this.xml = xml;
      this.payInfo = payInfo;
      this.clServices = clServices;
      this.orderId = orderId;
      this.hmac = hmac;
   }

   @Override
   public void run() {
      // Debug logging only; it serializes the same objects again, so it changes nothing that is
      // sent.
      if (PhonePe.isDebuggable()) {
         String message = "Xml:" + this.xml;
         Log.d("TransactionService", message);
         message = "credAllowed:" + this.fetchCallback.request.service.serializer.toJson(this.fetchCallback.request.response.credAllowed);
         Log.d("TransactionService", message);
         message = "NPCI Configuration:" + this.fetchCallback.request.service.serializer.toJson(this.fetchCallback.request.response.configuration);
         Log.d("TransactionService", message);
         message = "NPCI Salt:" + this.fetchCallback.request.service.serializer.toJson(this.fetchCallback.request.response.salt);
         Log.d("TransactionService", message);
         message = "NPCI Pay Info:" + this.fetchCallback.request.service.serializer.toJson(this.payInfo);
         Log.d("TransactionService", message);
      }

      ClServiceManager manager = this.clServices;
      // orderId holds the response's key code, which getCredential takes as its first argument.
      String keyCode = this.orderId;
      String xmlPayload = this.xml;
      String credAllowed = this.fetchCallback.request.service.serializer.toJson(this.fetchCallback.request.response.credAllowed);
      String configuration = this.fetchCallback.request.service.serializer.toJson(this.fetchCallback.request.response.configuration);
      String salt = this.fetchCallback.request.service.serializer.toJson(this.fetchCallback.request.response.salt);
      String payInfoJson = this.fetchCallback.request.service.serializer.toJson(this.payInfo);
      String trust = this.hmac;
      String languagePreference = this.fetchCallback.request.response.languagePreference;
      UpiResultReceiverFactory receiverFactory = new UpiResultReceiverFactory(this.fetchCallback.request.service.serializer, this.fetchCallback.request.service, this.fetchCallback.request.response.requestType);
      manager.getCredential(keyCode, xmlPayload, credAllowed, configuration, salt, payInfoJson, trust, languagePreference, receiverFactory.createResultReceiver(this.fetchCallback.request.context, this.fetchCallback.request.callback));
   }
}
