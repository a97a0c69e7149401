/*
 * Reads bytes and little-endian ints in sequence; each read advances one shared position, which
 * remaining counts down.
 */
package com.galvitor.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads bytes in order from an array; words are little-endian.
 */
public final class ByteReader {

  private final ByteBuffer buffer;

  private ByteReader(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  public static ByteReader wrap(byte[] data) {
    return new ByteReader(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
  }

  public int remaining() {
    return buffer.remaining();
  }

  public byte get() {
    return buffer.get();
  }

  public int getInt() {
    // Needs four bytes left or ByteBuffer throws BufferUnderflowException; bytes 01 00 00 00 give
    // 1.
    return buffer.getInt();
  }
}
