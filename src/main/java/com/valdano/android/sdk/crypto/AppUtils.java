/*
 * Static helpers that the SDK calls from many places: checking whether a package is installed,
 * formatting amounts and phone numbers, setting up the HTTP response cache, and symmetric
 * decryption and encryption of payloads exchanged with the backend. decryptResponse depends on
 * decryptAes, which turns a Base64 AES ciphertext into text that is itself Base64 and is decoded
 * once more. encryptPayload relies on CryptoUtil. The class holds no state, so its methods can be
 * called in any order.
 */
package com.valdano.android.sdk.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.util.Base64;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.base.model.SDKContext;
import com.valdano.android.sdk.data.rest.NetworkConstants;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    public static final String FLIPKART_PACKAGE = "com.flipkart.app";

    /**
     * Chooses which package to probe from the API base URL: the debug package when the URL
     * contains "mercury-stg", the preprod package when it contains "mercury-uat", and the release
     * package otherwise. A missing package shows up as NameNotFoundException, which maps to false.
     */
    public static boolean isPhonePeInstalled(Context context) {
        String phonePePackageNameDebug = "com.valdano.app.debug";
        String phonePePackageNameQA = "com.valdano.app.preprod";
        String phonePePackageName = "com.valdano.app";
        PackageManager pm = context.getPackageManager();
        boolean app_installed;

        try {
            pm.getPackageInfo(NetworkConstants.getApiBaseUrl(context).contains("mercury-stg") ? phonePePackageNameDebug : NetworkConstants.getApiBaseUrl(context).contains("mercury-uat")?phonePePackageNameQA:phonePePackageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static SDKContext createSdkContext() {
        return new SDKContext();
    }

    /**
     * Treats the amount as minor units with two decimals, so 12345 becomes "123.45" and 5 becomes
     * "0.05". Locale.ENGLISH keeps the separator a dot whatever the device locale is.
     */
    public static String formatAmount(long amount) {
        return String.format(Locale.ENGLISH, "%.2f", ((double) amount) / 100.0);
    }

    /**
     * The key material is the app's signature hash in Base64, not a value sent by the caller. The
     * AES plaintext is expected to be Base64 text, and the second decode turns it into the final
     * UTF-8 string.
     */
    public static String decryptResponse(Context context, String response) throws Exception {
        String merchantId = SignatureUtil.getSignatureHashBase64(context);
        String decryptedResponse = AppUtils.decryptAes(response, merchantId);

        byte[] decoded = android.util.Base64.decode(decryptedResponse.getBytes("UTF-8"), Base64.DEFAULT);
        return new String(decoded, "UTF-8");
    }

    /**
     * The key is the first 16 bytes of the 20-byte SHA-1 digest of the UTF-8 merchantId, which
     * gives AES-128. The payload must be Base64 without line wraps. A wrong key or corrupted data
     * makes doFinal throw, and the exception passes to the caller.
     */
    public static String decryptAes(String encryptedPayload, String merchantId) throws Exception {
        Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        byte[] key = sha.digest(merchantId.getBytes("UTF-8"));
        key = Arrays.copyOfRange(key, 0, 16);

        SecretKeySpec secret = new SecretKeySpec(key, "AES");

        aesCipher.init(Cipher.DECRYPT_MODE, secret);

        byte[] fullMessage =  Base64.decode(encryptedPayload, Base64.NO_WRAP);

        byte[] actualMessage = aesCipher.doFinal(fullMessage);

        return new String(actualMessage, "UTF-8");
    }

    /**
     * Returns the Base64 (no-wrap) encryption of cryptoUtil.sha256(payload), keyed with the
     * Base64-decoded merchantId bytes. Any exception is printed and null is returned, so callers
     * must handle null.
     */
    public static String encryptPayload(String payload, String merchantId) {
        String base64payload = null;
        try {
            CryptoUtil cryptoUtil = new CryptoUtil();
            if(PhonePe.isDebuggable()){
                // The clear payload reaches logcat only when isDebuggable() is true.
                Log.d("PhonePe", "Trust creator message:" + payload);
            }
            byte[] encryptedPayload = cryptoUtil.encryptAes(cryptoUtil.sha256(payload),
                    android.util.Base64.decode(merchantId, Base64.NO_WRAP));
            base64payload = Base64.encodeToString(encryptedPayload, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64payload;
    }

    /**
     * Installs a cache of 1048576 bytes (1 MiB) under the app cache's "http" directory, and only
     * if none is installed yet. It returns true when a cache was already present and false only
     * when installation throws IOException.
     */
    public static boolean installHttpCache(Context context) {
        try {
            if (HttpResponseCache.getInstalled() == null) {
                File cacheDir = new File(context.getCacheDir(), "http");
                HttpResponseCache.install(cacheDir, 1048576L);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A string made only of whitespace counts as non-empty.
     */
    public static boolean isNullOrEmpty(String value) {
        return (value == null || value.equals(""));
    }

    /**
     * "9876543210" becomes "919876543210", and a 12-character value starting with "91" is returned
     * as is. Any other length, or a 12-character value with a different prefix such as
     * "+91987654321", gives null. A null argument throws NullPointerException.
     */
    public static String normalizeMobileNumber(String mobileNum) {
        if (mobileNum.length() == 12 && mobileNum.startsWith("91")) {
            return mobileNum;
        } else if (mobileNum.length() == 10) {
            return "91" + mobileNum;
        }
        return null;
    }

    public static boolean isFlipkartInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;

        try {
            pm.getPackageInfo(FLIPKART_PACKAGE, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Plain case-sensitive substring test, and a null url throws.
     */
    public static boolean hasCampaignId(String url) {
        return url.contains("PhonePeCampaignId");
    }
}
