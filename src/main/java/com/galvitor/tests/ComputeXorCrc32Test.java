/*
 * Passes ASCII strings through ByteReader.wrap into Crypto.computeXorCrc32Unalign and compares
 * each result with a fixed expected checksum. The inputs cover lengths that leave a tail after the
 * whole words and a length that leaves none.
 */
package com.galvitor.tests;

import com.galvitor.utils.ByteReader;
import com.galvitor.utils.Crypto;

import org.junit.Assert;
import org.junit.Test;

public class ComputeXorCrc32Test extends BaseTest {

  @Test
  public void testComputeXorCrc32Unalign() {
    // getBytes() uses the platform default charset. For these ASCII-only strings that gives one
    // byte per character, for example 5 bytes here.
    byte[] data = "Crc32".getBytes();
    ByteReader reader = ByteReader.wrap(data);
    int cksum = Crypto.computeXorCrc32Unalign(reader);
    Assert.assertEquals(cksum, 862155377);

    byte[] data4 = "XorCrc32Cksm".getBytes();
    ByteReader reader4 = ByteReader.wrap(data4);
    int cksum4 = Crypto.computeXorCrc32Unalign(reader4);
    Assert.assertEquals(cksum4, 473065321);

    // no remain data
    byte[] data8 = "XorCrc32Checksum".getBytes();
    ByteReader reader8 = ByteReader.wrap(data8);
    int cksum8 = Crypto.computeXorCrc32Unalign(reader8);
    Assert.assertEquals(cksum8, 2136020738);
  }

  @Test
  public void testComputeXorCrc32UnalignThreeByteTail() {
    // 7 bytes: one word and a 3-byte tail, whose byte i lands at bits 8*i.
    int cksum = Crypto.computeXorCrc32Unalign(ByteReader.wrap("Crc32Xo".getBytes()));
    Assert.assertEquals(0x330c2a71, cksum);
  }
}
