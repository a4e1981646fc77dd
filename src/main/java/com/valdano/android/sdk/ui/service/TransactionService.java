/*
 * Hosts the credential flow as a bound service. Clients get the instance through LocalBinder,
 * start requests, and receive results either through a registered CredentialCallback or by calling
 * takeCredBlock. requestCredentials asks the executor for a device fingerprint; its callback chain
 * connects the CL service, prepares the request and calls getCredential, and the outcome arrives
 * in onCredentialsFetched. status and credBlock are shared state: requestCredentials resets them,
 * onCredentialsFetched fills them, and delivery or takeCredBlock clears the block. serializer and
 * executor are set in onCreate and must exist before any request method runs.
 */
package com.valdano.android.sdk.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.bridge.CredentialListener;
import com.valdano.android.sdk.crypto.DeviceFingerprint;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;
import com.valdano.android.sdk.data.common.model.CredentialRequest;
import com.valdano.android.sdk.data.common.model.EventType;
import com.valdano.android.sdk.data.common.model.PaymentResponse;
import com.valdano.android.sdk.data.model.mpin.BaseMpinRequest;
import com.valdano.android.sdk.data.model.mpin.MpinRequestFactory;
import com.valdano.android.sdk.di.DataObjectFactory;
import com.valdano.android.sdk.ui.debit.views.TransactionActivity;
import com.valdano.android.sdk.upi.CredentialFetcher;
import com.valdano.android.sdk.upi.model.BankStyle;
import com.valdano.android.sdk.upi.model.CredAllowedList;
import com.valdano.android.sdk.upi.model.PaymentConstants;
import com.valdano.android.sdk.upi.model.TransactionDetails;

import app.transaction.callback.ChallengeCallback;
import app.transaction.callback.RegistrationCallback;
import app.transaction.callback.SessionCallback;

import upi.cl.service.ClServiceCallback;
import upi.cl.service.ClServiceManager;
import upi.cl.service.ClServiceNotifier;
import upi.cl.service.ClServiceTask;

import java.util.ArrayList;

import org.npci.upi.security.services.CLServices;

public class TransactionService extends Service implements CredentialListener {
   public IBinder binder = new TransactionService.LocalBinder();
   public Gson serializer;
   public CredentialFetcher requestQueue;
   public DeviceInfo executor;
   /**
    * status moves from REQUESTED to FETCHED, and on to RETURNED once a listener has taken the
    * result; takeCredBlock hands out a block only in the FETCHED state.
    */
   public String status;
   /**
    * Holds a result until a caller takes it; it stays set only when no listener was registered at
    * the time the result arrived.
    */
   public TransactionService.CredBlockStore credBlock;
   public TransactionService.CredentialCallback listener;

   /**
    * Runs callback once the CL service is bound. If it is already bound, callback runs at once on
    * the calling thread. callback may be null. The main thread never waits for the binding, whose
    * notice may come on the main thread: it starts it and leaves the wait to ClServiceTask.
    */
   public final void connectClServices(final ClServiceCallback callback) {
      final Context applicationContext = this.getApplicationContext();
      final ClServiceManager manager = ClServiceManager.getInstance();
      // This first check takes no lock. The loop below re-checks under the lock after every
      // wake-up, so off the main thread it exits only once clServices is set.
      if(ClServiceManager.getInstance().clServices == null) {
         // Off the main thread, blocks until the CL service has been bound
         ClServiceManager.lock.lock();
         try {
            while(manager.clServices == null) {
               try {
                  // The initializing flag keeps concurrent callers from starting initService again
                  // while it is set; later callers just wait on the condition.
                  if(!manager.initializing) {
                     manager.initializing = true;
                     CLServices.initService(applicationContext, new ClServiceNotifier(manager));
                  }
                  if(Looper.getMainLooper() == Looper.myLooper()) {
                     break;
                  }
                  // An interrupt is caught below and the loop waits again, so an interrupt does
                  // not end the wait.
                  ClServiceManager.connected.await();
               } catch(InterruptedException e) {
               }
            }
         } finally {
            ClServiceManager.lock.unlock();
         }
         // On the main thread the callback goes through ClServiceTask, which waits for the binding,
         // instead of being called inline. Off the main thread it is called directly.
         if(Looper.getMainLooper() == Looper.myLooper()) {
            (new ClServiceTask(callback, manager)).execute(new Void[0]);
         } else if(callback != null) {
            callback.onServiceReady(manager);
         }
      } else if(callback != null) {
         callback.onServiceReady(manager);
      }

   }

