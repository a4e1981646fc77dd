/*
 * Exposes SMS sending, OTP capture from incoming SMS, and device-info replies to a WebView through
 * @JavascriptInterface methods. Each entry point stores the caller's callback id, context and data
 * in shared fields. Those fields are read later by asynchronous results: the send-status
 * broadcast, permission results, the fingerprint callback and incoming SMS. A newer bridge call
 * therefore redirects any reply still pending. The two receivers are registered on the activity
 * and tracked by flags so that unregisterReceivers, which must run before the activity is gone,
 * only removes what was registered.
 */
package com.valdano.android.sdk.ui.sms;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.base.auth.Permission;
import com.valdano.android.sdk.bridge.BaseBridgeHandler;
import com.valdano.android.sdk.bridge.BridgeCallback;
import com.valdano.android.sdk.crypto.DeviceInfo;
import com.valdano.android.sdk.crypto.DeviceInfoUtils;
import com.valdano.android.sdk.crypto.GeoPoint;
import com.valdano.android.sdk.crypto.PermissionUtil;
import com.valdano.android.sdk.crypto.SimUtils;
import com.valdano.android.sdk.data.common.model.ApiResponse;
import com.valdano.android.sdk.data.common.model.CredentialRequest;
import com.valdano.android.sdk.data.common.model.DeviceDetails;
import com.valdano.android.sdk.data.common.model.EventType;
import com.valdano.android.sdk.data.common.model.OtpErrorCodes;
import com.valdano.android.sdk.data.common.model.OtpPatternConfig;
import com.valdano.android.sdk.data.common.model.OtpRequest;
import com.valdano.android.sdk.data.common.model.PaymentRequest;
import com.valdano.android.sdk.data.common.model.SmsRequest;
import com.valdano.android.sdk.data.common.model.SmsResultPayload;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsJsBridge extends BaseBridgeHandler implements SmsListener {
    public Gson gson;
    public Activity activity;
    public DeviceInfo sdkConfig;
    public String callbackId;
    public String requestContext;
    public String requestData;
    public boolean smsReceiverRegistered;
    public boolean sendReceiverRegistered;
    public SmsReceiver smsReceiver;
    public String otpPattern;
    /**
     * OTP requests keep their own copies of callback, context and data, so an OTP reply still
     * reaches the OTP caller after a later sendSMS overwrites callbackId and requestContext.
     */
    private String otpRequestData;
    private String otpCallbackId;
    private String otpRequestContext;

    public BridgeCallback jsBridge;

    /**
     * Listens for the "Send SMS" broadcast fired by the PendingIntent in startSendingSms.
     */
    public BroadcastReceiver sendResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String errorMessage = null;
            boolean success = true;

            // Result codes not listed here leave success as true, so they are reported the same
            // way as RESULT_OK.
            switch (getResultCode())
            {
                case Activity.RESULT_OK:
                    success = true;
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    errorMessage = "Sms Generic Failure";
                    success = false;
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    errorMessage = "Radio Off";
                    success = false;
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    errorMessage = "Null PDU";
                    success = false;
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    errorMessage = "No Service";
                    success = false;
                    break;
            }

            // On success, reportSmsFailure sends a SUCCESS event whose data is OTP code SMS_SENT.
            // On failure, reportError sends the mapped message.
            if(!success){
                reportError(errorMessage);
            } else {
                reportSmsFailure();
            }

        }
    };

    public SmsJsBridge(Activity activity, DeviceInfo sdkConfig, Gson gson, BridgeCallback jsBridge) {
        this.activity = activity;
        smsReceiver = new SmsReceiver();
        this.gson = gson;
        this.sdkConfig = sdkConfig;
        this.jsBridge = jsBridge;
    }

    /**
     * Arguments follow the PaymentRequest constructor order: location, capability, the given
     * fingerprint, OS, manufacturer, SDK version, build fingerprint, device type, then null. The
     * local variable names do not match the getters they hold.
     */
    public PaymentRequest createDeviceRequest(String fingerprint) {
        String sdkOS = sdkConfig.getOs();
        String deviceType = sdkConfig.getManufacturer();
        String deviceOSVersion = sdkConfig.getSdkVersion();
        GeoPoint location = sdkConfig.getLocation();
        String deviceHardware = sdkConfig.getDeviceType();
        String screenSize = sdkConfig.getCapability();
        String modelNo = sdkConfig.getBuildFingerprint();

        PaymentRequest deviceInformation = new PaymentRequest(location,
                screenSize,
                fingerprint,
                sdkOS, deviceType, deviceOSVersion,
                modelNo, deviceHardware, null);

        return deviceInformation;
    }

    public void onSmsIntentReturned() {

    }

    public void onActivityResult(int requestCode, int result, Intent data) {
        if(PhonePe.isDebuggable()){
            Log.i("TESTING SMS FLOW :  " , "requestCode  " +requestCode + " resultCode " +result );
        }

        // Request code 100 is the one startSendingSms uses when it opens an external SMS app.
        if (requestCode == 100) {
            onSmsIntentReturned();
        }
    }

    /**
     * Only the first permission and first grant result are examined. A denial is reported through
     * reportError, and a grant resumes the flow that needed that permission.
     */
    public void onPermissionsResult(final String[] permissions, final int[] grantResults) {
        if (grantResults.length > 0) {
            boolean permitted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if(!permitted) {
                reportError(PermissionUtil.permissionToMessage(permissions[0]));
            } else {
                switch (permissions[0]) {
                    case Manifest.permission.READ_SMS:
                        registerSmsReceiver();
                        break;
                    case Manifest.permission.SEND_SMS:
                        startSendingSms();
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                        // Replies with the device request once sdkConfig delivers a fingerprint.
                        // The callbackId and requestContext fields are read when the reply is
                        // sent, not when it was requested.
                        sdkConfig.requestFingerprint(fingerprint -> jsBridge.sendBridgeEvent(callbackId, null, null,
                                requestContext, gson.toJson(createDeviceRequest(fingerprint), PaymentRequest.class)));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void startSendingSms() {
        // requestData must be an SmsRequest JSON stored by sendSMS. valueOf throws for a missing
        // or unrecognised sendMode name, so an invalid mode fails before anything is sent.
        SmsRequest smsRequest = gson.fromJson(requestData, SmsRequest.class);
        SimUtils.SmsSendMode sendMode = SimUtils.SmsSendMode.valueOf(smsRequest.sendMode);
        SimUtils.SimInfo simInfo = smsRequest.simInfo;

        if(TextUtils.isEmpty(smsRequest.message)
                || TextUtils.isEmpty(smsRequest.phone)){
            reportError("Message or Phone Empty");
            return;
        }

        String phone = smsRequest.phone;
        String message = smsRequest.message;
        boolean exitHost = smsRequest.exitHost;

        SmsManager smsManager = null;
        // The broadcast action string must match the IntentFilter below, or sendResultReceiver
        // never sees the send result.
        final Intent actionIntent = new Intent("Send SMS");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        sendReceiverRegistered = true;
        // Registering before sending ensures the status broadcast cannot arrive before a receiver
        // exists. The flag lets unregisterReceivers remove it later.
        activity.registerReceiver(sendResultReceiver, new IntentFilter("Send SMS"));
        if(sendMode == null) {
        } else if(sendMode.equals(SimUtils.SmsSendMode.CHOOSER)) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("smsto:" + phone));
            sendIntent.putExtra("sms_body", message);
            sendIntent.putExtra("address", phone);
            if(exitHost) {
                sendIntent.putExtra("exit_on_sent", true);
            }
            try {
                // If no app can handle the intent, a toast is shown and nothing is reported to the
                // bridge.
                activity.startActivityForResult(sendIntent, 100);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(activity,
                        "No application capable of sending SMS!",
                        Toast.LENGTH_SHORT).show();
            }
        } else if(sendMode.equals(SimUtils.SmsSendMode.DEFAULT) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // This branch is also taken below API 22 whatever the mode, because per-subscription
            // SmsManager is not available there.
            smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phone, null, message, pendingIntent, null);
        } else if(sendMode.equals(SimUtils.SmsSendMode.SIM_CHOOSEN) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // simInfo from the request must be present and carry the subscription id to send from.
            smsManager = SmsManager.getSmsManagerForSubscriptionId(simInfo.subscriptionId);
            smsManager.sendTextMessage(phone, null, message, pendingIntent, null);
        }
    }

    /**
     * The error part carries "PERMISSION_NOT_GRANTED", and the data part names the missing
     * permission in a single SmsResultItem.
     */
    public final void reportPermissionError(Permission permission) {
        SmsResultPayload.SmsResultItem resultItem = new SmsResultPayload.SmsResultItem();
        resultItem.permission = permission.name();
        CredentialRequest credentialRequest = new CredentialRequest();
        credentialRequest.errorMessage = "PERMISSION_NOT_GRANTED";
        String error = gson.toJson(credentialRequest, CredentialRequest.class);
        SmsResultPayload smsResultPayload = new SmsResultPayload();
        smsResultPayload.items = new ArrayList<>();
        smsResultPayload.items.add(resultItem);

        ApiResponse<SmsResultPayload> apiResponse = new ApiResponse<>();
        apiResponse.setData(smsResultPayload);
        String response = gson.toJson(apiResponse, ApiResponse.class);
        jsBridge.sendBridgeEvent(callbackId, error, null, requestContext, response);
    }

    @Override
    public void onSmsReceived(String senderNum, String message) {
        // The OTP regex comes from the data stored by startListeningToOTP and is recompiled for
        // each incoming message.
        otpPattern = gson.fromJson(otpRequestData, OtpPatternConfig.class).pattern;

        Pattern pattern = Pattern.compile(otpPattern);
        Matcher matcher = pattern.matcher(message);

        String otp;
        if (matcher.find()) {
            // The OTP is capture group 1, so a pattern without a group never produces an event.
            // For example, the pattern "(\d{6})" on "Code 123456 is valid" yields "123456".
            // Messages that don't match are ignored silently.
            if (matcher.groupCount() > 0) {
                otp = matcher.group(1);
                OtpRequest otpRequest = new OtpRequest(otp);
                ApiResponse<OtpRequest> apiResponse = new ApiResponse<>();
                String eventType = gson.toJson(EventType.SUCCESS, EventType.class);

                apiResponse.setData(otpRequest);
                String response = gson.toJson(apiResponse, ApiResponse.class);
                jsBridge.sendBridgeEvent(otpCallbackId, null, eventType, otpRequestContext, response);
            }
        }
    }

    /**
     * Reports a SUCCESS event with OTP code SMS_SENT to the current callbackId.
     */
    public final void reportSmsFailure() {
        ApiResponse<OtpErrorCodes> response = new ApiResponse<>();
        String eventType = gson.toJson(EventType.SUCCESS, EventType.class);
        response.setData(OtpErrorCodes.SMS_SENT);
        String apiResponse = gson.toJson(response, ApiResponse.class);
        jsBridge.sendBridgeEvent(callbackId, null, eventType, requestContext, apiResponse);
    }

    /**
     * Each flag is cleared together with its unregister call, so repeated calls don't unregister a
     * receiver twice, which Android rejects with IllegalArgumentException.
     */
    public void unregisterReceivers() {

        if (smsReceiverRegistered) {
            smsReceiverRegistered = false;
            activity.unregisterReceiver(smsReceiver);
        }
        if (sendReceiverRegistered) {
            sendReceiverRegistered = false;
            activity.unregisterReceiver(sendResultReceiver);
        }
    }

    /**
     * The error JSON holds only the message, and the data part is an empty SmsResultPayload.
     */
    public final void reportError(String errorMessage) {
        CredentialRequest credentialRequest = new CredentialRequest();
        credentialRequest.errorMessage = errorMessage;
        String error = gson.toJson(credentialRequest, CredentialRequest.class);
        ApiResponse<SmsResultPayload> response = new ApiResponse<>();
        SmsResultPayload smsResultPayload = new SmsResultPayload();
        response.setData(smsResultPayload);
        String apiResponse = gson.toJson(response, ApiResponse.class);
        jsBridge.sendBridgeEvent(callbackId, error, null, requestContext, apiResponse);
    }

    @android.webkit.JavascriptInterface
    public void sendSMS(String context, String data, String callback) {
        if(PhonePe.isDebuggable()) {
            Log.d("SMSManager",
                    "sendSMS:\n" +
                            "context: " + context + "\n" +
                            "data: " + data + "\n" +
                            "callback: " + callback);
        }

        // Stored before the permission check, because both the error reply and the later
        // send-status reply read these fields.
        callbackId = callback;
        requestContext = context;
        requestData = data;
        //-- check for permission
        if (PermissionUtil.hasPermission(activity, Manifest.permission.SEND_SMS)) {
            startSendingSms();
        } else {
            reportPermissionError(Permission.SEND_SMS);
        }
    }

    @android.webkit.JavascriptInterface
    public void startListeningToOTP(String context, String data, String callback) {
        // The general and OTP-specific copies are both set, because a permission error replies
        // through the general fields and received SMS reply through the OTP fields.
        callbackId = callback;
        requestContext = context;
        requestData = data;
        otpCallbackId = callback;
        otpRequestContext = context;
        otpRequestData = data;
        //-- check for permission
        if (PermissionUtil.hasPermission(activity, Manifest.permission.READ_SMS)) {
            registerSmsReceiver();
        } else {
            // A missing READ_SMS is reported under Permission.RECEIVE_SMS.
            reportPermissionError(Permission.RECEIVE_SMS);
        }
    }

    public DeviceDetails buildDeviceInfo(){
        // The rooted flag passed to DeviceDetails is true when either an su binary or test-keys is
        // detected.
        DeviceDetails deviceInfo = new DeviceDetails(sdkConfig.getProduct(),
                sdkConfig.getManufacturer(),
                sdkConfig.getBrand(),
                sdkConfig.getDevice(),
                sdkConfig.getModel(),
                sdkConfig.getHardware(),
                sdkConfig.getBuildFingerprint(),
                DeviceInfoUtils.getKernelVersion(),
                DeviceInfoUtils.getRadioVersion(),
                DeviceInfoUtils.getBootloader(),
                DeviceInfoUtils.getCpuAbi(),
                DeviceInfoUtils.getSerial(),
                DeviceInfoUtils.getScreenResolution(activity),
                (DeviceInfoUtils.hasSuBinary()||DeviceInfoUtils.hasTestKeys()),
                DeviceInfoUtils.isEmulator(),
                DeviceInfoUtils.getUptime());

        return deviceInfo;
    }

    /**
     * The listener is attached before registration, so the first broadcast already reaches
     * onSmsReceived.
     */
    public final void registerSmsReceiver() {
        smsReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiverRegistered = true;
        activity.registerReceiver(smsReceiver, filter);
    }

    /**
     * Removes only the SMS receiver; the send-status receiver stays registered until
     * unregisterReceivers.
     */
    @JavascriptInterface
    public void stopListeningToOTP() {
        if (smsReceiverRegistered) {
            activity.unregisterReceiver(smsReceiver);
            smsReceiverRegistered = false;
        }
    }

    @android.webkit.JavascriptInterface
    public void getSimState(String context, String data, String callback) {
        callbackId = callback;
        requestContext = context;
        requestData = data;
        // Despite the method name, the reply is the same device request built from the
        // fingerprint, not SIM data.
        sdkConfig.requestFingerprint(fingerprint -> jsBridge.sendBridgeEvent(callbackId, null, null,
                requestContext, gson.toJson(createDeviceRequest(fingerprint), PaymentRequest.class)));
    }
}
