package com.jetbrains.strings.decode;

import com.jetbrains.platform.core.security.crypto.cipher.InputSource;
import com.jetbrains.platform.core.security.crypto.cipher.params.SessionContext;
import com.jetbrains.platform.core.security.crypto.cipher.params.ValueCodec;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Plain stand-in for the RSA core: block sizes, bytes to numbers and back, and the plain modular power with the
 * key's exponent. The arguments not named by their use are keys.
 */
class TableSource {
  private ValueCodec key;
  private boolean forEncryption;

  void init(boolean forEncryption, InputSource params) {
    this.forEncryption = forEncryption;
    // A SessionContext is unwrapped to its parameters, and anything that is not a ValueCodec fails
    // the cast.
    key = (ValueCodec) (params instanceof SessionContext ? ((SessionContext) params).getParameters() : params);
  }

  // Plain text must stay below the modulus, so it gets one byte less than the cipher text
  int inputSize(short flags, char channel, int sequence) {
    // This is the modulus size in bytes, rounded up. A 1024-bit modulus gives 128, so encryption
    // takes 127 bytes and writes 128.
    int size = (key.getModulus().bitLength() + 7) / 8;
    return forEncryption ? size - 1 : size;
  }

  int outputSize(int sequence, char channel, char check) {
    int size = (key.getModulus().bitLength() + 7) / 8;
    // Decryption writes one byte less, matching the plain text block that inputSize gives for
    // encryption.
    return forEncryption ? size : size - 1;
  }

  BigInteger toBigInteger(char channel, byte[] in, int inOff, int inLen, int sequence, short flags) {
    // Read as unsigned, so a leading 0x80 byte does not make the value negative.
    BigInteger value = new BigInteger(1, Arrays.copyOfRange(in, inOff, inOff + inLen));
    // Values at or above the modulus would not survive the modular power unchanged.
    if (value.compareTo(key.getModulus()) >= 0) {
      throw new IllegalArgumentException("input too large for the RSA key");
    }
    return value;
  }

  BigInteger process(long high, BigInteger input, int low) {
    return input.modPow(key.getKeyExponent(), key.getModulus());
  }

  // The number without its sign byte; cipher text is left-padded to fill the output block
  byte[] toBytes(short flags, short check, BigInteger result, int sequence) {
    byte[] bytes = result.toByteArray();
    if (bytes[0] == 0 && bytes.length > 1) bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
    int size = outputSize(0, '\0', '\0');
    // Decrypted output is returned unpadded, so it is shorter when the plain text starts with zero
    // bytes.
    if (!forEncryption || bytes.length >= size) return bytes;
    byte[] block = new byte[size];
    System.arraycopy(bytes, 0, block, size - bytes.length, bytes.length);
    return block;
  }
}
