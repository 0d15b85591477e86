/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding and returns the ciphertext as Base64
 * text; decrypt reverses the steps. The key is the byte form of one of two static strings: encrypt
 * can use either one, while decrypt always uses key.
 */
package com.brabelor.lib;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES_Util {

  public static String key = "REPLACE_WITH_32_BYTE_AES_KEY_001";
  public static String key2 = "REPLACE_WITH_32_BYTE_AES_KEY_002";

  static public String encrypt(String message) throws Exception {
    return encrypt(message, false);
  }

  static public String encrypt(String message, boolean secondKey) throws Exception {

    // A null message gives an empty string rather than ciphertext.
    if (message == null) {
      return "";
    }

    SecretKey secureKey ;

    if(!secondKey) {
      secureKey = new SecretKeySpec(key.getBytes(), "AES");
    } else {
      secureKey = new SecretKeySpec(key2.getBytes(),"AES");
    }


    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
    cipher.init(Cipher.ENCRYPT_MODE, secureKey);

    byte[] encmsg= cipher.doFinal(message.getBytes());

    return new String(Base64Coder.encode(encmsg));
  }


  static public String decrypt(String src) throws Exception {


    SecretKey secureKey = new SecretKeySpec(key.getBytes(),"AES");

    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
    cipher.init(Cipher.DECRYPT_MODE, secureKey);

    // The input must be Base64 of ciphertext whose length is a multiple of the 16-byte AES block,
    // or doFinal throws.
    byte[] dststr = cipher.doFinal(Base64Coder.decode(src));
    String retStr =  new String(dststr);
    return retStr;
  }

}
