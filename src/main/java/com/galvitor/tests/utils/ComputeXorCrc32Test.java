/*
 * Checks Crypto.computeXorCrc32Unalign against fixed expected checksums for three ASCII inputs,
 * each read through a ByteReader.
 */
package com.galvitor.tests.utils;

import com.galvitor.utils.ByteReader;
import com.galvitor.utils.Crypto;

import org.junit.Assert;
import org.junit.Test;

public class ComputeXorCrc32Test {
  @Test
  public void testComputeXorCrc32Unalign() {
    // The inputs are 5, 12 and 16 bytes long, giving one length that is not a multiple of 4 and
    // two that are.
    byte[] data = "Crc32".getBytes();
    ByteReader reader = ByteReader.wrap(data);
    int cksum = Crypto.computeXorCrc32Unalign(reader);
    Assert.assertEquals(cksum, 0x33637271);

    byte[] data4 = "XorCrc32Cksm".getBytes();
    ByteReader reader4 = ByteReader.wrap(data4);
    int cksum4 = Crypto.computeXorCrc32Unalign(reader4);
    Assert.assertEquals(cksum4, 0x1c326769);

    byte[] data8 = "XorCrc32Checksum".getBytes();
    ByteReader reader8 = ByteReader.wrap(data8);
    int cksum8 = Crypto.computeXorCrc32Unalign(reader8);
    Assert.assertEquals(cksum8, 0x7f511702);
  }
}
