package com.galvitor.utils;

/**
 * XOR checksums over bytes.
 */
public final class Crypto {

  private Crypto() {
  }

  /**
   * XOR of all the bytes, each taken as 0 to 255.
   */
  public static int computeXor(byte[] data) {
    return computeXor(ByteReader.wrap(data));
  }

  public static int computeXor(ByteReader reader) {
    int xor = 0;
    while (reader.remaining() > 0) {
      // The mask stops bytes of 0x80 and up from sign-extending, so the result stays within 0 to
      // 255.
      xor ^= reader.get() & 0xff;
    }
    return xor;
  }

  /**
   * XOR of the data read as 32-bit little-endian words; a tail of 1 to 3 bytes counts as one more
   * word padded with zero bytes.
   */
  public static int computeXorCrc32Unalign(ByteReader reader) {
    int xor = 0;
    // Consumes the reader from its current position onward.
    while (reader.remaining() >= 4) {
      xor ^= reader.getInt();
    }
    for (int shift = 0; reader.remaining() > 0; shift += 8) {
      // Bytes a, b, c give a | b << 8 | c << 16, the same as zero padding.
      xor ^= (reader.get() & 0xff) << shift;
    }
    return xor;
  }
}
