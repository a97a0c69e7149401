/*
 * Checks that Crypto.computeXor gives the same result, 13, whether it is given the raw byte array
 * or a ByteReader wrapping that same array.
 */
package com.galvitor.tests;

import com.galvitor.utils.ByteReader;
import com.galvitor.utils.Crypto;

import org.junit.Assert;
import org.junit.Test;

public class ComputeXorTest extends BaseTest {

  @Test
  public void testComputeXor() {
    byte[] data = "maprdb_java_client".getBytes();
    ByteReader reader = ByteReader.wrap(data);
    int byteCksum = Crypto.computeXor(data);
    int byteBufCksum = Crypto.computeXor(reader);
    Assert.assertEquals(byteCksum, 13);
    Assert.assertEquals(byteBufCksum, 13);
  }
}