   public static void connectClServices(TransactionService service, ClServiceCallback callback) {
      service.connectClServices(callback);
   }

   /**
    * Reads and clears in one step: the block is always cleared but is returned only when status is
    * FETCHED, so a second call gets null.
    */
   public CredBlockStore takeCredBlock() {
      CredBlockStore store;
      if(this.status != null && this.status.equals("FETCHED")) {
         store = this.credBlock;
      } else {
         store = null;
      }

      this.credBlock = null;
      return store;
   }

   @Override
   public void onCredentialsFetched(int resultCode, String code, String data, String requestType, String context, String callback) {
      Log.v(TransactionActivity.TAG, "Credentials fetched with status:" + resultCode);
      ApiResponse apiResponse = new ApiResponse();
      // status is set before the switch, so an unrecognized result code also leaves it FETCHED
      // while storing nothing.
      this.status = "FETCHED";
      String response;
      String body;
      String error;
      switch(resultCode) {
      // Code 2 is success: data becomes an mpin request for the request type, wrapped as the
      // response body, with a serialized EventType as the response and no error.
      case 2:
         error = null;
         EventType eventType = EventType.INSTANCE;
         response = this.serializer.toJson(eventType, EventType.class);
         BaseMpinRequest mpinRequest = MpinRequestFactory.buildRequest(this.serializer, data, requestType);
         PaymentResponse paymentResponse = new PaymentResponse(mpinRequest);
         apiResponse.setData(paymentResponse);
         body = this.serializer.toJson(apiResponse, ApiResponse.class);
         this.credBlock = new TransactionService.CredBlockStore(error, response, context, body, callback);
         // Without a listener, the block stays stored for takeCredBlock and status remains
         // FETCHED.
         if(this.listener == null) {
            return;
         }
         break;
      // Code 3 is failure: code and data become a serialized CredentialRequest in error, the body
      // is an ApiResponse with no data set, and the response is null.
      case 3:
         CredentialRequest credentialRequest = new CredentialRequest();
         credentialRequest.code = code;
         credentialRequest.message = data;
         Gson gson = this.serializer;
         error = gson.toJson(credentialRequest, CredentialRequest.class);
         body = this.serializer.toJson(apiResponse, ApiResponse.class);
         this.credBlock = new TransactionService.CredBlockStore(error, (String)null, context, body, callback);
         if(this.listener == null) {
            return;
         }
         response = null;
         break;
      // Any other code is ignored: no block is stored and no listener is called.
      default:
         return;
      }

      // After delivery the block is dropped and status becomes RETURNED, so takeCredBlock then
      // returns null.
      this.listener.onCredentialsReady(error, response, body, context, callback);
      this.status = "RETURNED";
      this.credBlock = null;
   }

   public void getChallenge(final CardRequest challengeData, final String context, final String callback) {
      // Each call replaces requestQueue, and its listener is attached only once the CL service is
      // ready.
      this.requestQueue = new CredentialFetcher();
      if(PhonePe.isDebuggable()) {
         String message = "getChallenge() called with: challengeData = [" + challengeData + "]";
         Log.d("TransactionService", message);
      }

      this.connectClServices(new ClServiceCallback() {
         @Override
         public void onServiceReady(ClServiceManager manager) {
            TransactionService service = TransactionService.this;
            String challenge = challengeData.challenge;
            service.requestQueue.setListener(new ChallengeCallback(service, context, callback));
            // The challenge string goes, with the bound manager, into SessionCallback, which runs
            // once the fingerprint is ready.
            service.executor.requestNormalizedFingerprint(new SessionCallback(service, manager, challenge));
         }
      });
   }

