/*
 * Holds two stateless helpers: a SHA-256 digest of a string's UTF-8 bytes, always 32 bytes long,
 * and AES/CBC encryption with PKCS5 padding.
 */
package com.valdano.android.sdk.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
  public byte[] sha256(String input) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(input.getBytes("UTF-8"));
    byte[] digest = md.digest();
    return digest;
  }

  public byte[] encryptAes(byte[] message, byte[] key) throws Exception {
    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
    byte[] iv = new byte[16];
    IvParameterSpec ivspec = new IvParameterSpec(iv);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
    // Padding always adds 1 to 16 bytes, so a 20-byte message yields 32 bytes and a 16-byte one
    // also yields 32.
    byte[] encryptBytes = cipher.doFinal(message);
    return encryptBytes;
  }

}
