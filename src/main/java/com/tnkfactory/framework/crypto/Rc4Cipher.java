package com.tnkfactory.framework.crypto;

/**
 * 암호화 이용 방법<br>
 * 1. key value 를 가진 객체 Rc4Cipher obj를 생성한다. Rc4Cipher obj = new Rc4Cipher(key);<br>
 * 2. obj.initialize()객체를 초기화해 준다.(pointerI 등이 zero 로 됨 그래서 객체를 reuse할 수 있다.)<br>
 * 3. obj로 encrypt 메소드들을 호출 해 준다 encryptByte, decryptByte, xorBuffer<br>
 */
/* 구현 : RC4 Algorithm을 따른다. */
public class Rc4Cipher implements StreamCipher {
  private byte[] key = null;

  private int[] state = new int[256];
  private int pointerI = 0;
  private int pointerJ = 0;

  public Rc4Cipher(byte[] key) {
    this.key = key;
  }

  private final int toUnsigned(final byte c) {
    return (c < 0) ? (c + 256) : c;
  }

  private final void swap(final int[] state, final int i, final int j) {
    int t = state[i];
    state[i] = state[j];
    state[j] = t;
  }

  /**
   * 하나의 byte를 encrypt/decrypt한다. Encrypt/decrypt하려는 byte가 하나 일 때 이 함수를 호출한다.
   * xorBuffer에서의 바로 가기이다.
   */
  @Override
  public int encryptByte(int plainChar) {
    // This shares state and pointers with xorBuffer, so mixed calls continue one keystream.
    // Decryption must start from initialize with the same key and advance the same number of
    // bytes.
    pointerI = ((pointerI + 1) & 0xff);
    pointerJ = ((state[pointerI] + pointerJ) & 0xff);
    swap(state, pointerI, pointerJ);

    int keyChar = state[(state[pointerI] + state[pointerJ]) & 0xff];

    // The byte cast sign-extends the keystream byte, so only the low 8 bits of the result are the
    // cipher byte. For example, keyChar 200 becomes -56 and sets the upper bits.
    return (plainChar ^ (byte) keyChar);
  }

  /**
   * Rc4 Cipher를 초기화 한다. 특별한 경우가 아니면 이 함수가 호출되어야 정상적인 encrypt/decrypt가 가능하다.
   * 초기화 되지 않은 객체에서의 encrypt/decrypt 실행은 예상치 못한 결과를 초래할 수 있음에 유의한다.
   */
  @Override
  public StreamCipher initialize() {
    pointerI = 0;
    pointerJ = 0;

    // A null key throws NullPointerException here. The pointers are already zeroed at that point,
    // but the old state table is kept.
    if (key.length < 1 || key.length > 32) {
      throw new IllegalArgumentException("number of bytes must be between 1 and 32");
    }

    for (int counter = 0; counter < state.length; counter += 1) {
      state[counter] = counter;
    }

    for (int j = 0, i = 0, k = 0; i < state.length; i += 1) {
      // j wraps into 0..255, and toUnsigned turns key byte -1 into 255, so the index is never
      // negative. k cycles the key: a 3-byte key uses bytes 0,1,2,0,1,2 and so on.
      j = (toUnsigned(key[k]) + state[i] + j) % 256;
      swap(state, i, j);
      k = (k + 1) % key.length;
    }
    return this;
  }

  /**
   * 버퍼에 담긴 data를 encrypt/decyrpt한다.
   * 
   * @param buffer
   *          encyrpt/decrypt하려는 데이터를 담고있는 버퍼. 데이터 교환을 위해서 또 쓴다.(정보의 교환역할)
   * @param offset
   *          encrypt/decrypt하려는 첫번재 데이터(offset)
   * @param length
   *          encrypt/decrypt하려는 데이터의 길이
   */
  @Override
  public void xorBuffer(final byte[] buffer, final int offset, final int length) {
    int temp, index;

    // Zero or negative length changes nothing. If offset + length runs past the buffer, the
    // earlier bytes are already changed when the exception is thrown.
    for (int counter = 0; counter < length; counter += 1) {
      pointerI = (pointerI + 1) & 0xff;
      pointerJ = (state[pointerI] + pointerJ) & 0xff;

      swap(state, pointerI, pointerJ);

      index = (state[pointerI] + state[pointerJ]) & 0xff;

      temp = buffer[offset + counter] ^ (byte) state[index];

      buffer[offset + counter] = (byte) temp;

    }
  }

  /**
   * 하나의 byte를 encrypt/decrypt한다. Encrypt/decrypt하려는 byte가 하나 일 때 이 함수를 호출한다.
   * xorBuffer에서의 바로 가기이다.
   * 
   */
  @Override
  public int decryptByte(int cipherChar) {
    return encryptByte(cipherChar);
  }

}