   public void requestCredentials(CredBlockResponse response, String context, String callback) {
      // Resetting status and the stored block first keeps a result from an earlier request from
      // being taken for this one.
      this.status = "REQUESTED";
      this.credBlock = null;
      RequestCallback requestCallback = new RequestCallback(this, response, context, callback);
      this.executor.requestNormalizedFingerprint(requestCallback);
   }

   @SuppressLint({"StaticFieldLeak"})
   public void fetchPayInfo(final AppRegistration registration, String context, String callback) {
      this.executor.requestNormalizedFingerprint(new DeviceFingerprint.FingerprintCallback() {
         @Override
         public void onFingerprint(String fingerPrint) {
            // The connect happens on a background thread, so connectClServices takes its blocking
            // path and calls RegistrationCallback directly rather than through ClServiceTask.
            AsyncTask<String, Void, Void> task = new AsyncTask<String, Void, Void>() {
               @Override
               protected Void doInBackground(String... values) {
                  TransactionService.this.connectClServices(new RegistrationCallback(TransactionService.this, fingerPrint, context, callback, values));
                  return null;
               }
            };
            // The registration key and token reach RegistrationCallback as the task's varargs.
            String[] values = new String[]{registration.key, registration.token};
            task.execute(values);
         }
      });
   }

   public void setListener(TransactionService.CredentialCallback listener) {
      this.listener = listener;
   }

   /**
    * Returns false at the first null among xml, credAllowed, configuration and salt, and true only
    * when payInfo is also non-null; the contents are not checked.
    */
   public final boolean hasRequiredFields(String xml, CredAllowedList credAllowed, BankStyle configuration, TransactionDetails salt, ArrayList<PaymentConstants> payInfo) {
      if(xml == null) {
         return false;
      }
      if(credAllowed == null) {
         return false;
      }
      if(configuration == null) {
         return false;
      }
      if(salt == null) {
         return false;
      }
      return payInfo != null;
   }

   @Override
   @Nullable
   public IBinder onBind(Intent intent) {
      return this.binder;
   }

   @Override
   public boolean onUnbind(Intent intent) {
      // Returning false means onRebind is not called when clients bind again.
      return false;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // serializer and executor come from the shared DataObjectFactory and are used by every
      // request path, so requests must not start before onCreate.
      DataObjectFactory factory = DataObjectFactory.getInstance(this);
      this.serializer = factory.getGson();
      this.executor = factory.getRepository();
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // 2 is START_NOT_STICKY: if the process is killed, the system does not restart the service
      // for started requests.
      return 2;
   }

   public interface CredentialCallback {
      void onCredentialsReady(String error, String response, String body, String context, String callback);
   }

   public class LocalBinder extends Binder {
      public TransactionService getService() {
         // Gives bound clients in the same process direct access to this instance.
         return TransactionService.this;
      }
   }

   public class CredBlockStore {
      public String error;
      public String response;
      public String context;
      public String body;
      public String callback;

      /**
       * The status parameter is stored in the response field.
       */
      public CredBlockStore(String error, String status, String context, String body, String callback) {
         this.error = error;
         this.response = status;
         this.context = context;
         this.body = body;
         this.callback = callback;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("CredBlockStore{error='");
         builder.append(this.error).append('\'').append(", response='");
         builder.append(this.response).append('\'').append(", context='");
         builder.append(this.context).append('\'').append(", body='");
         builder.append(this.body).append('\'').append(", callback='");
         builder.append(this.callback);
         builder.append('\'');
         builder.append('}');
         return builder.toString();
      }
   }
}
