/*
 * Prepares one credential request once the CL service is bound, then hands it to the main thread.
 * It reads the pending response held by its RequestCallback and rewrites fields of that response's
 * salt object in place. It then builds the list of pay-info constants and a keyed hash, and posts
 * a ResultPoster that makes the actual call. Either failure, an unusable mobile number or a
 * missing required field, goes straight to the service's onCredentialsFetched with result code 3,
 * and nothing is posted.
 */
package com.valdano.android.sdk.ui.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.upi.ErrorResponse;
import com.valdano.android.sdk.upi.UpiUtil;
import com.valdano.android.sdk.upi.model.PaymentConstants;

import upi.cl.service.ClServiceCallback;
import upi.cl.service.ClServiceManager;

import java.util.ArrayList;

public class FetchCallback implements ClServiceCallback {
   final RequestCallback request;
   final String fingerprint;

   public FetchCallback(RequestCallback request, String fingerprint) {
      this.request = request;
      this.fingerprint = fingerprint;
   }

   @Override
   public void onServiceReady(ClServiceManager clServices) {

      final ArrayList<PaymentConstants> constants;
      // Validation runs before any salt field is changed, so the early return below leaves the
      // salt untouched.
      String mobileNumber = AppUtils.normalizeMobileNumber(this.request.response.salt.getMobileNumber());
      if (TextUtils.isEmpty(mobileNumber)) {
         ErrorResponse error = new ErrorResponse("GET_CREDENTIAL_ERROR", "Upi phone format invalid");
         RequestCallback request = this.request;
         TransactionService service = request.service;
         String json = service.serializer.toJson(error, ErrorResponse.class);
         // Code 3 is the error branch of onCredentialsFetched, which stores or delivers this
         // serialized ErrorResponse.
         service.onCredentialsFetched(3, "GET_CREDENTIAL_ERROR", json, request.response.requestType, request.context, request.callback);
         return;
      }

      String getTxnId = this.request.response.keyCode;
      String xml = this.request.response.xml;
      String getTxnAmount = this.request.response.salt.getTxnAmount();
      // The amount must be a whole-number string; a non-numeric value makes Long.parseLong throw
      // NumberFormatException out of this callback.
      if (getTxnAmount != null)
         getTxnAmount = AppUtils.formatAmount(Long.parseLong(getTxnAmount));

      // The salt's transaction id is overwritten with the package name from the executor, and the
      // refId constant below reads it back, so refId carries that same value.
      this.request.response.salt.setTxnId(request.service.executor.packageNameOf(request.service));
      this.request.response.salt.setDeviceId(fingerprint);
      this.request.response.salt.setMobileNumber(mobileNumber);
      this.request.response.salt.setTxnAmount(getTxnAmount);
      constants = new ArrayList<>();
      String payeeName = this.request.response.payInfo.payeeName;
      if (payeeName != null)
         constants.add(new PaymentConstants("payeeName", payeeName));

      String getPayeeName = this.request.response.payInfo.note;
      if (getPayeeName != null)
         constants.add(new PaymentConstants("note", getPayeeName));

      String getPayeeAcc = this.request.response.payInfo.account;
      if (getPayeeAcc != null)
         constants.add(new PaymentConstants("account", getPayeeAcc));

      constants.add(new PaymentConstants("refId", this.request.response.salt.getTxnId()));
      String getTxnContext = this.request.response.payInfo.refUrl;
      if (getTxnContext == null)
         getTxnContext = "https://www.payments.example/";

      constants.add(new PaymentConstants("refUrl", getTxnContext));
      String getRiskScore = this.request.response.token;
      String getTxnId2 = this.request.response.salt.getTxnId();
      String getPayerAddr = this.request.response.salt.getPayerAddr();
      String getPayeeAddr = this.request.response.salt.getPayeeAddr();
      // The hash uses the already formatted amount and the normalized number, so it matches the
      // values now stored in the salt.
      String hmac = UpiUtil.computeHmac(getTxnAmount, getTxnId2, getPayerAddr, getPayeeAddr, this.request.service.executor.packageNameOf(request.service), mobileNumber, getRiskScore, fingerprint);

      // constants is never null here, so only the xml, credAllowed, configuration and salt checks
      // can fail.
      boolean hasRequiredFields = this.request.service.hasRequiredFields(xml, this.request.response.credAllowed, this.request.response.configuration, this.request.response.salt, constants);
      if (!hasRequiredFields) {
         ErrorResponse error = new ErrorResponse("GET_CREDENTIAL_ERROR", "Upi not registered");
         RequestCallback request = this.request;
         TransactionService service = request.service;
         String json = service.serializer.toJson(error, ErrorResponse.class);
         service.onCredentialsFetched(3, "GET_CREDENTIAL_ERROR", json, request.response.requestType, request.context, request.callback);
         return;
      }

      (new Handler(Looper.getMainLooper())).post(new ResultPoster(this, xml, constants, clServices, getTxnId, hmac));
   }
}
