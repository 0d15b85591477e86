package com.tnkfactory.framework.crypto;

/* A stream cipher: initialize() resets the key stream, then bytes are en/decrypted one by one or in place. */
public interface StreamCipher {
  int encryptByte(int plainChar);

  int decryptByte(int cipherChar);

  void xorBuffer(byte[] buffer, int offset, int length);

  StreamCipher initialize();
}
