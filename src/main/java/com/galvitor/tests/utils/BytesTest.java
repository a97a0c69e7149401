/*
 * Pins down, through fixed inputs and expected outputs, how Bytes.createStopKeyForPrefix turns a
 * key prefix into a stop key: trailing 0xff bytes are dropped and the last remaining byte is
 * incremented. A prefix that is empty or made only of 0xff bytes yields the empty array, and a
 * null prefix must throw NullPointerException. Each test builds its own input and shares no state
 * with the others.
 */
package com.galvitor.tests.utils;

import com.galvitor.org.apache.hadoop.hbase.util.Bytes;

import org.junit.Assert;
import org.junit.Test;

public class BytesTest {

  /**
   * Null is not handled like the empty prefix; the test passes only if the call throws
   * NullPointerException.
   */
  @Test(expected = NullPointerException.class)
  public void test_createStopKeyForPrefix_null_prefix() {
    Bytes.createStopKeyForPrefix(null);
  }

  @Test
  public void test_createStopKeyForPrefix_empty_prefix() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(Bytes.EMPTY_BYTE_ARRAY);

    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0x00() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{0x00});

    Assert.assertArrayEquals(new byte[]{0x01}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0x00_0x01() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{0x00, 0x01});

    Assert.assertArrayEquals(new byte[]{0x00, 0x02}, stopKey);
  }

  /**
   * Worked case: the trailing 0xff is dropped, leaving {0x00}, whose last byte is incremented to
   * 0x01, so the result is one byte shorter than the input.
   */
  @Test
  public void test_createStopKeyForPrefix_0x00_0xff() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{0x00, (byte) 0xff});

    Assert.assertArrayEquals(new byte[]{0x01}, stopKey);
  }

  /**
   * With every byte 0xff nothing is left to increment, so the empty array is expected rather than
   * 0xff wrapping round to 0x00.
   */
  @Test
  public void test_createStopKeyForPrefix_maxkey_one_byte() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{(byte) 0xff});

    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_0xfe() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{(byte) 0xfe});

    Assert.assertArrayEquals(new byte[]{(byte) 0xff}, stopKey);
  }

  @Test
  public void test_createStopKeyForPrefix_maxkey_two_bytes() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{(byte) 0xff, (byte) 0xff});

    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }

  /**
   * Dropping the trailing 0xff leaves {0xfe}, which becomes {0xff}, so the result may itself end
   * in 0xff.
   */
  @Test
  public void test_createStopKeyForPrefix_0xfe_0xff() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{(byte) 0xfe, (byte) 0xff});

    Assert.assertArrayEquals(new byte[]{(byte) 0xff}, stopKey);
  }

  /**
   * Eleven 0xff bytes check that the trimming works over any length, not only one or two bytes.
   */
  @Test
  public void test_createStopKeyForPrefix_maxkey_many_bytes() {
    byte[] stopKey = Bytes.createStopKeyForPrefix(new byte[]{
        (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff
        , (byte) 0xff});

    Assert.assertArrayEquals(Bytes.EMPTY_BYTE_ARRAY, stopKey);
  }
}
