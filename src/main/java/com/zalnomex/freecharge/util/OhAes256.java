package com.zalnomex.freecharge.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5) of the user id; hex output so it can go into the charge URL as it is.
 */
public class OhAes256 {

	private static final String KEY = "REPLACE_WITH_32_BYTE_OHC_AES_KEY";

	public String encryptAES(String str) throws Exception
	{
		byte[] keyBytes = KEY.getBytes(StandardCharsets.UTF_8);
		byte[] iv = new byte[16];
		System.arraycopy(keyBytes, 0, iv, 0, iv.length);

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));

		StringBuilder sb = new StringBuilder();
		for(byte b : encrypted)
		{
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
