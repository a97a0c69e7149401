/*
 * Prints the project name from the test-config settings, or "missing" without that key. Then, for
 * each argument, prints its byte XOR, its word XOR checksum and its stop key in hex.
 */
import com.galvitor.config.TypesafeConfig;
import com.galvitor.org.apache.hadoop.hbase.util.Bytes;
import com.galvitor.utils.ByteReader;
import com.galvitor.utils.Crypto;

/**
 * Prints the project name from test-config, then the checksums and stop key of each argument.
 */
public class Example {

  public static void main(String[] args) {
    System.out.println(new TypesafeConfig("test-config").getString("mapr.javautils.project.name", "missing"));
    for (String arg : args) {
      byte[] data = arg.getBytes();
      StringBuilder stopKey = new StringBuilder();
      // For "ab" (0x61 0x62) the last byte is incremented, so the stop key prints as 6163.
      for (byte b : Bytes.createStopKeyForPrefix(data)) {
        stopKey.append(String.format("%02x", b));
      }
      System.out.printf("%s: xor=%d xorCrc32=%08x stopKey=%s%n", arg, Crypto.computeXor(data),
          Crypto.computeXorCrc32Unalign(ByteReader.wrap(data)), stopKey);
    }
  }
}
