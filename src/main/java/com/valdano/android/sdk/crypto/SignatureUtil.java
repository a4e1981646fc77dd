/*
 * Derives a hash of the app's signing certificate. getSignatureBytes parses the first signature as
 * an X.509 certificate and returns its encoding. getSha1Fingerprint digests that encoding with
 * SHA-1 into colon-separated upper-case hex. getSignatureHashBase64 parses that hex back into
 * bytes and Base64-encodes them, and every failure along the way yields null rather than an
 * exception.
 */
package com.valdano.android.sdk.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtil {

    public static String getSignatureHashBase64(final Context context) {
        String signature = getSha1Fingerprint(context);
        if (signature == null) {
            return null;
        }
        String[] j = signature.split(":");
        byte[] y = new byte[j.length];
        // A SHA-1 digest gives 20 hex pairs, so this produces 20 bytes and a 28-character Base64
        // string.
        for (int i = 0; i < j.length; i++) {
            y[i] = (byte) Integer.parseInt(j[i], 16);
        }
        return Base64.encodeToString(y, Base64.NO_WRAP);
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder buff = new StringBuilder(bytes.length * 2);
        String t;
        int len;
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so -1 gives ffffffff, which is cut
            // to its last two digits ff; 10 gives a, which is padded to 0a. The bytes {10, -1}
            // therefore become 0A:FF.
            t = Integer.toHexString(bytes[i]);
            len = t.length();
            if (len == 1) t = "0" + t;
            if (len > 2) t = t.substring(len - 2, len);
            buff.append(t.toUpperCase());
            if (i < bytes.length - 1) {
                buff.append(':');
            }
        }
        return buff.toString();
    }

    public static byte[] getSignatureBytes(final Context context) {
        byte[] result = null;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            // Only the first signer's certificate is used.
            if (signatures != null && signatures.length >= 1) {
                byte[] signature = signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(signature);
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                X509Certificate c = (X509Certificate) cf.generateCertificate(input);
                result = c.getEncoded();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getSha1Fingerprint(final Context context) {
        String result = null;
        try {
            byte[] sig = getSignatureBytes(context);
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            result = toHexString(sha1.digest(sig));
        } catch (Exception e) {
        }
        return result;
    }
}
