/*
 * Supplies the hostname verifier and the certificate pinner used for TLS connections to
 * NetworkConstants.BASE_HOST.
 */
package com.valdano.android.sdk.ssl;

import android.text.TextUtils;

import com.valdano.android.sdk.data.rest.NetworkConstants;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CertificatePinner;

public class SslConfig {

    public static HostnameVerifier hostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // A hostname passes only if it is non-empty, contains BASE_HOST as a substring and
                // also passes the platform default verifier for this session.
                return !TextUtils.isEmpty(hostname) && hostname.contains(NetworkConstants.BASE_HOST)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    public static CertificatePinner certificatePinner() {
        // OkHttp accepts a connection when a certificate in the chain matches any of these SHA-256
        // public-key pins for BASE_HOST.
        return new CertificatePinner.Builder()
                .add(NetworkConstants.BASE_HOST, "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
                .add(NetworkConstants.BASE_HOST, "sha256/9Bwm9kIBsrAcvjMPTDjBzKtSD8OnnsGZPwlTJDMKteA=")
                .add(NetworkConstants.BASE_HOST, "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                .add(NetworkConstants.BASE_HOST, "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
                .build();
    }
}
