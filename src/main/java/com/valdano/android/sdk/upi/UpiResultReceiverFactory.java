/*
 * Builds CLRemoteResultReceiver instances that turn the Bundle from the credential library into a
 * call on a CredentialListener. The factory holds the Gson, listener and txnRef shared by every
 * receiver it creates, and each receiver also captures its own txnId and referenceUrl. All three
 * identifiers reach the listener unchanged. A result carrying an error string is reported with
 * code 3, while a map of credential blocks is rebuilt into one CredBlocks JSON and reported with
 * code 2.
 */
package com.valdano.android.sdk.upi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.bridge.CredentialListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import org.npci.upi.security.services.CLRemoteResultReceiver;

import java.util.HashMap;
import java.util.Set;

public class UpiResultReceiverFactory
{
    public Gson gson;
    public CredentialListener listener;
    public String txnRef;

    public UpiResultReceiverFactory(Gson gson, CredentialListener listener, String txnRef)
    {
        this.gson = gson;
        this.listener = listener;
        this.txnRef = txnRef;
    }

    public CLRemoteResultReceiver createResultReceiver(final String txnId, final String referenceUrl)
    {
        // new Handler() binds to the Looper of the thread calling createResultReceiver, so that
        // thread needs a Looper, and results are posted to it.
        return new CLRemoteResultReceiver(new ResultReceiver(new Handler())
        {
            public void onReceiveResult(final int resultCode, final Bundle resultData)
            {
                super.onReceiveResult(resultCode, resultData);
                if (PhonePe.isDebuggable()) {
                    Log.d("UpiRemoteResultReceiver", "OnReceiveResult [resultCode]:" + resultCode + ", [resultData]" + resultData);
                }
                // When the result arrives on the main thread, the same method runs again from an
                // AsyncTask. That thread is not the main one, so the second pass does the JSON
                // work and the first pass returns at once. The super call and the debug log run on
                // both passes.
                if (Looper.myLooper() == Looper.getMainLooper())
                {
                    // Handle the result off the main thread
                    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
                    {
                        public Void doInBackground(Void... voids)
                        {
                            onReceiveResult(resultCode, resultData);
                            return null;
                        }
                    };
                    ((AsyncTask)task).execute(new Void[0]);
                    return;
                }
                if (resultData != null)
                {
                    // A non-empty error string takes priority, and credential blocks are not read
                    // in that case.
                    String error = resultData.getString("error");
                    if ((error != null) && (!error.isEmpty())) {
                        try
                        {
                            // The parsed ErrorResponse feeds only the debug log; the listener
                            // receives the raw error JSON.
                            ErrorResponse errorResponse = (ErrorResponse)UpiResultReceiverFactory.this.gson.fromJson(error, ErrorResponse.class);
                            if (PhonePe.isDebuggable()) {
                                Log.d("PhonePe", "Error occurred with " + errorResponse.getErrorCode() + ", " + errorResponse.getErrorText());
                            }
                            if (UpiResultReceiverFactory.this.listener != null) {
                                UpiResultReceiverFactory.this.listener.onCredentialsFetched(3, "GET_CREDENTIAL_ERROR", error,
                                        txnRef,
                                        txnId, referenceUrl);
                            }
                        }
                        catch (JsonSyntaxException e)
                        {
                            // When JsonSyntaxException is thrown the listener is not called, so the caller gets no
                            // result for this request.
                            Log.e("PhonePe", "Error occurred while parsing json" + error);
                            return;
                        }
                    } else {
                        // Each map value is a JSON CredBlock; the keys are only iterated over.
                        HashMap<String, String> credBlockMap = (HashMap)resultData.getSerializable("credBlocks");
                        if (credBlockMap != null)
                        {
                            Set<String> keys = credBlockMap.keySet();
                            if (PhonePe.isDebuggable()) {
                                Log.d("PhonePe", "Size cred blocks fetched:" + keys.size());
                            }
                            CredBlocks credBlocks = new CredBlocks();
                            // HashMap iteration order decides the list order, so the blocks come
                            // out in no particular order.
                            for (String key : keys)
                            {
                                CredBlocks.CredBlock credBlock = gson.fromJson((String)credBlockMap.get(key), CredBlocks.CredBlock.class);
                                if (PhonePe.isDebuggable()) {
                                    Log.d("PhonePe", "Success. [type]: " + credBlock.type + " [data]:" + credBlock.data.encryptedBase64String);
                                }
                                credBlocks.addCredBlock(credBlock);
                            }
                            // An empty map, like a null map or a null Bundle, produces no listener
                            // call. Otherwise the data has the form {"credBlock":[...]}, using the
                            // list's serialized name, with one entry per map value.
                            if (keys.size() > 0)
                            {
                                String data = gson.toJson(credBlocks);
                                if (listener != null) {
                                    listener.onCredentialsFetched(2, Integer.toString(7000), data, txnRef, txnId, referenceUrl);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
