/*
 * Checks Bytes.createStopKeyForPrefix against fixed byte arrays. The expected results show that
 * trailing 0xff bytes are dropped and the last remaining byte is incremented, that an all-0xff or
 * empty prefix gives the empty array, and that null raises NullPointerException.
 */
package com.galvitor.tests;

import com.galvitor.org.apache.hadoop.hbase.util.Bytes;

import org.junit.Assert;
import org.junit.Test;

/**
 * Simple unit test around Bytes utility class.
 */
public class BytesTest extends BaseTest {
  /**
   * Test that NullPointerException is thrown when passing a null
   * to createStopKeyForPrefix.
   */
  @Test(expected = NullPointerException.class)
  public void test_createStopKeyForPrefix_null_prefix() {
    // The return value is ignored; the test passes only if this call throws NullPointerException.
    Bytes.createStopKeyForPrefix(null);
  }

  /**
   * Test that empty array is returned when passing an empty array
   * to createStopKeyForPrefix.
   */
  @Test
  public void test_createStopKeyForPrefix_empty_prefix() {
    final byte[] stopKey = Bytes.createStopKeyForPrefix(Bytes.EMPTY_BYTE_ARRAY);
    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0x00() {
    // There is no trailing 0xff, so the single byte 0x00 is simply incremented to 0x01.
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{0});
    Assert.assertArrayEquals(new byte[]{1}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0x00_0x01() {
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{0, 1});
    Assert.assertArrayEquals(new byte[]{0, 2}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0x00_0xff() {
    // Java bytes are signed, so -1 is 0xff. It is dropped, leaving {0x00}, which becomes {0x01}.
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{0, -1});
    Assert.assertArrayEquals(new byte[]{1}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_maxkey_one_byte() {
    // Once the lone 0xff is dropped nothing remains, so the empty array is expected.
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{-1});
    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0xfe() {
    // 0xfe plus one is 0xff, which is written as -1 in a signed byte.
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{-2});
    Assert.assertArrayEquals(new byte[]{-1}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_maxkey_two_bytes() {
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{-1, -1});
    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0xfe_0xff() {
    // Dropping the trailing 0xff leaves {0xfe}, which increments to {0xff}.
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{-2, -1});
    Assert.assertArrayEquals(new byte[]{-1}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_maxkey_many_bytes() {
    final byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }
}
