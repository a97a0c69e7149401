package com.galvitor.org.apache.hadoop.hbase.util;

import java.util.Arrays;

/**
 * Byte array helpers for row keys.
 */
public final class Bytes {

  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

  private Bytes() {
  }

  /**
   * Returns the first key greater than every key that starts with the prefix: trailing 0xff bytes
   * are dropped and the last byte left is incremented. An empty or all-0xff prefix gives an empty
   * array, meaning no upper bound.
   */
  public static byte[] createStopKeyForPrefix(byte[] prefix) {
    int end = prefix.length;
    // The cast is needed because byte is signed: compared with the int 0xff, a byte never matches.
    while (end > 0 && prefix[end - 1] == (byte) 0xff) {
      end--;
    }
    if (end == 0) {
      return EMPTY_BYTE_ARRAY;
    }
    // A copy, so the caller's prefix is left unchanged.
    byte[] stopKey = Arrays.copyOf(prefix, end);
    // Cannot wrap, since trailing 0xff bytes are gone. Example: {0x61, 0xff} gives {0x62}.
    stopKey[end - 1]++;
    return stopKey;
  }
}
